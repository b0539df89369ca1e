package http;

import io.Timeout;

/**
 * A call exposes its request and timeout and can be cancelled, checked with isCanceled.
 */
public interface Call2 extends Cloneable {
    Request request();

    Response2 execute();

    void enqueue(Callback2 responseCallback);

    void cancel();

    boolean isCanceled();

    Timeout timeout();

    interface Factory {
        Call2 newCall(Request request);
    }
}
