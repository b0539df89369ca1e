/*
 * Minimal widget provider with its own id and layout, a settings button and a calendar button. It
 * uses the base provider's intents and shows no per-time countdown.
 */
package rs.fensano.devridaimfree.widget;

import android.content.ComponentName;
import android.content.Context;
import android.widget.RemoteViews;

import widgets.BaseWidgetProvider;

import rs.fensano.devridaimfree.R;

public class SimpleDevridaimWidget extends BaseWidgetProvider {

    @Override
    public ComponentName getComponentName(Context context) {
        return new ComponentName(context, SimpleDevridaimWidget.class);
    }

    @Override
    protected int getWidgetId() {
        return 203;
    }

    @Override
    public RemoteViews createRemoteViews(Context context) {
        return new RemoteViews(context.getPackageName(), R.layout.widget_simple_layout);
    }

    @Override
    protected void setupClickIntents(Context context, RemoteViews remoteViews) {
        remoteViews.setOnClickPendingIntent(R.id.widget_btn_settings, createSettingsPendingIntent(context));
        // This layout uses its own calendar button id, unlike the clock widget's layout.
        remoteViews.setOnClickPendingIntent(R.id.widget_simple_btn_calendar, createCalendarPendingIntent(context));
    }

    @Override
    protected void updateTime(Context context, RemoteViews remoteViews, int timeIndex) {
    }

}
