/*
 * Runs one-time setup in a background job after the app is installed or upgraded. enqueueWork
 * schedules the job. onHandleWork compares the stored version code with the current one, and acts
 * only when the current one is higher. It then copies the bundled flag and background asset
 * folders into internal storage, opens the WhatsNew screen, and clears the stored silent-mode
 * option if do-not-disturb access is missing.
 */
package rs.fensano.devridaimfree.service;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.JobIntentService;

import java.io.File;
import java.io.IOException;

import rs.fensano.devridaimfree.db.dao.AlarmDao;
import rs.fensano.devridaimfree.ui.activities.WhatsNew;
import app.util.FileCopier;
import app.util.AppSettings;
import app.util.Logger;

public class StartupJobService extends JobIntentService {
    private static final String TAG = StartupJobService.class.getSimpleName();

    public static void enqueueWork(Context context) {
        Logger.logDebug(TAG, "enqueueWork()");
        // Job id 13 must stay the same for every enqueue of this service class.
        JobIntentService.enqueueWork(context, StartupJobService.class, 13, new Intent(context, StartupJobService.class));
    }

    @Override
    protected void onHandleWork(Intent intent) {
        Logger.logDebug(TAG, "onHandleWork()");

        if(isFirstRun()){
            copyFlags();
            copyBackgrounds();

            Intent startIntent = new Intent(this, WhatsNew.class);
            // NEW_TASK is required because the activity is started from a service context, not
            // from an activity.
            startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

            startActivity(startIntent);

            checkRingModePermission();
        }
    }

    private boolean isFirstRun() {
        Logger.logDebug(TAG, "isFirstRun()");

        // The saved version defaults to 0, so a fresh install counts as a first run. For example,
        // current 5 and saved 3 stores 5 and returns true, and the next run (5 > 5) returns false.
        int currentVersion = AppSettings.getVersionCode(this);
        int savedVersion = AppSettings.getInt(this, "VERSION", 0);

        if(currentVersion > savedVersion){
            // The version is saved before the copies run, so a failed copy is not retried on later
            // starts.
            AppSettings.setInt(this, "VERSION", currentVersion);
        }

        return  (currentVersion > savedVersion);
    }

    private void copyFlags() {
        Logger.logDebug(TAG, "copyFlags()");

        try {
            final File internalDir = getFilesDir();
            final File outDir = new File(internalDir, "flags");
            // The result of mkdirs is not checked.
            if (!outDir.exists()) outDir.mkdirs();

            final FileCopier assetCopier = new FileCopier();
            assetCopier.copyAssetDirectory(this, "flags");

        } catch (IOException e) {
            // Errors are only logged, so setup goes on to the backgrounds copy and the WhatsNew
            // screen.
            Logger.logError(TAG, e.getMessage());
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    private void copyBackgrounds() {
        Logger.logDebug(TAG, "copyBackgrounds()");

        try {
            final File internalDir = getFilesDir();
            final File outDir = new File(internalDir, "backgrounds");
            if (!outDir.exists()) outDir.mkdirs();

            final FileCopier assetCopier = new FileCopier();
            assetCopier.copyAssetDirectory(this, "backgrounds");

        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
    }

    private void checkRingModePermission(){
        Logger.logDebug(TAG, "checkRingModePermission()");

        // The policy-access check exists only from API 23, so older versions leave the stored
        // silent-mode setting unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //audio
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (null != notificationManager){
                if (!notificationManager.isNotificationPolicyAccessGranted()) {
                    // Without policy access the app cannot change do-not-disturb, so silent mode
                    // is switched off in the stored alarm settings.
                    new AlarmDao().updateSilentMode(false);
                }
            }
        }
    }
}
