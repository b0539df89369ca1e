/*
 * Lets the user pick a city, either by searching in a Places autocomplete widget or from the
 * device's last known location, geocodes it through GeocodingController, and shows the first
 * result as a map marker with its address text. The activity is the callback for each async piece:
 * the map fragment, the location tracker, the geocoder and the permission flow of its base class.
 * A reply flows from onResult to processGeocoding on a worker thread, then through the main-looper
 * handler to showMarker. The chosen Resource and its Address sit in fields that the add button,
 * marker clicks and saved state all read. Pressing the add button stores that Resource as the
 * selected favorite place and finishes with result code 10.
 */
package rs.fensano.devridaimfree.ui.activities;

import android.Manifest;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.libraries.places.api.Places;
import com.google.android.libraries.places.api.model.Place;
import com.google.android.libraries.places.api.model.TypeFilter;
import com.google.android.libraries.places.widget.AutocompleteSupportFragment;
import com.google.android.libraries.places.widget.listener.PlaceSelectionListener;
import com.google.android.material.snackbar.Snackbar;

import app.location.LocationListener;
import app.location.LocationTracker;
import prayer.times.BaseTimesProvider;
import app.session.SessionManager;
import app.util.Logger;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import rs.fensano.devridaimfree.R;
import rs.fensano.devridaimfree.db.dao.FavoritePlaceDao;
import rs.fensano.devridaimfree.db.exception.DbEntryExistException;
import rs.fensano.devridaimfree.db.model.FavoritePlace;
import rs.fensano.devridaimfree.model.geocoding.Address;
import rs.fensano.devridaimfree.model.geocoding.GeocodePoint;
import rs.fensano.devridaimfree.model.geocoding.Geocoding;
import rs.fensano.devridaimfree.model.geocoding.Resource;
import rs.fensano.devridaimfree.model.geocoding.ResourceSet;
import rs.fensano.devridaimfree.rest.RestCallback;
import rs.fensano.devridaimfree.rest.controller.GeocodingController;

/**
 * MapsActivity
 * a class that shows a place search field, and a map with a marker on searched place
 */
public class MapsActivity extends PermissionActivity implements OnMapReadyCallback, RestCallback<Geocoding>,
        GoogleMap.OnMarkerClickListener, View.OnClickListener, LocationListener {

    static {
        // The native library has to be loaded before getGoogleApiKey, declared native below, is
        // called in onCreate; the static block loads it once, when the class is loaded.
        System.loadLibrary("keys");
    }

    private final String tag = MapsActivity.class.getSimpleName();
    /**
     * Bundle key under which onSaveInstanceState stores only the held locality and
     * onRestoreInstanceState reads it back.
     */
    private final String selectedPlaceKey = "SelectedPlace";
    /**
     * Created in the GRANTED permission branch, then stopped after the first location fix, or
     * stopped and nulled in onPause.
     */
    private LocationTracker locationProvider;
    private SupportMapFragment mapFragment;
    /**
     * Set once in onMapReady; showMarker returns at once while it is null, so a geocoding reply
     * that arrives before the map is ready draws no marker.
     */
    private GoogleMap googleMap;

    // result of geocoding
    private Address address = null;
    /**
     * Kept in step with address through setResource; when it is non-null, showMarker shows the add
     * button and onClick saves this resource.
     */
    private Resource resource = null;
    /**
     * Bound to the main looper so that processGeocoding, which runs on a worker thread, can post
     * map and view updates back to the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    /**
     * calls GeocodingController to request a location by request parameter
     */
    private void geocodeByName(String request) {
        // This activity, a RestCallback<Geocoding>, is passed to the controller; its onResult and
        // onError handle the reply.
        Logger.logDebug(tag, "getLocationByName() - " + request);
        GeocodingController geocodingController = new GeocodingController(this);
        geocodingController.getLocationByName(request);
    }

    /**
     * calls GeocodingController to request a location by coordinates given as lat and lng
     */
    private void geocodeCurrentLocation(Location location) {
        Logger.logDebug(tag, "getCurrentLocation() - " + location.toString());
        GeocodingController geocodingController = new GeocodingController(this);
        // Reverse geocodes the fix's latitude and longitude; the reply reaches the same onResult
        // as a search by name, so both paths end in the same marker display.
        geocodingController.getLocationByCoordinates(location.getLatitude(), location.getLongitude());
    }

    /**
     * @return return a {link Address} instance of last place updated
     */
    @Nullable
    private Address getAddress() {
        return address;
    }

    /**
     * @return return a {link Resource} instance of last place updated
     */
    @Nullable
    private Resource getResource() {
        return resource;
    }

    /**
     * configure {link AutocompleteSupportFragment}
     */
    private void setupPlaceAutocomplete() {
        // The fragment is declared in the layout; if it is not found, no search is wired and only
        // the location path fills the map.
        AutocompleteSupportFragment autocompleteFragment = (AutocompleteSupportFragment)
                getSupportFragmentManager().findFragmentById(R.id.autocomplete_fragment);

        if (autocompleteFragment != null) {
            // Specify the types of place data to return.
            autocompleteFragment.setPlaceFields(Arrays.asList(Place.Field.ID, Place.Field.NAME, Place.Field.LAT_LNG));
            // Only cities are suggested, and of the three requested fields only the name is used:
            // onPlaceSelected geocodes the place again by name instead of using its coordinates.
            autocompleteFragment.setTypeFilter(TypeFilter.CITIES);

            // Set up a PlaceSelectionListener to handle the response to place selection.
            autocompleteFragment.setOnPlaceSelectedListener(new PlaceSelectionListener() {
                @Override
                public void onError(@NonNull Status status) {
                    String msg = status.getStatusMessage();
                    Logger.logError(tag, "onError() - " + msg);
                    // Only a non-empty status message reaches the snackbar; an error without text
                    // is only logged.
                    if (msg != null && !msg.isEmpty()) {
                        showSnackbar(status.getStatusMessage());
                    }
                }

                @Override
                public void onPlaceSelected(@NonNull Place place) {
                    Logger.logDebug(tag, "onPlaceSelected() - " + place);
                    geocodeByName(place.getName());
                }
            });
        }
    }

    /**
     * displays any Exception occurred in this activity scope
     *
     * @param exp exception instance
     */
    private void showException(Exception exp) {
        // Goes through onError(String), so the message is shown and the progress bar hidden, as
        // for the other error paths.
        onError(exp.getMessage());
    }

    /**
     * show a marker on google map view
     *
     * @param locMarkerOptions MarkerOptions to identify a marker
     * @param latLng           position of the marker
     */
    private void showMarker(MarkerOptions locMarkerOptions, LatLng latLng) {
        // Before the map is ready nothing is drawn and the add button keeps its earlier
        // visibility, though the geocoded resource stays held.
        if (googleMap == null) {
            return;
        }
        setAddButtonVisible(getResource() != null);
        // Clearing first leaves only one marker, the latest result, on the map.
        googleMap.clear();
        googleMap.addMarker(locMarkerOptions);
        // Zoom level 7 gives a wide, region-scale view centred on the point.
        googleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, 7));
        setAddressText(getAddress().getFormattedAddress());
        Logger.logDebug(tag, "onResult() " + getAddress().getLocality());
    }

    /**
     * processes geocoding process and setups result to show marker on a google maps view
     *
     * @param geocoding {link  Geocoding} instance
     */
    private void processGeocoding(Geocoding geocoding) {
        // Runs on the thread started in onResult. It takes the first resource of the first set and
        // that resource's first geocode point, whose coordinates are read as latitude then
        // longitude, so [44.8, 20.4] gives LatLng(44.8, 20.4). Any missing element throws, and the
        // exception is only logged: no marker and no message appear, and onResult has already
        // hidden the progress bar.
        try {
            // get the resource
            setResource(geocoding.getResourceSets().get(0).getResources().get(0));
            // get coordinates of the first geocode point
            List<Double> coordinates = getResource().getGeocodePoints().get(0).getCoordinates();
            LatLng latLng = new LatLng(coordinates.get(0), coordinates.get(1));
            // set options of the marker and show marker on a map
            MarkerOptions locMarkerOptions = new MarkerOptions().position(latLng).title(getAddress().getLocality());
            // The options and position are captured by the lambda, so showMarker draws the values
            // fixed at this point.
            handler.post(() -> showMarker(locMarkerOptions, latLng));
        } catch (Exception exp) {
            Logger.logDebug(tag, exp.getMessage());
        }
    }


    /**
     * @param location received {link Location} instance
     */
    private void onLocationReceived(Location location) {
        // A single fix is enough: the tracker is stopped as soon as that fix is sent for reverse
        // geocoding, so later updates do not geocode again.
        geocodeCurrentLocation(location);
        if (locationProvider != null) {
            locationProvider.stop();
        }
    }

    /**
     * requests permissions for location
     */
    private void requestLocationPermissions() {
        Logger.logDebug(tag, "requestDangerPermissions()");
        // Request code 100 is the code handlePermissionResult switches on; the two strings are
        // passed as the title and rationale of the request.
        checkDangerPermissions(
                new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION},
                100, getString(R.string.title_location_permission), getString(R.string.location_permission_rational_message)
        );
    }

    /**
     * displays {link Snackbar} bar showing given text
     *
     * @param text text to show on {link Snackbar}
     */
    private void showSnackbar(String text) {
        Snackbar.make(findViewById(R.id.map_main_layout), text, Snackbar.LENGTH_SHORT).show();
    }

    /**
     * sets visibility of add button view
     *
     * @param visible decides whether to display or hide
     */
    private void setAddButtonVisible(boolean visible) {
        // GONE instead of INVISIBLE, so the hidden button takes no layout space.
        findViewById(R.id.btnAddCity).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    // setters

    private void setResource(Resource res) {
        resource = res;
        // Clearing the resource also clears the address; the only other place an address is set
        // without a resource is onRestoreInstanceState, where it holds just a locality.
        setAddress(res != null ? resource.getAddress() : null);
    }

    private void setAddress(Address adr) {
        address = adr;
    }

    private void setAddressText(String addressText) {
        ((TextView) findViewById(R.id.tvCity)).setText(addressText);
    }

    @Override
    protected void handlePermissionResult(PermissionResult result, int requestCode) {
        // Only request code 100, from requestLocationPermissions, is handled; any other code does
        // nothing.
        switch (requestCode) {
            case 100:
                switch (result) {
                    case GRANTED:
                        Logger.logDebug(tag, "onPermissionResult() result - granted");
                        // A held address, for example a locality restored after recreation, is
                        // geocoded again by that locality instead of fetching the device location.
                        if (getAddress() != null) {
                            geocodeByName(getAddress().getLocality());
                        } else {
                            try {
                                // The progress bar shown here is hidden again by onResult or
                                // onError(String).
                                findViewById(R.id.loaderProgressBar).setVisibility(View.VISIBLE);
                                locationProvider = new LocationTracker(this, this);
                                locationProvider.requestLastLocation();
                                // The member type is set only when the times provider exists and
                                // already has a favorite place.
                                if (BaseTimesProvider.getProvider() != null && BaseTimesProvider.getProvider().getFavoritePlace() != null) {
                                    SessionManager.getInstance().setMemberType(this, getString(R.string.logged_in_member_type_text));
                                }
                            } catch (IllegalArgumentException e) {
                                // An IllegalArgumentException from creating or starting the
                                // tracker is shown to the user and the progress bar is hidden, so
                                // the search field is still usable.
                                showSnackbar(e.getMessage());
                                findViewById(R.id.loaderProgressBar).setVisibility(View.GONE);
                            }
                        }
                        break;
                    // A denied permission is only logged; the place search keeps working without
                    // location.
                    case NOT_GRANTED:
                        Logger.logDebug(tag, "onPermissionResult() result - not granted");
                        break;
                    case NOT_GRANTED_WITH_NEVER_ASK:
                        Logger.logDebug(tag, "onPermissionResult() result - permanently not granted");
                        break;
                }
                break;
        }
    }

    @Override
    public void onError(@NonNull Exception exp) {
        Logger.logDebug(tag, "onFailure() ");
        // runOnUiThread lets this callback be invoked from any thread, as the snackbar has to be
        // shown from the UI thread.
        runOnUiThread(() -> showException(exp));
    }

    @Override
    public void onAvailability(@NonNull LocationAvailability locationAvailability) {
        Logger.logDebug(tag, "onAvailable() - LocationAvailability: " + locationAvailability.isLocationAvailable());
        // When location is reported unavailable, the user sees an error and the progress bar is
        // hidden; the tracker itself is not stopped here.
        if (!locationAvailability.isLocationAvailable()) {
            onError(getString(R.string.error_no_location_available));
        }
    }

    @Override
    public boolean onMarkerClick(@NonNull Marker marker) {
        Logger.logDebug(tag, "onMarkerClick()");
        String address = null;
        // Any marker click is answered with the held resource's address, not data from the clicked
        // marker; with no held resource nothing is shown.
        if (marker != null && getResource() != null) {
            Address currLocAddress = getResource().getAddress();
            // Uses the formatted address of the held resource. Falls back to marker.getTitle() when that
            // resource has no address.
            address = String.format(Locale.getDefault(), "%s", (currLocAddress != null ?
                    currLocAddress.getFormattedAddress() : marker.getTitle()));
            showSnackbar(address);
        }
        // Returning false lets the map also run its default marker behaviour, such as centering on
        // the marker and opening its info window.
        return false;
    }

    @Override
    public void onLocation(@NonNull Location location) {
        Logger.logDebug(tag, "onSuccess() location: " + location.toString());
        // Switches to the UI thread before stopping the tracker and starting the reverse geocode.
        runOnUiThread(() -> onLocationReceived(location));
    }

    @Override
    public void onMapReady(@NonNull GoogleMap googleMap) {
        Logger.logDebug(tag, "onMapReady()");
        // Only the first map is kept and given the marker listener; the loader overlay is hidden
        // once it is ready.
        if (this.googleMap == null) {
            this.googleMap = googleMap;
            this.googleMap.setOnMarkerClickListener(this);
            findViewById(R.id.loaderViewGroup).setVisibility(View.GONE);
        }
    }

    @Override
    public void onResult(@Nullable Geocoding result) {
        Logger.logDebug(tag, "onResult()");
        findViewById(R.id.loaderProgressBar).setVisibility(View.GONE);
        // An empty reply, meaning null, no resource sets, or an estimated total of zero in the
        // first set, hides the add button, clears the address text and shows a not-found message.
        if (result == null
                || result.getResourceSets() == null
                || result.getResourceSets().size() == 0
                || result.getResourceSets().get(0).getEstimatedTotal() == 0) {
            setAddButtonVisible(false);
            setAddressText("");
            showSnackbar(getString(R.string.message_location_not_found));
            return;
        }
        try {
            // Parsing runs on a new thread for each reply, and processGeocoding posts the drawing
            // back through handler.
            new Thread(() -> processGeocoding(result)).start();
        } catch (Exception exp) {
            Logger.logError(tag, exp.getMessage());
        }
    }

    @Override
    public void onClick(View v) {
        // onCreate wires only btnAddCity to this listener, and that button is shown only once
        // showMarker runs with a held resource.
        switch (v.getId()) {
            case R.id.btnAddCity:
                Logger.logDebug(tag, "btnAddCity clicked");
                try {
                    FavoritePlaceDao favoritePlaceDao = new FavoritePlaceDao();
                    Resource res = getResource();
                    // add returns the new row id; the entity rebuilt by from(res) is given that id
                    // so update writes to the row just inserted, now marked selected.
                    long id = favoritePlaceDao.add(res);
                    FavoritePlace favoritePlace = favoritePlaceDao.from(res);
                    favoritePlace.setId((int) id);
                    favoritePlace.setSelected(true);
                    favoritePlaceDao.update(favoritePlace);
                    BaseTimesProvider.resetProvider();
                    Intent intent = new Intent();
                    intent.putExtra("key", 6);
                    intent.putExtra("method", favoritePlace.getMethod());
                    intent.putExtra("source", favoritePlace.getSource());
                    // The caller gets result code 10 with key 6 and the place's method and source
                    // extras.
                    setResult(10, intent);
                    finish();
                } catch (DbEntryExistException e) {
                    Logger.logDebug(tag, e.getMessage());
                    // Keys 7 and 8 are written into this activity's own launching intent, not into
                    // a result, and the activity stays open so another place can be chosen.
                    getIntent().putExtra("key", 7);
                    showSnackbar(getString(R.string.message_location_already_added));
                } catch (Exception e) {
                    Logger.logDebug(tag, e.getMessage());
                    getIntent().putExtra("key", 8);
                    showSnackbar(getString(R.string.message_failed_to_add_location));
                }
                break;
        }
    }

    /**
     * Implemented in the native keys library; its return value is Base64 text that onCreate
     * decodes before use.
     */
    public native String getGoogleApiKey();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger.logDebug(tag, "onCreate()");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map);
        // Places must be initialized before setupPlaceAutocomplete configures the autocomplete
        // fragment; the decoded bytes become a string in the platform's default charset.
        Places.initialize(getApplicationContext(), new String(Base64.decode(getGoogleApiKey(), Base64.DEFAULT)));
        findViewById(R.id.btnAddCity).setOnClickListener(this);
        // Stays hidden until showMarker displays a geocoded resource.
        setAddButtonVisible(false);
        // setup place autocomplete
        setupPlaceAutocomplete();
        // The map fragment is added in code into the R.id.map container, and getMapAsync later
        // calls onMapReady on this activity.
        if (googleMap == null) {
            mapFragment = SupportMapFragment.newInstance();
            getSupportFragmentManager().beginTransaction().add(R.id.map, mapFragment).commit();
            if (mapFragment != null) {
                mapFragment.getMapAsync(this);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onError(String message) {
        Logger.logDebug(tag, "onError() " + message);
        showSnackbar(message);
        findViewById(R.id.loaderProgressBar).setVisibility(View.GONE);
    }

    @Override
    protected void onPause() {
        super.onPause();
        Logger.logDebug(tag, "onPause()");
        // Stops and drops the tracker so no fix arrives while paused; onStart asks for permission
        // again and may create a new one.
        if (locationProvider != null) {
            locationProvider.stop();
            locationProvider = null;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        Logger.logDebug(tag, "requestDangerPermissions()");
        super.onRestoreInstanceState(savedInstanceState);
        try {
            Address adr = new Address();
            // Only the locality is restored. handlePermissionResult uses it to geocode the place
            // again by name; with none saved, it asks for the device's location.
            adr.setLocality(savedInstanceState.getString(selectedPlaceKey));
            if (adr.getLocality() != null) {
                setAddress(adr);
            }
        } catch (Exception exp) {
            Logger.logError(tag, exp.getMessage());
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        Logger.logDebug(tag, "onSaveInstanceState()");
        // Only the locality is saved; the resource and marker are rebuilt after recreation by
        // geocoding that locality again.
        if (getAddress() != null) {
            outState.putString(selectedPlaceKey, getAddress().getLocality());
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Asked on every start, so the GRANTED branch runs each time the activity comes back into
        // view, not only on first launch.
        requestLocationPermissions();
    }

}
