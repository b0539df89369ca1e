/*
 * Shows a Firebase Cloud Messaging payload as a notification whose title, text and subtext come
 * from the Data object, and whose tap opens FirebaseCloudMessageActivity with that payload
 * attached.
 */
package app.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import app.util.Logger;

import rs.fensano.devridaimfree.model.fcm.Data;
import rs.fensano.devridaimfree.ui.activities.FirebaseCloudMessageActivity;

public class FcmNotification extends BaseNotification {

    private final static String TAG = FcmNotification.class.getSimpleName();
    private Data data;

    private FcmNotification(Context context, Data data, PendingIntent pendingIntent) {
        super(context, pendingIntent);

        this.data = data;
    }

    public static void start(Context context, Data data) {
        Logger.logDebug(TAG, "start()");

        Intent intent = new Intent(context, FirebaseCloudMessageActivity.class);
        // The activity receives the payload under the extra key "remoteMessage", so the reading
        // side must use the same key.
        intent.putExtra("remoteMessage", data);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // Request code 1007 with FLAG_UPDATE_CURRENT reuses any existing matching PendingIntent
        // and swaps in the new extras; FLAG_IMMUTABLE keeps the system from altering the intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                1007,
                intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
        FcmNotification fbcNotification = new FcmNotification(context, data, pendingIntent);
        fbcNotification.show(context);
    }

    @Override
    protected String getChannelId() {
        return "org.example.devridaimfree.fcm.notification1";
    }

    @Override
    protected String getChannelName() {
        return "Simple FCM Notification";
    }

    @Override
    protected String getChannelDescription() {
        return "Notification channel for displaying FCM";
    }

    @Override
    protected String getTicker() {
        return getContentText();
    }

    @Override
    protected String getContentTitle() {
        return data.getTitle();
    }

    @Override
    protected String getContentText() {
        return data.getContent();
    }

    @Override
    protected String getSubText() {
        return data.getSubtext();
    }

    @Override
    protected int getNotificationId() {
        // A fixed id means each new message replaces the previous FCM notification instead of
        // stacking.
        return 41;
    }
}
