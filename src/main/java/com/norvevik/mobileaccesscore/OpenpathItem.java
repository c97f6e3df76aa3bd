/*
 * Mutable holder that the SDK fills through one constructor and hands to the app; its public
 * fields can change after creation.
 */
package com.norvevik.mobileaccesscore;

import java.util.ArrayList;

/**
 * An entry or a reader the user can act on, with what can be done with it right now.
 */
public class OpenpathItem {
  public String type;
  public int id;
  public int acuId;
  /**
   * Lists are stored as passed, so this item and the caller share the same list objects.
   */
  public ArrayList<Integer> readerIds;
  public String name;
  public String token;
  public boolean isInRange;
  public boolean isRemoteUnlockAvailable;
  public boolean isScheduledUnlocked;
  public boolean isScheduledNoAccess;
  public boolean isScheduledRemoteUnlockAllowed;
  public boolean isScheduledTouchAllowed;
  public boolean isScheduledOverrideAllowed;
  public boolean isAvailableRevert;
  public String doorName;
  public boolean isOneDown;
  public boolean isAllDown;
  public boolean isOneTouch;
  public ArrayList<Integer> cameraIds;

  /**
   * Each argument is stored in the field of the same name. The parameters follow the field order,
   * and callers must keep that order, since the compiler cannot tell apart two swapped booleans or
   * strings.
   */
  OpenpathItem(String type, int id, int acuId, ArrayList<Integer> readerIds, String name, String token,
      boolean isInRange, boolean isRemoteUnlockAvailable, boolean isScheduledUnlocked,
      boolean isScheduledNoAccess, boolean isScheduledRemoteUnlockAllowed, boolean isScheduledTouchAllowed,
      boolean isScheduledOverrideAllowed, boolean isAvailableRevert, String doorName, boolean isOneDown,
      boolean isAllDown, boolean isOneTouch, ArrayList<Integer> cameraIds) {
    this.type = type;
    this.id = id;
    this.acuId = acuId;
    this.readerIds = readerIds;
    this.name = name;
    this.token = token;
    this.isInRange = isInRange;
    this.isRemoteUnlockAvailable = isRemoteUnlockAvailable;
    this.isScheduledUnlocked = isScheduledUnlocked;
    this.isScheduledNoAccess = isScheduledNoAccess;
    this.isScheduledRemoteUnlockAllowed = isScheduledRemoteUnlockAllowed;
    this.isScheduledTouchAllowed = isScheduledTouchAllowed;
    this.isScheduledOverrideAllowed = isScheduledOverrideAllowed;
    this.isAvailableRevert = isAvailableRevert;
    this.doorName = doorName;
    this.isOneDown = isOneDown;
    this.isAllDown = isAllDown;
    this.isOneTouch = isOneTouch;
    this.cameraIds = cameraIds;
  }
}
