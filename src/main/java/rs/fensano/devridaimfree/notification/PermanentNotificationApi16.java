/*
 * Keeps an ongoing foreground notification that shows the next prayer's name, the previous and
 * next prayer times, and a countdown to the next prayer. When it gets the ON action and the
 * PERMANENT_NOTIFICATION setting is 1, onStartCommand calls buildNotification, which stores the
 * target instant in when and fills the shared remoteViews and builder. The notification is then
 * posted as id 51, and the remaining time goes to updateNotification. That method runs a
 * one-second CountDownTimer: each tick rewrites the countdown text and re-posts id 51, and when it
 * finishes it restarts the service through startNotificationService, so the cycle repeats for the
 * following prayer.
 */
package rs.fensano.devridaimfree.notification;

import prayer.times.BaseTimesProvider;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.util.AppSettings;
import app.util.Logger;
import app.util.TimeFormatter;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import rs.fensano.devridaimfree.R;
import rs.fensano.devridaimfree.db.model.FavoritePlace;
import rs.fensano.devridaimfree.db.model.MethodItem;
import rs.fensano.devridaimfree.db.model.Time;
import rs.fensano.devridaimfree.service.ScreenService;
import rs.fensano.devridaimfree.ui.activities.Splash;

/**
 * Foreground service that shows a permanent notification with a countdown to the next prayer,
 * refreshed every second by a CountDownTimer.
 */
public class PermanentNotificationApi16 extends Service {

    private static final String TAG = PermanentNotificationApi16.class.getSimpleName();
    /**
     * Epoch millis of the next prayer, written by buildNotification and read right after it in
     * onStartCommand to size the countdown.
     */
    private long when;
    /**
     * Only one countdown exists at a time: updateNotification cancels the previous one before
     * replacing it, and onDestroy cancels the current one.
     */
    private CountDownTimer countDownTimer;
    private NotificationManager notificationManager;
    /**
     * Built once per start, while every tick calls build() again, so text changed on remoteViews
     * between ticks shows in the re-posted notification.
     */
    private NotificationCompat.Builder builder;
    /**
     * The same RemoteViews is given to the builder as both the collapsed and the expanded content,
     * and ticks edit its countdown text in place.
     */
    private RemoteViews remoteViews;
    private static final Object LOCK = new Object();
    /**
     * Static flag that is set while a tick is posting, so a tick that arrives while another is
     * still updating is dropped instead of waiting.
     */
    private static AtomicBoolean tickRunning = new AtomicBoolean(false);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.logDebug(TAG, "onStartCommand()");
        // A sticky restart can hand in a null intent; then nothing is built and the superclass
        // result is returned.
        if(intent==null){
            return super.onStartCommand(intent,flags,startId);
        }

        // Fetched on every start so that the timer ticks and onDestroy have a manager to notify
        // and cancel with.
        notificationManager = (NotificationManager)
                getSystemService(Context.NOTIFICATION_SERVICE);


        // Runs only for the ON action while the setting equals 1. Any other start removes the
        // notification, stops the service and returns START_NOT_STICKY, so the system does not
        // recreate it.
        if ("com.example.devridaimfree.PERMANENT_NOTIFICATION_ON".equals(intent.getAction())
                && (AppSettings.getInt(this, "PERMANENT_NOTIFICATION", 0) == 1)) {
            builder = buildNotification();
            // A null builder means there is no provider or no usable next time; the service then
            // shows nothing but still returns START_STICKY.
            if (builder!=null) {
                // Id 51 is shared by startForeground, each tick's notify and onDestroy's cancel,
                // so all of them act on the same notification.
                startForeground(51, builder.build());

                // when was just set by buildNotification; for example, a next prayer at
                // 13:00:00.000 with the time now 12:58:30.000 gives 90,000 ms to count down.
                updateNotification(remoteViews, when - System.currentTimeMillis());

                // Starts ScreenService only when it reports that it is not already running.
                startScreenService(this);
            }

            return START_STICKY;
        }

        stopForeground(true);
        // onDestroy then cancels the countdown, so no tick posts the notification again.
        stopSelf();

        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        Logger.logDebug(TAG, "onDestroy() - " + (countDownTimer != null ? countDownTimer.toString() : "null"));
        if (notificationManager!=null) {
            // Cancels id 51 explicitly, because the ticks post it through the manager and not only
            // through startForeground.
            notificationManager.cancel(51);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Restarts the countdown for mills milliseconds on the given views; buildNotification must run
     * first, because builder.build() is posted right after the timer starts.
     */
    private void updateNotification(final RemoteViews mRemoteViews,
                                    long mills) {

        Logger.logDebug(TAG, "updateNotification()");
        // if count down timer is running cancel it
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        // Ticks every 1000 ms while millisUntilFinished falls from mills, so each tick shows the
        // time left until when.
        countDownTimer = new CountDownTimer(mills, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                Logger.logVerbose(TAG, "onTick() - " + (countDownTimer != null ? countDownTimer.toString() : "null"));
                // Checked before locking, so a tick is skipped while another is still posting.
                if (!tickRunning.get()) {
                    synchronized (this) {
                        tickRunning.set(true);
                        try {
                            if (notificationManager != null) {
                                // The remaining milliseconds become display text that replaces the
                                // countdown field.
                                String timeElapsed = TimeFormatter.formatTime(millisUntilFinished);
                                if (mRemoteViews != null) {
                                    mRemoteViews.setTextViewText(R.id.time_to_salat, timeElapsed);
                                }

                                if (notificationManager != null && builder != null) {
                                    // Rebuilding picks up the new text because mRemoteViews is the
                                    // object set as the builder's content, and setOnlyAlertOnce
                                    // keeps each re-post from alerting again.
                                    notificationManager.notify(51, builder.build());
                                    Logger.logVerbose(TAG, "onTick() - " + timeElapsed);
                                }
                            }
                        }catch (Exception ignore){
                            // a single failed update is skipped
                        }finally {
                            // Cleared in finally, so a failed update does not block all later
                            // ticks.
                            tickRunning.set(false);
                        }
                    }
                }
            }

            @Override
            public void onFinish() {
                Logger.logDebug(TAG, "onFinish()");
                // At the prayer time the ON intent is sent again, and onStartCommand then builds
                // the notification for the following prayer and starts a new timer.
                startNotificationService(getApplicationContext());
            }
        }.start();
        // Posts right away with the current builder state instead of waiting for the timer's
        // callback.
        if (notificationManager!=null) {
            notificationManager.notify(51, builder.build());
        }
    }

    /**
     * Sends the ON action with plain startService, and onStartCommand decides from the setting
     * whether to show the notification or stop.
     */
    public static void startNotificationService(Context context) {
        Logger.logDebug(TAG, "startService()");
        Intent serviceIntent = new Intent(context, PermanentNotificationApi16.class);
        serviceIntent.setAction("com.example.devridaimfree.PERMANENT_NOTIFICATION_ON");
            context.startService(serviceIntent);

    }

    private void startScreenService(Context context) {
        if (!ScreenService.isRunning()) {
            Intent intent = new Intent(context, ScreenService.class);
            context.startService(intent);
        }
    }

    @SuppressWarnings("deprecation")
    private synchronized NotificationCompat.Builder buildNotification() {
        Logger.logDebug(TAG, "buildNotification()");

        if (BaseTimesProvider.getProvider() == null) {
            return null;
        }

        String[] prayNames;
        List<Time> prayTimes;
        Calendar calendar = Calendar.getInstance();
        prayNames = getResources().getStringArray(R.array.prayerNamesWithoutSunrise);

        // Method id read from settings, default 0, and passed to the provider to choose which set
        // of times it computes.
        int method = AppSettings.getInt(PermanentNotificationApi16.this, "PODNE_METOD", 0);
        prayTimes = BaseTimesProvider.getProvider().getTimes(method, calendar);
        int index = BaseTimesProvider.getNextPrayerIndex(prayTimes);
        // -1 means no prayer is left today, so the calendar moves one day ahead and the first
        // entry of tomorrow's list becomes the next prayer.
        if (index == -1) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            prayTimes = BaseTimesProvider.getProvider().getTimes(method, calendar);
            index = 0;
        }
        // The previous index wraps to 5 when the next one is 0; for example, index 3 gives 2 and
        // index 0 gives 5, both taken from the same list.
        int beforeIndex = index - 1 >= 0 ? index - 1 : 5;
        Time nextTime = prayTimes.get(index);
        if (nextTime == null || nextTime.getHour() == null || nextTime.getMinute() == null) {
            return null;
        }
        // Only the clock fields change, so the date stays today or, after the roll-over, tomorrow;
        // for example, at 22:30 with none left and a first time of 04:10, when becomes tomorrow
        // 04:10:00.000.
        calendar.set(Calendar.HOUR_OF_DAY, nextTime.getHour());
        calendar.set(Calendar.MINUTE, nextTime.getMinute());
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        Logger.logDebug(TAG, "buildNotification() - when: " + calendar.getTime().toString());
        when = calendar.getTimeInMillis();

        FavoritePlace favoritePlace = BaseTimesProvider.getProvider().getFavoritePlace();
        int placeMethod = favoritePlace.getMethod();
        int placeSource = favoritePlace.getSource();
        String placeMethodTitle;
        List<MethodItem> methodItems = new MethodItem(PermanentNotificationApi16.this, true).getMethods();
        // Source 1 uses the place's method value as an index into the method list; any other
        // source shows the user-defined label.
        if (placeSource == 1) {
            placeMethodTitle = methodItems.get(placeMethod).getTitle();
        } else {
            placeMethodTitle = getString(R.string.user_defined);
        }
        String alarmName = String.format(getString(R.string.timeToRealax), prayNames[index]);
        // Previous and next prayer, each name with its time, joined by two spaces, a bar and two
        // spaces.
        final String timeInfo = prayNames[beforeIndex] + ": " + prayTimes.get(beforeIndex).toString() + "  |  " + prayNames[index] + ": " + prayTimes.get(index).toString();


        // New views on each build, and the field is replaced so that ticks edit the views tied to
        // the new builder.
        remoteViews = new RemoteViews(getPackageName(), R.layout.fragment_notification);
        remoteViews.setTextViewText(R.id.name_of_next_prayer, alarmName);
        remoteViews.setTextViewText(R.id.time_of_prayer, timeInfo);

        // favorite place name in notification
        return new NotificationCompat.Builder(PermanentNotificationApi16.this, "com.example.devridaimfree.permanent.notification.channel")
                .setSmallIcon(R.drawable.ic_prayer_beads_status_bar)
                .setStyle(new NotificationCompat.DecoratedCustomViewStyle())
                .setCustomContentView(remoteViews)
                .setCustomBigContentView(remoteViews)
                .setCategory(NotificationCompat.CATEGORY_SERVICE)
                .setSubText(favoritePlace.getName() + " (" + placeMethodTitle + ")")
                .setShowWhen(false)
                .setOnlyAlertOnce(true)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOngoing(true)
                .setPriority(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? NotificationManager.IMPORTANCE_LOW : Notification.PRIORITY_LOW)
                .setTicker(null)
                .setAutoCancel(false)
                .setContentIntent(PendingIntent.getActivity(PermanentNotificationApi16.this, 1004, new Intent(PermanentNotificationApi16.this, Splash.class), PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }
}
