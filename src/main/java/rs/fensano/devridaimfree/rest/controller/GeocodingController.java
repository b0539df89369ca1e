/*
 * Runs geocoding lookups by coordinates or by place name through GeocodingAPI. The class is its
 * own Retrofit callback, so both lookups report through the same onResponse and onFailure to the
 * RestCallback given at construction.
 */
package rs.fensano.devridaimfree.rest.controller;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rs.fensano.devridaimfree.model.geocoding.Geocoding;
import rs.fensano.devridaimfree.rest.GeocodingAPI;
import rs.fensano.devridaimfree.rest.RestCallback;

public class GeocodingController extends BaseController<Geocoding> implements Callback<Geocoding> {

    public GeocodingController(RestCallback<Geocoding> callback) {
        super(callback);
    }

    @Override
    protected String getBaseUrl() {
        // A system property can override the base URL; Retrofit requires the base URL to end in a
        // slash.
        return System.getProperty("devridaim.geocoding.url", "https://dev.virtualearth.net/REST/v1/");
    }

    public void getLocationByCoordinates(double latitude, double longitude) {
        GeocodingAPI api = retrofit.create(GeocodingAPI.class);
        api.getReverseLocations(String.valueOf(latitude), String.valueOf(longitude))
                .enqueue(this);
    }

    public void getLocationByName(String cityName) {
        GeocodingAPI api = retrofit.create(GeocodingAPI.class);
        api.getLocations(cityName).enqueue(this);
    }

    @Override
    public void onFailure(Call<Geocoding> call, Throwable t) {
        onError(t.getMessage());
    }

    @Override
    public void onResponse(Call<Geocoding> call, Response<Geocoding> response) {
        // The body is null when the response is unsuccessful, and that null is still passed to
        // onResult, not to onError.
        onResult(response.body());
    }
}
