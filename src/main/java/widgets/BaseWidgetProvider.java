/*
 * Shares the refresh logic of the home screen widgets and leaves each subclass to supply its
 * layout, component, click intents and time display. The launcher's onUpdate and the app's
 * ACTION_REFRESH_WIDGET broadcast run the same update. It builds fresh RemoteViews, attaches
 * clicks, writes the next prayer's name and time when a times provider exists, and lets the
 * subclass fill in the rest. The result is then pushed to every placed instance of the widget's
 * component.
 */
package widgets;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import java.util.List;

import app.util.AppSettings;
import app.util.Logger;
import prayer.times.BaseTimesProvider;
import rs.fensano.devridaimfree.R;
import rs.fensano.devridaimfree.db.model.Time;
import rs.fensano.devridaimfree.ui.activities.Splash;

/**
 * The home screen widgets' common part: on the launcher's update, and on the app's refresh
 * broadcast, it builds the widget's views with the next prayer and its buttons.
 */
public abstract class BaseWidgetProvider extends AppWidgetProvider {
    public static final String ACTION_REFRESH_WIDGET = "rs.fensano.devridaimfree.REFRESH_WIDGET";
    /**
     * Each subclass logs under its own simple class name.
     */
    protected final String TAG = getClass().getSimpleName();

    public abstract ComponentName getComponentName(Context context);

    /** The request code of this widget's pending intents. */
    protected abstract int getWidgetId();

    public abstract RemoteViews createRemoteViews(Context context);

    protected abstract void setupClickIntents(Context context, RemoteViews remoteViews);

    /** timeIndex is the next prayer's index today, or -1 when today's prayers have passed. */
    protected abstract void updateTime(Context context, RemoteViews remoteViews, int timeIndex);

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        update(context, appWidgetManager);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Other broadcasts, including the launcher's own update, go to AppWidgetProvider, which
        // dispatches them to onUpdate and the other callbacks.
        if (ACTION_REFRESH_WIDGET.equals(intent.getAction())) {
            update(context, AppWidgetManager.getInstance(context));
        } else {
            super.onReceive(context, intent);
        }
    }

    private void update(Context context, AppWidgetManager appWidgetManager) {
        Logger.logDebug(TAG, "update()");
        // Views are rebuilt from scratch each time, so everything the widget shows must be set
        // again in this pass.
        RemoteViews remoteViews = createRemoteViews(context);
        setupClickIntents(context, remoteViews);
        // Stays -1 when there is no provider. updateTime then gets -1, and the next prayer text is
        // not set.
        int timeIndex = -1;
        if (BaseTimesProvider.getProvider() != null) {
            List times = BaseTimesProvider.getProvider().getTodayTimes(AppSettings.getInt(context, "PODNE_METOD", 0));
            timeIndex = BaseTimesProvider.getNextPrayerIndex(times);
            // When all of today's prayers have passed, index -1 is clamped to 0, so the first
            // entry of today's list and its name are shown.
            Time next = (Time) times.get(Math.max(timeIndex, 0));
            // The names array is indexed like the times list, so it must hold a name for every
            // index that getNextPrayerIndex can return.
            String name = context.getResources().getStringArray(R.array.prayer_names)[Math.max(timeIndex, 0)];
            remoteViews.setTextViewText(R.id.widget_next_prayer, name + " " + next);
        }
        updateTime(context, remoteViews, timeIndex);
        // Every placed instance of this provider's component gets the same views.
        appWidgetManager.updateAppWidget(appWidgetManager.getAppWidgetIds(getComponentName(context)), remoteViews);
    }

    /**
     * Newer Android releases demand an explicit mutability flag. FLAG_UPDATE_CURRENT makes an
     * existing matching pending intent take the new intent's extras.
     */
    protected int getPendingIntentFlags() {
        return PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
    }

    /** Opens the app. */
    protected PendingIntent createSettingsPendingIntent(Context context) {
        Intent intent = new Intent(context, Splash.class);
        return PendingIntent.getActivity(context, getWidgetId(), intent, getPendingIntentFlags());
    }

    /** Opens the device's calendar. */
    protected PendingIntent createCalendarPendingIntent(Context context) {
        Intent intent = Intent.makeMainSelectorActivity(Intent.ACTION_MAIN, Intent.CATEGORY_APP_CALENDAR);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Example: a widget whose getWidgetId() is 3 uses request code 3 for opening the app and
        // 1003 here.
        return PendingIntent.getActivity(context, getWidgetId() + 1000, intent, getPendingIntentFlags());
    }
}
