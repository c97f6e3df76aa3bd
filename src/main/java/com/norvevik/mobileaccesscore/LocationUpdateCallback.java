package com.norvevik.mobileaccesscore;

import android.location.Location;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationResult;

/**
 * Hands each fix from the fused location client to the tracker, which adjusts its update
 * interval and tells its observers.
 */
class LocationUpdateCallback extends LocationCallback {
  private final LocationTracker tracker;

  LocationUpdateCallback(LocationTracker tracker) {
    this.tracker = tracker;
  }

  @Override
  public void onLocationResult(LocationResult result) {
    Location location = result.getLastLocation();
    if (location != null) {
      tracker.onLocation(new TrackedLocation(location));
    }
  }
}
