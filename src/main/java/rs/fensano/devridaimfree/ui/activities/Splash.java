/*
 * Launcher screen that queues StartupWorker and then decides on a background thread which screen
 * to open. InitializationActivity is chosen when battery optimization setup should be offered or
 * no favorite place exists, and it receives both flags as extras; otherwise StartActivity opens.
 * The chosen activity is started on the UI thread and the splash finishes.
 */
package rs.fensano.devridaimfree.ui.activities;

import android.content.Intent;
import android.os.Bundle;

import prayer.times.BaseTimesProvider;
import app.util.AppSettings;
import app.util.Logger;
import app.util.PermissionHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import rs.fensano.devridaimfree.service.StartupWorker;

/**
 * Splash
 * app launcher screen
 */
public class Splash extends LocalizedActivity {


    private final ExecutorService executor = Executors.newFixedThreadPool(2);

    public boolean canShowBatteryOptimizationSetup() {
        Logger.logDebug("SplashActivity", "canShowBatteryOptimizationSetup()");
        // Defaults to true, so the setup counts as showable until this setting is stored as false.
        return AppSettings.getBoolean(this, "SHOW_EXCLUDE_FROM_BATTERY_OPTIMIZATION", true);
    }

    private class LaunchRunnable implements Runnable {

        private void launchActivity(Intent intent) {
            startActivity(intent);
            finish();
        }

        @Override
        public void run() {
            // check if app is running on battery saving exceptions
            // check if there are any saved locations
            boolean favoritePlaceExist = false;
            boolean canShowBatteryOptimizationExclude = false;
            try {
                // Both checks share one try: if the first throws, both flags stay false, and a
                // false favoritePlaceExist still sends the user to InitializationActivity.
                canShowBatteryOptimizationExclude = !PermissionHelper.isIgnoringBatteryOptimizations(Splash.this)
                        && canShowBatteryOptimizationSetup();

                Logger.logDebug("SplashActivity", "canShowBatteryOptimization - " + canShowBatteryOptimizationExclude);
                favoritePlaceExist = (BaseTimesProvider.getProvider() != null) && BaseTimesProvider.getProvider().getFavoritePlace() != null;
                Logger.logDebug("SplashActivity", "favoritePlaceExist - " + favoritePlaceExist);
            } catch (Exception exp) {
                Logger.logError("SplashActivity", exp.getMessage());
            }
            // choose proper activity to launch
            final Intent intent;
            // Not ignoring optimization with the setting on gives InitializationActivity; ignoring
            // it with a favorite place gives StartActivity; with no favorite place it is
            // InitializationActivity either way.
            if (canShowBatteryOptimizationExclude || !favoritePlaceExist) {
                intent = new Intent(Splash.this, InitializationActivity.class);
                intent.putExtra("canShowBatteryOptimizationExclude", canShowBatteryOptimizationExclude);
                intent.putExtra("favoritePlaceExistExtrasName", favoritePlaceExist);
                Logger.logDebug("SplashActivity","starting intent - InitializationActivity");
            } else {
                intent = new Intent(Splash.this, StartActivity.class);
                Logger.logDebug("SplashActivity","starting intent - StartActivity");
            }
            // launch intent
            runOnUiThread(() -> launchActivity(intent));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.logDebug("SplashActivity", "onCreate()");
        // enqueue startup worker
        StartupWorker.enqueue(this);
        // launch initialization activity or start activity
        executor.submit(new LaunchRunnable());
        // Its thread ends once the runnable is done.
        executor.shutdown();
    }

}
