/*
 * Runs each submitted task on the Android main thread by posting it to one shared Handler tied to
 * the main looper.
 */
package app.concurrent;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.Executor;

public enum MainThreadExecutor implements Executor {
    INSTANCE;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(@NonNull Runnable runnable) {
        mainHandler.post(runnable);
    }
}
