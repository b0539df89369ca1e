/*
 * Posts a high-priority alarm notification for a prayer time, with a full-screen intent that
 * launches a given activity, and removes it again through close. start checks that the alarm time
 * in the Bundle is close to the current clock. startNotification then registers the channel on API
 * 26+, buildNotification derives the text from the Bundle, the favorite place and the method list,
 * and the result is posted under id 401, the same id close cancels. Instances exist only inside
 * start.
 */
package app.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.core.app.NotificationCompat;

import app.util.Logger;

import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rs.fensano.devridaimfree.R;
import rs.fensano.devridaimfree.db.dao.FavoritePlaceDao;
import rs.fensano.devridaimfree.db.model.FavoritePlace;
import rs.fensano.devridaimfree.db.model.MethodItem;
import rs.fensano.devridaimfree.ui.activities.SalahTimeAlarmActivity;
import rs.fensano.devridaimfree.ui.activities.Splash;

public class FullscreenAlarmNotification {

    private static final String TAG = FullscreenAlarmNotification.class.getSimpleName();

    private FullscreenAlarmNotification() {
    }

    private void createChannel(Context context) {
        NotificationChannel channel = new NotificationChannel(
                "org.example.devridaimfree.alarm.fullscreen.notification.channel",
                "Alarm Notification fullscreen channel",
                NotificationManager.IMPORTANCE_HIGH
        );
        channel.setDescription("Channel for delivering fullscreen notifications for Android 10+");
        NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
        }
    }

    /**
     * Reads the favorite place and the method list from scratch on every call rather than caching
     * them.
     */
    private Notification buildNotification(Context context, Bundle data, Class activityClass) {
        Logger.logDebug(TAG, "buildNotification() - activityClass: " + activityClass.getName());

        // Bundle.getInt returns 0 when the key is missing, and -1 is also mapped to 0, so both
        // fall back to the first name in notification_prayer_names.
        int prayTimeIndex = data.getInt("prayTimeIndexKey");
        if (prayTimeIndex == -1) {
            prayTimeIndex = 0;
        }
        FavoritePlace favoritePlace = new FavoritePlaceDao().getFavorite();

        // getFavorite must return a place; a null result throws here.
        int methodIndex = favoritePlace.getMethod();
        String prayerTimeName = context.getResources().getStringArray(R.array.notification_prayer_names)[prayTimeIndex];
        List<MethodItem> methods = new MethodItem(context, true).getMethods();

        String subTitle;
        // Source 1 uses the title of the calculation method at the place's method index; for
        // example, method 2 shows methods.get(2).getTitle(). Any other source shows the
        // official-times string.
        if (favoritePlace.getSource() == 1) {
            subTitle = methods.get(methodIndex).getTitle();
        } else {
            subTitle = context.getString(R.string.official_times);
        }

        String activityName = activityClass.getSimpleName();
        String contentTitle;
        // The title format depends only on the simple class name: SalahTimeAlarmActivity gets the
        // prayer-time format, and every other activity gets the athan format.
        if (activityName.equalsIgnoreCase(SalahTimeAlarmActivity.class.getSimpleName())) {
            contentTitle = String.format(Locale.getDefault(), context.getString(R.string.prayer_time_title_fmt), prayerTimeName);
        } else {
            contentTitle = String.format(Locale.getDefault(), context.getString(R.string.athan_title_fmt), prayerTimeName);
        }

        Intent intent = new Intent(context, activityClass);
        intent.putExtras(data);
        // The activity opens in a fresh task that is kept out of the recents list.
        intent.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK |
                        Intent.FLAG_ACTIVITY_CLEAR_TASK |
                        Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS |
                        Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT
        );

        int pendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT;
        // FLAG_IMMUTABLE is added only above API 30 (R); on older releases the intents carry
        // FLAG_UPDATE_CURRENT alone.
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.R) {
            pendingIntentFlags |= PendingIntent.FLAG_IMMUTABLE;
        }

        // FLAG_UPDATE_CURRENT makes a later alarm overwrite the extras of the existing intent for
        // request code 1002, so the full-screen activity gets the newest Bundle.
        PendingIntent fullScreenIntent = PendingIntent.getActivity(context, 1002, intent, pendingIntentFlags);

        Intent mainAppIntent = new Intent(context, Splash.class);
        PendingIntent mainAppAction = PendingIntent.getActivity(context, 1003, mainAppIntent, pendingIntentFlags);

        // The channel id here must stay equal to the one registered in createChannel.
        NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context, "org.example.devridaimfree.alarm.fullscreen.notification.channel")
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(contentTitle)
                .setContentText(subTitle)
                .setSubText(favoritePlace.getName())
                .setAutoCancel(true)
                .setOnlyAlertOnce(false)
                .setTicker(subTitle)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setCategory(NotificationCompat.CATEGORY_ALARM)
                .setFullScreenIntent(fullScreenIntent, true)
                .setContentIntent(mainAppAction);

        return mBuilder.build();
    }

    public static void start(Context context, Bundle data, Class activityClass) {
        Logger.logDebug(TAG, "start()");

        // A missing key reads as 0, which gives a difference far outside the window, so the alarm
        // is skipped. Example: an alarm at 12:00:00 and a clock at 12:01:20 differ by 80000 ms and
        // the alarm shows; at 12:01:31 the 91000 ms difference only logs.
        long alarmInMillis = data.getLong("prayerTimeInMillisKey", 0);
        long currentTimeInMillis = Calendar.getInstance().getTimeInMillis();
        // only show the alarm when it is within 90 seconds of the prayer time
        if (Math.abs(alarmInMillis - currentTimeInMillis) < 90 * 1000) {
            FullscreenAlarmNotification alarmNotification = new FullscreenAlarmNotification();
            alarmNotification.startNotification(context, data, activityClass);
        } else {
            Logger.logDebug(TAG, String.format(
                    "Time is not valid. Alarm time: %s ; Current time: %s",
                    new Date(alarmInMillis).toString(),
                    new Date(currentTimeInMillis).toString())
            );
        }
    }

    public static void close(Context context) {
        Logger.logDebug(TAG, "close()");

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(401);
        }
    }

    private void startNotification(Context context, Bundle data, Class activityClass) {
        Logger.logDebug(TAG, "startNotification()");

        if (data == null) {
            return;
        }
        Logger.logDebug(TAG, "startNotification()");

        // The channel is created before posting so the notification is not dropped on API 26+;
        // older releases have no channels.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            createChannel(context);
        }
        Notification notification = buildNotification(context, data, activityClass);

        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.notify(401, notification);
        }
    }
}
