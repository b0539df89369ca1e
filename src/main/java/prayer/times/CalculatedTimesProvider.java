/*
 * Computes a day's prayer times from the favorite place's coordinates and method settings instead
 * of reading them from tables. The constructor fixes the calculator and location once, so a change
 * to the favorite place needs resetProvider and a new instance. getTimes caches one day's list per
 * noon source and, for source 1, overrides the third entry with a fixed noon time.
 */
package prayer.times;

import app.util.AppSettings;
import app.util.Logger;
import prayer.calc.CalcMethod;
import prayer.calc.PrayerTimeCalculator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import rs.fensano.devridaimfree.MyApp;
import rs.fensano.devridaimfree.db.model.FavoritePlace;
import rs.fensano.devridaimfree.db.model.Time;

public class CalculatedTimesProvider extends BaseTimesProvider {

    private static final String TAG = CalculatedTimesProvider.class.getSimpleName();

    private PrayerTimeCalculator calculator;
    private Calendar calendar;
    private PrayerTimeCalculator.Location coordinates;

    /**
     * Relies on a stored favorite place, which getProvider checks for; with none, getName throws
     * here.
     */
    CalculatedTimesProvider() {
        super();
        FavoritePlace favoritePlace = getFavoritePlace();
        int highLatitudePreference = AppSettings.getInt(MyApp.getInstance(), "VECA_GEOGRAFSKA_SIRINA", 0);

        Logger.logDebug(TAG, "constructor() - favoritePlace: " + favoritePlace.getName() + "HighLatitudeMethod: " + highLatitudePreference);

        int method = favoritePlace.getMethod();
        int asrMethod = favoritePlace.getAsrJuristic();

        // A stored method above 0 is shifted down by one, so 1 becomes 0, while 0 maps to 3.
        method = method > 0 ? method - 1 : 3;

        CalcMethod customMethod = AppSettings.getCustomCalculationMethod(MyApp.getInstance());
        calculator = new PrayerTimeCalculator(method, 0, asrMethod, 1, highLatitudePreference, customMethod);
        coordinates = new PrayerTimeCalculator.Location(favoritePlace.getLat(), favoritePlace.getLng(), 0.0);
    }

    @Override
    public synchronized List getTimes(int source, Calendar gregCalendar) {
        try {
            // Reuse the cached times while they are for the same day and noon source
            if (times != null && times.size() != 0 && !isDateChanged(gregCalendar, calendar) && source == timesSource) {
                return times;
            }

            if (this.calendar == null) {
                this.calendar = Calendar.getInstance();
            }

            // Records only the date, which is all that isDateChanged compares, along with the
            // source, before computing. If the computation then fails, the empty list fails the
            // size check, so the next call retries.
            this.calendar.set(gregCalendar.get(Calendar.YEAR), gregCalendar.get(Calendar.MONTH), gregCalendar.get(Calendar.DAY_OF_MONTH));
            this.timesSource = source;

            Logger.logDebug(TAG, "getTimes()");

            TimeZone timeZone = TimeZone.getDefault();
            // Daylight time is judged at the requested calendar's instant in the device's default
            // time zone.
            boolean isDLT = timeZone.inDaylightTime(gregCalendar.getTime());

            String[] playTimesStr = calculator.getPrayerTimes(gregCalendar, coordinates);

            Logger.logDebug(TAG, "Calculated times: " + Arrays.toString(playTimesStr));

            // Source 1 replaces the third computed time with a fixed 12:00, or 13:00 while
            // daylight time is in effect.
            if (source == 1) {
                playTimesStr[2] = isDLT ? "13:00" : "12:00";
            }

            times = new ArrayList<>();
            for (String playTimeStr : playTimesStr) {
                times.add(new Time(playTimeStr));
            }

            Logger.logInfo(TAG, Arrays.toString(times.toArray()));

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
            times = new ArrayList<>();
        }

        // Returns the cached list itself, so a caller's changes to it would alter the cache.
        return times;
    }

    @Override
    public List getTodayTimes(int source) {
        return getTimes(source, Calendar.getInstance());
    }
}
