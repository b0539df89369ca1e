/*
 * Creates a Policy for a target that may be null; the result is declared non-null.
 */
package app.policy;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.target.Target;

public interface PolicyFactory {
    @NonNull
    Policy create(@Nullable Target target, boolean strict);
}
