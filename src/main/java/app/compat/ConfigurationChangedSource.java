package app.compat;

import core.Listener;

/**
 * Register and unregister listeners in pairs through these two methods.
 */
public interface ConfigurationChangedSource {
    void addOnConfigurationChangedListener(Listener listener);

    void removeOnConfigurationChangedListener(Listener listener);
}
