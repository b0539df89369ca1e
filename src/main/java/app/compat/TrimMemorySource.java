package app.compat;

import core.Listener;

/**
 * Register and unregister listeners in pairs through these two methods.
 */
public interface TrimMemorySource {
    void addOnTrimMemoryListener(Listener listener);

    void removeOnTrimMemoryListener(Listener listener);
}
