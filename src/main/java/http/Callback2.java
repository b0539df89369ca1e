package http;

import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

/**
 * Receives the outcome of an enqueued call: an IOException failure or a response.
 */
public interface Callback2 {
    void onFailure(Call2 call, IOException e);

    void onResponse(Call2 call, Response response);

}
