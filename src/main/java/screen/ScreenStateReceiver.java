package screen;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.util.Logger;
import rs.fensano.devridaimfree.notification.PermanentNotificationApi16;

/**
 * When the user unlocks the device, the permanent notification starts its countdown again from the
 * current time, since the timer may have lagged while the screen was off.
 */
public class ScreenStateReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.logDebug("ScreenStateReceiver", "onReceive() - " + intent.getAction());
        if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            PermanentNotificationApi16.startNotificationService(context);
        }
    }
}
