/*
 * Checks that prayer calculation settings reach the shown times. School and method change the
 * options preview and the main screen, an edited time difference moves a listed place's times, and
 * the high-latitude rules change the preview. addCalculatedPlace inserts a selected favourite with
 * source 1 and a method code, and DatabaseTest uses it too. Expected values are read back from the
 * stored FavoritePlace or from BaseTimesProvider.
 */
package rs.fensano.devridaimfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Test;

import prayer.times.BaseTimesProvider;
import rs.fensano.devridaimfree.db.dao.FavoritePlaceDao;
import rs.fensano.devridaimfree.db.model.FavoritePlace;

public class PrayerSettingsTest extends AppTest {

    /**
     * Inserts the place with source 1, the given method code and selected set. No id is set here.
     */
    static void addCalculatedPlace(String name, double lat, double lng, int method) {
        FavoritePlace place = new FavoritePlace();
        place.setName(name);
        place.setLat(lat);
        place.setLng(lng);
        place.setSource(1);
        place.setMethod(method);
        place.setSelected(true);
        new FavoritePlaceDao().insert(place);
    }

    @Test
    public void methodAndSchoolChangeThePreviewAndTheMainScreen() throws Exception {
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Sarajevo"));
        addCalculatedPlace("Sarajevo", 43.8563, 18.4131, 4);
        Activity activity = returningUser();
        activity = tap(activity, "Options", "Options");
        String shafi = screen(activity);
        activity = tap(activity, "Hanafi");
        String hanafi = screen(activity);
        // Hanafi stores asrJuristic 1. The preview changes only from Asr on, so the text before
        // Asr stays the same.
        assertEquals(1, new FavoritePlaceDao().getFavorite().getAsrJuristic());
        assertNotEquals(shafi, hanafi);
        assertEquals(shafi.substring(0, shafi.indexOf("Asr")), hanafi.substring(0, hanafi.indexOf("Asr")));

        activity = tap(activity, "MWL", "Islamic Society of North America (ISNA)");
        // ISNA stores method 3, and the times from Fajr on differ from the Hanafi preview.
        assertEquals(3, new FavoritePlaceDao().getFavorite().getMethod());
        String isna = screen(activity);
        assertTrue(isna, isna.contains("ISNA"));
        assertNotEquals(hanafi.substring(hanafi.indexOf("Fajr")), isna.substring(isna.indexOf("Fajr")));

        activity = tap(activity, "<back>");
        String main = screen(activity);
        String fajr = BaseTimesProvider.getProvider().getTodayTimes(0).get(0).toString();
        // The provider's Fajr matches the preview. After the countdown line is removed, it matches
        // the main screen too.
        assertTrue(isna, isna.contains("Fajr\n" + fajr));
        assertTrue(main, main.replaceAll("(?m)^\\d+:\\d\\d:\\d\\d\n", "").contains("Fajr\n" + fajr));
    }

    /**
     * Only the date is set to 15 January 2027. The time of day stays as Calendar.getInstance gave
     * it.
     */
    static String fajrOnJanuary15() {
        Calendar day = Calendar.getInstance();
        day.set(2027, Calendar.JANUARY, 15);
        return BaseTimesProvider.getProvider().getTimes(0, day).get(0).toString();
    }

    @Test
    public void anEditedTimeDifferenceMovesThePlacesTimes() throws Exception {
        Activity activity = returningUser(1);
        assertEquals("05:26", fajrOnJanuary15()); // the Devridaim table, no difference for Novi Pazar
        activity = tap(activity, "Restart setup", "Choose from the list", "Serbia (Sandžak)", "Edit");
        // January's row comes first: two minutes later in the morning
        activity = tap(activity, "Morning plus", "Morning plus", "<back>");
        // The two taps on Morning plus move 05:26 to 05:28.
        assertEquals("05:28", fajrOnJanuary15());
    }

    /** At 55° south in December the sun stays too high at night for Fajr's and Isha's angles. */
    @Test
    public void everyRuleButtonShowsWholeAndTheHighLatitudeRulesChangeThePreview() throws Exception {
        addCalculatedPlace("Ushuaia", -54.8, -68.3, 4);
        Activity activity = tap(returningUser(), "Options", "Options");
        View root = activity.getWindow().getDecorView();
        // Each button must lie fully within the window's width and be at least its minimum height.
        for (int id : new int[]{R.id.school_0_button, R.id.school_1_button, R.id.latitude_0_button, R.id.latitude_1_button,
                R.id.latitude_2_button, R.id.latitude_3_button, R.id.back_button}) {
            View button = activity.findViewById(id);
            int[] at = new int[2];
            button.getLocationInWindow(at);
            assertTrue(id + " at " + at[0], button.getWidth() > 0 && at[0] + button.getWidth() <= root.getWidth());
            assertTrue(id + " is " + button.getHeight() + " px high", button.getHeight() >= button.getMinimumHeight());
        }
        String none = screen(activity);
        // With no high-latitude rule, Fajr shows --:--. Each of the three rules must then change
        // the preview.
        assertTrue(none, none.contains("Fajr\n--:--"));
        for (String rule : new String[]{"Middle of the night", "One seventh", "Angle based"}) {
            activity = tap(activity, rule);
            assertNotEquals(rule, none, screen(activity));
        }
    }
}
