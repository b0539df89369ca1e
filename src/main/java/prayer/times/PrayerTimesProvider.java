/*
 * Declares what callers need from a prayer-time source: a day's times for a given noon source,
 * plus helpers for the weekday name, the Hijri date and its text, holidays, the Gregorian date and
 * the favorite place.
 */
package prayer.times;

import android.content.Context;

import java.util.Calendar;
import java.util.List;

import rs.fensano.devridaimfree.db.model.FavoritePlace;
import rs.fensano.devridaimfree.db.model.Holiday;

public interface PrayerTimesProvider {

    List getTimes(int source, Calendar calendar);

    List getTodayTimes(int source);

    String getWeekdayName(Context context, Calendar calendar);

    Holiday getIslamicHoliday(Context context, Calendar gregCalendar, int[] hijriDate, String language);

    int[] getHijriDate(Context context, Calendar gregCalendar, int correctionDays);

    String getHijriDateString(Context context, int[] hijriDate);

    String getGregorianDate(Calendar gregCalendar);

    FavoritePlace getFavoritePlace();
}
