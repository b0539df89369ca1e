/*
 * Exposes an enabled flag, a threshold, a timeout and a coroutine-style refresh call, plus a
 * static helper whose default refresh returns Unit at once.
 */
package app.config;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.time.Duration;

public interface RefreshPolicy {
    Boolean getEnabled();

    Double getThreshold();

    Duration getTimeout();

    Object refresh(Continuation continuation);

    /**
     * Default {@code refresh} implementation; it does nothing.
     */
    abstract class RefreshDefaults {
        public static Object refresh(RefreshPolicy policy, Continuation continuation) {
            return Unit.INSTANCE;
        }
    }
}
