/*
 * Starts or stops the permanent notification through PermanentNotificationApi24, and starting is
 * gated by a stored setting.
 */
package app.notification;

import android.content.Context;

import app.util.AppSettings;
import app.util.Logger;

import rs.fensano.devridaimfree.notification.PermanentNotificationApi24;

public abstract class PermanentNotification {
	private static final String TAG = PermanentNotification.class.getSimpleName();

	public static void startService(Context context) {
		Logger.logDebug(TAG, "startService()");

		// Only a stored value of 1 enables the notification; a missing setting reads as 0 and
		// returns without starting anything.
		if (AppSettings.getInt(context, "PERMANENT_NOTIFICATION", 0) != 1) {
			return;
		}
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
			PermanentNotificationApi24.startPermanentNotification(context);
		} else {
			PermanentNotificationApi24.startPermanentNotification(context);
		}
	}

	/**
	 * Stopping is not gated by the setting, so it runs even when the feature is off.
	 */
	public static void stopService(Context context) {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
			PermanentNotificationApi24.stopPermanentNotification(context);
		} else {
			PermanentNotificationApi24.stopPermanentNotification(context);
		}
	}

}
