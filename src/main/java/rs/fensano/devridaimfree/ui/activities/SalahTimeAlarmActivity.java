/*
 * Prayer-time alarm screen built on AthanAlarmActivity, supplying tone URIs, message text and an
 * alarm throttle to the base class's hooks. updateUI reads the prayer index and a silent-mode flag
 * from the launching intent before delegating. isAlarmAllowed lets an alarm through only when more
 * than 10 minutes have passed since the last allowed one, stored as LAST_NOTIFICATION_TIMESTAMP.
 * When the flag was set, onDestroy schedules a SILENT_MODE_ON broadcast to SoundBroadcastReceiver
 * one second later.
 */
package rs.fensano.devridaimfree.ui.activities;

import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;

import app.util.AppSettings;
import app.util.Logger;

import java.util.Date;

import rs.fensano.devridaimfree.R;
import rs.fensano.devridaimfree.receiver.SoundBroadcastReceiver;

/**
 * SalahTimeAlarmActivity
 * handles a prayer time alarm
 */
public class SalahTimeAlarmActivity extends AthanAlarmActivity {

    private final String tag = SalahTimeAlarmActivity.class.getSimpleName();
    // whether the sound should be changed to silent at the end of this
    // activity's duration and lifecycle
    private boolean shouldChangeToSilent = false;

    private void switchSilentOn() {
        try {
            Logger.logDebug(tag, "switchSilentOn()");
            Intent intentReceive = new Intent(this, SoundBroadcastReceiver.class);
            intentReceive.setAction("rs.fensano.devridaimfree.SILENT_MODE_ON");
            sendBroadcast(intentReceive);
        } catch (Exception exp) {
            Logger.logError(tag, exp.getMessage());
        }
    }

    /**
     * schedules switching to silent mode by using {link SoundBroadcastReceiver}
     */
    private synchronized void scheduleSilentOn() {
        Logger.logDebug(tag, "switchSilentOn()");
        // new Handler() binds to the calling thread's looper; onDestroy runs on the main thread,
        // so the broadcast is sent there one second after the activity is destroyed.
        new Handler().postDelayed(this::switchSilentOn, 1000);
    }

    @Override
    protected Uri getDefaultToneUri() {
        return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    }

    @Override
    protected String getMessageText(int prayerTimeIndex) {
        Logger.logDebug(tag, "getMessageText()");
        final String[] prayerTimeNames = getResources().getStringArray(R.array.array_notification_titles);
        // prayTimeIndex picks an entry of array_notification_titles; an index outside that array
        // throws ArrayIndexOutOfBoundsException here.
        return String.format(getString(R.string.salah_time_alarm_message),
                prayerTimeNames[prayerTimeIndex]);
    }

    @Override
    protected Uri getUserCustomToneUri() {
        Logger.logDebug(tag, "getUserCustomToneUri()");
        Uri userCustomToneUri = null;
        try {
            // The stored tone for this prayer index is parsed as a URI; a failure is logged and
            // null is returned.
            userCustomToneUri = Uri.parse(AppSettings.getNotificationTone(this, prayTimeIndex));
        } catch (Exception exp) {
            Logger.logDebug(tag, exp.getMessage());
        }
        return userCustomToneUri;
    }

    @Override
    protected synchronized boolean isAlarmAllowed() {
        Logger.logDebug(tag, "shouldPlay()");
        boolean shouldPlay = false;
        try {
            long lastLong = AppSettings.getLong(this, "LAST_NOTIFICATION_TIMESTAMP", 0L);
            Date lastMessageDate = new Date(lastLong);
            Date currentDate = new Date();
            // Minutes come from integer division: last at 09:00:00 and now 09:10:59 gives 659000
            // ms, so 10 minutes, not above 10, and the alarm is blocked; at 09:11:00 it is 11 and
            // allowed. With the default of 0 the first alarm passes, and the absolute value treats
            // a stored time in the future by its distance.
            long diff = Math.abs(currentDate.getTime() - lastMessageDate.getTime());
            long diffMinutes = diff / (60 * 1000);
            shouldPlay = (diffMinutes) > 10;

            if (shouldPlay) {
                // Only an allowed alarm moves the timestamp, so blocked attempts do not extend the
                // 10-minute window.
                AppSettings.setLong(this, "LAST_NOTIFICATION_TIMESTAMP", currentDate.getTime());
            }
        } catch (Exception exp) {
            Logger.logError(tag, exp.getMessage());
            shouldPlay = false;
        }
        return shouldPlay;
    }

    @Override
    protected void updateUI() {
        Logger.logDebug(tag, "updateUI()");
        final Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Read before super.updateUI so that the base class sees the index. Missing extras
            // leave silent mode off and keep the current index.
            shouldChangeToSilent = extras.getBoolean("shouldChangeToSilent");
            prayTimeIndex = extras.getInt("prayTimeIndexKey");
        }
        super.updateUI();
    }

    @Override
    protected void onDestroy() {
        Logger.logDebug(tag, "onDestroy()");
        super.onDestroy();
        // The flag read in updateUI decides whether switching to silent is scheduled after the
        // base class's cleanup.
        if (shouldChangeToSilent) {
            scheduleSilentOn();
        }
    }


}
