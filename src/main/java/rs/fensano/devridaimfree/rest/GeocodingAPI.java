/*
 * Retrofit interface for geocoding lookups that return a Geocoding body: one call looks up a place
 * by latitude and longitude in the path, the other by locality name as a query parameter.
 */
package rs.fensano.devridaimfree.rest;

import androidx.annotation.Keep;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rs.fensano.devridaimfree.model.geocoding.Geocoding;

@Keep
public interface GeocodingAPI {

    @GET("Locations/{latitude},{longitude}?")
    Call<Geocoding> getReverseLocations(@Path("latitude") String latitude, @Path("longitude") String longitude);

    @GET("Locations")
    Call<Geocoding> getLocations(@Query("locality") String locality);
}
