/*
 * Switches the service between active and idle behaviour when the device enters or leaves the
 * geofence.
 */
package com.norvevik.mobileaccesscore;

class GeofenceCallback extends GeofenceManager.GeofenceListener {
  @Override
  void onEnter() {
    OpenpathLogging.d("geofence enter");
    this.service.logDebugMessage("entered geofence");
    // The charging flag is true inside the geofence and false outside. On entry, Bluetooth
    // detection, BLE scanning, MQTT credentials and the scanner are all brought up.
    this.service.charging = true;
    this.service.bluetoothHelper.startDetecting();
    this.service.updateBleScanning();
    this.service.refreshMqttCredentialsIfNeeded();
    this.service.resumeScanner();
    // The location update mode changes only while the app is not in the foreground, so a
    // foreground session keeps its own mode.
    if(!this.service.inForeground) {
      this.service.applyForegroundMode(LocationTracker.UpdateMode.BACKGROUND_IN_GEOFENCE);
    }
  }

  @Override
  void onExit() {
    OpenpathLogging.d("geofence exit");
    this.service.logDebugMessage("exited geofence");
    this.service.charging = false;
    this.service.bluetoothHelper.stopDetecting();
    // Leaving also disconnects MQTT before BLE scanning is re-evaluated.
    this.service.mqttClient.disconnect();
    this.service.updateBleScanning();
    if(!this.service.inForeground) {
      this.service.applyForegroundMode(LocationTracker.UpdateMode.BACKGROUND);
    }
  }

  GeofenceCallback(OpenpathForegroundService service){
    this.service = service;
  }

  final OpenpathForegroundService service;
}
