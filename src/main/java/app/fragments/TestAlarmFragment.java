/*
 * A debug screen that schedules, cancels and fires test broadcasts by hand. All six buttons share
 * one click handler, which picks an action by view id. The alarm and notification actions build an
 * explicit intent to MainReceiver, wrap it in a broadcast PendingIntent with request code 300, and
 * pass it to AlarmScheduler to schedule or cancel. The ring mode actions send a broadcast to
 * SoundBroadcastReceiver at once. The delay comes from the minutes field through getDelayMillis,
 * and each scheduled time is shown in a toast.
 */
package app.fragments;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import java.util.Calendar;

import scheduler.AlarmScheduler;
import rs.fensano.devridaimfree.R;
import rs.fensano.devridaimfree.receiver.MainReceiver;
import rs.fensano.devridaimfree.receiver.SoundBroadcastReceiver;
import app.util.Logger;

public class TestAlarmFragment extends BaseFragment {

    private static final String TAG = TestAlarmFragment.class.getSimpleName();

    /**
     * Holds whole minutes of delay and is read again on every scheduling click.
     */
    private EditText minutesInput;

    @Override
    public String getScreenName() {
        return "Test alarms";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_test_alarms, container, false);

        Button setAlarm = view.findViewById(R.id.btnSetAlarm);
        Button cancelAlarm = view.findViewById(R.id.btnCancelAlarm);
        Button setNotification = view.findViewById(R.id.btnSetNotification);
        Button cancelNotification = view.findViewById(R.id.btnCancelNotification);
        Button setRingModeSilent = view.findViewById(R.id.btnSetRingModeSilent);
        Button setRingModeNormal = view.findViewById(R.id.btnSetRingModeNormal);
        minutesInput = view.findViewById(R.id.editText3);

        View.OnClickListener onClick = this::onButtonClick;

        setAlarm.setOnClickListener(onClick);
        cancelAlarm.setOnClickListener(onClick);
        setNotification.setOnClickListener(onClick);
        cancelNotification.setOnClickListener(onClick);
        setRingModeSilent.setOnClickListener(onClick);
        setRingModeNormal.setOnClickListener(onClick);

        return view;
    }


    private void onButtonClick(View v) {
        if (v.getId() == R.id.btnSetAlarm) {
            setAlarm();
        } else if (v.getId() == R.id.btnCancelAlarm) {
            cancelAlarm();
        } else if (v.getId() == R.id.btnSetNotification) {
            setNotification();
        } else if (v.getId() == R.id.btnCancelNotification) {
            cancelNotification();
        } else if (v.getId() == R.id.btnSetRingModeSilent) {
            setRingModeSilent();
        } else if (v.getId() == R.id.btnSetRingModeNormal) {
            setRingModeNormal();
        }
    }

    /**
     * Extras take no part in PendingIntent matching, so this intent matches the one built in
     * setAlarm through its action, its target class and request code 300; the index extra here
     * does not change what is cancelled.
     */
    private void cancelAlarm() {
        Logger.logDebug(TAG, "cancelAlarm()");
        Intent intent = new Intent(getContext(), MainReceiver.class);
        intent.setAction("rs.fensano.devridaimfree.ATHAN_ALARM");
        intent.putExtra("prayTimeIndexKey", 5);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(getContext(), 300, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        new AlarmScheduler(getContext()).cancel(pendingIntent);
    }

    /**
     * Matches setNotification's PendingIntent the same way, by the REFRESH_DATA_ON_SALAH action,
     * MainReceiver and request code 300. The alarm also uses code 300, but the different actions
     * keep the two PendingIntents apart, so cancelling one leaves the other scheduled.
     */
    private void cancelNotification() {
        Logger.logDebug(TAG, "cancelNotification()");
        Intent intent = new Intent(getContext(), MainReceiver.class);
        intent.setAction("rs.fensano.devridaimfree.REFRESH_DATA_ON_SALAH");
        intent.putExtra("prayTimeIndexKey", 3);
        intent.putExtra("shouldShowNotificationKey", true);
        intent.putExtra("shouldChangeToSilent", true);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(getContext(), 300, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        new AlarmScheduler(getContext()).cancel(pendingIntent);
    }

    /**
     * Returns the delay in milliseconds and falls back to 10000 (10 s). For input 5 the result is
     * 5 * 60 * 1000 = 300000. An empty or non-numeric field makes parseInt throw, which is
     * swallowed, and 0 is skipped, so both of those give 10000.
     */
    private int getDelayMillis() {
        Logger.logDebug(TAG, "getMillis()");
        int millis = 10000;
        try {
            String minutesS = minutesInput.getText().toString();
            int minutes = Integer.parseInt(minutesS);
            if (minutes != 0) {
                millis = minutes * 60 * 1000;
            }
        } catch (Exception ignore) {
        }
        return millis;
    }

    private void setAlarm() {
        Logger.logDebug(TAG, "setAlarm()");

        // Marks the start of the interval logged below as the time spent building and scheduling
        // the alarm.
        long start = System.currentTimeMillis();
        Intent intent = new Intent(getContext(), MainReceiver.class);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis() + getDelayMillis());

        intent.setAction("rs.fensano.devridaimfree.ATHAN_ALARM");
        intent.putExtra("prayTimeIndexKey", 5);
        // The intent carries both the fire time and the moment it was scheduled; REQUEST_CODE
        // repeats the code passed to getBroadcast.
        intent.putExtra("prayerTimeInMillisKey", calendar.getTimeInMillis());
        intent.putExtra("ALARM_SCHEDULING_TIME", System.currentTimeMillis());
        intent.putExtra("shouldShowNotificationKey", false);
        intent.putExtra("REQUEST_CODE", 300);

        // FLAG_CANCEL_CURRENT drops any earlier PendingIntent with the same identity, so the new
        // extras are used instead of those from an earlier click; FLAG_IMMUTABLE stops anyone
        // receiving it from filling in the intent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(getContext(), 300, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // RTC_WAKEUP uses wall-clock time and wakes the device when it fires.
        new AlarmScheduler(getContext()).schedule(AlarmManager.RTC_WAKEUP,
                calendar.getTimeInMillis(),
                pendingIntent);

        Logger.logInfo(TAG, "setAlarm() : " + calendar.getTime().toString());
        Logger.logInfo(TAG, "setAlarm() executed in : " + (System.currentTimeMillis() - start) + " milliseconds.");
        showScheduledToast(calendar);
    }

    private void setNotification() {
        Logger.logDebug(TAG, "setNotification()");

        Calendar calendar = Calendar.getInstance();
        // Gives the same result as now plus the delay in setAlarm, reached by adding to the
        // current calendar.
        calendar.add(Calendar.MILLISECOND, getDelayMillis());

        Intent intent = new Intent(getContext(), MainReceiver.class);
        intent.setAction("rs.fensano.devridaimfree.REFRESH_DATA_ON_SALAH");
        intent.putExtra("prayTimeIndexKey", 3);
        intent.putExtra("prayerTimeInMillisKey", calendar.getTimeInMillis());
        intent.putExtra("shouldShowNotificationKey", true);
        intent.putExtra("shouldChangeToSilent", true);

        PendingIntent pendingIntent = PendingIntent.getBroadcast(getContext(), 300, intent,
                PendingIntent.FLAG_CANCEL_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        new AlarmScheduler(getContext()).schedule(AlarmManager.RTC_WAKEUP,
                calendar.getTimeInMillis(),
                pendingIntent);

        Logger.logInfo(TAG, "setNotification() - expires at : " + calendar.getTimeInMillis());
        Logger.logInfo(TAG, "setNotification() - time starting : " + calendar.getTime().toString());
        showScheduledToast(calendar);
    }

    private void setRingModeSilent() {
        Logger.logDebug(TAG, "setRingModeSilent()");

        // Sent immediately as an explicit broadcast rather than through AlarmManager, so the
        // receiver gets it on the click itself.
        Intent soundIntent = new Intent(getContext(), SoundBroadcastReceiver.class);
        soundIntent.setAction("rs.fensano.devridaimfree.SILENT_MODE_ON");
        getContext().sendBroadcast(soundIntent);
    }

    private void setRingModeNormal() {
        Logger.logDebug(TAG, "setRingModeNormal()");

        Intent soundIntent = new Intent(getContext(), SoundBroadcastReceiver.class);
        soundIntent.setAction("rs.fensano.devridaimfree.SILENT_MODE_OFF");
        getContext().sendBroadcast(soundIntent);
    }

    /**
     * Uses Date.toString, so the time is shown in the device's default time zone.
     */
    private void showScheduledToast(Calendar calendar) {
        String when = calendar.getTime().toString();
        Toast.makeText(getContext(), "Scheduled: " + when, Toast.LENGTH_SHORT).show();
    }
}
