package rs.fensano.devridaimfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.DialogInterface;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.util.AppSettings;
import prayer.times.BaseTimesProvider;
import rs.fensano.devridaimfree.db.dao.FavoritePlaceDao;
import rs.fensano.devridaimfree.ui.activities.StartActivity;

public class MainScreenTest extends AppTest {

    static String timesOn(int daysFromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        StringBuilder out = new StringBuilder();
        for (Object time : BaseTimesProvider.getProvider2().getTimes2(0, day)) {
            out.append(time).append('\n');
        }
        return out.toString();
    }

    static String withoutCountdown(String screen) {
        return screen.replaceAll("(?m)^\\d+:\\d\\d:\\d\\d\n", "");
    }

    static SwitchCompat find(View view) {
        if (view instanceof SwitchCompat) {
            return (SwitchCompat) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            SwitchCompat found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void showsTheDaysTimesAndMovesBetweenDaysAndPlaces() throws Exception {
        Activity activity = returningUser(1, 20);
        assertTrue(activity instanceof StartActivity);
        String today = withoutCountdown(screen(activity));
        assertTrue(today, today.startsWith("Novi Pazar\n"));
        assertTrue(today, today.replaceAll("[A-Za-z]+\n", "").contains(timesOn(0)));

        activity = tap(activity, "Next day");
        String tomorrow = withoutCountdown(screen(activity)).replaceAll("[A-Za-z]+\n", "");
        assertTrue(tomorrow, tomorrow.contains(timesOn(1)));

        activity = tap(activity, "Novi Pazar", "Skopje");
        assertEquals("Skopje", new FavoritePlaceDao().getFavorite().getName());
        assertTrue(screen(activity).startsWith("Skopje\n"));

        activity = tap(activity, "Options", "Rate the app", "Remove");
        List<?> favorites = new FavoritePlaceDao().get();
        assertEquals(1, favorites.size());

        activity = tap(activity, "<back>");
        SwitchCompat alarms = find(activity.getWindow().getDecorView());
        alarms.performClick();
        assertEquals(0, AppSettings.getInt(RuntimeEnvironment.getApplication(), "ALARMS_ENABLED", 1));
    }

    @Test
    public void yesToTheExactAlarmQuestionOpensTheSystemPageAndCancelChangesNothing() throws Exception {
        returningUser(1);
        shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE))
                .setCanScheduleExactAlarms(false);
        String today = BaseTimesProvider.getProvider2().getGregorianDate(Calendar.getInstance());

        Activity activity = AppStart.launch();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(screen(AppStart.follow()).contains(today));

        activity = AppStart.launch();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(screen(AppStart.follow()).contains(today));
    }
}
