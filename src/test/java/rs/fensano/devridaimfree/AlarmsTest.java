/*
 * Robolectric tests of how the app schedules and fires its prayer, athan and silent-mode alarms,
 * each starting from AppTest's fresh process. Expected times come from BaseTimesProvider, and
 * scheduled alarms are found in ShadowAlarmManager by the action of their saved intent. The
 * phone's clock is moved by replacing the default TimeZone, so local time reads a chosen value
 * while System.currentTimeMillis stays unchanged. fireAlarmsUntil steps that clock from one due
 * alarm to the next, fires them, and lets AppStart.follow start whatever activities they ask for.
 */
package rs.fensano.devridaimfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.SimpleTimeZone;
import java.util.TimeZone;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.callbacks.FragmentRouter;
import app.fragments.PrayerAlarmFragment;
import app.util.AppSettings;
import prayer.times.BaseTimesProvider;
import rs.fensano.devridaimfree.custom.button.SwipeButton;
import rs.fensano.devridaimfree.db.dao.AlarmDao;
import rs.fensano.devridaimfree.db.model.Alarm;
import rs.fensano.devridaimfree.db.model.Time;
import rs.fensano.devridaimfree.receiver.MainReceiver;
import rs.fensano.devridaimfree.ui.activities.AthanAlarmActivity;
import scheduler.AlarmScheduler;

public class AlarmsTest extends AppTest {

    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The next time of a prayer: today's, or tomorrow's once today's has passed. */
    static long next(int index, int minutesBefore) {
        // For example, with Isha at 19:30, minutesBefore 15 and the clock at 20:00, today's 19:15
        // has passed, so tomorrow's time is returned.
        Calendar day = Calendar.getInstance();
        for (int d = 0; ; d++) {
            long at = timeOn(day, index) - minutesBefore * 60000L;
            if (at > System.currentTimeMillis()) {
                return at;
            }
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
    }

    /** The time of a prayer on this day. */
    static long timeOn(Calendar day, int index) {
        // Both the provider's first argument and the index are as used by the tests; alarm id 6
        // pairs with index 5 here.
        Time time = (Time) BaseTimesProvider.getProvider().getTimes(0, day).get(index);
        // A clone, so the caller's day is not moved; seconds and milliseconds are zeroed so the
        // result can be compared exactly with a trigger time.
        Calendar at = (Calendar) day.clone();
        at.set(Calendar.HOUR_OF_DAY, time.getHour());
        at.set(Calendar.MINUTE, time.getMinute());
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        return at.getTimeInMillis();
    }

    static List<ShadowAlarmManager.ScheduledAlarm> alarms(String action) {
        List<ShadowAlarmManager.ScheduledAlarm> found = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm
                : shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            // Each scheduled alarm is matched by the action of the intent its PendingIntent was
            // built with, in the order the shadow lists them.
            if (action.equals(shadowOf(alarm.operation).getSavedIntent().getAction())) {
                found.add(alarm);
            }
        }
        return found;
    }

    static void setAlarm(int id, boolean athan, int athanMinutes, boolean silent, int silentMinutes) {
        AlarmDao dao = new AlarmDao();
        // Only these four fields change; the reminder and other stored fields keep their values.
        Alarm alarm = dao.get(id);
        alarm.setAthan(athan);
        alarm.setMinutesAthan(athanMinutes);
        alarm.setSilent(silent);
        alarm.setMinutesSilent(silentMinutes);
        dao.update(alarm);
    }

    @Test
    public void schedulesTheSwitchedOnAlarmsAtTheirNextTimes() throws Exception {
        returningUser(1);
        // 08:00 today, its fields written as UTC; clockReads turns this into the local time the
        // phone reads.
        clockReads(LocalDate.now(ZoneOffset.UTC).atTime(8, 0).toInstant(ZoneOffset.UTC).toEpochMilli()); // before Dhuhr
        setAlarm(6, true, 15, false, 0); // Isha: athan 15 minutes before
        setAlarm(3, false, 0, true, 20); // Dhuhr: silent for 20 minutes
        AlarmScheduler.getInstance().scheduleAlarms(app());
        AlarmScheduler.getInstance().scheduleNotifications(app());

        List<ShadowAlarmManager.ScheduledAlarm> athan = alarms(AlarmScheduler.ACTION_ATHAN);
        // Only Isha has its athan switched on, so exactly one athan alarm is expected.
        assertEquals(1, athan.size());
        assertEquals(next(5, 15), athan.get(0).getTriggerAtMs());
        assertEquals(5, shadowOf(athan.get(0).operation).getSavedIntent().getIntExtra("prayTimeIndexKey", -1));

        // Dhuhr's silence starts SILENT_ON_DELAY after the prayer and ends its 20 minutes after
        // it.
        assertEquals(next(2, 0) + AlarmScheduler.SILENT_ON_DELAY, alarms(AlarmScheduler.ACTION_SILENT_ON).get(0).getTriggerAtMs());
        assertEquals(next(2, 0) + 20 * 60000L, alarms(AlarmScheduler.ACTION_SILENT_OFF).get(0).getTriggerAtMs());

        List<ShadowAlarmManager.ScheduledAlarm> prayers = alarms(AlarmScheduler.ACTION_SALAH);
        assertEquals(6, prayers.size());
        for (ShadowAlarmManager.ScheduledAlarm prayer : prayers) {
            Intent intent = shadowOf(prayer.operation).getSavedIntent();
            int index = intent.getIntExtra("prayTimeIndexKey", -1);
            assertEquals(next(index, 0), prayer.getTriggerAtMs());
            // the reminder is on for every prayer but sunrise in the bundled database
            assertEquals(index != 1, intent.getBooleanExtra("shouldShowNotificationKey", false));
        }
    }

    @Test
    public void thePrayerScreenOpenedWithoutAPrayerChangesNoAlarm() throws Exception {
        Activity activity = returningUser(1);
        boolean athan = new AlarmDao().get(1).isAthan();
        ((FragmentRouter) activity).navigateTo(PrayerAlarmFragment.class, null);
        activity = AppStart.follow();
        activity.findViewById(R.id.switch_athan).performClick();
        activity = tap(activity, "<back>");
        assertEquals(athan, new AlarmDao().get(1).isAthan());
    }

    @Test
    public void withoutAFavouritePlaceNoAthanIsSet() {
        // No returningUser call here, so no favourite place is stored.
        setAlarm(6, true, 15, false, 0);
        AlarmScheduler.getInstance().scheduleAlarms(app());
        assertEquals(0, alarms(AlarmScheduler.ACTION_ATHAN).size());
    }

    @Test
    public void theAthanAlarmOpensTheAthanScreenAndASwipeClosesIt() throws Exception {
        returningUser(1);
        Intent fired = new Intent(app(), MainReceiver.class).setAction(AlarmScheduler.ACTION_ATHAN)
                .putExtra("prayTimeIndexKey", 5).putExtra("prayerTimeInMillisKey", System.currentTimeMillis());
        app().sendBroadcast(fired);
        AppStart.follow();
        // follow is run again after half a second of real time, giving work outside the main
        // looper time to post the notification.
        Thread.sleep(500);
        AppStart.follow();
        Notification notification = shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE))
                .getAllNotifications().get(0);
        PendingIntent fullScreen = notification.fullScreenIntent;
        assertNotNull(fullScreen);
        Intent athanIntent = shadowOf(fullScreen).getSavedIntent();
        assertEquals(AthanAlarmActivity.class.getName(), athanIntent.getComponent().getClassName());

        // the athan tone, one minute long
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app(), Uri.parse(AppSettings.getAlarmTone(app(), 5))),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        // The stack is reset to the athan screen alone, started from the notification's
        // full-screen intent.
        AppStart.stack.clear();
        AppStart.stack.add(AppStart.startActivity(athanIntent));
        Activity athan = AppStart.follow();
        assertTrue(screen(athan), screen(athan).contains("Muezzin 6"));
        SwipeButton swipe = athan.findViewById(R.id.swipe_btn);
        long t = SystemClock.uptimeMillis();
        // A press near the left edge and a release at the right edge 100 ms later, both at y = 10,
        // make one swipe across the button.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 10, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, swipe.getWidth() - 1, 10, 0));
        AppStart.follow();
        // follow drops finishing activities from the stack, but the test still holds this one and
        // checks it directly.
        assertTrue(athan.isFinishing());
    }

    /** The phone's clock reads this local time now (its fields as in UTC): the time zone moves it there. */
    static void clockReads(long local) {
        // The raw offset is the wanted local time minus now; at 14:00 UTC, wanting 08:00 gives
        // -21600000 ms, and the offset must fit in an int, about ±24 days.
        TimeZone.setDefault(new SimpleTimeZone((int) (local - System.currentTimeMillis()), "clock"));
    }

    /** Each scheduled alarm's time on the phone's clock, as it was when the alarm was set. */
    private final Map<ShadowAlarmManager.ScheduledAlarm, Long> localTimes = new HashMap<>();

    /**
     * Fires the alarms due up to this local time in time order, those due at one time together,
     * each with the clock at its time, as the system does.
     */
    void fireAlarmsUntil(long local) {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app().getSystemService(Context.ALARM_SERVICE));
        while (true) {
            long next = Long.MAX_VALUE;
            for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
                // putIfAbsent keeps the local time under the offset in force when the alarm was
                // first seen, not the current one.
                localTimes.putIfAbsent(alarm, alarm.getTriggerAtMs() + TimeZone.getDefault().getRawOffset());
                next = Math.min(next, localTimes.get(alarm));
            }
            if (next > local) {
                return;
            }
            // The clock reads each firing time before alarms fire, so receivers that reschedule
            // work from that moment.
            clockReads(next);
            for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
                if (localTimes.get(alarm) == next) {
                    alarms.fireAlarm(alarm);
                }
            }
            // Lets the receivers' activities and work run before the next earliest alarm is looked
            // up.
            AppStart.follow();
        }
    }

    @Test
    public void silentModeComesOnAtThePrayerAndGoesOffItsMinutesLaterTheSameDay() throws Exception {
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        // Granted, so the app can change the interruption filter that the assertions read.
        shadowOf(manager).setNotificationPolicyAccessGranted(true);
        returningUser(1);
        setAlarm(4, false, 0, true, 30); // Asr: silent for 30 minutes, its reminder off
        Alarm alarm = new AlarmDao().get(4);
        alarm.setReminder(false);
        new AlarmDao().update(alarm);

        // In UTC, timeOn gives Asr's local time with its fields as UTC, which is the form
        // clockReads expects.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        long asr = timeOn(Calendar.getInstance(), 3);
        // Two minutes before Asr, so reloadAlarms schedules today's Asr alarms rather than
        // tomorrow's.
        clockReads(asr - 2 * 60000L);
        MainReceiver.reloadAlarms(app());
        AppStart.follow();

        fireAlarmsUntil(asr + AlarmScheduler.SILENT_ON_DELAY);
        assertEquals(NotificationManager.INTERRUPTION_FILTER_ALARMS, manager.getCurrentInterruptionFilter());
        fireAlarmsUntil(asr + 30 * 60000L);
        assertEquals(NotificationManager.INTERRUPTION_FILTER_ALL, manager.getCurrentInterruptionFilter());
    }
}
