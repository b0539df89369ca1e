/*
 * Home-screen widget provider that fills BaseWidgetProvider's hooks with its own component, widget
 * id, layout, button intents and time display. updateTime reads a day's times from the shared
 * BaseTimesProvider, builds a Calendar for the chosen entry, and sets a running chronometer based
 * on that moment. The clock button does not open an activity directly: it broadcasts a custom
 * action back to this class. onReceive catches that action and starts the set-alarm screen, and
 * every other action falls through to the base provider.
 */
package rs.fensano.devridaimfree.widget;

import prayer.times.BaseTimesProvider;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.AlarmClock;
import android.widget.RemoteViews;

import app.util.AppSettings;
import app.util.Logger;

import widgets.BaseWidgetProvider;

import java.util.Calendar;

import rs.fensano.devridaimfree.R;
import rs.fensano.devridaimfree.db.model.Time;

public class ClockDevridaimWidget extends BaseWidgetProvider {

    @Override
    public ComponentName getComponentName(Context context) {
        return new ComponentName(context, ClockDevridaimWidget.class);
    }

    @Override
    protected int getWidgetId() {
        // 203 belongs to the simple widget, so each of these two providers returns its own
        // distinct id.
        return 202;
    }

    @Override
    public RemoteViews createRemoteViews(Context context) {
        return new RemoteViews(context.getPackageName(), R.layout.widget_layout);
    }

    @Override
    protected void setupClickIntents(Context context, RemoteViews remoteViews) {
        // The settings and calendar intents are built by the base provider; only the clock button
        // uses this class's own broadcast.
        remoteViews.setOnClickPendingIntent(R.id.widget_btn_settings, createSettingsPendingIntent(context));
        remoteViews.setOnClickPendingIntent(R.id.widget_btn_calendar, createCalendarPendingIntent(context));
        remoteViews.setOnClickPendingIntent(R.id.widget_btn_clock, createClockPendingIntent(context));
    }

    @Override
    protected void updateTime(Context context, RemoteViews remoteViews, int timeIndex) {
        // Without a provider there are no times to read, so the views are left as they were.
        if (BaseTimesProvider.getProvider() == null){
            return;
        }
        Calendar finalTime = Calendar.getInstance();
        // -1 means the first time of the next day
        if (timeIndex == -1){
            // Moving the Calendar a day ahead before calling getTimes makes the lookup use
            // tomorrow's date, and that date is kept when the hour and minute are set below.
            finalTime.add(Calendar.DATE, 1);
            timeIndex = 0;
        }
        // The PODNE_METOD setting, default 0, is passed as the first argument to getTimes.
        int noonMethod = AppSettings.getInt(context, "PODNE_METOD", 0);
        Time time = ((Time)BaseTimesProvider.getProvider().getTimes(noonMethod, finalTime).get(timeIndex));
        if (time == null) {
            return;
        }
        // getHour and getMinute are compared with null, so they return objects; auto-unboxing them
        // into Calendar.set would throw on null.
        if (time.getHour() == null || time.getMinute() == null){
            return;
        }
        // Only the hour and minute are replaced, and seconds and millis are zeroed, so the target
        // falls exactly on the minute, e.g. 18:42:00.000 on today's or tomorrow's date.
        finalTime.set(Calendar.HOUR_OF_DAY, time.getHour());
        finalTime.set(Calendar.MINUTE, time.getMinute());
        finalTime.set(Calendar.SECOND, 0);
        finalTime.set(Calendar.MILLISECOND, 0);
        remoteViews.setTextColor(R.id.widget_clock_next_next_time, 0xFF00FFFF);
        // The offset is negative when today's time has already passed.
        setChronometerTime(remoteViews, finalTime.getTimeInMillis() - System.currentTimeMillis());
    }

    /**
     * Sets next time to widget.
     *
     * @param remoteViews widget remote views.
     * @param timeMillis time in millis.
     */
    private void setChronometerTime(RemoteViews remoteViews, long timeMillis) {
        // base is the elapsedRealtime at which the target arrives, e.g. a target 90 minutes away
        // gives elapsedRealtime() + 5,400,000. Using the boot-relative clock keeps the display
        // correct if the wall clock changes.
        long base = SystemClock.elapsedRealtime() + timeMillis;
        // A null format keeps the chronometer's default display, and true starts it ticking.
        remoteViews.setChronometer(R.id.widget_clock_next_next_time, base, null, true);
    }

    /**
     * Creates clock pending intent.
     *
     * @param context context.
     * @return pending intent.
     */
    private PendingIntent createClockPendingIntent(Context context) {
        Logger.logDebug(TAG, "clockPendingIntent()");
        // The explicit target routes the tap back to this receiver's onReceive.
        Intent intent = new Intent(context, ClockDevridaimWidget.class);
        intent.setAction("rs.example.devridaimfree.OPEN_ALARM_CLOCK");
        // The request code forms part of the PendingIntent's identity, along with the intent.
        return PendingIntent.getBroadcast(context, 1008, intent, getPendingIntentFlags());
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.logDebug(TAG, "onReceive()");
        // The empty default keeps the String switch from throwing NullPointerException when the
        // intent or its action is null; such intents reach the default branch.
        String action = "";

        if (intent != null && intent.getAction() != null){
            action = intent.getAction();
        }

        //  ALARM
        switch (action) {
            case "rs.example.devridaimfree.OPEN_ALARM_CLOCK":
                openSystemClock(context);
                break;
            default:
                // Any other action is handed to the base provider unchanged.
                super.onReceive(context, intent);
                break;
        }
    }

    /**
     * Starts the set-alarm screen within this app's package.
     */
    private void openSystemClock(Context context) {
        try {
            Logger.logDebug(TAG, "openSystemClock()");
            Intent intent = new Intent(AlarmClock.ACTION_SET_ALARM);
            // setPackage limits resolution to activities in this app's own package.
            intent.setPackage(context.getPackageName());
            // NEW_TASK is required when an activity is started from a non-activity context such as
            // this receiver.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.getApplicationContext().startActivity(intent);
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

}
