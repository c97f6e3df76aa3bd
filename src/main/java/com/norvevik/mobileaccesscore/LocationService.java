package com.norvevik.mobileaccesscore;

import android.content.Context;

/**
 * Location updates for the service at an interval set by the app's state, and the observers
 * told of the geofence center.
 */
interface LocationService {
  void start(Context context, LocationTracker.UpdateMode mode);

  void close();

  void refreshUpdates(Context context, LocationTracker.UpdateMode mode);

  void addListener(String id, LocationTracker.LocationObserver observer);

  void setLocation(double latitude, double longitude);
}
