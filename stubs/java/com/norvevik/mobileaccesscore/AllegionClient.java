/*
 * Stand-in for the Allegion wireless-lock SDK, which cannot be had here. FeatureFlag.ALLEGION is
 * off; this holds only the members the service calls and never reaches a lock.
 */
package com.norvevik.mobileaccesscore;

import android.app.Application;

import java.util.HashMap;

import org.json.JSONObject;

interface AllegionClient {
  void init(Application application, String subscriptionKey);

  void initialize();

  void configure(Application application, String subscriptionKey);

  void close();

  void clearUserData();

  void disenroll();

  boolean isEnrollable(JSONObject credential);

  HashMap<String, String> parseFields(JSONObject source, String... names);

  void authenticate(String user, String idToken, String integrationId, AllegionAuthCallback callback);

  void fetchRights(AllegionRightsCallback callback);

  void fetchCredentials(String user, AllegionCredentialsCallback callback);

  void searchDevice(String deviceId, TitaniumAllegionService.DeviceSearchListener listener);

  void gainAccess(String rightId, String payload, String deviceId, TitaniumAllegionService.GainAccessRequestListener listener);

  void unlockEntry(String environment, int cameraId, int entryId, int mobileId, String proximityProof, String certificatePem, NetworkService networkService, TitaniumAllegionService.CloudUnlockRequestListener listener);
}
