package app.beacon.core;

import android.location.Location;

/**
 * Receives the location updates of BCLocationManager.
 */
public interface LocationCallback2 {
    void onLocationUpdate(Location location);
}
