/*
 * Receives the location fixes, availability changes and errors that the tracker relays from the
 * fused location provider.
 */
package app.location;

import android.location.Location;

import com.google.android.gms.location.LocationAvailability;

public interface LocationListener {

    void onLocation(Location location);

    void onAvailability(LocationAvailability availability);

    void onError(Exception error);
}
