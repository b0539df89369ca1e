/*
 * Runs one-time setup after install or upgrade as a WorkManager job on its own thread pool.
 * startWork hands completeWork to the executor and returns startResult, which resolves to success
 * once runStartupTasks returns. getForegroundInfoAsync likewise builds the foreground notification
 * off the caller's thread and resolves foregroundResult. runStartupTasks acts only when isFirstRun
 * sees a higher version code than the stored one: it copies the flag and background asset folders,
 * opens WhatsNew and turns the silent-mode option off when Do Not Disturb access is missing.
 */
package rs.fensano.devridaimfree.service;

import app.notification.ForegroundAlarmNotification;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.concurrent.futures.ResolvableFuture;
import androidx.core.app.NotificationCompat;
import androidx.work.ForegroundInfo;
import androidx.work.ListenableWorker;
import androidx.work.OneTimeWorkRequest;
import androidx.work.OutOfQuotaPolicy;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import com.google.common.util.concurrent.ListenableFuture;

import app.util.AppSettings;
import app.util.FileCopier;
import app.util.Logger;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rs.fensano.devridaimfree.db.dao.AlarmDao;
import rs.fensano.devridaimfree.ui.activities.WhatsNew;

@SuppressLint("RestrictedApi")
public class StartupWorker extends ListenableWorker {

    private static final String TAG = StartupWorker.class.getSimpleName();

    /**
     * Cached pool shared by startWork and getForegroundInfoAsync; each submitted task runs on a
     * pooled thread, so neither method blocks its caller.
     */
    private final ExecutorService executor;
    private final ResolvableFuture startResult;
    private final ResolvableFuture foregroundResult;

    private final File filesDir;

    public StartupWorker(
            @NonNull Context context,
            @NonNull WorkerParameters workerParams) {
        super(context, workerParams);

        filesDir = context.getFilesDir();

        startResult = ResolvableFuture.create();
        foregroundResult = ResolvableFuture.create();

        executor = Executors.newCachedThreadPool();
    }

    // ---------------------------------------------------------------
    // actions
    // ---------------------------------------------------------------

    private void checkRingModePermission() {
        Logger.logDebug(TAG, "checkRingModePermission()");

        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // check ring mode permission
            boolean isGranted = notificationManager.isNotificationPolicyAccessGranted();
            // When Do Not Disturb policy access isn't granted, the silent-mode option is saved as
            // off through AlarmDao.
            if (!isGranted) {
                new AlarmDao().updateSilentMode(false);
            }
        }
    }

    private void copyBackgrounds() {
        Logger.logDebug(TAG, "copyBackgrounds()");
        // Errors are logged, not thrown, so a failed copy doesn't stop the remaining startup
        // tasks.
        try {
            File dir = new File(filesDir, "backgrounds");
            if (!dir.exists()) {
                dir.mkdirs();
            }

            FileCopier fileCopier = new FileCopier();
            fileCopier.copyAssetDirectory(getApplicationContext(), "backgrounds");

        } catch (Exception ex) {
            Logger.logError(TAG, ex.getMessage());
        }
    }

    private void copyFlags() {
        Logger.logDebug(TAG, "copyFlags()");
        // Same pattern as copyBackgrounds, for the flags asset folder.
        try {
            File dir = new File(filesDir, "flags");
            if (!dir.exists()) {
                dir.mkdirs();
            }

            FileCopier fileCopier = new FileCopier();
            fileCopier.copyAssetDirectory(getApplicationContext(), "flags");

        } catch (Exception ex) {
            Logger.logError(TAG, ex.getMessage());
        }
    }

    public static void enqueue(Context context) {
        // Not unique work, so each call adds another request; it is expedited and runs as ordinary
        // work when the expedited quota is used up.
        OneTimeWorkRequest request = new OneTimeWorkRequest.Builder(StartupWorker.class)
                .setExpedited(OutOfQuotaPolicy.RUN_AS_NON_EXPEDITED_WORK_REQUEST)
                .build();

        WorkManager workManager = WorkManager.getInstance(context);
        workManager.enqueue(request);
    }

    private boolean isFirstRun() {
        Logger.logDebug(TAG, "isFirstRun()");

        boolean isNewVersion = false;
        int currentVersionCode = AppSettings.getVersionCode(getApplicationContext());
        int storedVersion = AppSettings.getInt(getApplicationContext(), "VERSION", 0);

        // Stores the new code as a side effect, so only the first call after an upgrade returns
        // true. With 41 stored and a current code of 42 it returns true and saves 42; the next run
        // finds 42 > 42 false. A fresh install starts from the default 0.
        if (currentVersionCode > storedVersion) {
            AppSettings.setInt(getApplicationContext(), "VERSION", currentVersionCode);
            isNewVersion = true;
        }
        return isNewVersion;
    }

    // --------------------------------------------------------------
    // foreground notification
    // --------------------------------------------------------------

    private void buildForegroundInfo() {

        ForegroundAlarmNotification notification = new ForegroundAlarmNotification(getApplicationContext());

        NotificationCompat.Builder builder = notification.getNotification();

        // On versions where WorkManager runs expedited work as a foreground service, this
        // notification, with id 2001, is what it shows.
        ForegroundInfo foregroundInfo = new ForegroundInfo(
                2001,
                builder.build());

        foregroundResult.set(foregroundInfo);
    }

    @NonNull
    @Override
    public ListenableFuture getForegroundInfoAsync() {
        executor.submit(this::buildForegroundInfo);
        return foregroundResult;
    }

    private void completeWork() {
        runStartupTasks();
        // Success is set only after runStartupTasks returns, so WorkManager treats the job as
        // running until every startup task has finished.
        startResult.set(
                ListenableWorker.Result.success()
        );
    }

    @NonNull
    @Override
    public ListenableFuture startWork() {
        executor.submit(this::completeWork);
        return startResult;
    }

    // --------------------------------------------------------------
    // work
    // --------------------------------------------------------------

    public void runStartupTasks() {

        Logger.logDebug(TAG, "doWork() - started!");

        boolean isFirstRun = isFirstRun();
        if (isFirstRun) {
            copyFlags();
            copyBackgrounds();

            Intent intent = new Intent(getApplicationContext(), WhatsNew.class);
            // NEW_TASK is needed to start an activity from the application context;
            // EXCLUDE_FROM_RECENTS keeps WhatsNew out of the recent apps list.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            getApplicationContext().startActivity(intent);

            checkRingModePermission();
        }

        Logger.logDebug(TAG, "doWork() - finished!");
    }

}
