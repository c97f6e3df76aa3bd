package com.norvevik.mobileaccesscore;

/**
 * SDK features that can be switched on or off. Allegion needs the Allegion SDK, which this build
 * does not have, so it is off.
 */
enum FeatureFlag {
  ALLEGION(false),
  OP_CAMERA(true);

  private final boolean enabled;

  FeatureFlag(boolean enabled) {
    this.enabled = enabled;
  }

  boolean isEnabled() {
    return this.enabled;
  }
}
