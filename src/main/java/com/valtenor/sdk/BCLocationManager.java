/*
 * Checks that location is switched on and fine-location permission is granted, then subscribes
 * this listener to the network provider, or to GPS when network is off. Each update is stored and
 * then forwarded to the callback. The distance threshold is read only when the subscription is
 * made, so setDistanceThreshold must come before startUpdatingLocation. Both checks use the
 * context passed to startUpdatingLocation, or the service context if none has been passed yet.
 */
package com.valtenor.sdk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Looper;

import app.beacon.core.LocationCallback2;

/**
 * Device location through Android's LocationManager: updates once the device has moved the distance
 * threshold, passed to the callback.
 */
public class BCLocationManager implements LocationListener {

    /**
     * AUTHORIZED needs fine-location permission, and NOT_DETERMINED is returned only when no
     * context is available to ask.
     */
    public enum BCAuthorizationStatus {
        NOT_DETERMINED, DENIED, AUTHORIZED
    }

    public final LocationCallback2 callback;
    /**
     * Minimum movement between updates, in metres as Android expects, narrowed to float at
     * subscription. The default of 0 lets every fix through.
     */
    public double distanceThreshold;
    /**
     * Seeded at start from the provider's last known fix, which can be null, and then replaced by
     * each update.
     */
    public Location lastLocation;
    public LocationManager locationManager;
    /**
     * Set by startUpdatingLocation; until then it is null and the checks fall back to the service
     * context.
     */
    public Context context;

    public BCLocationManager(LocationCallback2 callback) {
        this.callback = callback;
    }

    public void setDistanceThreshold(double distanceThreshold) {
        this.distanceThreshold = distanceThreshold;
    }

    public Location getLastLocation() {
        return lastLocation;
    }

    public boolean isLocationEnabled() {
        Context ctx = context != null ? context : ValteNorSDKService.getServiceContext();
        if (ctx == null) {
            return false;
        }
        LocationManager manager = (LocationManager) ctx.getSystemService(Context.LOCATION_SERVICE);
        // Enabled if either GPS or network is on, so startUpdatingLocation always finds one of the
        // two providers to pick.
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    public BCAuthorizationStatus getAuthorizationStatus() {
        Context ctx = context != null ? context : ValteNorSDKService.getServiceContext();
        if (ctx == null) {
            return BCAuthorizationStatus.NOT_DETERMINED;
        }
        // Only fine location counts, so an app granted coarse location alone is reported as
        // DENIED.
        return ctx.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                ? BCAuthorizationStatus.AUTHORIZED : BCAuthorizationStatus.DENIED;
    }

    /** Starts updates from the network provider; false when location is off or not permitted. */
    public boolean startUpdatingLocation(Context context) {
        // Stored first so the two checks below use this context rather than the service fallback.
        this.context = context;
        if (!isLocationEnabled() || getAuthorizationStatus() != BCAuthorizationStatus.AUTHORIZED) {
            return false;
        }
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        try {
            String provider = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                    ? LocationManager.NETWORK_PROVIDER : LocationManager.GPS_PROVIDER;
            lastLocation = locationManager.getLastKnownLocation(provider);
            // A minimum time of 0 leaves distance as the only limit: with a threshold of 50, an
            // update arrives after about 50 m of movement. Updates are delivered on the main
            // looper.
            locationManager.requestLocationUpdates(provider, 0L, (float) distanceThreshold, this, Looper.getMainLooper());
            return true;
        } catch (SecurityException e) {
            BCLog.Log.e("BCLocationManager", e.toString());
            return false;
        }
    }

    public void stopUpdatingLocation() {
        // Null when start returned false before reaching the system service, so stopping without a
        // start does nothing.
        if (locationManager != null) {
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onLocationChanged(Location location) {
        // Stored before the callback runs so the callback sees the new fix through
        // getLastLocation.
        lastLocation = location;
        callback.onLocationUpdate(location);
    }
}
