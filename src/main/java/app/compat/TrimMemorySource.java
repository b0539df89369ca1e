/*
 * Declares methods to add and remove a trim-memory consumer.
 */
package app.compat;

import androidx.core.util.Consumer;

public interface TrimMemorySource {
    void addOnTrimMemoryListener(Consumer listener);

    void removeOnTrimMemoryListener(Consumer listener);
}
