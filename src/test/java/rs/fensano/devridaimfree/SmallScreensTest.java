/*
 * Robolectric tests of two smaller screens. Choosing a background from the Background list must
 * store a path under the app's backgrounds folder and show it behind the main screen. Seven taps
 * on the version text turn on the test menu, whose log viewer shows and deletes the entries of
 * Log.txt.
 */
package rs.fensano.devridaimfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.util.AppSettings;
import app.util.FileCopier;
import app.util.FileLogger;

public class SmallScreensTest extends AppTest {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    @Test
    public void aPickedBackgroundShowsBehindTheMainScreen() throws Exception {
        Activity activity = returningUser(1);
        new FileCopier().copyAssetDirectory(app(), "backgrounds"); // the first start's work
        activity = tap(activity, "Background");
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // The first item in the list is picked, and the list shows the backgrounds copied into the
        // app's files above.
        list.getChildAt(0).findViewById(R.id.imageView).performClick();
        activity = AppStart.follow();
        String path = AppSettings.getString(app(), "BACKGROUND_FILE_PATH", null);
        assertTrue(path, path.startsWith(app().getFilesDir() + "/backgrounds/"));
        assertTrue(((ImageView) activity.findViewById(R.id.background_view)).getDrawable() != null);
    }

    @Test
    public void sevenTapsOnTheVersionOpenTheTestMenuAndItsLogViewer() throws Exception {
        Activity activity = tap(returningUser(1), "About");
        String version = "Devridaim v. 1.28";
        // Six taps leave the menu off; the seventh, below, must turn it on.
        for (int i = 0; i < 6; i++) {
            tap(activity, version);
        }
        assertFalse(AppSettings.isTestMenuEnabled(app()));
        tap(activity, version);
        assertTrue(AppSettings.isTestMenuEnabled(app()));

        // A line is written to Log.txt first so the viewer has a known entry to show and then
        // delete.
        FileLogger.writeLog(app(), "athan at 17:42", "Log.txt");
        activity = tap(activity, "Settings", "Log viewer");
        assertTrue(screen(activity), screen(activity).contains("athan at 17:42"));
        activity = tap(activity, "Delete", "OK");
        assertFalse(screen(activity), screen(activity).contains("athan at 17:42"));
    }
}
