package rs.fensano.devridaimfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;

import org.junit.Test;

import prayer.times.BaseTimesProvider;
import rs.fensano.devridaimfree.db.dao.FavoritePlaceDao;
import rs.fensano.devridaimfree.db.dao.HolidayDao;
import rs.fensano.devridaimfree.db.dao.PlaceDao;
import rs.fensano.devridaimfree.db.model.FavoritePlace;

/** The bundled database as the app reads it, through DatabaseManager and the DAOs. */
public class DatabaseTest extends AppTest {

    static String times(int year, int month, int day) {
        Calendar date = Calendar.getInstance();
        date.set(year, month - 1, day);
        List times = BaseTimesProvider.getProvider().getTimes(0, date);
        return times.toString();
    }

    @Test
    public void placeTimesCarryTheirTimeDifferenceAndTheSummerTimeShift() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Belgrade"));
        new FavoritePlaceDao().add(new PlaceDao().get(10)); // Sarajevo: the Devridaim table, 8 minutes later
        // 15.1 is stored in standard time: 05:26 07:07 11:47 14:08 16:28 18:03
        assertEquals("[05:34, 07:15, 11:55, 14:16, 16:36, 18:11]", times(2026, 1, 15));
        // 30.3 is stored in standard time, and summer time has begun: one hour later
        assertEquals("[04:53, 06:31, 12:50, 16:24, 19:10, 20:42]", times(2026, 3, 30));
        // 31.10 is stored in summer time, which has ended: one hour earlier
        assertEquals("[04:44, 06:20, 11:30, 14:14, 16:39, 18:09]", times(2026, 10, 31));
    }

    @Test
    public void holidaysAreFoundByHijriDayMonthAndLanguage() {
        HolidayDao dao = new HolidayDao();
        assertEquals("Eid al-Fitr", dao.getHoliday(1, 10, "en").getName());
        assertEquals("Ramazanski bajram", dao.getHoliday(1, 10, "sr").getName());
        assertEquals("Regaib Kandili", dao.getHoliday(0, 7, "tr").getName());
        assertNull(dao.getHoliday(2, 10, "en"));
    }

    static String noon(int source, Calendar day) {
        return BaseTimesProvider.getProvider().getTimes(source, day).get(2).toString();
    }

    /** Source 1 puts noon at 12:00 in winter, 0 takes the place's own time. */
    @Test
    public void theDaysTimesFollowTheNoonSourceAskedFor() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Belgrade"));
        Calendar day = Calendar.getInstance();
        day.set(2027, Calendar.JANUARY, 15);
        new FavoritePlaceDao().add(new PlaceDao().get(10)); // Sarajevo from the database
        assertEquals("11:55", noon(0, day));
        assertEquals("12:00", noon(1, day));
        assertEquals("11:55", noon(0, day));

        PrayerSettingsTest.addCalculatedPlace("Sarajevo", 43.8563, 18.4131, 4);
        BaseTimesProvider.resetProvider();
        noon(0, day);
        assertEquals("12:00", noon(1, day));
    }

    @Test
    public void aBatchThatFailsPartWayInsertsNothingAndSaysSo() throws Exception {
        FavoritePlaceDao dao = new FavoritePlaceDao();
        dao.add(new PlaceDao().get(1));
        FavoritePlace tutin = dao.from(new PlaceDao().get(2));
        tutin.setId(50);
        FavoritePlace taken = dao.getFavorite(); // its _id is in the table already
        assertEquals(0, dao.insert(Arrays.asList(tutin, taken)));
        assertEquals(1, dao.get().size());
    }
}
