/*
 * Fetches a version file through GoogleDriveAPI and hands the caller an AppInfo with production,
 * beta and alpha entries, each given a Calendar parsed from its month/day/year text. It overrides
 * create() to build Retrofit without the base class's client, so its requests carry no key
 * parameter. It is also its own Retrofit callback, and results and errors go straight to the
 * optional callback.
 */
package rs.fensano.devridaimfree.rest.controller;

import com.google.gson.GsonBuilder;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import rs.fensano.devridaimfree.rest.RestCallback;
import rs.fensano.devridaimfree.rest.info.AppInfo;
import rs.fensano.devridaimfree.rest.info.GoogleDriveAPI;
import rs.fensano.devridaimfree.rest.info.VersionInfo;

/**
 * Check for updates on Google drive and notify android app whether update is ready.
 */
@Deprecated
public class GoogleDriveController extends BaseController<AppInfo> implements Callback<AppInfo> {

    public GoogleDriveController(RestCallback<AppInfo> callback) {
        super(callback);
        create();
    }

    /**
     * Parse version file string into java Calendar object
     *
     * @param version String formatted date
     * @return java Calendar equivalent
     */
    private Calendar parseToCalendar(String version) {
        // The pattern expects numeric month, day and four-digit year separated by slashes, parsed
        // with the default locale.
        DateFormat df = new SimpleDateFormat("MM/dd/yyyy", Locale.getDefault());
        Date updateDate;
        try {
            updateDate = df.parse(version);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(updateDate);

            return calendar;
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // Text that does not parse gives a null Calendar, which becomes the entry's update date
        // without any error being reported.
        return null;
    }

    @Override
    protected String getBaseUrl() {
        return System.getProperty("devridaim.version.url", "https://drive.google.com/");
    }

    @Override
    protected void create() {
        gson = new GsonBuilder()
                .setLenient()
                .create();

        // No client is set, so Retrofit uses a plain OkHttp client and the key interceptor from
        // BaseController does not apply.
        retrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();
    }

    /**
     * Each call builds a new API proxy and sends the request asynchronously; the outcome arrives
     * in onResponse or onFailure.
     */
    public void getAppVersion() {
        GoogleDriveAPI api = retrofit.create(GoogleDriveAPI.class);
        api.downloadVersionFile().enqueue(this);
    }

    @Override
    public void onFailure(Call<AppInfo> call, Throwable t) {
        if (Objects.nonNull(callback)) {
            callback.onError(t.getMessage());
        }
    }

    @Override
    public void onResponse(Call<AppInfo> call, Response<AppInfo> response) {
        // A null body, such as from a non-2xx response, is reported through onError.
        if (Objects.nonNull(response.body())) {
            AppInfo appInfo;
            try {
                VersionInfo production = response.body().getProduction();
                VersionInfo beta = response.body().getBeta();
                VersionInfo alpha = response.body().getAlpha();

                // If any of the three entries is missing from the body, this dereference throws;
                // the catch below reports it through onError instead of a result.
                production.setUpdateDate(parseToCalendar(production.getUpdated()));
                beta.setUpdateDate(parseToCalendar(beta.getUpdated()));
                alpha.setUpdateDate(parseToCalendar(alpha.getUpdated()));

                // The new AppInfo holds the same three entry objects, now with their dates set.
                appInfo = new AppInfo();
                appInfo.setProduction(production);
                appInfo.setBeta(beta);
                appInfo.setAlpha(alpha);

                if (Objects.nonNull(callback)) {
                    callback.onResult(appInfo);
                }
            } catch (Exception e) {
                if (Objects.nonNull(callback)) {
                    callback.onError(e.getMessage());
                }
            }
        } else if (Objects.nonNull(callback)) {
            callback.onError(response.message());
        }
    }
}
