package rs.fensano.devridaimfree;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.view.View;

import androidx.work.impl.WorkManagerImpl;

import com.bumptech.glide.Glide;

import java.lang.reflect.Field;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.database.DatabaseManager;
import app.util.AppSettings;
import app.util.LocaleHelper;
import prayer.times.BaseTimesProvider;
import rs.fensano.devridaimfree.db.dao.FavoritePlaceDao;
import rs.fensano.devridaimfree.db.dao.PlaceDao;

/**
 * Each test starts as a fresh process of the app would: the statics the last test left are
 * dropped, the database is copied into this test's app and the host's part is done.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Before
    public void freshProcess() throws Exception {
        setStatic(DatabaseManager.class, "instance", null);
        setStatic(DatabaseManager.class, "database", null);
        setStatic(Class.forName("app.database.DatabaseManager$DatabaseHelper"), "sInstance", null);
        Field count = DatabaseManager.class.getDeclaredField("connectionCount");
        count.setAccessible(true);
        ((AtomicInteger) count.get(null)).set(0);
        DatabaseManager.initialize(RuntimeEnvironment.getApplication());
        BaseTimesProvider.resetProvider();
        setStatic(WorkManagerImpl.class, "sDefaultInstance", null);
        WorkManagerImpl.setDelegate(null);
        AppStart.startHost();
    }

    /**
     * The process ends: WorkManager's and Glide's background threads finish and WorkManager's
     * database closes, before Robolectric deletes this test's files under them.
     */
    @After
    public void endProcess() throws Exception {
        WorkManagerImpl work = WorkManagerImpl.getInstance(RuntimeEnvironment.getApplication());
        CountDownLatch closed = new CountDownLatch(1);
        work.getWorkTaskExecutor().executeOnTaskThread(() -> {
            work.getWorkDatabase().close();
            closed.countDown();
        });
        closed.await(10, TimeUnit.SECONDS);
        Glide.tearDown();
    }

    static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /**
     * A user who chose a language and these places earlier, let the app set exact alarms and saw
     * What's new: the launcher opens the main screen of the first place.
     */
    protected static Activity returningUser(int... placeIds) throws Exception {
        LocaleHelper.saveLanguage(RuntimeEnvironment.getApplication(), "en");
        return returningUserWithoutALanguage(placeIds);
    }

    /** The same user, but one who never chose a language. */
    protected static Activity returningUserWithoutALanguage(int... placeIds) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSettings.setInt(app, "VERSION", AppSettings.getVersionCode(app));
        AppSettings.setBoolean(app, "SHOW_EXCLUDE_FROM_BATTERY_OPTIMIZATION", false);
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).setCanScheduleExactAlarms(true);
        for (int i = placeIds.length - 1; i >= 0; i--) {
            new FavoritePlaceDao().add(new PlaceDao().get(placeIds[i]));
        }
        return AppStart.launch();
    }

    /** Starts the app from the launcher and taps the given texts, as a user would. */
    protected static Activity run(String... taps) {
        return tap(AppStart.launch(), taps);
    }

    protected static Activity tap(Activity activity, String... taps) {
        for (String text : taps) {
            activity = AppStart.tap(activity, text);
        }
        return activity;
    }

    protected static String screen(Activity activity) {
        return screen(AppStart.topView(activity));
    }

    protected static String screen(View view) {
        return AppStart.texts(view, new StringBuilder()).toString();
    }
}
