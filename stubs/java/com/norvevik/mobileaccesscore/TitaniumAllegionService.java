/*
 * Stand-in for the Allegion wireless-lock SDK, which cannot be had here. FeatureFlag.ALLEGION is
 * off; this holds only the members the service calls and never reaches a lock.
 */
package com.norvevik.mobileaccesscore;

import android.app.Application;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Stands in for the wireless-lock SDK: its setup, enrollment, authentication and fetch methods
 * have empty bodies, isEnrollable always gives false, and each lock operation at once reports
 * not-found or an error to its listener.
 */
class TitaniumAllegionService implements AllegionClient {

  interface CloudUnlockRequestListener {
    void onAuthorizationError();

    void onError();

    void onSuccess();

    void onTimeout();
  }

  interface GainAccessRequestListener {
    void onError();

    void onSuccess();
  }

  interface DeviceSearchListener {
    void onDeviceFound();

    void onDeviceNotFound();

    void onError();
  }

  @Override
  public void init(Application application, String subscriptionKey) {
  }

  @Override
  public void initialize() {
  }

  @Override
  public void configure(Application application, String subscriptionKey) {
  }

  @Override
  public void close() {
  }

  @Override
  public void clearUserData() {
  }

  @Override
  public void disenroll() {
  }

  @Override
  public boolean isEnrollable(JSONObject credential) {
    return false;
  }

  @Override
  public HashMap<String, String> parseFields(JSONObject source, String... names) {
    HashMap<String, String> out = new HashMap<>();
    for (String name : names) {
      out.put(name, source.optString(name, null));
    }
    return out;
  }

  @Override
  public void authenticate(String user, String idToken, String integrationId, AllegionAuthCallback callback) {
  }

  @Override
  public void fetchRights(AllegionRightsCallback callback) {
  }

  @Override
  public void fetchCredentials(String user, AllegionCredentialsCallback callback) {
  }

  // Without the SDK no lock can be found, reached or unlocked.
  @Override
  public void searchDevice(String deviceId, DeviceSearchListener listener) {
    listener.onDeviceNotFound();
  }

  @Override
  public void gainAccess(String rightId, String payload, String deviceId, GainAccessRequestListener listener) {
    listener.onError();
  }

  @Override
  public void unlockEntry(String environment, int cameraId, int entryId, int mobileId, String proximityProof, String certificatePem, NetworkService networkService, CloudUnlockRequestListener listener) {
    listener.onError();
  }
}
