package com.norvevik.mobileaccesscore;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * The 15-minute upkeep alarm: starts the service again if the system stopped it, and refreshes
 * its cloud session when due.
 */
public class OpenpathAlarmReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    OpenpathLogging.v("upkeep alarm");
    OpenpathForegroundService service = OpenpathForegroundService.getInstance();
    if (service == null) {
      context.startService(new Intent(context, OpenpathForegroundService.class));
    } else {
      service.refreshMqttCredentialsIfNeeded();
    }
  }
}
