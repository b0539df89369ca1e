package rs.fensano.devridaimfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import rs.fensano.devridaimfree.db.dao.FavoritePlaceDao;
import rs.fensano.devridaimfree.db.model.FavoritePlace;
import rs.fensano.devridaimfree.ui.activities.MapsActivity;
import standin.StandInServer;

public class MapsTest extends AppTest {
    private StandInServer server;

    @Before
    public void geocodingStandIn() throws Exception {
        server = new StandInServer(0, 0, 0);
        System.setProperty("devridaim.geocoding.url", "http://127.0.0.1:" + server.getPort() + "/");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @After
    public void stop() {
        System.clearProperty("devridaim.geocoding.url");
        server.stop();
    }

    /**
     * Fills the first EditText in the view tree and fires the search IME action on it.
     */
    static void search(Activity maps, String city) throws Exception {
        EditText field = editText(maps.getWindow().getDecorView());
        field.setText(city);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * A depth-first search that checks the view before its children. It returns null when the tree
     * holds no EditText.
     */
    static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits for a text to show, as the answers come back on OkHttp's threads. */
    static boolean shows(Activity activity, String text) throws Exception {
        // Tries up to 50 times, 100 ms apart, which is about five seconds in all. Each try idles
        // the main looper so results posted from background threads reach the screen.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(100);
            ShadowLooper.idleMainLooper();
            if (screen(activity).contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** The geocoding answer comes back on OkHttp's threads. */
    static Activity waitFor(Activity activity) throws Exception {
        // A fixed 1.5-second pause comes before follow, so that the answer has time to arrive.
        Thread.sleep(1500);
        return AppStart.follow();
    }

    /** The device finds itself in Vienna. */
    static void inVienna() {
        // A GPS fix at 48.21, 16.37 stamped with the current time, fed through the shadow
        // LocationManager.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(48.21);
        location.setLongitude(16.37);
        location.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .simulateLocation(location);
    }

    @Test
    public void addsTheTownAtTheDevicesLocationAndATownByName() throws Exception {
        inVienna();
        Activity maps = waitFor(run("Close", "English", "Confirm", "Find my location"));
        assertTrue(maps instanceof MapsActivity);
        assertTrue(screen(maps), screen(maps).contains("Vienna, Austria"));
        Activity next = tap(maps, "Add city");
        FavoritePlace vienna = new FavoritePlaceDao().getFavorite();
        assertEquals("Vienna", vienna.getName());
        assertEquals(1, vienna.getSource());
        // The saved latitude is the geocoded 48.2082, within 1e-4, not the device fix of 48.21.
        assertEquals(48.2082, vienna.getLat(), 1e-4);
        // Adding the town leaves the map screen.
        assertTrue(String.valueOf(next), !(next instanceof MapsActivity));
    }

    @Test
    public void findsATownByNameAndSaysWhatGoesWrong() throws Exception {
        Activity maps = waitFor(tap(returningUser(1), "Restart setup", "Find my location"));
        assertTrue(String.valueOf(maps), maps instanceof MapsActivity);

        search(maps, "Atlantis");
        assertTrue(screen(maps), shows(maps, "The place was not found."));

        search(maps, "Novi Pazar");
        assertTrue(screen(maps), shows(maps, "Novi Pazar, Serbia"));
        AppStart.find(maps.getWindow().getDecorView(), "Add city").performClick();
        // Novi Pazar is already the favourite of returningUser(1), so adding it a second time is
        // refused with this message.
        assertTrue(screen(maps), shows(maps, "This place is already added."));
    }

    @Test
    public void turnedBeforeAnyTownWasFoundItLooksForTheDeviceAgain() throws Exception {
        Activity maps = waitFor(tap(returningUser(1), "Restart setup", "Find my location", "<rotate>"));
        ActivityController<?> controller = AppStart.controllers.get(maps);
        // The screen is stopped before the device has a location and restarted after. Vienna can
        // only be found by a lookup made on coming back.
        controller.pause().stop();
        inVienna();
        controller.restart().resume();
        assertTrue(screen(maps), shows(maps, "Vienna, Austria"));
    }

    @Test
    public void aCancelledLocationPermissionRequestLooksForNothing() throws Exception {
        inVienna();
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Activity maps = waitFor(tap(returningUser(1), "Restart setup", "Find my location"));
        // An empty result for request code 100, as when the permission request is cancelled.
        // Vienna must not appear within the wait.
        maps.onRequestPermissionsResult(100, new String[0], new int[0]);
        assertFalse(screen(maps), shows(maps, "Vienna"));
    }
}
