package rs.fensano.devridaimfree.receiver;

import static java.util.Objects.isNull;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import app.util.Logger;

import java.util.Objects;

/**
 * Sound broadcast receiver will receive broadcast messages.
 */
public class SoundBroadcastReceiver extends BroadcastReceiver {

    //Debug purposes
    private static final String TAG = SoundBroadcastReceiver.class.getSimpleName();

    /**
     * Sets Do not disturb mode to Alarms only or All, depending on the broadcast message
     *
     * @param context Application context
     * @param action  Intent action
     */
    private void setDoNotDisturbMode(Context context, String action) {
        Logger.logDebug(TAG, "setDoNotDisturbMode() " + action);

        // Only the exact SILENT_MODE_ON action switches to alarms-only. Any other non-null action
        // restores INTERRUPTION_FILTER_ALL.
        final int setTo = "rs.fensano.devridaimfree.SILENT_MODE_ON".equals(action) ? NotificationManager.INTERRUPTION_FILTER_ALARMS : NotificationManager.INTERRUPTION_FILTER_ALL;
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Check if the notification policy access has been granted for the app.
        if (!Objects.isNull(notificationManager) && notificationManager.isNotificationPolicyAccessGranted()) {
            notificationManager.setInterruptionFilter(setTo);
        } else {
            Toast.makeText(context, "You should grand permissions to application in Settings", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * On receive checks action types and performs operation due to that
     *
     * @param context its application context
     * @param intent  receiving intent
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.logDebug(TAG, "onReceive()");
        // A null intent or action leaves the current filter untouched.
        if (isNull(intent) || isNull(intent.getAction())) {
            return;
        }

        setDoNotDisturbMode(context, intent.getAction());
    }
}
