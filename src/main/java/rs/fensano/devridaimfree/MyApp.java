/*
 * Application subclass that stores itself in a static field during onCreate, so other code can
 * reach the application Context and its package info. Startup applies the saved language, with
 * "en" as the default. It then initializes the database, fetches the advertising ID on a
 * background thread and sends pending crash reports.
 */
package rs.fensano.devridaimfree;

import app.database.DatabaseManager;

import base.BaseApplication;

import app.language.LanguageManager;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import app.util.LocaleHelper;
import app.util.Logger;

import java.util.Locale;
import java.util.concurrent.Executors;

public class MyApp extends BaseApplication {
    private static final String TAG = "MyApp";
    private static MyApp instance;

    /**
     * Returns null until onCreate has run.
     */
    public static Context getInstance() {
        return instance;
    }

    public static PackageInfo getAppPackageInfo() {
        try {
            // If instance is still null, the resulting exception is caught below, so this also
            // yields null before onCreate.
            return instance.getPackageManager().getPackageInfo(instance.getPackageName(), 0);
        } catch (Exception e) {
            return null;
        }
    }

    private void setup() {
    }

    private void fetchAdvertisingId() {
        try {
            // Runs on a pooled thread submitted from onCreate, and a failure here is only printed,
            // never rethrown.
            String adId = AdvertisingIdClient.getAdvertisingIdInfo(this).getId();
            Logger.logDebug(TAG, "AdvertisingId: " + adId);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.logDebug(TAG, "onCreate()");
        // Set before the try block, so getInstance still works if a later startup step throws.
        instance = this;
        try {
            LanguageManager.setLanguage(this, new Locale(LocaleHelper.getSavedLanguage(this, "en")).getLanguage());

            DatabaseManager.initialize(this);

            setup();
            Executors.newCachedThreadPool().execute(this::fetchAdvertisingId);
            FirebaseCrashlytics.getInstance().sendUnsentReports();

        } catch (Exception e) {
            // The first throwing step skips all later ones; for example, a database failure means
            // no ad-ID fetch and no crash-report upload.
            Logger.logDebug(TAG, e.getMessage());
        }
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        Logger.logInfo(TAG, "onTerminate()");
    }
}
