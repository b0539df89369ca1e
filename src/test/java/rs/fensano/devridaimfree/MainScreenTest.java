/*
 * Exercises the main screen and its helpers. It compares the shown prayer times with the
 * provider's times for the same days, and moves between days and places. It also covers removing a
 * favourite, the alarm switch, the exact-alarm question, the prayer row adapter, the holiday menu
 * item and a permission request made from a bare fragment. Expected times come from
 * BaseTimesProvider rather than fixed strings. Screen text is compared only after the running
 * countdown line is removed.
 */
package rs.fensano.devridaimfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.provider.Settings;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.util.AppSettings;
import app.util.PermissionHelper;
import prayer.times.BaseTimesProvider;
import rs.fensano.devridaimfree.db.dao.FavoritePlaceDao;
import rs.fensano.devridaimfree.ui.activities.StartActivity;

public class MainScreenTest extends AppTest {

    /**
     * Lists the provider's times for today plus the given number of days, one per line, each
     * followed by a newline. That matches how the times appear in the screen text once the name
     * lines are removed, so the list can be found as a substring.
     */
    static String timesOn(int daysFromToday) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, daysFromToday);
        StringBuilder out = new StringBuilder();
        for (Object time : BaseTimesProvider.getProvider().getTimes(0, day)) {
            out.append(time).append('\n');
        }
        return out.toString();
    }

    /**
     * (?m) makes ^ match at every line start. A line holding only h:mm:ss, the countdown that
     * changes every second, is dropped together with its newline.
     */
    static String withoutCountdown(String screen) {
        return screen.replaceAll("(?m)^\\d+:\\d\\d:\\d\\d\n", "");
    }

    /**
     * A depth-first search that checks the view itself before its children, in child order. It
     * returns the first SwitchCompat found, or null.
     */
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
        // Lines of letters only, the prayer names, are removed, so the times follow each other as
        // in timesOn(0).
        assertTrue(today, today.replaceAll("[A-Za-z]+\n", "").contains(timesOn(0)));

        activity = tap(activity, "Next day");
        String tomorrow = withoutCountdown(screen(activity)).replaceAll("[A-Za-z]+\n", "");
        assertTrue(tomorrow, tomorrow.contains(timesOn(1)));

        activity = tap(activity, "Novi Pazar", "Skopje");
        assertEquals("Skopje", new FavoritePlaceDao().getFavorite().getName());
        assertTrue(screen(activity).startsWith("Skopje\n"));

        activity = tap(activity, "Options", "Rate the app");
        View remove = AppStart.find(activity.getWindow().getDecorView(), "Remove");
        remove.performClick();
        // Even with the second click, exactly one of the two favourites from returningUser(1, 20)
        // is left.
        remove.performClick(); // again, while its row goes
        List<?> favorites = new FavoritePlaceDao().get();
        assertEquals(1, favorites.size());

        activity = tap(activity, "<back>");
        SwitchCompat alarms = find(activity.getWindow().getDecorView());
        alarms.performClick();
        // 0 has to be written by the switch, since the default passed to getInt is 1.
        assertEquals(0, AppSettings.getInt(RuntimeEnvironment.getApplication(), "ALARMS_ENABLED", 1));

        // the place dialog outlives a turn of the phone
        activity = tap(activity, "Skopje", "<rotate>");
        assertTrue(screen(activity), screen(activity).contains("Choose a place\nThe times of the selected place are shown."));
    }

    @Test
    public void yesToTheExactAlarmQuestionOpensTheSystemPageAndCancelChangesNothing() throws Exception {
        returningUser(1);
        // The shadow AlarmManager says exact alarms cannot be scheduled, which is the case where
        // launching shows the question dialog.
        shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE))
                .setCanScheduleExactAlarms(false);
        String today = BaseTimesProvider.getProvider().getGregorianDate(Calendar.getInstance());

        Activity activity = AppStart.launch();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs the work the click posted before the started activity is
        // checked.
        ShadowLooper.idleMainLooper();
        // Cancel starts no activity, and the main screen with today's date is still reached.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(screen(AppStart.follow()).contains(today));

        activity = AppStart.launch();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Yes starts the system page for the exact-alarm permission, and the main screen still
        // follows.
        assertEquals(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(screen(AppStart.follow()).contains(today));
    }

    @Test
    public void aRowBoundAgainShowsItsOwnStateAndTheCountdownGoesToItsView() throws Exception {
        Activity activity = returningUser(1);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        RecyclerView.Adapter adapter = list.getAdapter();
        // An index of -1 is mapped to row 0, so a valid position is always bound.
        int current = BaseTimesProvider.getNextPrayerIndex(BaseTimesProvider.getProvider().getTodayTimes(0));
        current = current == -1 ? 0 : current;
        RecyclerView.ViewHolder first = adapter.createViewHolder(list, 0);
        // Both holders are bound to the current position, as a refresh would do. After one second
        // on the looper, the countdown text must be in the second view, the one bound last.
        RecyclerView.ViewHolder second = adapter.createViewHolder(list, 0);
        TextView name = first.itemView.findViewById(R.id.namaz_name);
        int plain = name.getCurrentTextColor();

        adapter.bindViewHolder(first, current);
        adapter.bindViewHolder(second, current); // the current row in a new view, as after a refresh
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(((TextView) second.itemView.findViewById(R.id.timer)).getText().length() > 0);

        // (current + 1) % 6 wraps over the six rows, so 5 goes to 0. The reused view must lose the
        // current row's colour and bold type.
        adapter.bindViewHolder(first, (current + 1) % 6); // recycled for another prayer
        assertEquals(plain, name.getCurrentTextColor());
        assertFalse(name.getTypeface() != null && name.getTypeface().isBold());
    }

    @Test
    public void theHolidayItemShowsOnlyOnAHoliday() throws Exception {
        Activity activity = returningUser(1);
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        for (int day : new int[]{9, 10}) { // Eid al-Fitr is on 9 March 2027
            // Clicking the title opens a date picker. Setting the date, pressing its positive
            // button and idling the looper lets the toolbar menu update.
            activity.findViewById(R.id.title_layout).performClick();
            DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
            picker.updateDate(2027, Calendar.MARCH, day);
            picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            ShadowLooper.idleMainLooper();
            // The holiday item is visible on 9 March and hidden on 10 March.
            assertEquals(day == 9, menu.findItem(R.id.holiday).isVisible());
        }
    }

    @Test
    public void aPermissionAskedWithoutItsActivityIsNotReportedGranted() {
        List<Object> results = new ArrayList<>();
        // The Fragment is attached to no activity. The callback collects every result, and GRANTED
        // must not be among them.
        new PermissionHelper(new Fragment(), (result, code) -> results.add(result)).requestWithRationale(
                new String[]{Manifest.permission.POST_NOTIFICATIONS}, 103, "Notifications", "For the reminders");
        assertFalse(results.contains(PermissionHelper.PermissionResult.GRANTED));
    }
}
