/*
 * Declares one coroutine-style loader call taking a metadata map, two two-argument functions and a
 * continuation.
 */
package app.config;

import java.util.Map;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

public interface KeyedLoader {
    Object collectSnapshot(Map metadata, Function2 keyEncoder, Function2 valueDecoder, Continuation continuation);
}
