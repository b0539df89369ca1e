/*
 * Acts as the shared base and single access point for prayer-time providers. getProvider builds
 * one instance lazily and keeps it until resetProvider clears it: the calculating provider when
 * the favorite place's source is 1, and the database provider otherwise. getHijriDate returns a
 * day, 1-based month and year array, which getHijriDateString and getIslamicHoliday index into.
 * isDateChanged lets each subclass's synchronized getTimes reuse the cached times and timesSource
 * for the same day.
 */
package prayer.times;

import android.content.Context;

import app.util.Logger;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import app.hijri.HijriCalendar;
import rs.fensano.devridaimfree.R;
import rs.fensano.devridaimfree.db.dao.FavoritePlaceDao;
import rs.fensano.devridaimfree.db.dao.HolidayDao;
import rs.fensano.devridaimfree.db.model.FavoritePlace;
import rs.fensano.devridaimfree.db.model.Holiday;
import rs.fensano.devridaimfree.db.model.Time;

public abstract class BaseTimesProvider implements PrayerTimesProvider {

    private static final String TAG = BaseTimesProvider.class.getSimpleName();

    /**
     * Volatile so that the unlocked null check in getProvider sees an instance that another thread
     * has fully built.
     */
    private static volatile PrayerTimesProvider instance;

    /**
     * Cached Time list. Subclasses read and replace it only inside their synchronized getTimes.
     */
    protected List times;
    /**
     * The noon source that the cached list was made for.
     */
    protected int timesSource;

    private final FavoritePlaceDao favoritePlaceDao = new FavoritePlaceDao();

    protected BaseTimesProvider() {}

    /**
     * Returns null while no favorite place is stored, and queries the database again on every such
     * call.
     */
    public static PrayerTimesProvider getProvider() {
        if (instance == null) {
            synchronized (BaseTimesProvider.class) {
                FavoritePlace favoritePlace = new FavoritePlaceDao().getFavorite();
                // Checked again under the lock, so a thread that waited keeps the first one's.
                if (favoritePlace != null && instance == null) {
                    if (favoritePlace.getSource() == 1 ) {
                        instance = new CalculatedTimesProvider();
                        Logger.logDebug(TAG, "getProvider() - initialized: " + instance.toString());
                    }else {
                        instance = new DatabaseTimesProvider();
                        Logger.logDebug(TAG, "getProvider() - initialized: " + instance.toString());
                    }
                }

            }
        }
        return instance;
    }

    /**
     * The next getProvider call builds a fresh provider based on the favorite place's current
     * source.
     */
    public static synchronized void resetProvider() {
        Logger.logDebug(TAG, "resetProvider()");
        instance = null;
    }

    @Override
    public String getWeekdayName(Context context, Calendar gregCalendar) {
        // Maps Calendar's Sunday=1..Saturday=7 to a Monday-first index: Monday 2 becomes 0,
        // Saturday 7 becomes 5 and Sunday 1 becomes 6, so week_days needs seven entries.
        int weekDay = gregCalendar.get(Calendar.DAY_OF_WEEK);
        if (weekDay > 1) {
            weekDay -= 2;
        } else {
            weekDay += 5;
        }
        return context.getResources().getStringArray(R.array.week_days)[weekDay];
    }

    @Override
    public String getHijriDateString(Context context, int[] hijriDate) {
        // With day 5 and month 9 this reads hijri_months[8] and yields "5. ", that name, a space,
        // the year and a dot; a month of 0 or one beyond the array throws.
        return String.format(
                Locale.getDefault(),
                "%s. %s %s.",
                hijriDate[0],
                context.getResources().getStringArray(R.array.hijri_months)[hijriDate[1] - 1],
                hijriDate[2]);
    }

    /**
     * Queries the DAO on each call, so a newly chosen favorite is seen without a reset.
     */
    public synchronized FavoritePlace getFavoritePlace() {
        return favoritePlaceDao.getFavorite();
    }

    @Override
    public Holiday getIslamicHoliday(Context context, Calendar gregCalendar, int[] hijriDate, String iso3Language) {
        Logger.logDebug(TAG, "getIslamicHoliday()");
        // Select correct holiday date
        int holidayDay = hijriDate[0];
        int month = hijriDate[1];

        // On a Thursday within the first seven days of month 7, the lookup uses day 0 instead of
        // the actual day; all other dates pass through unchanged.
        if (month == 7 && holidayDay < 8 && gregCalendar.get(Calendar.DAY_OF_WEEK) == Calendar.THURSDAY) {
            holidayDay = 0;
        }

        return new HolidayDao().getHoliday(holidayDay, month, iso3Language);
    }

    @Override
    public int[] getHijriDate(Context context, Calendar gregCalendar, int adjustmentDays) {
        Logger.logDebug(TAG, "writeHijriDate()");

        int[] hijriDate = new int[3];

        // The adjustment moves the date by whole days before it is converted, so month and year follow.
        Calendar adjusted = (Calendar) gregCalendar.clone();
        adjusted.add(Calendar.DAY_OF_MONTH, adjustmentDays);
        HijriCalendar hijriCalendar = new HijriCalendar();
        hijriCalendar.setTime(adjusted.getTime());

        hijriDate[0] = hijriCalendar.get(Calendar.DAY_OF_MONTH);
        // +1 gives the 1-based month that getHijriDateString and getIslamicHoliday index with.
        hijriDate[1] = hijriCalendar.get(Calendar.MONTH) + 1;
        hijriDate[2] = hijriCalendar.get(Calendar.YEAR);

        return hijriDate;
    }

    /**
     * Uses the default locale's medium date style and drops the time of day.
     */
    public synchronized String getGregorianDate(Calendar gregCalendar) {
        return DateFormat.getDateInstance().format(gregCalendar.getTime());
    }

    /**
     * Compares only year, month and day, so different hours of one day count as unchanged. A null
     * on either side counts as changed, which forces the first getTimes call to compute.
     */
    protected boolean isDateChanged(Calendar gregCalendar, Calendar compareCalendar) {
        return gregCalendar == null || compareCalendar == null ||
                gregCalendar.get(Calendar.YEAR) != compareCalendar.get(Calendar.YEAR) ||
                gregCalendar.get(Calendar.MONTH) != compareCalendar.get(Calendar.MONTH) ||
                gregCalendar.get(Calendar.DAY_OF_MONTH) != compareCalendar.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Returns the index of the first entry strictly later than the current clock minute, skipping
     * entries with missing fields; -1 means a null or empty list, or that all times have passed.
     * At 14:30 (870) with entries 12:00 (720) and 15:10 (910), the 15:10 entry wins; an entry at
     * exactly 14:30 would not.
     */
    public static synchronized int getNextPrayerIndex(List prayTimes) {
        if (prayTimes == null || prayTimes.size() == 0) {
            return -1;
        }

        Logger.logDebug(TAG, "getNextPrayerIndex()");

        Calendar calendar = Calendar.getInstance();
        int currentTimeInMinutes = calendar.get(Calendar.HOUR_OF_DAY) * 60 + calendar.get(Calendar.MINUTE);
        for (int i = 0; i < prayTimes.size(); i++) {
            Time pt = (Time) prayTimes.get(i);
            if (pt != null && pt.getHour() != null && pt.getMinute() != null) {
                int prayTimeInMinutes = pt.getHour() * 60 + pt.getMinute();
                Logger.logDebug(TAG, String.format("PrayTimeInMinutes: %s, CurrentTimeInMinutes: %s", prayTimeInMinutes, currentTimeInMinutes));
                if (prayTimeInMinutes > currentTimeInMinutes) {
                    return i;
                }
            }
        }

        return -1;
    }

}
