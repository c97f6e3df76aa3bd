/*
 * Stand-in for the Allegion wireless-lock SDK, which cannot be had here. FeatureFlag.ALLEGION is
 * off; this holds only the members the service calls and never reaches a lock.
 */
package com.norvevik.mobileaccesscore;

class AllegionRightsCallback {
  final OpenpathForegroundService service;
  final String token;

  AllegionRightsCallback(OpenpathForegroundService service, String token) {
    this.service = service;
    this.token = token;
  }
}
