package http;

import okhttp3.Request;
import okhttp3.Response;

import okio.Timeout;

/**
 * A call exposes its request and timeout and can be cancelled, checked with isCanceled.
 */
public interface Call2 extends Cloneable {
    Request request();

    Response execute();

    void enqueue(Callback2 responseCallback);

    void cancel();

    boolean isCanceled();

    Timeout timeout();

    interface Factory {
        Call2 newCall(Request request);
    }
}
