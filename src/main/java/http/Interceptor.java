/*
 * Takes a Chain, which exposes the current request, its call and a proceed step returning a
 * Response.
 */
package http;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public interface Interceptor {
    Response intercept(Chain chain);

    interface Chain {
        Request request();

        Response proceed(Request request);

        Call call();
    }
}
