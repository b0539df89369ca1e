package http;

public interface Interceptor {
    Response2 intercept(Chain chain);

    /**
     * The chain gives access to the current request and call; proceed yields a response.
     */
    interface Chain {
        Request request();

        Response2 proceed(Request request);

        Call2 call();
    }
}
