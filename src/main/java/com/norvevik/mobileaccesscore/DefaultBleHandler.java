/*
 * Collects location fixes while started and keeps the newest ten. It exposes them as JSON, as a
 * "lat,lng" string, and as a signed payload built from the newest fix. close drops the fixes, so a
 * restart begins empty.
 */
package com.norvevik.mobileaccesscore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the recent tracked locations and signs the latest one, scaled per location restriction,
 * as the proximity proof.
 */
class DefaultBleHandler implements BleHandler, LocationTracker.LocationObserver {
  private static final int MAX_FIXES = 10;
  private final List<TrackedLocation> fixes = new ArrayList<>();
  private boolean running;

  @Override
  public synchronized void start() {
    running = true;
  }

  @Override
  public synchronized void close() {
    running = false;
    fixes.clear();
  }

  @Override
  public String getTag() {
    return "proximity";
  }

  @Override
  public LocationTracker.LocationObserver getSubject() {
    return this;
  }

  @Override
  public synchronized void onLocationChanged(TrackedLocation location) {
    // Fixes that arrive before start or after close are dropped.
    if (!running) {
      return;
    }
    fixes.add(location);
    if (fixes.size() > MAX_FIXES) {
      // The eleventh fix pushes out the oldest, so the list holds at most ten, oldest first.
      fixes.remove(0);
    }
  }

  private synchronized TrackedLocation latest() {
    return fixes.isEmpty() ? null : fixes.get(fixes.size() - 1);
  }

  @Override
  public String getLocation() {
    TrackedLocation l = latest();
    // For example, a fix at 59.91, 10.75 gives "59.91,10.75"; before any fix this returns null.
    return l == null ? null : l.getLatitude() + "," + l.getLongitude();
  }

  @Override
  public synchronized List<JSONObject> getProximityData() {
    List<JSONObject> out = new ArrayList<>();
    for (TrackedLocation l : fixes) {
      try {
        // A fix whose values JSON cannot hold is logged and skipped, so the list can be shorter
        // than the kept fixes.
        out.add(new JSONObject().put("lat", l.getLatitude()).put("lng", l.getLongitude())
            .put("acc", l.getAccuracy()).put("ts", l.getTime()));
      } catch (JSONException e) {
        OpenpathLogging.e("error building proximity data", e);
      }
    }
    return out;
  }

  @Override
  public String scaleProximity(double scaleFactor) {
    TrackedLocation l = latest();
    if (l == null) {
      // Returns an empty string, not null, when no fix has been kept.
      return "";
    }
    return new SignedPayload(l.getLatitude(), l.getLongitude(), l.getAccuracy(), scaleFactor)
        .toSignedString(String.valueOf(l.getTime()));
  }
}
