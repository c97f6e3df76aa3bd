package com.norvevik.mobileaccesscore;

import java.util.List;

import org.json.JSONObject;

/**
 * Proximity proof from the locations the tracker reports.
 */
interface BleHandler {
  void start();

  void close();

  String getTag();

  LocationTracker.LocationObserver getSubject();

  String getLocation();

  List<JSONObject> getProximityData();

  String scaleProximity(double scaleFactor);
}
