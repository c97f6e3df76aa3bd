/*
 * Answers permission and NFC questions through the platform, and tracks the activity the app has
 * attached without keeping it alive.
 */
package com.norvevik.mobileaccesscore;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;

import java.lang.ref.WeakReference;

/**
 * Permission and NFC checks through the platform. isAllowed reports whether an activity is
 * attached, which the lock setup needs.
 */
class DefaultAccessChecker implements AccessChecker {
  /**
   * A weak reference lets the activity be collected. isAllowed is false before setActivity is
   * first called, and false again once the activity is gone.
   */
  private WeakReference<Activity> activity = new WeakReference<>(null);

  @Override
  public boolean hasPermission(Context context, String permission) {
    return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
  }

  @Override
  public OpenpathNfcStatus checkNfc(Context context) {
    // A null default adapter means the device has no NFC, and only that case carries the HW01
    // error; an adapter that is switched off still gets a status with no error.
    if (NfcAdapter.getDefaultAdapter(context) == null) {
      return new OpenpathNfcStatus(new OpenpathError(ErrorCode.HARDWARE_SERVICE_NFC_ERROR.code(), ErrorCode.HARDWARE_SERVICE_NFC_ERROR.message(), null));
    }
    return new OpenpathNfcStatus(null);
  }

  @Override
  public boolean isAllowed() {
    return activity.get() != null;
  }

  @Override
  public void setActivity(Activity activity) {
    this.activity = new WeakReference<>(activity);
  }
}
