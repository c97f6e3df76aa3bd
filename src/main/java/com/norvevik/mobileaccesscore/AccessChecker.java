/*
 * Groups the checks for runtime permissions, NFC status and overall allowance, plus the current
 * activity.
 */
package com.norvevik.mobileaccesscore;

import android.app.Activity;
import android.content.Context;

interface AccessChecker {
  boolean hasPermission(Context context, String permission);

  OpenpathNfcStatus checkNfc(Context context);

  boolean isAllowed();

  void setActivity(Activity activity);
}
