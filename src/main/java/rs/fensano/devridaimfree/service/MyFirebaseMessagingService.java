/*
 * Handles push messages. Each message is wrapped in the fcm Data model, and for the notification
 * action an FcmNotification is shown only if the app's current language appears in the message's
 * comma-separated language list.
 */
package rs.fensano.devridaimfree.service;

import app.notification.FcmNotification;

import app.language.LanguageManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import app.util.ToneNames;
import app.util.Logger;

import java.util.Arrays;
import java.util.Locale;

import rs.fensano.devridaimfree.model.fcm.Data;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

	private static final String TAG = MyFirebaseMessagingService.class.getName();

	@Override
	public void onMessageReceived(RemoteMessage message) {
		super.onMessageReceived(message);

		Data data = new Data(message);

		Logger.logDebug(TAG, "onMessageReceived() - action: " + data.getAction());

		// Only notification is handled; any other action is just logged.
		switch (data.getAction()) {
			case "notification":
				// For example, "en,de" splits into two entries, en and de, each compared against
				// the app language.
				String[] languages = data.getLanguage().split(",");
				String language = LanguageManager.getInstance().getLanguage();

				Logger.logDebug(TAG,
						String.format(Locale.getDefault(), "Languages: %s, lan: %s",
								Arrays.toString(languages), language));

				if ((ToneNames.contains(languages, language))) {
					FcmNotification.start(this, data);
				}
				break;
		}
	}

	@Override
	public void onNewToken(String token) {
		super.onNewToken(token);
		// Only logs the event; the token itself is neither kept nor passed on here.
		Logger.logDebug(TAG, "onNewToken() - deviceId received");
	}
}
