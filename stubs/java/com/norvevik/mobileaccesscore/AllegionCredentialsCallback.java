/*
 * Stand-in for the Allegion wireless-lock SDK, which cannot be had here. FeatureFlag.ALLEGION is
 * off; this holds only the members the service calls and never reaches a lock.
 */
package com.norvevik.mobileaccesscore;

class AllegionCredentialsCallback {
  final OpenpathForegroundService service;

  AllegionCredentialsCallback(OpenpathForegroundService service) {
    this.service = service;
  }
}
