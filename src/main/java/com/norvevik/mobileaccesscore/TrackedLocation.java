package com.norvevik.mobileaccesscore;

import android.location.Location;

/**
 * A location the SDK tracks (the geofence center, or a fix from the location client).
 */
class TrackedLocation extends Location {
  TrackedLocation(double latitude, double longitude) {
    super("openpath");
    setLatitude(latitude);
    setLongitude(longitude);
  }

  TrackedLocation(Location location) {
    super(location);
  }
}
