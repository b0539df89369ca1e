package rs.fensano.devridaimfree;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.adapter.HolidayAdapter;
import app.calendar.HijriConverter;
import app.util.AppSettings;
import prayer.times.BaseTimesProvider;
import rs.fensano.devridaimfree.db.dao.HolidayDao;
import rs.fensano.devridaimfree.db.model.Holiday;
import rs.fensano.devridaimfree.rest.diyanet.BaseHijriSyncJob;
import rs.fensano.devridaimfree.rest.diyanet.DiyanetHijriSyncJob;
import standin.StandInServer;

public class HijriTest extends AppTest {

    /**
     * Month is 1-based here and lowered by one for Calendar, so day(2026, 6, 15) is 15 June 2026.
     * The time is set to 12:00, which keeps the instant away from either midnight.
     */
    static Calendar day(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, day, 12, 0);
        return calendar;
    }

    /** Expected dates are java.time's Umm al-Qura calendar, worked out apart from the app. */
    @Test
    public void convertsAtTheEndOfTheHijriYear() throws Exception {
        returningUser(1);
        // toGregorian takes the Hijri month 0-based, so 0 is the first month and 11 the twelfth.
        // It returns year, Calendar month and day: 1.1.1448 is 16 June 2026, and the day before it
        // is 29.12.1447.
        assertArrayEquals(new int[]{2026, Calendar.JUNE, 16}, HijriConverter.toGregorian(1448, 0, 1));
        assertArrayEquals(new int[]{2026, Calendar.JUNE, 15}, HijriConverter.toGregorian(1447, 11, 29));
        Context app = RuntimeEnvironment.getApplication();
        // getHijriDate answers in the other order, day then 1-based month then year, and its last
        // argument is a correction in days.
        assertArrayEquals(new int[]{29, 12, 1447}, BaseTimesProvider.getProvider().getHijriDate(app, day(2026, 6, 15), 0));
        assertArrayEquals(new int[]{1, 1, 1448}, BaseTimesProvider.getProvider().getHijriDate(app, day(2026, 6, 16), 0));
        // a correction moves the date, so month and year follow
        assertArrayEquals(new int[]{1, 1, 1448}, BaseTimesProvider.getProvider().getHijriDate(app, day(2026, 6, 15), 1));
        // A correction of -1 on 16 June steps back over the year boundary, to 29.12.1447.
        assertArrayEquals(new int[]{29, 12, 1447}, BaseTimesProvider.getProvider().getHijriDate(app, day(2026, 6, 16), -1));
    }

    @Test
    public void theCorrectionCountsDaysAcrossTheNewYear() throws Exception {
        // getDeclaredMethod only finds the method on the class that declares it, BaseHijriSyncJob.
        // setAccessible lets it be invoked whatever its access, here on a DiyanetHijriSyncJob
        // instance.
        Method correction = BaseHijriSyncJob.class.getDeclaredMethod("calculateCorrection", int[].class, int[].class);
        correction.setAccessible(true);
        DiyanetHijriSyncJob job = new DiyanetHijriSyncJob();
        // The result is the number of days from the first date to the second. From 30.12.1447 to
        // 1.1.1448 is +1, and from 2.1.1448 back to 30.12.1447 is -2, so the count crosses the
        // year change.
        assertEquals(1, correction.invoke(job, new int[]{30, 12, 1447}, new int[]{1, 1, 1448}));
        assertEquals(-2, correction.invoke(job, new int[]{2, 1, 1448}, new int[]{30, 12, 1447}));
    }

    static List<Intent> sync() throws Exception {
        List<Intent> results = new ArrayList<>();
        Context app = RuntimeEnvironment.getApplication();
        LocalBroadcastManager.getInstance(app).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                results.add(intent);
            }
        }, new IntentFilter("HIJRI_CORECTION"));
        // the system runs the job the sync button enqueued
        Intent work = new Intent(app, DiyanetHijriSyncJob.class).putExtra("force_update", true);
        // The service is built and created with the forced-update intent. Its superclass's
        // onHandleWork is then invoked directly, so the whole sync runs on the test thread before
        // the list is returned.
        DiyanetHijriSyncJob job = Robolectric.buildService(DiyanetHijriSyncJob.class, work).create().get();
        Method handle = DiyanetHijriSyncJob.class.getSuperclass().getDeclaredMethod("onHandleWork", Intent.class);
        handle.setAccessible(true);
        handle.invoke(job, work);
        AppStart.follow();
        return results;
    }

    @Test
    public void syncsTheCorrectionFromTheHijriPage() throws Exception {
        // The port is read back from the server, and the URLs below use it.
        StandInServer server = new StandInServer(0, 1, 0);
        try {
            returningUser(1);
            // The job's base URL comes from this property. The /diyanet answer yields a correction
            // of 1, which the broadcast carries and AppSettings stores.
            System.setProperty("devridaim.diyanet.url", "http://127.0.0.1:" + server.getPort() + "/diyanet");
            Intent result = sync().get(0);
            assertEquals("success", result.getStringExtra("status"));
            assertEquals(1, result.getIntExtra("HIJRI_CORECTION", 0));
            assertEquals(1, AppSettings.getHijriCorrection(RuntimeEnvironment.getApplication()));

            // The /uc path makes the same sync report the status fail.
            System.setProperty("devridaim.diyanet.url", "http://127.0.0.1:" + server.getPort() + "/uc");
            assertEquals("fail", sync().get(0).getStringExtra("status"));
        } finally {
            System.clearProperty("devridaim.diyanet.url");
            server.stop();
        }
    }

    @Test
    public void listsTheHolidaysOfTheYearAndShowsOne() throws Exception {
        Activity activity = tap(returningUser(1), "Islamic holidays");
        String list = screen(activity);
        assertTrue(list, list.contains("Eid al-Fitr"));
        activity = tap(activity, "Eid al-Fitr");
        assertTrue(screen(activity), screen(activity).contains("The feast at the end of Ramadan."));
        // Home goes back to the main screen that is already there, so back from it leaves the app
        activity = tap(activity, "Prayer times");
        assertEquals(1, ((FragmentActivity) activity).getSupportFragmentManager().getBackStackEntryCount());

        // a single holiday leaves no room for the header row that goes third
        Holiday eid = new HolidayDao().getHoliday(1, 10, "en");
        assertEquals(1, new HolidayAdapter(activity, Collections.singletonList(eid), null).getItemCount());
    }

    @Test
    public void theCorrectionScreenHearsTheSyncAfterTheUserCameBack() throws Exception {
        Activity activity = tap(returningUser(1), "Settings", "Hijri date currently set");
        // The screen goes through pause, stop, restart and resume before the broadcast arrives, so
        // its receiver must still work after the user comes back.
        AppStart.controllers.get(activity).pause().stop().restart().resume();
        Intent synced = new Intent("HIJRI_CORECTION").putExtra("status", "success").putExtra("HIJRI_CORECTION", 1)
                .putExtra("HIJRI_SYNCRONIZATION_TIMESTAMP", "Fri Dec 18 08:00:00 CET 2026");
        // sendBroadcastSync delivers on the calling thread, so the timestamp can be checked on the
        // screen right away.
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcastSync(synced);
        assertTrue(screen(activity), screen(activity).contains("Fri Dec 18 08:00:00 CET 2026"));
    }
}
