/*
 * Runs one alarm-driven job in the background. scheduleWork packs an AlarmData JSON string into
 * the work input, and doWork decodes it with Gson and passes it to handleAction, which picks a
 * path by its action string. The paths show a prayer alert (a status bar notification or a
 * full-screen screen), ask SoundBroadcastReceiver to switch ring mode, or re-arm everything
 * through updateBackgroundProcesses. That method reschedules alarms and notifications, then
 * refreshes the Hijri date, the widget, the permanent notification and the update check. A failed
 * run re-arms alarms before the retry decision.
 */
package rs.fensano.devridaimfree.service;

import update.UpdateChecker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.work.Constraints;
import androidx.work.Data;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.Gson;

import app.notification.FullscreenAlarmNotification;
import app.notification.PermanentNotification;
import app.notification.PrayerAlarmNotification;
import scheduler.AlarmScheduler;
import app.util.AppSettings;
import app.util.FileLogger;
import app.util.Logger;

import java.util.Date;

import rs.fensano.devridaimfree.model.AlarmData;
import rs.fensano.devridaimfree.receiver.SoundBroadcastReceiver;
import rs.fensano.devridaimfree.rest.diyanet.HijriSyncJobProvider;
import rs.fensano.devridaimfree.ui.activities.AthanAlarmActivity;
import rs.fensano.devridaimfree.ui.activities.SalahTimeAlarmActivity;

@SuppressLint("RestrictedApi")
public class MainWorker extends Worker {

    /**
     * Fully qualified class name; it is also the unique work name in scheduleWork, so every
     * request from this class shares one queue slot.
     */
    private static final String TAG = MainWorker.class.getName();

    public MainWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);

    }

    // ---------------------------------------------------------------
    // actions
    // ---------------------------------------------------------------

    private void updateClockWidget() {
        Logger.logDebug(TAG, "updateClockWidget()");
        Intent intent = new Intent();
        intent.setAction("rs.fensano.devridaimfree.REFRESH_WIDGET");
        intent.setPackage(getApplicationContext().getPackageName());
        getApplicationContext().sendBroadcast(intent);
    }

    private void checkForUpdate() {
        Logger.logDebug(TAG, "checkForUpdate()");
        UpdateChecker checker = new UpdateChecker();
        checker.check(getApplicationContext());
    }

    // -------------------------------------------------------------------------
    // work
    // -------------------------------------------------------------------------

    public static void scheduleWork(Context context, final String jsonData) {

        // push input data
        Data inputData = new Data.Builder()
                .putString("jsonData", jsonData)
                .build();

        // No constraints are set, so the work may run regardless of network, charging or battery
        // state.
        Constraints constraints = new Constraints.Builder()
                .build();

        // push request
        OneTimeWorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(MainWorker.class)
                .setInputData(inputData)
                .setConstraints(constraints);

        // Expedited only from API 31; when the expedited quota is used up, the request runs as
        // ordinary work instead of being dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            requestBuilder.setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST);
        }
        OneTimeWorkRequest request = (OneTimeWorkRequest) requestBuilder
                .build();

        WorkManager manager = WorkManager.getInstance(context);

        // REPLACE cancels any unfinished request under the same name, so if two alarms schedule
        // work back to back, only the later JSON payload is handled.
        manager.enqueueUniqueWork(TAG, ExistingWorkPolicy.REPLACE, request);
    }

    /**
     * A null alarmData is treated as RELOAD_ALARMS, which doWork uses as its failure fallback; an
     * action matching no case does nothing. The branches that read alarmData only come from a
     * non-null alarmData.
     */
    private void handleAction(Context context, AlarmData alarmData) {

        String action;
        if (alarmData != null) {
            action = alarmData.getAction();
        } else {
            action = "rs.fensano.devridaimfree.RELOAD_ALARMS";
        }

        Logger.logDebug(TAG, "onReceive() - action: " + action);

        switch (action) {

            case "rs.fensano.devridaimfree.REFRESH_DATA_ON_SALAH":
                refreshDataOnSalahTime(alarmData);
                break;

            case "rs.fensano.devridaimfree.SILENT_MODE_ON":
                switchSilentOn();
                break;

            case "rs.fensano.devridaimfree.SILENT_MODE_OFF":
                setRingModeNormal();
                break;

            case "rs.fensano.devridaimfree.RELOAD_ALARMS":
            case Intent.ACTION_BOOT_COMPLETED:
            case Intent.ACTION_TIMEZONE_CHANGED:
            case Intent.ACTION_TIME_CHANGED:
                updateBackgroundProcesses();
                break;

            case Intent.ACTION_DATE_CHANGED:
            case Intent.ACTION_POWER_CONNECTED:
                // Log files are deleted first, then everything is rescheduled as in the reload
                // case.
                FileLogger.deleteAllLogs(context, null);
                updateBackgroundProcesses();
                break;

            case "rs.fensano.devridaimfree.ATHAN_ALARM":
                playAthanAlarm(alarmData, AthanAlarmActivity.class);
                break;
        }
    }

    /**
     * bundle must be non-null, since both branches call toBundle on it. From API 29 the alert is
     * posted as a full-screen notification; older versions start targetActivity directly.
     */
    private synchronized void playAthanAlarm(AlarmData bundle, Class<?> targetActivity) {
        final int NOTIFICATION_API_MIN = Build.VERSION_CODES.Q;

        if (AppSettings.isTestMenuEnabled(getApplicationContext())) {
            FileLogger.logAlarm(getApplicationContext(), bundle);
        }

        if (Build.VERSION.SDK_INT >= NOTIFICATION_API_MIN) {
            Logger.logDebug(TAG, "playAthanAlarm() - fullscreen notification");
            FullscreenAlarmNotification.start(getApplicationContext(), bundle.toBundle(), targetActivity);
        } else {
            Logger.logDebug(TAG, "playAthanAlarm() - fullscreen activity");
            Intent intent = new Intent(getApplicationContext(), targetActivity);
            // NEW_TASK is needed because the start comes from the application context rather than
            // an activity; CLEAR_TASK clears any task already holding that activity before it
            // starts.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                    | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            intent.putExtras(bundle.toBundle());
            getApplicationContext().startActivity(intent);
        }
    }

    /**
     * Shows the alert for one prayer time and then re-arms background work in every case, even
     * when bundle is null or the alert is suppressed, so the next alarm is always scheduled.
     */
    private synchronized void refreshDataOnSalahTime(AlarmData bundle) {

        Logger.logDebug(TAG, "refreshDataOnSalahTime()");

        if (bundle != null) {
            Logger.logDebug(TAG, "refreshDataOnSalahTime() - bundle" + bundle);


            int index = bundle.getPrayTimeIndex();

            // A missing timestamp defaults to 0 (the epoch), which makes diff huge, so a first
            // alert is never suppressed.
            long lastNotificationLong = AppSettings.getLong(getApplicationContext(), "LAST_NOTIFICATION_TIMESTAMP", 0);

            // prevent more notifications within 3 minutes (eg. double alarms)
            Date lastNotificationTime = new Date(lastNotificationLong);
            Date currentTime = new Date();
            long diff = currentTime.getTime() - lastNotificationTime.getTime();
            int EXPIRATION_TIME = 3 * 60 * 1000; // 3 minutes expiration
            // Strictly greater. With the last alert at 12:00:00 and now 12:02:30, diff is 150000
            // ms, not above 180000, so nothing is shown. At 12:03:01 diff is 181000 and the alert
            // goes out.
            boolean shouldShowNotification = (diff > EXPIRATION_TIME);

            Logger.logDebug(TAG, "refreshDataOnSalahTime() - shouldShowNotification: " + bundle.isShowNotification());

            if (bundle.isShowNotification() && shouldShowNotification) {

                String type = AppSettings.getSalahNotificationType(getApplicationContext(), index);
                // Only the exact value NOTIFICATION gives a status bar notification; any other
                // stored type takes the full-screen path.
                if (type.equals("NOTIFICATION")) {
                    // show notification
                    Logger.logDebug(TAG, "refreshDataOnSalahTime() - show status bar notification");
                    if (AppSettings.isTestMenuEnabled(getApplicationContext())) {
                        FileLogger.logAlarm(getApplicationContext(), bundle);
                    }
                    PrayerAlarmNotification.start(getApplicationContext(), bundle.toBundle());
                    // Silent mode is requested only on the notification path; the full-screen path
                    // doesn't change ring mode here.
                    if (bundle.isChangeToSilent()) {
                        switchSilentOn();
                    }
                } else {
                    // show fullscreen activity
                    Logger.logDebug(TAG, "refreshDataOnSalahTime() - show athan fullscreen notification");
                    // playAthanAlarm is synchronized on the same worker; Java monitors are
                    // reentrant, so calling it while this method holds the lock doesn't block.
                    playAthanAlarm(bundle, SalahTimeAlarmActivity.class);
                }
            }

        }

        updateBackgroundProcesses();
    }


    private synchronized void setRingModeNormal() {
        Logger.logDebug(TAG, "setRingModeNormal()");

        // The explicit component and package send this broadcast straight to
        // SoundBroadcastReceiver with the SILENT_MODE_OFF action.
        Intent intent = new Intent(getApplicationContext(), SoundBroadcastReceiver.class);
        intent.setAction("rs.fensano.devridaimfree.SILENT_MODE_OFF");
        intent.setPackage(getApplicationContext().getPackageName());
        getApplicationContext().sendBroadcast(intent);
    }

    /**
     * starts-stops permanent notification
     */
    private void switchPermanentNotification() {
        Logger.logDebug(TAG, "switchPermanentNotification()");
        int prefPermanentNotif = AppSettings.getInt(getApplicationContext(), "PERMANENT_NOTIFICATION", 0);
        // Only the value 1 starts the service; 0, the default when the setting is missing, and any
        // other value stop it.
        if (prefPermanentNotif == 1) {
            PermanentNotification.startService(getApplicationContext());
        } else {
            PermanentNotification.stopService(getApplicationContext());
        }
    }

    /**
     * sets ring mode to 'silent'
     */
    private synchronized void switchSilentOn() {
        Logger.logDebug(TAG, "switchSilentOn()");
        Intent intent = new Intent(getApplicationContext(), SoundBroadcastReceiver.class);
        intent.setAction("rs.fensano.devridaimfree.SILENT_MODE_ON");
        intent.setPackage(getApplicationContext().getPackageName());
        getApplicationContext().sendBroadcast(intent);
    }

    private void syncHijriDate() {
        Logger.logDebug(TAG, "syncHijjriDate()");
        HijriSyncJobProvider jobProvider = HijriSyncJobProvider.getInstance();
        jobProvider.enqueueWork(getApplicationContext(), false);
    }

    /**
     * Scheduling runs before the refresh steps, so alarms are already re-armed even if a later
     * step, such as the update check, throws.
     */
    private synchronized void updateBackgroundProcesses() {
        Logger.logDebug(TAG, "updateBackgroundProcesses()");

        AlarmScheduler.getInstance().scheduleAlarms(getApplicationContext());
        AlarmScheduler.getInstance().scheduleNotifications(getApplicationContext());

        // refresh data
        syncHijriDate();
        updateClockWidget();
        switchPermanentNotification();
        checkForUpdate();
    }

    // -------------------------------------------------------------------------
    // work
    // -------------------------------------------------------------------------

    @NonNull
    @Override
    public Result doWork() {
        Logger.logDebug(TAG, "doWork() - started!");
        long startTime = System.currentTimeMillis();

        Result result;
        try {
            Data data = getInputData();
            // getString returns null when the key is absent, and Gson.fromJson returns null for
            // null input, so a request without jsonData succeeds without doing anything.
            String jsonData = data.getString("jsonData");

            Gson gson = new Gson();
            // Malformed JSON throws here and lands in the catch block.
            AlarmData alarmData = gson.fromJson(jsonData, AlarmData.class);

            Logger.logDebug(TAG, "AlarmData: " + alarmData);

            if (alarmData != null) {
                handleAction(getApplicationContext(), alarmData);
            }

            result = Result.success();

        } catch (Exception ex) {
            // Any exception, from parsing or from a handler, falls back to a full reload so alarms
            // stay scheduled, then is reported to Crashlytics.
            handleAction(getApplicationContext(), null);
            FirebaseCrashlytics.getInstance().recordException(ex);
            // getRunAttemptCount is 0 on the first run, so failing runs with counts 0, 1 and 2 ask
            // for a retry, and a failure on the fourth run (count 3) ends as failure.
            if (getRunAttemptCount() < 3) {
                result = Result.retry();
            } else {
                result = Result.failure();
            }
        } finally {
            Logger.logDebug(TAG, "doWork() - finished in " + (System.currentTimeMillis() - startTime) + " milliseconds");
        }
        return result;
    }


}
