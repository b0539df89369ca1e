/*
 * Robolectric tests of the settings screen that tap labelled rows as a returning user and check
 * both the screen text, where a row's value sits on the line under its label, and the AppSettings
 * key behind it. Switches that open a system page are finished by comeBack, so each switch must
 * show whatever permission state Robolectric's shadows hold at that moment. The update offer runs
 * against a local StandInServer, and the rating prompt against a stored start count.
 */
package rs.fensano.devridaimfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.PowerManager;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.util.AppSettings;
import rs.fensano.devridaimfree.ui.activities.RateAppActivity;
import rs.fensano.devridaimfree.ui.activities.StartActivity;
import standin.StandInServer;
import update.UpdateChecker;

public class SettingsTest extends AppTest {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void settingsRowsStoreWhatTheyShow() throws Exception {
        Activity activity = tap(returningUser(1), "Settings");
        String settings = screen(activity);
        assertTrue(settings, settings.contains("Theme\nDark") && settings.contains("Language\nEnglish"));

        activity = tap(activity, "Fajr alarm repeats", "5");
        // 3 is only the fallback for a missing key, so reading 5 proves the tap wrote the value.
        assertEquals(5, AppSettings.getInt(app(), "FAJR_REPEATING", 3));
        assertTrue(screen(activity), screen(activity).contains("Fajr alarm repeats\n5"));

        switchOf(activity, "Permanent notification").performClick();
        assertEquals(1, AppSettings.getInt(app(), "PERMANENT_NOTIFICATION", 0));

        // Slot 0 first gets a custom uri, so choosing Default tone must replace it with the tone
        // that slot 1 holds.
        AppSettings.setNotificationTone(app(), 0, "content://media/tone/7");
        activity = tap(activity, "Reminder tone", "Default tone");
        assertEquals(AppSettings.getNotificationTone(app(), 1), AppSettings.getNotificationTone(app(), 0));

        activity = tap(activity, "Theme", "Light");
        assertEquals(1, AppSettings.getInt(app(), "THEME", 0));
        // the activity is made again in the new theme, and the app goes on in it
        settings = screen(tap(activity, "Settings"));
        assertTrue(settings, settings.contains("Theme\nLight"));
    }

    static SwitchCompat switchOf(Activity activity, String row) {
        ShadowLooper.idleMainLooper();
        // Idles the main looper so pending view work is done, then climbs two parents from the
        // label found by text to the row that holds row_switch; a change in the row layout's
        // nesting breaks this lookup.
        return ((View) AppStart.find(activity.getWindow().getDecorView(), row).getParent().getParent()).findViewById(R.id.row_switch);
    }

    /** The system page that the app opened for a result closes. */
    static void comeBack(Activity activity) {
        ShadowLooper.idleMainLooper();
        // Takes the next intent started for a result and sends RESULT_CANCELED with no data back
        // to the activity, so what the switch shows comes only from the state it reads on return.
        Intent page = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(page, Activity.RESULT_CANCELED, null);
    }

    @Test
    public void switchesThatWentToASystemPageShowWhatItAllowed() throws Exception {
        Activity activity = tap(returningUser(1), "Settings");
        switchOf(activity, "Silent mode").performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        comeBack(activity); // without giving Do Not Disturb access
        assertFalse(switchOf(activity, "Silent mode").isChecked());

        ((View) switchOf(activity, "Battery optimization").getParent()).performClick();
        // The exemption is granted in the shadow PowerManager before the result returns, so on
        // return the switch must read it and show on.
        shadowOf((PowerManager) app().getSystemService(Context.POWER_SERVICE)).setIgnoringBatteryOptimizations(app().getPackageName(), true);
        comeBack(activity);
        assertTrue(switchOf(activity, "Battery optimization").isChecked());
    }

    @Test
    public void theTextSizeScreenShowsTheStoredSizes() throws Exception {
        AppSettings.setInt(app(), "SALAH_TEXT_SIZE", 0);
        Activity activity = tap(returningUser(1), "Settings", "Text size");
        TextView salah = activity.findViewById(R.id.textView);
        // A stored SALAH_TEXT_SIZE of 0 must show as 16 sp, which is 16 times scaledDensity in
        // pixels, within 0.01.
        assertEquals(16 * salah.getResources().getDisplayMetrics().scaledDensity, salah.getTextSize(), 0.01);
    }

    @Test
    public void offersANewerVersionUntilLater() throws Exception {
        StandInServer server = new StandInServer(0, 0, 500);
        try {
            System.setProperty("devridaim.version.url", "http://127.0.0.1:" + server.getPort() + "/");
            returningUser(1);
            new UpdateChecker().check(app());
            // The stored online version may arrive after check returns, so the test polls up to 50
            // times at 100 ms, about 5 seconds, before asserting 500.
            for (int i = 0; i < 50 && AppSettings.getInt(app(), "VERSION_PRODUCTION_ONLINE", 0) == 0; i++) {
                Thread.sleep(100);
            }
            assertEquals(500, AppSettings.getInt(app(), "VERSION_PRODUCTION_ONLINE", 0));
            Activity activity = AppStart.launch();
            assertTrue(screen(activity), screen(activity).contains("A new version is available."));
            activity = tap(activity, "Later");
            // Later stores the offered version as the one to skip, so the next launch must not
            // offer it again.
            assertEquals(500, AppSettings.getInt(app(), "VERSION_TO_SKIP_UPDATE", 0));
            assertFalse(screen(AppStart.launch()).contains("A new version is available."));
        } finally {
            System.clearProperty("devridaim.version.url");
            server.stop();
        }
    }

    @Test
    public void asksForARatingOnTheHundredAndFirstStart() throws Exception {
        // With 99 starts stored, the start made by returningUser is the hundredth and still opens
        // StartActivity, and the next launch, the hundred-and-first, opens the rating screen.
        AppSettings.setInt(app(), "APP_START_COUNT", 99);
        assertTrue(returningUser(1) instanceof StartActivity);
        assertTrue(AppStart.launch() instanceof RateAppActivity);
        assertTrue(tap(AppStart.launch(), "Never ask") instanceof StartActivity);
        assertTrue(AppStart.launch() instanceof StartActivity);
    }
}
