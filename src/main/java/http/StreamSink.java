/*
 * Empty abstract base for sinks that can be both flushed and closed.
 */
package http;

import java.io.Closeable;
import java.io.Flushable;

public abstract class StreamSink implements Closeable, Flushable {
}
