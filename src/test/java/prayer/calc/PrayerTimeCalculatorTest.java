/*
 * Checks PrayerTimeCalculator's six daily times against expected "HH:MM" strings, allowing two
 * minutes either way. compute builds a calculator and a Calendar for one date and calls
 * computePrayerTimes with an explicit UTC offset. One test instead uses getPrayerTimes and sets
 * the JVM's default time zone for it.
 */
package prayer.calc;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;

/**
 * Expected times were worked out apart from the code, from NOAA's solar position equations.
 */
public class PrayerTimeCalculatorTest {

    /**
     * Minutes since midnight, e.g. "05:50" gives 5 * 60 + 50 = 350; a "-----" entry has no colon
     * and would fail parseInt, so such entries are checked with equality instead.
     */
    static int minutes(String hhmm) {
        String[] p = hhmm.split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    static void assertTimes(String[] expected, String[] actual) {
        assertEquals(expected.length, actual.length);
        for (int i = 0; i < expected.length; i++) {
            // The delta of 2 lets "04:13" match "04:15" but not "04:16"; there is no wrap at
            // midnight, so "23:59" and "00:00" differ by 1439.
            assertEquals("time " + i + " was " + actual[i], minutes(expected[i]), minutes(actual[i]), 2);
        }
    }

    static String[] compute(int method, int asr, int y, int m, int d, double lat, double lng, int utcOffset) {
        PrayerTimeCalculator calculator = new PrayerTimeCalculator(method, 0, asr, 0, 0, null);
        Calendar cal = Calendar.getInstance();
        // Calendar months count from zero, hence m - 1; the time of day stays as it was when the
        // Calendar was made.
        cal.set(y, m - 1, d);
        return calculator.computePrayerTimes(cal, new PrayerTimeCalculator.Location(lat, lng, 0.0), utcOffset, false);
    }

    @Test
    public void muslimWorldLeagueInSarajevoAtTheEquinox() {
        assertTimes(new String[]{"04:13", "05:50", "11:54", "15:18", "17:59", "19:30"},
                compute(3, 0, 2026, 3, 20, 43.86, 18.41, 1));
    }

    @Test
    public void hanafiAsrIsLater() {
        assertEquals(minutes("16:08"), minutes(compute(3, 1, 2026, 3, 20, 43.86, 18.41, 1)[3]), 2);
    }

    @Test
    public void aHalfHourTimeZoneKeepsItsHalfHour() {
        TimeZone zone = TimeZone.getDefault();
        // getPrayerTimes takes no UTC offset, so the +5:30 comes from the default zone, which the
        // finally block puts back for the tests that follow.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            PrayerTimeCalculator calculator = new PrayerTimeCalculator(1, 0, 0, 0, 0, null);
            Calendar cal = Calendar.getInstance();
            cal.set(2026, Calendar.JANUARY, 15);
            // Karachi method (18°/18°) in Mumbai, UTC+5:30
            assertTimes(new String[]{"05:58", "07:15", "12:48", "15:58", "18:21", "19:38"},
                    calculator.getPrayerTimes(cal, new PrayerTimeCalculator.Location(19.076, 72.8777, 0.0)));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void highLatitudeRulesFillTheNightsWithoutTwilight() {
        // Stockholm at midsummer: the sun never gets 18° below the horizon.
        String[] none = compute(3, 0, 2026, 6, 21, 59.3293, 18.0686, 2);
        assertEquals("-----", none[0]);
        PrayerTimeCalculator calculator = new PrayerTimeCalculator(3, 0, 0, 0, 1, null);
        Calendar cal = Calendar.getInstance();
        cal.set(2026, Calendar.JUNE, 21);
        String[] middle = calculator.computePrayerTimes(cal, new PrayerTimeCalculator.Location(59.3293, 18.0686, 0.0), 2, false);
        // Middle of the night: Fajr and Isha at half the night from sunrise and sunset.
        int night = minutes(middle[1]) + 24 * 60 - minutes(middle[4]);
        assertEquals(minutes(middle[1]) - night / 2, minutes(middle[0]), 2);
        assertEquals((minutes(middle[4]) + night / 2) % (24 * 60), minutes(middle[5]), 2);
    }

    @Test
    public void ummAlQuraInMakkahHasIshaNinetyMinutesAfterMaghrib() {
        String[] times = compute(4, 0, 2026, 6, 21, 21.4225, 39.8262, 3);
        assertTimes(new String[]{"04:11", "05:39", "12:22", "15:42", "19:06"}, java.util.Arrays.copyOf(times, 5));
        // Exact equality here, unlike the two-minute tolerance used above.
        assertEquals(minutes(times[4]) + 90, minutes(times[5]));
    }
}
