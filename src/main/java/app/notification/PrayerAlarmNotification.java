/*
 * Posts a plain prayer-time notification through BaseNotification, and tapping it opens Splash.
 * The constructor loads the prayer index, the name array, the favorite place, the method index and
 * the method list once. The overridden getters read that state when show builds the notification.
 * Its id 400 differs from the full-screen alarm's 401, so the two can be shown together.
 */
package app.notification;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import app.util.Logger;

import java.util.List;
import java.util.Locale;

import rs.fensano.devridaimfree.R;
import rs.fensano.devridaimfree.db.dao.FavoritePlaceDao;
import rs.fensano.devridaimfree.db.model.FavoritePlace;
import rs.fensano.devridaimfree.db.model.MethodItem;
import rs.fensano.devridaimfree.ui.activities.Splash;

public class PrayerAlarmNotification extends BaseNotification {

    private final static String TAG = PrayerAlarmNotification.class.getSimpleName();

    private int prayerTimeIndex;
    private String[] prayerTimeNames;
    private FavoritePlace favoritePlace;
    private int methodIndex;
    private List methods;

    private PrayerAlarmNotification(Context context, Bundle prayerData, PendingIntent pendingIntent) {
        super(context, pendingIntent);

        this.prayerTimeIndex = prayerData.getInt("prayTimeIndexKey");
        // Bundle.getInt gives 0 for a missing key, and -1 is mapped to 0 too, so both select the
        // first prayer name.
        this.prayerTimeIndex = this.prayerTimeIndex == -1 ? 0 : this.prayerTimeIndex;
        this.prayerTimeNames = resources.getStringArray(R.array.notification_prayer_names);
        // getFavorite must return a place; a null result throws on the next line.
        this.favoritePlace = new FavoritePlaceDao().getFavorite();
        this.methodIndex = this.favoritePlace.getMethod();
        this.methods = new MethodItem(context,true).getMethods();
    }

    public static void start(Context context, Bundle prayerData) {
        Logger.logDebug(TAG, "start()");

        // FLAG_CANCEL_CURRENT cancels any earlier PendingIntent for request code 1006 before
        // creating a new one.
        PendingIntent pendingIntent = PendingIntent.getActivity(
                context,
                1006,
                new Intent(context, Splash.class),
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
        PrayerAlarmNotification prayerNotification = new PrayerAlarmNotification(context, prayerData, pendingIntent);
        prayerNotification.show(context);
    }

    @Override
    protected String getChannelId() {
        return "org.example.devridaimfree.alarm.notification.channel";
    }

    @Override
    protected String getChannelName() {
        return "Alarm Notification channel";
    }

    @Override
    protected String getChannelDescription() {
        return "Channal for deliviering notifications for devices SDK>(OREO)";
    }

    @Override
    protected String getTicker() {
        return getContentText();
    }

    @Override
    protected String getContentTitle() {
        return String.format(Locale.getDefault(), resources.getString(R.string.prayer_time_title_fmt), prayerTimeNames[prayerTimeIndex]);
    }

    @Override
    protected String getContentText() {
        String contentText;
        // Source 1 shows the title of the chosen calculation method, cast because methods is a raw
        // List; other sources show the official-times string.
        if (favoritePlace.getSource() == 1) {
            contentText = ((MethodItem) methods.get(methodIndex)).getTitle();
        } else {
            contentText = resources.getString(R.string.official_times);
        }
        return contentText;
    }

    @Override
    protected String getSubText() {
        return favoritePlace.getName();
    }

    @Override
    protected int getNotificationId() {
        return 400;
    }
}
