package app.calendar;

import android.icu.util.Calendar;
import android.icu.util.GregorianCalendar;
import android.icu.util.IslamicCalendar;

/**
 * Turns a Hijri (Umm al-Qura) date into a Gregorian one.
 */
public abstract class HijriConverter {

    /**
     * month is 0-based, and so is the answer's: {year, month, day}.
     */
    public static int[] toGregorian(int year, int month, int day) {
        IslamicCalendar hijri = new IslamicCalendar();
        hijri.setCalculationType(IslamicCalendar.CalculationType.ISLAMIC_UMALQURA);
        hijri.clear();
        hijri.set(year, month, day, 12, 0);
        GregorianCalendar gregorian = new GregorianCalendar();
        gregorian.setTime(hijri.getTime());
        return new int[]{gregorian.get(Calendar.YEAR), gregorian.get(Calendar.MONTH), gregorian.get(Calendar.DAY_OF_MONTH)};
    }
}
