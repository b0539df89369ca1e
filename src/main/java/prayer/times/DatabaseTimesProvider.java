/*
 * Builds a day's prayer times for the favorite place from stored tables. A DAO chosen for the
 * place is queried by day and month for the base times, and a monthly difference row adds minutes.
 * addTimeDiff assembles six entries in the order fajr, sunrise, noon, asr, magrib, isha;
 * adjustTime applies the difference and a one-hour March or October correction, wrapping past
 * midnight. getTimes caches the result per day and noon source, and yields an empty list when the
 * place is missing or a step throws.
 */
package prayer.times;

import app.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import rs.fensano.devridaimfree.db.dao.PlaceDao;
import rs.fensano.devridaimfree.db.dao.PrayerTimeDao;
import rs.fensano.devridaimfree.db.dao.TimeDiffDao;
import rs.fensano.devridaimfree.db.model.FavoritePlace;
import rs.fensano.devridaimfree.db.model.Place;
import rs.fensano.devridaimfree.db.model.PrayerTime;
import rs.fensano.devridaimfree.db.model.Time;
import rs.fensano.devridaimfree.db.model.TimeDiff;

public class DatabaseTimesProvider extends BaseTimesProvider {

    private static final String TAG = DatabaseTimesProvider.class.getSimpleName();

    private Calendar calendar;

    DatabaseTimesProvider() {
        super();
    }

    /**
     * Morning minutes go to fajr and sunrise, noon minutes to the noon entry, and evening minutes
     * to asr, magrib and isha. A null difference row adds nothing, and a null prayer row yields an
     * empty Time in every slot except a fixed noon.
     */
    private List addTimeDiff(PrayerTime prayerTime, TimeDiff timeDiff, int source, Calendar gregCalendar) {

        Logger.logDebug(TAG, "addTimeDiff() - method: " + (source == 1 ? "12/13" : "Exact time") );

        List times = new ArrayList();

        TimeZone timeZone = TimeZone.getDefault();
        boolean isDLT = timeZone.inDaylightTime(gregCalendar.getTime());

        Time fajr = prayerTime != null ? prayerTime.getFajr() : null;
        times.add(adjustTime(fajr, timeDiff != null ? timeDiff.getMorning() : 0, gregCalendar, isDLT));
        Time sunrise = prayerTime != null ? prayerTime.getSunrise() : null;
        times.add(adjustTime(sunrise, timeDiff != null ? timeDiff.getMorning() : 0, gregCalendar, isDLT));
        // With source 1, the noon entry is fixed at 12:00, or 13:00 in daylight time, and gets
        // neither the correction nor the difference.
        if (source == 1) {
            times.add(new Time(isDLT ? "13:00" : "12:00"));
        }else {
            Time zohr = prayerTime != null ? prayerTime.getDhuhur() : null;
            times.add(adjustTime(zohr, timeDiff != null ? timeDiff.getNoon() : 0, gregCalendar, isDLT));
        }
        Time asr = prayerTime != null ? prayerTime.getAsr() : null;
        times.add(adjustTime(asr, timeDiff != null ? timeDiff.getEvening() : 0, gregCalendar, isDLT));
        Time magrib = prayerTime != null ? prayerTime.getMagrib() : null;
        times.add(adjustTime(magrib, timeDiff != null ? timeDiff.getEvening() : 0, gregCalendar, isDLT));
        Time isha = prayerTime != null ? prayerTime.getIsha() : null;
        times.add(adjustTime(isha, timeDiff != null ? timeDiff.getEvening() : 0, gregCalendar, isDLT));

        return times;
    }

    /**
     * Returns a new "HH:mm" Time, or an empty Time when the input is null.
     */
    private Time adjustTime(Time time, int addMinutes, Calendar gregCalendar, boolean isDLT) {
        if (time == null) {
            return new Time();
        }

        // One hour shift in March and October, depending on daylight saving time
        int offset = 0;
        // Only March with daylight time active and October with it inactive shift the stored time;
        // every other month is left as stored.
        if (gregCalendar.get(Calendar.MONTH) == Calendar.MARCH && isDLT) {
            offset = 1;
        } else if (gregCalendar.get(Calendar.MONTH) == Calendar.OCTOBER && !isDLT) {
            offset = -1;
        }

        // Example: 05:50 with offset 1 and 15 extra minutes gives 6*60+50+15 = 425, which is hours
        // 7, minutes 5, "07:05". The clock wraps at midnight: 23:55 plus 10 minutes is 00:05.
        int minutes = Math.floorMod((time.getHour() + offset) * 60 + time.getMinute() + addMinutes, 24 * 60);
        // floorMod keeps negative sums in range: 00:10 with offset -1 gives -50, which wraps to
        // 1390, or 23:10.
        int hours = minutes / 60;
        minutes = minutes % 60;

        String timeString = "";
        timeString += (hours < 10 ? "0" : "") + hours;
        timeString += ":";
        timeString += (minutes < 10 ? "0" : "") + minutes;

        return new Time(timeString);
    }

    private PrayerTime loadPrayerTime(Place place, Calendar gregCalendar) {
        // Builds the key as day then 1-based month with no zero padding, so day 5 of March becomes
        // "5.3".
        String date = String.format("%s.%s", gregCalendar.get(Calendar.DAY_OF_MONTH), gregCalendar.get(Calendar.MONTH) + 1);
        PrayerTimeDao dao = PrayerTimeDao.Factory.getDao(place);
        return dao.get(date);
    }

    @Override
    public synchronized List getTimes(int source, Calendar gregCalendar) {

        try {
            // Reuse the cached times while they are for the same day and noon source
            if (times != null && times.size() != 0 && !isDateChanged(gregCalendar, calendar) && source == timesSource) {
                return times;
            }
            Logger.logDebug(TAG, "getTimes()");

            if (this.calendar == null) {
                this.calendar = Calendar.getInstance();
            }

            this.calendar.set(gregCalendar.get(Calendar.YEAR), gregCalendar.get(Calendar.MONTH), gregCalendar.get(Calendar.DAY_OF_MONTH));
            this.timesSource = source;

            times = new ArrayList();

            FavoritePlace favoritePlace = getFavoritePlace();
            // A missing favorite place throws here, and the catch below turns that into an empty
            // list.
            Place place = new PlaceDao().get(favoritePlace.getLocalPlaceId());

            TimeDiffDao timeDiffDao = new TimeDiffDao();
            TimeDiff timeDiff;

            // Without a matching place the list stays empty, and because an empty cache is never
            // reused, the lookup runs again on the next call.
            if (place != null) {
                // The difference row is chosen by the place's difference id and the 1-based month.
                timeDiff = timeDiffDao.get(place.getTimeDiffId(), gregCalendar.get(Calendar.MONTH) + 1);
                PrayerTime prayerTime = loadPrayerTime(place, gregCalendar);
                times = addTimeDiff(prayerTime, timeDiff, source, gregCalendar);
            }

            Logger.logInfo(TAG, Arrays.toString(times.toArray()));
        } catch (Exception e) {
            Logger.logDebug(TAG, e.getMessage());
            times = new ArrayList<>();
        }

        return times;
    }

    @Override
    public List getTodayTimes(int source) {
        return getTimes(source, Calendar.getInstance());
    }
}
