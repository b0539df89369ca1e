package http;

import java.io.IOException;

/**
 * Receives the outcome of an enqueued call: an IOException failure or a response.
 */
public interface Callback2 {
    void onFailure(Call2 call, IOException e);

    void onResponse(Call2 call, Response2 response);

}
