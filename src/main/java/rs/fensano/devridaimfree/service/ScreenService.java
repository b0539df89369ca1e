/*
 * Keeps a ScreenStateReceiver registered for user-present and screen-off broadcasts for as long as
 * the service lives: it registers in onCreate and unregisters in onDestroy. A static reference to
 * the live instance backs isRunning.
 */
package rs.fensano.devridaimfree.service;

import screen.ScreenStateReceiver;

import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import app.util.Logger;

public class ScreenService extends Service {

    private static final String TAG = "ScreenService";
    /**
     * Set in onCreate and cleared in onDestroy, so isRunning is true only between the two.
     */
    private static ScreenService instance;
    ScreenStateReceiver screenReceiver;
    IntentFilter intentFilter;

    public static boolean isRunning() {
        return (instance != null);
    }

    @Override
    public void onCreate() {
        Logger.logDebug(TAG, "onCreate()");
        super.onCreate();

        // Always true on a new service object, since the field starts null.
        if (screenReceiver == null) {
            screenReceiver = new ScreenStateReceiver();
            intentFilter = new IntentFilter();
            intentFilter.addAction(Intent.ACTION_USER_PRESENT);
            intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        }

        registerReceiver(screenReceiver, intentFilter);
        instance = this;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (screenReceiver != null) unregisterReceiver(screenReceiver);
        instance = null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger.logDebug(TAG, "onStartCommand()");
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients can't bind; the service is used only as a started service.
        return null;
    }

}
