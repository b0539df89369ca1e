/*
 * Prepares a builder for a foreground notification saying alarms are running, with title and text
 * from string resources and a channel named after the app package. Callers fetch the builder
 * through getNotification rather than calling show.
 */
package app.notification;

import android.content.Context;
import android.content.res.Resources;

import androidx.core.app.NotificationCompat;

import rs.fensano.devridaimfree.R;

public class ForegroundAlarmNotification extends BaseNotification {

    private final String packageName;
    private final NotificationCompat.Builder foregroundNotification;
    private final Resources appResources;

    public ForegroundAlarmNotification(Context context) {
        super(context);

        packageName = context.getPackageName();

        this.appResources = context.getResources();

        // packageName and appResources must be assigned before this call, since buildNotification
        // reads getChannelId and the content getters.
        foregroundNotification = buildNotification(context);

        // Registered once in the constructor so the channel exists before the caller uses the
        // builder.
        createChannel();
    }

    @Override
    protected String getChannelId() {
        return packageName + "_FOREGROUND_NOTIFICATION";
    }

    @Override
    protected String getChannelName() {
        return packageName + "Foreground Info";
    }

    @Override
    protected String getChannelDescription() {
        return "Notification channel required for executing alarms";
    }

    @Override
    protected String getTicker() {
        return "";
    }

    @Override
    protected String getContentTitle() {
        return appResources.getString(R.string.alarm_running_title);
    }

    @Override
    protected String getContentText() {
        return appResources.getString(R.string.alarm_running_text);
    }

    @Override
    protected String getSubText() {
        return "";
    }

    @Override
    protected int getNotificationId() {
        return 2001;
    }

    public NotificationCompat.Builder getNotification() {
        return foregroundNotification;
    }
}
