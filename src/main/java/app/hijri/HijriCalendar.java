package app.hijri;

import android.icu.util.IslamicCalendar;

import java.util.Date;

/**
 * The Hijri (Umm al-Qura) date of a moment. get() takes java.util.Calendar's field numbers:
 * DAY_OF_MONTH, MONTH (0-based) and YEAR.
 */
public class HijriCalendar {
    private final IslamicCalendar calendar = new IslamicCalendar();

    public HijriCalendar() {
        calendar.setCalculationType(IslamicCalendar.CalculationType.ISLAMIC_UMALQURA);
    }

    public void setTime(Date date) {
        calendar.setTime(date);
    }

    public int get(int field) {
        return calendar.get(field);
    }
}
