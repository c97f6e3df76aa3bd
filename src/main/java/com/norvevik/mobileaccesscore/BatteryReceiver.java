/*
 * Turns battery broadcasts into a percentage stored on the foreground service.
 */
package com.norvevik.mobileaccesscore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

/**
 * Keeps the service's battery level (percent) up to date.
 */
class BatteryReceiver extends BroadcastReceiver {
  private final OpenpathForegroundService service;

  BatteryReceiver(OpenpathForegroundService service) {
    this.service = service;
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
    int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
    // Missing extras come back as -1 and are skipped; e.g. level 150 of scale 200 stores 75.
    if (level >= 0 && scale > 0) {
      service.batteryLevel = level * 100 / scale;
    }
  }
}
