/*
 * Robolectric tests of the clock widget and the permanent notification services. nextPrayer
 * derives the next prayer from the times provider, taking tomorrow's first time once none is left
 * today, and the widget countdown and notification text are checked against it. Services are built
 * with Robolectric and driven by calling onStartCommand by hand, and the stored
 * PERMANENT_NOTIFICATION value decides whether they run in the foreground or stop.
 */
package rs.fensano.devridaimfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;
import android.widget.FrameLayout;

import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import app.notification.PermanentNotification;
import app.util.AppSettings;
import prayer.times.BaseTimesProvider;
import rs.fensano.devridaimfree.db.model.Time;
import rs.fensano.devridaimfree.notification.PermanentNotificationApi16;
import rs.fensano.devridaimfree.notification.PermanentNotificationApi24;
import rs.fensano.devridaimfree.ui.activities.Splash;
import rs.fensano.devridaimfree.widget.ClockDevridaimWidget;

public class WidgetsAndNotificationTest extends AppTest {

    /** The next prayer's time, and its index. */
    static long[] nextPrayer() {
        Calendar day = Calendar.getInstance();
        List times = BaseTimesProvider.getProvider().getTodayTimes(0);
        int index = BaseTimesProvider.getNextPrayerIndex(times);
        // An index of -1 is taken to mean no prayer is left today, so tomorrow's list is loaded
        // and its first time used.
        if (index == -1) {
            day.add(Calendar.DAY_OF_MONTH, 1);
            times = BaseTimesProvider.getProvider().getTimes(0, day);
            index = 0;
        }
        Time time = (Time) times.get(index);
        // Only hour and minute come from the Time; seconds and milliseconds are zeroed, so at
        // 21:30 the result is 21:30:00.000 local time on the chosen day.
        day.set(Calendar.HOUR_OF_DAY, time.getHour());
        day.set(Calendar.MINUTE, time.getMinute());
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        return new long[]{day.getTimeInMillis(), index};
    }

    @Test
    public void theClockWidgetCountsDownToTheNextPrayerAndOpensTheApp() throws Exception {
        returningUser(1);
        Application app = RuntimeEnvironment.getApplication();
        AppWidgetManager manager = AppWidgetManager.getInstance(app);
        // createWidget makes a new widget id, runs the provider's update for it and inflates
        // widget_layout, so the view shows what the provider set.
        int id = shadowOf(manager).createWidget(ClockDevridaimWidget.class, R.layout.widget_layout);
        View widget = shadowOf(manager).getViewFor(id);
        Chronometer countdown = widget.findViewById(R.id.widget_clock_next_next_time);
        long untilNext = nextPrayer()[0] - System.currentTimeMillis();
        // A Chronometer's base is on the elapsedRealtime clock, so the wall-clock gap to the
        // prayer is added to it; 5 seconds of slack covers the time between the widget's update
        // and this check.
        assertEquals(SystemClock.elapsedRealtime() + untilNext, countdown.getBase(), 5000);

        widget.findViewById(R.id.widget_btn_settings).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(Splash.class.getName(), opened.getComponent().getClassName());
    }

    @Test
    public void thePermanentNotificationShowsTheNextPrayerAndGoesWhenSwitchedOff() throws Exception {
        returningUser(1);
        Application app = RuntimeEnvironment.getApplication();
        AppSettings.setInt(app, "PERMANENT_NOTIFICATION", 1);
        PermanentNotification.startService(app);
        Intent start = shadowOf(app).getNextStartedService();
        assertEquals(PermanentNotificationApi24.class.getName(), start.getComponent().getClassName());
        // the system runs the service
        PermanentNotificationApi24 service = Robolectric.buildService(PermanentNotificationApi24.class, start).create().get();
        // buildService only creates the service, so onStartCommand is called by hand as the system
        // would after the start, with start id 1.
        service.onStartCommand(start, 0, 1);
        Notification notification = shadowOf(service).getLastForegroundNotification();
        assertNotNull(notification);
        FrameLayout parent = new FrameLayout(app);
        String shown = screen(notification.contentView.apply(app, parent));
        // The name is picked from prayerNamesWithoutSunrise at nextPrayer's index, so the test
        // relies on the provider's index counting the same prayers as that array.
        String next = app.getResources().getStringArray(R.array.prayerNamesWithoutSunrise)[(int) nextPrayer()[1]];
        assertTrue(shown, shown.contains("Time until " + next));

        AppSettings.setInt(app, "PERMANENT_NOTIFICATION", 0);
        PermanentNotification.stopService(app);
        Intent stop = shadowOf(app).getNextStoppedService();
        // The stop may be recorded as a stopped service or as another start intent sent to the
        // service, so both queues are looked at.
        if (stop == null) {
            stop = shadowOf(app).getNextStartedService();
        }
        assertEquals(PermanentNotificationApi24.class.getName(), stop.getComponent().getClassName());
    }

    @Test
    public void withoutTimesToShowTheServiceStillComesToTheForeground() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppSettings.setInt(app, "PERMANENT_NOTIFICATION", 1); // and no place yet
        PermanentNotification.startService(app);
        Intent start = shadowOf(app).getNextStartedService();
        PermanentNotificationApi24 service = Robolectric.buildService(PermanentNotificationApi24.class, start).create().get();
        service.onStartCommand(start, 0, 1);
        // Even with no place, and so no times, the service must reach the foreground, under
        // notification id 51.
        assertEquals(51, shadowOf(service).getLastForegroundNotificationId());
    }

    @Test
    public void theCountdownServiceStopsWhenItsSettingIsOff() throws Exception {
        returningUser(1);
        Application app = RuntimeEnvironment.getApplication();
        AppSettings.setInt(app, "PERMANENT_NOTIFICATION", 1);
        Intent on = new Intent(app, PermanentNotificationApi16.class).setAction("com.example.devridaimfree.PERMANENT_NOTIFICATION_ON");
        PermanentNotificationApi16 service = Robolectric.buildService(PermanentNotificationApi16.class, on).create().get();
        service.onStartCommand(on, 0, 1);
        AppSettings.setInt(app, "PERMANENT_NOTIFICATION", 0);
        // The second start, id 2, comes after the setting was switched off and must make the
        // service stop itself.
        service.onStartCommand(on, 0, 2);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
