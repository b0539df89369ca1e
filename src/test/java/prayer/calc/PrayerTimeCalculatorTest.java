package prayer.calc;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;

import org.junit.Test;

/**
 * Expected times were worked out apart from the code, from NOAA's solar position equations.
 */
public class PrayerTimeCalculatorTest {

    static int minutes(String hhmm) {
        String[] p = hhmm.split(":");
        return Integer.parseInt(p[0]) * 60 + Integer.parseInt(p[1]);
    }

    static void assertTimes(String[] expected, String[] actual) {
        assertEquals(expected.length, actual.length);
        for (int i = 0; i < expected.length; i++) {
            assertEquals("time " + i + " was " + actual[i], minutes(expected[i]), minutes(actual[i]), 2);
        }
    }

    static String[] compute(int method, int asr, int y, int m, int d, double lat, double lng, int utcOffset) {
        PrayerTimeCalculator calculator = new PrayerTimeCalculator(method, 0, asr, 0, 0, null);
        Calendar cal = Calendar.getInstance();
        cal.set(y, m - 1, d);
        return calculator.computePrayerTimes(cal, new PrayerTimeCalculator.Location2(lat, lng, 0.0), utcOffset, false);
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
    public void ummAlQuraInMakkahHasIshaNinetyMinutesAfterMaghrib() {
        String[] times = compute(4, 0, 2026, 6, 21, 21.4225, 39.8262, 3);
        assertTimes(new String[]{"04:11", "05:39", "12:22", "15:42", "19:06"}, java.util.Arrays.copyOf(times, 5));
        assertEquals(minutes(times[4]) + 90, minutes(times[5]));
    }
}
