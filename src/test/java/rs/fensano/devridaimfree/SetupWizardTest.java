/*
 * Robolectric tests of the first-run flow: a new user passes the language and place pages and ends
 * on StartActivity with the chosen place stored as the favorite in FavoritePlaceDao. Other tests
 * cover the flow with the battery step switched off, running setup again with a place already
 * stored, and a user who has a place but no language.
 */
package rs.fensano.devridaimfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.viewpager.widget.ViewPager;

import java.io.File;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import app.util.AppSettings;
import rs.fensano.devridaimfree.db.dao.FavoritePlaceDao;
import rs.fensano.devridaimfree.db.model.FavoritePlace;
import rs.fensano.devridaimfree.ui.activities.InitializationActivity;
import rs.fensano.devridaimfree.ui.activities.StartActivity;

public class SetupWizardTest extends AppTest {

    @Test
    public void newUserChoosesLanguageAndPlaceAndEndsOnTheMainScreen() {
        Activity activity = run("Close");
        assertTrue(activity instanceof InitializationActivity);
        assertTrue(screen(activity).contains("English"));

        activity = tap(activity, "English", "Confirm", "Choose from the list", "Serbia (Sandžak)", "Novi Pazar", "Done");
        assertTrue(activity instanceof StartActivity);
        FavoritePlace favorite = new FavoritePlaceDao().getFavorite();
        assertEquals("Novi Pazar", favorite.getName());

        // the first start's work left the assets in the app's files, and What's new shows once
        File files = RuntimeEnvironment.getApplication().getFilesDir();
        // These files exist only if the first start copied the asset folders into getFilesDir.
        assertTrue(new File(files, "backgrounds/green.png").exists() && new File(files, "flags/serbia.png").exists());
        assertTrue(AppStart.launch() instanceof StartActivity);
    }

    @Test
    public void withoutTheBatteryStepTheLanguageLeadsToThePlaceStep() throws Exception {
        AppSettings.setBoolean(RuntimeEnvironment.getApplication(), "SHOW_EXCLUDE_FROM_BATTERY_OPTIMIZATION", false);
        // With SHOW_EXCLUDE_FROM_BATTERY_OPTIMIZATION false, the page after English must already
        // be the place page.
        assertTrue(screen(run("Close", "English")).contains("Choose from the list"));
    }

    @Test
    public void choosingAStoredPlaceAgainAddsNoCopy() throws Exception {
        Activity activity = tap(returningUser(1), "Restart setup", "Choose from the list", "Serbia (Sandžak)", "Novi Pazar");
        // Picking the already stored Novi Pazar again must leave exactly one favorite place.
        assertEquals(1, new FavoritePlaceDao().get().size());
        assertTrue(activity instanceof StartActivity);
    }

    /** A place but no language chosen yet: the main activity opens on the language pages. */
    @Test
    public void theLanguagePagesComeOnceWhenTheUserComesBackToThem() throws Exception {
        Activity activity = tap(returningUserWithoutALanguage(1), "Settings", "<back>");
        // The pager must hold only the two language pages; coming back from Settings must not add
        // them a second time.
        assertEquals(2, ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter().getCount());
    }
}
