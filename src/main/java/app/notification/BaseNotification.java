/*
 * Builds and posts a single Android notification from values each subclass supplies through
 * abstract hooks (channel id, name and description, title, text, subtext, ticker, notification
 * id), with overridable defaults for visibility, importance, category, auto-cancel and timestamp.
 * Calling show fetches the NotificationManager if the constructor got none, registers the channel
 * on API 26 and later, assembles the builder through buildNotification and posts it under the
 * subclass's id. Because the builder reads subclass getters, subclass state must be set before
 * buildNotification runs.
 */
package app.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.BitmapFactory;

import androidx.core.app.NotificationCompat;

import app.util.Logger;

import rs.fensano.devridaimfree.R;

@SuppressWarnings("ConstantConditions")
public abstract class BaseNotification {
    private final static String TAG = BaseNotification.class.getSimpleName();

    protected Resources resources;
    protected PendingIntent pendingIntent;
    protected NotificationManager manager;

    public BaseNotification(Context context) {
        Logger.logDebug(TAG, "constructor(context)");

        // May be null if the service lookup fails; show repeats the lookup in that case.
        this.manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        this.resources = context.getResources();
    }

    public BaseNotification(Context context, PendingIntent pendingIntent) {
        this(context);

        Logger.logDebug(TAG, "constructor(context, pendingIntent)");

        // Becomes the content intent in buildNotification; the single-argument constructor leaves
        // it null.
        this.pendingIntent = pendingIntent;
    }

    protected abstract String getChannelId();

    protected abstract String getChannelName();

    protected abstract String getChannelDescription();

    protected int getVisibility() {
        return NotificationCompat.VISIBILITY_PRIVATE;
    }

    protected int getChannelImportance() {
        return NotificationManager.IMPORTANCE_HIGH;
    }

    protected abstract String getTicker();

    protected String getCategory() {
        return NotificationCompat.CATEGORY_ALARM;
    }

    protected abstract String getContentTitle();

    protected abstract String getContentText();

    protected abstract String getSubText();

    protected abstract int getNotificationId();

    protected boolean isAutoCancel() {
        return true;
    }

    /**
     * Private, so unlike the other defaults, subclasses cannot change the priority.
     */
    private int getPriority() {
        return NotificationCompat.PRIORITY_HIGH;
    }

    protected boolean isShowWhen() {
        return true;
    }

    protected NotificationCompat.Builder buildNotification(Context context) {
        Logger.logDebug(TAG, "buildNotification()");

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, getChannelId());
        builder.setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.ic_notification))
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(getContentTitle())
                .setContentText(getContentText())
                .setSubText(getSubText())
                .setShowWhen(isShowWhen())
                .setAutoCancel(isAutoCancel())
                .setPriority(getPriority())
                .setVisibility(getVisibility())
                .setTicker(getTicker())
                .setCategory(getCategory());
        // Without a pending intent the notification is posted with no tap action.
        if (pendingIntent != null) {
            builder.setContentIntent(pendingIntent);
        }
        return builder;
    }

    protected void createChannel() {
        // Channels exist only from API 26 (O); earlier releases rely on the builder priority
        // instead.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(getChannelId(), getChannelName(), getChannelImportance());
            notificationChannel.setDescription(getChannelDescription());
            if (manager != null) {
                manager.createNotificationChannel(notificationChannel);
            }
        }
    }

    public void show(Context context) {
        Logger.logDebug(TAG, "startNotification(context)");

        if (manager == null) {
            manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        // The channel must be registered before notify on API 26+, and registering an existing
        // channel id again does not duplicate it. Posting under a fixed id replaces any earlier
        // notification of the same subclass.
        createChannel();
        Notification notification = buildNotification(context).build();
        manager.notify(getNotificationId(), notification);
    }
}
