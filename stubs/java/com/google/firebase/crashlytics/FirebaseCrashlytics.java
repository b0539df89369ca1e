/*
 * Stand-in for Firebase Crashlytics (not served here): its log goes to the device log, and there
 * are no reports to send.
 */
package com.google.firebase.crashlytics;

import android.util.Log;

public class FirebaseCrashlytics {
    private static final FirebaseCrashlytics instance = new FirebaseCrashlytics();

    public static FirebaseCrashlytics getInstance() {
        return instance;
    }

    public void sendUnsentReports() {
    }

    public void recordException(Throwable throwable) {
        Log.w("Crashlytics", throwable);
    }

    public void log(String message) {
        Log.i("Crashlytics", message);
    }
}
