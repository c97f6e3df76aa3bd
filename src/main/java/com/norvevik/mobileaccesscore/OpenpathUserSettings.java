/*
 * Holds a user's general permission flags and cloud key list in final fields and compares settings
 * by value, so two objects built from the same data are equal and hash alike.
 */
package com.norvevik.mobileaccesscore;

import com.norvevik.mobileaccesscore.helium.CloudKey;
import java.util.List;
import java.util.Objects;

/**
 * What the user may do in general: remote unlock, override, and the cloud keys they hold.
 */
public class OpenpathUserSettings {
  public final boolean remoteUnlockAllowed;
  public final boolean overrideAllowed;
  public final List<CloudKey> cloudKeys;

  OpenpathUserSettings(boolean remoteUnlockAllowed, boolean overrideAllowed, List<CloudKey> cloudKeys) {
    this.remoteUnlockAllowed = remoteUnlockAllowed;
    this.overrideAllowed = overrideAllowed;
    this.cloudKeys = cloudKeys;
  }

  @Override
  public boolean equals(Object o) {
    if (!(o instanceof OpenpathUserSettings)) return false;
    OpenpathUserSettings other = (OpenpathUserSettings) o;
    // Key lists compare with List.equals, so the same keys in another order differ; Objects.equals
    // lets two null lists match.
    return remoteUnlockAllowed == other.remoteUnlockAllowed && overrideAllowed == other.overrideAllowed
        && Objects.equals(cloudKeys, other.cloudKeys);
  }

  @Override
  public int hashCode() {
    return Objects.hash(remoteUnlockAllowed, overrideAllowed, cloudKeys);
  }
}
