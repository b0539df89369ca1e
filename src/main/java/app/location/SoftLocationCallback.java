/*
 * Sits between the fused location provider and a LocationUpdateListener. The provider keeps this
 * callback registered, while the listener is reachable only through a soft reference. Each
 * provider event is relayed only if that reference still resolves, and clearListener cuts the link
 * so later events are dropped even before the callback is unregistered.
 */
package app.location;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

import java.lang.ref.SoftReference;

// Forwards location callbacks without keeping the listener strongly reachable
public class SoftLocationCallback extends LocationCallback {

    private SoftReference<LocationUpdateListener> listenerRef;

    public SoftLocationCallback(LocationUpdateListener listener) {
        listenerRef = new SoftReference<>(listener);
    }

    @Override
    public void onLocationAvailability(LocationAvailability locationAvailability) {
        LocationUpdateListener listener = listenerRef.get();
        if (listener != null) {
            listener.onAvailabilityChanged(locationAvailability);
        }
    }

    @Override
    public void onLocationResult(LocationResult locationResult) {
        LocationUpdateListener listener = listenerRef.get();
        if (listener != null) {
            listener.onResult(locationResult);
        }
    }

    public void clearListener() {
        if (listenerRef != null) {
            listenerRef.clear();
        }
    }
}
