package app.beacon.core;

import android.content.Context;
import android.location.Location;

import com.valtenor.sdk.BCLocationManager;
import com.valtenor.sdk.BCLog;

/**
 * Wraps BCLocationManager. Registers itself as a config listener on construction so that enabled
 * follows the settings.
 */
public class LocationClient implements ScanSettings.ConfigListener {

    public BCLocationManager locationManager;
    public Boolean updating;
    private final Object updatingLock = new Object();
    // True while location updates are forwarded to the event bus.
    public boolean enabled;
    public LocationDataCallback dataCallback;
    public LocationCallback2 locationCallback;

    public LocationClient() {
        locationCallback = new LocationCallback2() {

            @Override
            public void onLocationUpdate(Location location) {
                // An exception from the event bus also skips the data callback for that update.
                // Exceptions are logged, not rethrown.
                try {
                    // Route location updates to the event bus while enabled
                    if (enabled) {
                        ServiceRegistry.getInstance().getEventBus().queueNearbyBeaconsByLocation(location);
                    }

                    // Pass the location on to the data callback, if one is set.
                    if (dataCallback != null) {
                        dataCallback.onLocationUpdate(location);
                    }

                } catch (Exception e) {
                    BCLog.Log.e("BCLocationManagerClient", e.toString());
                }

            }
        };

        locationManager = new BCLocationManager(locationCallback);
        locationManager.setDistanceThreshold(DownloadOperationManager.getDistanceThreshold());

        updating = false;
        // Read once here and refreshed on every config change.
        enabled = ServiceRegistry.getInstance().getSettings().isCacheSitesNearbyByLocation();

        ServiceRegistry.getInstance().getSettings().addListener(this);
    }

    @Override
    public void onConfigChanged() {
        this.enabled = ServiceRegistry.getInstance().getSettings().isCacheSitesNearbyByLocation();
    }

    /**
     * Get the most recent location known to the location manager.
     *
     * @return Most recent location, or null if none is known
     */
    public Location getLastLocation() {
        return locationManager.getLastLocation();
    }

    /**
     * @return True if location is enabled and the application is authorized to use it, otherwise false
     */
    public boolean isAuthorized() {
        return locationManager.isLocationEnabled() && locationManager.getAuthorizationStatus() == BCLocationManager.BCAuthorizationStatus.AUTHORIZED;
    }

    public final boolean isUpdating() {
        synchronized (updatingLock) {
            return updating;
        }
    }

    // Stop receiving GPS updates
    public void stopUpdates() {

        // While updates are disabled in settings, stopUpdates does nothing, even if updates are
        // running.
        if (ServiceRegistry.getInstance().getSettings().isSdkLite()) {
            return;
        }

        synchronized (updatingLock) {
            if (isUpdating()) {
                locationManager.stopUpdatingLocation();
                setUpdating(false);
            }
        }
    }

    public final void setUpdating(boolean value) {
        synchronized (updatingLock) {
            this.updating = value;
        }
    }


    /**
     * @return BCAuthorizationStatus enumeration containing the current authorization state
     */
    public BCLocationManager.BCAuthorizationStatus getAuthorizationStatus() {
        return locationManager.getAuthorizationStatus();
    }

    // Start receiving GPS updates
    public void startUpdates(final Context context) {

        // While updates are disabled in settings, startUpdates does nothing.
        if (ServiceRegistry.getInstance().getSettings().isSdkLite()) {
            return;
        }

        synchronized (updatingLock) {
            if (!isUpdating()) {

                boolean result = locationManager.startUpdatingLocation(context);
                // updating stays false when starting fails, so the next call tries again.
                if (result) {
                    setUpdating(true);
                }
            }
        }
    }


    public void setDataCallback(LocationDataCallback dataCallback) {
        this.dataCallback = dataCallback;
    }
}
