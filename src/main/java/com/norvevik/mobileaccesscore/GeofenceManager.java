/*
 * Listens to every enabled location provider and checks each fix against the stored circles of the
 * user set by start, calling onEnter or onExit when the inside state changes. Events come only
 * after start. removeUser clears a user's circles and, for the current user, stops reporting. The
 * last fix stays readable either way.
 */
package com.norvevik.mobileaccesscore;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Tracks the device location through Android's LocationManager and reports entering or leaving the
 * current user's geofences (kept per user in prefs as a JSON array of {lat, lng, radius}).
 */
class GeofenceManager implements LocationListener {

  abstract static class GeofenceListener {
    abstract void onEnter();
    abstract void onExit();
  }

  private static final String PREFS = "openpath_geofences";
  private final Context context;
  private final GeofenceListener listener;
  private String user;
  private Location lastLocation;
  /**
   * Null means not yet known, so the first fix after start reports enter or exit even when nothing
   * changed.
   */
  private Boolean inside;
  /**
   * Guards against registering for updates twice; stop clears it.
   */
  private boolean updating;

  GeofenceManager(Context context, GeofenceListener listener) {
    this.context = context;
    this.listener = listener;
  }

  void start(String user) {
    this.user = user;
    this.inside = null;
    startUpdates();
  }

  @SuppressLint("MissingPermission")
  void startUpdates() {
    LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    if (lm == null || updating) {
      return;
    }
    try {
      for (String provider : lm.getProviders(true)) {
        // Each provider is asked for updates with a 60 s minimum interval and a 20 m minimum
        // distance, delivered on the main thread.
        lm.requestLocationUpdates(provider, 60000, 20, this, Looper.getMainLooper());
        Location l = lm.getLastKnownLocation(provider);
        // Seeds the last fix with the newest cached location across providers.
        if (l != null && (lastLocation == null || l.getTime() > lastLocation.getTime())) {
          lastLocation = l;
        }
      }
      // Set only when no SecurityException was thrown, so a later call retries once permission is
      // granted.
      updating = true;
    } catch (SecurityException e) {
      OpenpathLogging.e("no location permission for geofence updates", e);
    }
  }

  void stop() {
    LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    if (lm != null) {
      lm.removeUpdates(this);
    }
    updating = false;
  }

  void removeUser(String user) {
    context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(user).apply();
    if (user != null && user.equals(this.user)) {
      this.user = null;
      this.inside = null;
    }
  }

  Location getLastLocation() {
    return lastLocation;
  }

  double getLatitude() {
    return lastLocation != null ? lastLocation.getLatitude() : 0;
  }

  double getLongitude() {
    return lastLocation != null ? lastLocation.getLongitude() : 0;
  }

  @Override
  public void onLocationChanged(Location location) {
    lastLocation = location;
    if (user == null) {
      return;
    }
    SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    boolean now = false;
    try {
      // A user with no stored circles gets "[]", so every fix counts as outside.
      JSONArray fences = new JSONArray(prefs.getString(user, "[]"));
      float[] distance = new float[1];
      for (int i = 0; i < fences.length() && !now; i++) {
        JSONObject f = fences.getJSONObject(i);
        Location.distanceBetween(location.getLatitude(), location.getLongitude(), f.getDouble("lat"), f.getDouble("lng"), distance);
        // distanceBetween puts meters in distance[0]; a fix 80 m from a 100 m circle is inside and
        // ends the loop.
        now = distance[0] <= f.getDouble("radius");
      }
    } catch (Exception e) {
      OpenpathLogging.e("error reading geofences", e);
      // An unreadable circle list leaves the inside state as it was and fires nothing.
      return;
    }
    if (inside == null || inside != now) {
      inside = now;
      if (now) {
        listener.onEnter();
      } else {
        listener.onExit();
      }
    }
  }

  @Override
  public void onStatusChanged(String provider, int status, Bundle extras) {
  }

  @Override
  public void onProviderEnabled(String provider) {
  }

  @Override
  public void onProviderDisabled(String provider) {
  }
}
