/*
 * Base for Retrofit controllers that deliver a parsed result of type T to an optional
 * RestCallback. The constructor builds a lenient Gson and a Retrofit instance. Its OkHttp client
 * adds a key query parameter to every request; the key comes from the native library and is
 * Base64-decoded. Subclasses supply the base URL and issue the calls, then report through onResult
 * or onError.
 */
package rs.fensano.devridaimfree.rest.controller;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import android.util.Base64;

import app.util.Logger;

import java.util.Objects;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import rs.fensano.devridaimfree.rest.RestCallback;

public abstract class BaseController<T> {

    protected static final String TAG = BaseController.class.getSimpleName();

    static {
        // getBingMapsKey is native, so this library must be loaded before it can run; the static
        // block loads it once, when the class is first initialized.
        System.loadLibrary("keys");
    }

    protected RestCallback<T> callback;
    protected Retrofit retrofit;
    protected Gson gson;

    /**
     * create() runs from this constructor before callback is assigned, so an overriding create()
     * or getBaseUrl() runs before the subclass's own field initializers.
     */
    public BaseController(RestCallback<T> callback) {
        create();
        this.callback = callback;
    }

    protected void create() {
        gson = new GsonBuilder()
                .setLenient()
                .create();

        retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(getClient())
                .baseUrl(getBaseUrl())
                .build();
    }

    protected OkHttpClient getClient() {
        return new OkHttpClient.Builder()
                .addInterceptor(chain -> {
                    Request original = chain.request();
                    HttpUrl originalHttpUrl = original.url();

                    // Append the decoded API key as a query parameter
                    HttpUrl url = originalHttpUrl.newBuilder()
                            .addQueryParameter("key", new String(Base64.decode(getBingMapsKey(), Base64.DEFAULT)))
                            .build();

                    Request.Builder requestBuilder = original.newBuilder()
                            .url(url);

                    Request request = requestBuilder.build();

                    // The original request is logged, not the rebuilt one, so the key query
                    // parameter does not appear in the log.
                    Logger.logDebug(TAG, "getClient() request: " + original.toString());
                    return chain.proceed(request);
                })
                .build();
    }

    protected abstract String getBaseUrl();

    /**
     * With a null callback, both onError and onResult do nothing.
     */
    protected void onError(String error) {
        if (Objects.nonNull(callback)) {
            callback.onError(error);
        }
    }

    protected void onResult(T result) {
        if (Objects.nonNull(callback)) {
            callback.onResult(result);
        }
    }

    public native String getBingMapsKey();
}
