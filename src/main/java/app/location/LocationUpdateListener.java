/*
 * Receives raw fused-provider results and availability changes, as SoftLocationCallback relays
 * them to LocationTracker.
 */
package app.location;

import com.google.android.gms.location.LocationAvailability;
import com.google.android.gms.location.LocationResult;

public interface LocationUpdateListener {

    void onResult(LocationResult locationResult);

    void onAvailabilityChanged(LocationAvailability locationAvailability);
}
