/*
 * Declares methods to add and remove a configuration-change consumer.
 */
package app.compat;

import androidx.core.util.Consumer;

public interface ConfigurationChangedSource {
    void addOnConfigurationChangedListener(Consumer listener);

    void removeOnConfigurationChangedListener(Consumer listener);
}
