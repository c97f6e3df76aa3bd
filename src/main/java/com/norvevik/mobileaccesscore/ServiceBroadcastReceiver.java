/*
 * Forwards every broadcast it receives to the service's location status notification, ignoring the
 * intent's action and extras; which broadcasts arrive depends on how it is registered.
 */
package com.norvevik.mobileaccesscore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ServiceBroadcastReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    this.service.notifyLocationStatus();
  }

  ServiceBroadcastReceiver(OpenpathForegroundService service) {
    this.service = service;
  }

  final OpenpathForegroundService service;
}
