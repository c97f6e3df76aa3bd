/*
 * When a service instance exists, schedules its Wi-Fi check and then a credential refresh if one
 * is needed. With no instance running, the broadcast is ignored and nothing is started.
 */
package com.norvevik.mobileaccesscore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Connectivity changes: the running service re-checks Wi-Fi and its cloud session.
 */
class OpenpathBroadcastReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    OpenpathForegroundService service = OpenpathForegroundService.getInstance();
    if (service != null) {
      OpenpathLogging.v("connectivity changed");
      service.scheduleWifiCheck();
      service.refreshMqttCredentialsIfNeeded();
    }
  }
}
