/*
 * Shows the same ongoing next-prayer notification from a foreground service, but posts it once and
 * lets a chronometer in the RemoteViews run on its own instead of refreshing every second.
 * startPermanentNotification sends the ON action, using startForegroundService from Android O
 * onward. onStartCommand then creates the channel, builds the notification and calls
 * startForeground. buildNotification picks the next prayer, rolling over to tomorrow when none is
 * left today, stores its instant in when and derives the chronometer base from it.
 */
package rs.fensano.devridaimfree.notification;

import prayer.times.BaseTimesProvider;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.os.SystemClock;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import app.util.AppSettings;
import app.util.Logger;

import java.util.Calendar;
import java.util.List;

import rs.fensano.devridaimfree.R;
import rs.fensano.devridaimfree.db.model.FavoritePlace;
import rs.fensano.devridaimfree.db.model.MethodItem;
import rs.fensano.devridaimfree.db.model.Time;
import rs.fensano.devridaimfree.ui.activities.Splash;

/**
 * Holds no timer or manager, and each ON start replaces the foreground notification with one newly
 * built.
 */
public class PermanentNotificationApi24 extends Service {

    private static final String TAG = PermanentNotificationApi24.class.getSimpleName();
    /**
     * Epoch millis of the next prayer, set in buildNotification and used only there to place the
     * chronometer base.
     */
    private long when;

    public static void startPermanentNotification(Context context) {
        Intent serviceIntent = new Intent(context, PermanentNotificationApi24.class);
        serviceIntent.setAction("com.example.devridaimfree.PERMANENT_NOTIFICATION_ON");
        // From Android O on, this start goes through startForegroundService, which obliges
        // onStartCommand to call startForeground soon after.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(serviceIntent);
        } else {
            context.startService(serviceIntent);
        }
    }

    public static void stopPermanentNotification(Context context) {
        Intent serviceIntent = new Intent(context, PermanentNotificationApi24.class);
        serviceIntent.setAction("com.example.devridaimfree.PERMANENT_NOTIFICATION_OFF");
        // stopService ends the service without passing this intent to onStartCommand, so the OFF
        // action never reaches that method.
        context.stopService(serviceIntent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A null intent, as from a sticky restart, falls into the stop branch.
        if (intent != null && "com.example.devridaimfree.PERMANENT_NOTIFICATION_ON".equals(intent.getAction())
                && (AppSettings.getInt(this, "PERMANENT_NOTIFICATION", 0) == 1)) {

            // On Android O and later the channel must exist before startForeground can post to it.
            createChannel();
            Notification notification = buildNotification();

            if (notification!=null) {
                // Id 51 is the same id the placeholder below uses, so each start replaces any
                // earlier notification.
                startForeground(51, notification);
            } else {
                // A service started with startForegroundService must call startForeground even
                // with no times to show; the plain notification goes again at once.
                startForeground(51, new NotificationCompat.Builder(this, "com.example.devridaimfree.permanent.notification.channel")
                        .setSmallIcon(R.drawable.ic_prayer_beads_status_bar).build());
                stopForeground(true);
            }

            // Returned even when no times were available and the placeholder was removed.
            return START_STICKY;
        } else {
            // Leaves the foreground state and removes the notification, but returns without
            // stopping the service.
            stopForeground(true);
            return START_NOT_STICKY;
        }
    }

    @SuppressWarnings("deprecation")
    protected synchronized Notification buildNotification() {
        String[] prayNames;
        List<Time> prayTimes;

        if (BaseTimesProvider.getProvider() == null) {
            return null;
        }

        Calendar calendar = Calendar.getInstance();
        prayNames = getResources().getStringArray(R.array.prayerNamesWithoutSunrise);
        int method = AppSettings.getInt(this, "PODNE_METOD", 0);
        prayTimes = BaseTimesProvider.getProvider().getTimes(method, calendar);
        int index = BaseTimesProvider.getNextPrayerIndex(prayTimes);
        // -1 means nothing is left today, so the calendar is moved to tomorrow and index 0 becomes
        // the next prayer.
        if (index == -1) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
            prayTimes = BaseTimesProvider.getProvider().getTimes(method, calendar);
            index = 0;
        }
        // Wraps to 5 when the next prayer is index 0; for example, index 2 gives 1.
        int beforeIndex = index - 1 >= 0 ? index - 1 : 5;

        Time nextTime = prayTimes.get(index);
        if (nextTime == null || nextTime.getHour() == null || nextTime.getMinute() == null) {
            return null;
        }
        // The date part stays today or tomorrow after the roll-over, and only the clock is set,
        // with seconds and millis at zero.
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
        List<MethodItem> methodItems = new MethodItem(this, true).getMethods();
        // Source 1 looks up the title by using the place's method value as a list index; other
        // sources show the user-defined label.
        if (placeSource == 1) {
            placeMethodTitle = methodItems.get(placeMethod).getTitle();
        } else {
            placeMethodTitle = getString(R.string.user_defined);
        }

        String alarmName = String.format(getString(R.string.timeToRealax), prayNames[index]);
        String timeInfo = prayNames[beforeIndex] + ": " + prayTimes.get(beforeIndex).toString() + "  |  " + prayNames[index] + ": " + prayTimes.get(index).toString();

        RemoteViews remoteViews = new RemoteViews(PermanentNotificationApi24.this.getPackageName(), R.layout.fragment_notification);
        remoteViews.setTextViewText(R.id.name_of_next_prayer, alarmName);
        remoteViews.setTextViewText(R.id.time_of_prayer, timeInfo);
        // The base moves the wall-clock target onto the elapsedRealtime clock; for example,
        // elapsedRealtime 1,000,000 and a when minus now of 90,000 give a base of 1,090,000, and
        // true starts the chronometer.
        remoteViews.setChronometer(R.id.time_to_salat, SystemClock.elapsedRealtime() + when - System.currentTimeMillis(), null, true);

        Intent intent = new Intent(PermanentNotificationApi24.this, Splash.class);
        // The same intent opens Splash both from the notification body and from the change action
        // added below.
        PendingIntent pendingIntent = PendingIntent.getActivity(PermanentNotificationApi24.this, 1005, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // favorite place name in notification
        return new NotificationCompat.Builder(this, "com.example.devridaimfree.permanent.notification.channel")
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
                .setPriority(android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O ? NotificationManager.IMPORTANCE_LOW : Notification.PRIORITY_LOW)
                .setTicker(null)
                .setAutoCancel(false)
                .setContentIntent(pendingIntent)
                .addAction(0, this.getString(R.string.change), pendingIntent).build();
    }

    /**
     * Called on every ON start, and does nothing below Android O; creating a channel with an id
     * that already exists keeps the user's importance setting.
     */
    protected void createChannel() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("com.example.devridaimfree.permanent.notification.channel", "Permanent Notification channel", NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setDescription("Channal for deliviering notifications for devices SDK>(OREO)");

            // The channel is registered only if the manager service is available.
            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
    }
}
