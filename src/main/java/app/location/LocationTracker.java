/*
 * Gets the device location from the fused provider. requestLastLocation asks for the last known
 * fix and, when none comes back, subscribes to periodic updates that flow through
 * SoftLocationCallback into onResult and onAvailabilityChanged. Results and failures go to a
 * listener held by a soft reference, so the tracker alone does not keep it alive. stop
 * unsubscribes and drops the client, after which requestLastLocation throws.
 */
package app.location;

import android.content.Context;
import android.location.Location;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;

import app.util.Logger;

import java.lang.ref.SoftReference;

public class LocationTracker implements LocationUpdateListener {

    private final String logTag = LocationTracker.class.getSimpleName();

    private FusedLocationProviderClient client;
    /**
     * Once this reference is cleared or collected, results are no longer delivered to the
     * listener.
     */
    private SoftReference<LocationListener> listener;
    private SoftLocationCallback callback;

    public LocationTracker(Context mContext, LocationListener listener) {
        client = LocationServices.getFusedLocationProviderClient(mContext);
        this.listener = new SoftReference<>(listener);
        // The callback refers back to this tracker only softly, so a registered request does not
        // keep the tracker reachable.
        callback = new SoftLocationCallback(this);
    }

    // Falls back to live updates when no last known location is available
    private void notifyLocation(Location location) {
        LocationListener listener = this.listener.get();
        // Example: a null last location (no recent fix) starts periodic updates instead of
        // reporting anything.
        if (location == null || listener == null) {
            requestUpdates();
        } else {
            listener.onLocation(location);
        }
    }

    private void notifyError(Exception error) {
        LocationListener listener = this.listener.get();
        if (listener != null) {
            listener.onError(error);
        }
    }

    private void requestUpdates() {
        Logger.logDebug(logTag, "requestLocationUpdates()");
        if (client != null) {
            // Balanced-power updates roughly every 5 s and never faster than every 2 s, with
            // delivery possibly batched for up to 15 s.
            LocationRequest locationRequest = LocationRequest.create();
            locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
            locationRequest.setFastestInterval(2000L);
            locationRequest.setInterval(5000L);
            locationRequest.setMaxWaitTime(15000L);
            // A null looper makes the provider deliver callbacks on the calling thread's looper.
            client.requestLocationUpdates(locationRequest, callback, null);
        }
    }

    @Override
    public void onResult(LocationResult locationResult) {
        LocationListener listener = this.listener.get();

        if (listener != null) {
            // A result without a last location is reported to the listener as an error rather than
            // ignored.
            if (locationResult != null && locationResult.getLastLocation() != null) {
                listener.onLocation(locationResult.getLastLocation());
            } else {
                listener.onError(new Exception("Location can not be determined"));
            }
        }
    }

    @Override
    public void onAvailabilityChanged(LocationAvailability locationAvailability) {
        LocationListener listener = this.listener.get();
        if (listener != null) {
            listener.onAvailability(locationAvailability);
        }
    }

    public void requestLastLocation() {
        if (client == null) {
            throw new IllegalArgumentException("Location provider is not available.");
        }
        Task<Location> locationTask = client.getLastLocation();
        if (locationTask != null) {
            locationTask.addOnSuccessListener(location -> {
                notifyLocation(location);
            }).addOnFailureListener(error -> {
                notifyError(error);
            });
        }
    }

    public void stop() {
        if (client != null) {
            // Unsubscribes before clearing the callback's reference, then nulls both so that a
            // second stop skips this block.
            client.removeLocationUpdates(callback);
            callback.clearListener();
            callback = null;
            client = null;
        }

        if (listener != null) {
            // Clearing the reference ends delivery even if the caller still holds the listener.
            listener.clear();
        }
    }
}
