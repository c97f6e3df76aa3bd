/*
 * Wraps the fused location provider so the service gets updates at an interval chosen by an update
 * mode, and fans each fix out to registered observers. start builds a background HandlerThread
 * whose looper receives the updates, creates the client and the listener map, and then requests
 * updates. close removes the updates and clears all of this, so refreshUpdates and addListener
 * take effect only between start and close. Each fix passes through onLocation, which may lengthen
 * the interval while a background fix is within 200 metres of the geofence centre, then stores the
 * fix and notifies observers.
 */
package com.norvevik.mobileaccesscore;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import androidx.core.content.PermissionChecker;

import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import java.util.HashMap;

class LocationTracker implements LocationService {
  @Override
  public void start(Context context, UpdateMode mode) {
    // Each call creates a new thread, client and empty listener map, so any listeners must be
    // added again after a restart.
    synchronized (lock) {

      this.handlerThread = new HandlerThread("location", Process.THREAD_PRIORITY_BACKGROUND);
      this.handlerThread.start();
      this.handler = new Handler(this.handlerThread.getLooper());

      this.locationClient = LocationServices.getFusedLocationProviderClient(context);

      this.listeners = new HashMap<String, LocationObserver>();

      this.startLocationUpdates(context, mode);

      OpenpathLogging.d("location service started");

    }

  }
  
  @Override
  public void close() {
    // b records whether the looper accepted the quit, and it is used only in the closing log line.
    boolean b = false;
    synchronized (lock) {
      if(this.locationClient != null) {
        // Updates are removed before the handler and its thread are torn down, so no new fix is
        // routed to a looper that is quitting.
        this.locationClient.removeLocationUpdates(this.locationCallback);
      }
      if(this.handler != null) {
        this.handler.removeCallbacksAndMessages(null);
      }
      if(this.handlerThread != null) {
        b = this.handlerThread.quitSafely();
        this.handlerThread.interrupt();
      }
      this.locationClient = null;
      this.handler = null;
      this.handlerThread = null;
      // After close, addListener ignores new observers and refreshUpdates does nothing, because
      // both check for these nulls.
      this.listeners = null;
    }
    OpenpathLogging.d("location service closed "+b);
  }
  
  @Override
  public void refreshUpdates(Context context, UpdateMode mode) {
    // Requests updates again at the new mode's interval; the fused client replaces any earlier
    // request registered with the same callback.
    this.startLocationUpdates(context, mode);
  }

  @Override
  public void addListener(final String id, final LocationObserver observer) {
    // The first observer under a given id is kept. A later add with the same id, a null observer,
    // or a call before start is ignored.
    if(this.listeners != null && observer != null && !this.listeners.containsKey(id)) {
      OpenpathLogging.d("adding listener [tag] "+id);
      this.listeners.put(id, observer);
    }
  }

  @Override
  public void setLocation(double latitude, double longitude) {
    // Within this class the centre is read only by selfRegulate's 200 m proximity check.
    this.geofenceCenter = new TrackedLocation(latitude, longitude);
  }

  void onLocation(TrackedLocation location) {
    // Self-regulation runs before the fix is stored, so it measures the new fix, not the previous
    // one, against the geofence centre.
    this.selfRegulate(location);
    this.lastLocation = location;
    this.notifyObservers();
  }

  /**
   * Each registered observer receives the newest fix on whatever thread calls onLocation.
   */
  interface LocationObserver {

    void onLocationChanged(TrackedLocation location);

  }
  
  private void startLocationUpdates(Context context, UpdateMode mode) {
    synchronized (lock) {
    // Updates are requested only after start has created the client and only with fine location
    // permission. Otherwise the call is skipped silently and updateMode keeps its old value.
    if(this.locationClient != null && this.hasFineLocationPermission(context)) {
      LocationRequest request = LocationRequest.create();
      // Balanced power accuracy trades precision for battery; the interval comes from the mode.
      request.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
      request.setInterval(getUpdateInterval(mode));
      // Fixes are delivered on the tracker's own background looper rather than on the caller's
      // thread.
      this.locationClient.requestLocationUpdates(request, this.locationCallback, this.handler.getLooper());
      this.updateMode = mode;
    }
    }
  }

  private boolean hasFineLocationPermission(Context context) {
    return checkPermission(context, Manifest.permission.ACCESS_FINE_LOCATION);
  }

  private boolean checkPermission(Context context, String permission) {
    boolean granted = false;
    // From API 23 the context checks the runtime permission directly; older versions go through
    // PermissionChecker.
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      granted = (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED);
    } else {
      granted = (PermissionChecker.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED);
    }

    OpenpathLogging.d("[permission] = " + permission + " for [build version] = " + Build.VERSION.SDK_INT + " [isGranted] = " + granted);

    return granted;
  }

  private int getUpdateInterval(UpdateMode mode) {
    // The interval stays 0 only if the mode matches no case; a null mode throws from the switch
    // instead.
    int interval = 0;

    switch (mode) {
      case FOREGROUND:
        interval = this.foregroundInterval;
        break;

      case BACKGROUND:
        interval = this.backgroundInterval;
        break;

      case BACKGROUND_IN_GEOFENCE:
        interval = this.geofenceInterval;
        break;

      case BACKGROUND_NO_MOTION:
        interval = this.noMotionInterval;
        break;

      // Starting from 120000, successive calls give 240000, 360000, 480000 and 600000, then stay
      // at 600000 because the limit is no longer above the value. Nothing resets it, so later
      // self-regulated requests resume at the grown value.
      case BACKGROUND_SELF_REGULATED:
        // grows by one background interval per call until the limit is reached
        if(this.selfRegulatedInterval < this.selfRegulatedLimit) {
          this.selfRegulatedInterval += this.backgroundInterval;
        }
        interval = this.selfRegulatedInterval;
        break;
    }

    OpenpathLogging.d("update interval = " + interval);

    return interval;
  }

  private void selfRegulate(Location location) {
    try{
    // The application context comes from the client because this method has no Context of its own.
    // Before start or after close the client is null and the mode is left alone.
    if(this.locationClient != null && this.locationClient.getApplicationContext() != null) {
      // Only the two plain background modes can move into self-regulation; the foreground,
      // geofence and no-motion modes are left as they are. Each nearby fix while self-regulated
      // lengthens the interval again, up to 600000 ms.
      if (location.distanceTo(this.geofenceCenter) < this.proximityDistance &&
              (this.updateMode == UpdateMode.BACKGROUND || this.updateMode == UpdateMode.BACKGROUND_SELF_REGULATED)) {
        this.refreshUpdates(this.locationClient.getApplicationContext(), UpdateMode.BACKGROUND_SELF_REGULATED);
      }
    }else {
      OpenpathLogging.d("cannot self regulate proximity updates");
    }
    }catch(Exception e) {
      // Any exception here, including one from the distance check, is logged and the current
      // update mode is kept.
      OpenpathLogging.d("failed to self regulate proximity updates",e);
    }
    
  }

  /**
   * Every observer gets the latest location. An exception from one observer ends the loop for
   * the rest.
   */
  final void notifyObservers(){
    // Nothing is delivered before start or after close, because the map is null then.
    if(this.listeners == null) return;
    try {
      for (LocationObserver observer : this.listeners.values()) {
        observer.onLocationChanged(this.lastLocation);
      }
      OpenpathLogging.d("updated " + this.listeners.size() + " observers");
    }catch(Exception e){
      OpenpathLogging.e("error updating observers");
    }
  }


  enum UpdateMode {
    FOREGROUND,
    BACKGROUND,
    BACKGROUND_IN_GEOFENCE,
    BACKGROUND_NO_MOTION,
    BACKGROUND_SELF_REGULATED
  }

  /**
   * All intervals are in milliseconds: 10 s in the foreground, 2 min in the background, 15 min in
   * the geofence and 30 min with no motion. Self-regulation tops out at 10 min.
   */
  private final int foregroundInterval = 10000;
  private final int backgroundInterval = 120000;
  private final int geofenceInterval = 900000;
  private final int noMotionInterval = 1800000;
  private final int selfRegulatedLimit = 600000;
  /**
   * This distance is in metres, the unit returned by Location.distanceTo.
   */
  private final float proximityDistance = 200;

  private FusedLocationProviderClient locationClient;
  /**
   * The callback is created once with the tracker, so every request and the removal in close refer
   * to the same callback.
   */
  private LocationCallback locationCallback = new LocationUpdateCallback(this);
  private UpdateMode updateMode;

  TrackedLocation geofenceCenter = null;
  private TrackedLocation lastLocation = null;

  private final Object lock = new Object();
  private HandlerThread handlerThread;
  private Handler handler;

  private HashMap<String,LocationObserver> listeners;

  /**
   * Starts at the background interval, and getUpdateInterval grows it on each self-regulated
   * request.
   */
  private int selfRegulatedInterval = backgroundInterval;
}
