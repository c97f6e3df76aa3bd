/*
 * Stand-in for the Allegion wireless-lock SDK, which cannot be had here. FeatureFlag.ALLEGION is
 * off; this holds only the members the service calls and never reaches a lock.
 */
package com.norvevik.mobileaccesscore;

class AllegionAuthCallback {
  final OpenpathForegroundService service;
  final java.util.HashMap<String, String> credentials;

  AllegionAuthCallback(OpenpathForegroundService service, java.util.HashMap<String, String> credentials) {
    this.service = service;
    this.credentials = credentials;
  }
}
