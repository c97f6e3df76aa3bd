package com.norvevik.mobileaccesscore;

/**
 * Whether location is on, and whether the app may use it in the foreground and background.
 */
public class OpenpathLocationStatus {
  public final boolean locationOn;
  public final boolean hasPermission;
  public final boolean hasBackgroundPermission;

  OpenpathLocationStatus(boolean locationOn, boolean hasPermission, boolean hasBackgroundPermission) {
    this.locationOn = locationOn;
    this.hasPermission = hasPermission;
    this.hasBackgroundPermission = hasBackgroundPermission;
  }
}
