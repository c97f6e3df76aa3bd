package com.norvevik.mobileaccesscore;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.SparseArray;
import android.util.SparseIntArray;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.TreeMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Main background service for managing the Openpath, AWS, location services, and more
 */
public class OpenpathForegroundService extends Service
{
  private static OpenpathForegroundService instance;

  static String prefsName;

  private static int foregroundNotificationId;
  private static String foregroundChannelId;
  private static String channelId;

  private static double defaultRange;

  Handler mainHandler;
  Handler workerHandler;
  private HandlerThread backgroundThread;
  private HandlerThread callbackThread;
  private Runnable scheduledTask;

  boolean inForeground;
  
  private LocalBinder binder;

  private boolean alwaysScan;

  // Keep track of unlock requests which have not yet been finished
  HashMap<Integer, ApiRequest> bleRequests;
  HashMap<Integer, ApiRequest> cloudRequests;
  private HashMap<Integer, ApiRequest> wifiRequests;

  // Keep track of batch requests which are in progress
  private HashMap<Integer, PendingRequest> pendingRequests;

  // configuration
  private SparseArray<JSONObject> acuConfigs;
  private SparseArray<JSONObject> accessTokenObjects;
  SparseIntArray acuByReader;
  private SparseIntArray acuRevisionIds;

  // user data
  String userOpal;
  String environment;

  // managers
  private LocationService lifecycleTracker;
  LocationHelper locationHelper;
  BleReaderManager bleManager;
  CredentialStore credentialStore;
  MotionTracker awsManager;
  MqttConnection mqttClient;
  private AccessChecker accessChecker;
  OpenpathMobileAccessCore.OpenpathEventHandler eventHandler;
  String userAgent;
  int mobileId;

  private String apiBaseUrl;

  // ~~~ service lifecycle ~~~

  class LocalBinder extends Binder
  {
    OpenpathForegroundService getService()
    {
      return OpenpathForegroundService.this;
    }
  }

  void saveUserInfo(String env, String userId, int credentialId, int mId, String heliumEndpoint, long created)
  {
    OpenpathLogging.v("save user info " + env + " " + userId + " " + credentialId + " " + mId + " " + created);

    awsManager.notePreferencesWrite();
    // Preferences are kept per user id. commit writes synchronously, so restartIfNeeded and
    // refresh run after the values are stored.
    getSharedPreferences(prefsName + "-" + userId, Context.MODE_PRIVATE)
        .edit()
        .putString("env", env)
        .putString("userOpal", userId)
        .putInt("credentialId", credentialId)
        .putInt("mobileId", mId)
        .putString("heliumEndpoint", heliumEndpoint)
        .putLong("provisionedAt", created)
        .commit();
    OpenpathLogging.v("saved user info");
    if (!shouldStopWithTask())
    {
      restartIfNeeded();
    }
    bleManager.refresh();
  }

  void saveUserCredentials(String userId, String credentialId, String jsonPayload) throws IOException, CertificateException, NoSuchAlgorithmException,
      UnrecoverableKeyException, InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException, NoSuchProviderException,
      JSONException, KeyStoreException, BadPaddingException, IllegalBlockSizeException
  {
    OpenpathLogging.v("saveUserCredentials");
    // Steps run in order, so an exception in a later step leaves the earlier items already stored.
    credentialStore.storeKey(userId, jsonPayload);
    credentialStore.storeCertificate(userId, jsonPayload);
    credentialStore.storeCredentialId(userId, credentialId);
  }

  // ~~~ helper methods ~~~

  private JSONObject buildRequestPayload(int requestId, TreeMap<String, Object> body) throws JSONException
  {
    // The mask widens the id to an unsigned 32-bit value, so -1 is sent as 4294967295.
    body.put("requestId", requestId & 0xFFFFFFFFL);
    // The timestamp is in whole seconds, not milliseconds.
    body.put("timestamp", System.currentTimeMillis() / 1000L);
    body.put("userAgent", userAgent);
    body.put("userOpal", userOpal);

    JSONObject result = new JSONObject();
    // The caller's TreeMap gains the four keys above. Keys are copied in ascending order.
    for (String k : body.keySet())
    {
      result.put(k, body.get(k));
    }

    return result;
  }

  void setAlwaysScan(boolean enable)
  {
    alwaysScan = enable;
    awsManager.notePreferencesWrite();
    // apply writes asynchronously, unlike the commit in saveUserInfo.
    getSharedPreferences(prefsName + "-" + userOpal, Context.MODE_PRIVATE).edit().putBoolean("alwaysScan", alwaysScan).apply();
    updateBleScanning();
  }

  void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
  {
    // The request code must match the one used in requestLocationPermission. Other codes are
    // ignored, and tracking restarts whatever the grant results are.
    if (requestCode == 51363)
    {
      notifyLocationStatus();
      lifecycleTracker.startTracking(this, inForeground ? LocationTracker.UpdateMode.FOREGROUND : LocationTracker.UpdateMode.BACKGROUND);
      locationHelper.startUpdates();
      updateProximityReader();
      updateBleScanning();
    }
  }

  void queueWifiApiRequest(String requestUrl, HashMap<String, String> requestHeaders, String requestBody, int readerId, int requestId, int batchId)
  {
    logDebugMessage("wifi api request " + requestUrl + " " + readerId + " " + requestId);
    WifiRequest w = new WifiRequest(readerId, requestId, batchId);
    w.setDetails(requestUrl, requestHeaders, requestBody);
    // A duplicate (same name and readerId as an in-flight wifi request) is neither batched nor
    // submitted.
    if (!isDuplicateWifiRequest(w))
    {
      // A request joins a batch only if a PendingRequest already exists for its requestId.
      // Otherwise it is submitted alone, and onApiResponse ignores its response.
      if (pendingRequests.containsKey(requestId))
      {
        PendingRequest p = pendingRequests.get(requestId);
        synchronized (p.lock)
        {
          p.pending.add(w);
        }
      }
      submitWifiRequest(w);
    }
    else
    {
      OpenpathLogging.v("ignoring duplicate wifi api request " + requestId);
    }
  }

  void handleNotificationIntent(Intent intent)
  {
    if (intent != null && intent.hasExtra("op-notification"))
    {
      handleNotificationClick(intent);
    }
  }

  private void saveUserAwsCredentials(String token, String ACCESS_KEY, String SECRET_KEY, String SESSION_TOKEN)
  {
    OpenpathLogging.v("saveUserAwsCredentials " + token);
    // A null or empty token stores nothing. Storage errors are logged, not thrown.
    if (token != null && !token.equals(""))
    {
      try
      {
        credentialStore.storeAwsCredentials(token, ACCESS_KEY, SECRET_KEY, SESSION_TOKEN);
      }
      catch (IOException | CertificateException | NoSuchAlgorithmException | InvalidKeyException | InvalidAlgorithmParameterException |
             NoSuchPaddingException | NoSuchProviderException | KeyStoreException | BadPaddingException | IllegalBlockSizeException |
             UnrecoverableKeyException e)
      {
        OpenpathLogging.e("error saving user aws credentials", e);
      }
    }
  }

  private boolean isPassCached(PendingRequest p)
  {
    boolean result = false;
    // An item with no type, or with priority -1, is treated as not cached, and so is any type
    // other than "entry" or "reader".
    if (p.itemType != null && p.priority != -1)
    {
      switch (p.itemType)
      {
        case "entry":
          result = SharedPreferencesStore.isEntryCached(getApplicationContext(), prefsName + "-" + userOpal, p.priority);
          break;
        case "reader":
          result = SharedPreferencesStore.isReaderCached(getApplicationContext(), prefsName + "-" + userOpal, p.priority);
          break;
      }
    }
    return result;
  }


  void sendRestartedStatus(boolean hasConfiguration, boolean hasPermissions)
  {
    // Nothing is published when no user is stored.
    if (hasUser())
    {
      try
      {
        JSONArray cfg = new JSONArray();
        if (hasConfiguration)
        {
          for (int i = 0; i < acuConfigs.size(); i++)
          {
            JSONObject entry = acuConfigs.get(acuConfigs.keyAt(i));
            String acuOpal = entry.getString("acuOpal");
            double createdTs = entry.getDouble("created_ts");
            JSONObject result = new JSONObject();
            result.put("acuOpal", acuOpal);
            result.put("createdTimestamp", createdTs);
            cfg.put(result);
          }
        }

        JSONArray perms = new JSONArray();
        if (hasPermissions)
        {
          for (int i = 0; i < accessTokenObjects.size(); i++)
          {
            JSONObject entry = accessTokenObjects.get(accessTokenObjects.keyAt(i));
            // Token entries without a revision are left out of tokenRevisions.
            if (entry.has("revision"))
            {
              String acuOpal = entry.getString("acuOpal");
              String revision = entry.getString("revision");
              JSONObject obj = new JSONObject();
              obj.put("acuOpal", acuOpal);
              obj.put("revision", revision);
              perms.put(obj);
            }
          }
        }

        // The colons in the user id become path separators, so "a:b" gives "a/b/status".
        String topic = userOpal.replace(':', '/') + "/status";

        JSONObject succ = new JSONObject();
        {
          succ.put("type", "restarted");
          succ.put("comment", "phone app started");

          // Empty arrays are omitted from the message rather than sent as [].
          if (cfg.length() > 0)
          {
            succ.put("configTimestamp", cfg);
          }

          if (perms.length() > 0)
          {
            succ.put("tokenRevisions", perms);
          }

          PackageInfo pkg = getPackageManager().getPackageInfo(getPackageName(), 0);
          JSONObject titaniumObj = new JSONObject();
          {
            titaniumObj.put("httpUserAgent", userAgent);
            titaniumObj.put("version", pkg.versionName);
            titaniumObj.put("build", pkg.versionCode);
            titaniumObj.put("os", "Android");
            titaniumObj.put("mobileId", mobileId);
          }
          succ.put("titaniumInfo", titaniumObj);
        }
        OpenpathLogging.v(topic + " " + succ.toString());
        mqttClient.publish(topic, normalizeScientificNumber(succ.toString()));
      }
      catch (JSONException ex)
      {
        OpenpathLogging.e("json exception", ex);
      }
      catch (PackageManager.NameNotFoundException e)
      {
        OpenpathLogging.e("error getting package manager", e);
      }
    }
  }

  private void attachActivity(Activity activity)
  {
    if (accessChecker != null)
    {
      accessChecker.setActivity(activity);
    }
  }

  boolean isBatteryOptimizationIgnored()
  {
    // Before API 23 there is no battery optimization, so this returns true, and it also returns
    // true when PowerManager is unavailable.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
    {
      String name = getPackageName();
      PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
      if (pm != null)
      {
        return pm.isIgnoringBatteryOptimizations(name);
      }
    }
    return true;
  }

  void logDebugMessage(String message)
  {
    try
    {
      JSONObject obj = new JSONObject();
      obj.put("message", message);
      sendMessage("debug", obj);
    }
    catch (JSONException ex)
    {
      OpenpathLogging.e("json exception", ex);
    }
  }

  private static boolean isPatternLockEnabled(Context c)
  {
    ContentResolver cr = c.getContentResolver();
    try
    {
      // A missing setting is logged and treated as disabled.
      return Settings.Secure.getInt(cr, Settings.Secure.LOCK_PATTERN_ENABLED) == 1;
    }
    catch (Settings.SettingNotFoundException e)
    {
      OpenpathLogging.e("error checking pattern set", e);
    }
    return false;
  }

  private void applyForegroundMode(LocationTracker.UpdateMode mode)
  {
    // Does nothing until the tracker exists.
    if (lifecycleTracker == null)
    {
      return;
    }
    lifecycleTracker.setUpdateMode(this, mode);
    updateProximityReader();
  }

  // ~~~ api request management ~~~

  class ApiRequest
  {
    int requestId;

    int deviceId;

    // pending timeout callback, removed from the handler when the request is canceled
    Runnable timeoutTask;

    boolean active;

    // http response code and result code from the response body, 0 until a response arrives
    int attempts;
    int attempts2;
    double progress;
    double elapsedTime;

    ApiRequest(int rid, int uid)
    {
      requestId = rid;
      deviceId = uid;
      active = true;
      attempts2 = 0;
      attempts = 0;
      progress = 0;
      elapsedTime = 0.0;
    }
  }

  class MapRequest extends ApiRequest
  {
    String name;
    HashMap<String, String> headers;
    String body;

    MapRequest(int requestId, int uuid)
    {
      super(requestId, uuid);
    }

    void setDetails(String aName, HashMap<String, String> aHeaders, String aBody)
    {
      name = aName;
      headers = aHeaders;
      body = aBody;
    }
  }

  class BleRequest extends MapRequest
  {
    int readerId;

    BleRequest(int readerId, int requestId, int uuid)
    {
      super(requestId, uuid);
      this.readerId = readerId;
    }
  }

  private class WifiRequest extends MapRequest
  {
    int readerId;

    WifiRequest(int readerId, int requestId, int uuid)
    {
      super(requestId, uuid);
      this.readerId = readerId;
    }
  }

  class CloudRequest extends ApiRequest
  {
    String endpoint;
    String action;
    JSONObject payload;

    CloudRequest(int requestId, int uuid)
    {
      super(requestId, uuid);
    }

    void setPayload(String url, String action, JSONObject payload)
    {
      this.endpoint = url;
      this.action = action;
      this.payload = payload;
    }
  }

  private class PendingRequest
  {
    final Object lock = new Object();
    ArrayList<ApiRequest> pending;
    int requestId;
    String token;
    String itemType;
    int priority;

    PendingRequest(int rId, String token, String itemType, int priority)
    {
      pending = new ArrayList<>();
      requestId = rId;
      this.token = token;
      this.itemType = itemType;
      this.priority = priority;
    }
  }

  /**
   * String.compareTo is case-sensitive, so "B" sorts before "a".
   */
  private class ItemNameComparator implements Comparator<OpenpathItem>
  {
    @Override
    public int compare(OpenpathItem o1, OpenpathItem o2)
    {
      return o1.name.compareTo(o2.name);
    }
  }

  private class LockdownPlanNameComparator implements Comparator<OpenpathLockdownPlan>
  {
    @Override
    public int compare(OpenpathLockdownPlan o1, OpenpathLockdownPlan o2)
    {
      return o1.name.compareTo(o2.name);
    }
  }

  boolean isDuplicateBleRequest(BleRequest req)
  {
    boolean result = false;
    // There is no early exit, so the result is true if any in-flight request matches. Every value
    // in bleRequests is cast to BleRequest.
    for (ApiRequest r : bleRequests.values())
    {
      BleRequest br = (BleRequest) r;
      if (br.name.equals(req.name) && br.readerId == req.readerId)
      {
        result = true;
      }
    }
    return result;
  }

  void queueBleApiRequest(String requestUrl, HashMap<String, String> requestHeaders, String requestBody, int readerId, int requestId, int batchId)
  {

    logDebugMessage("ble api request " + requestUrl + " " + readerId + " " + requestId);

    String updatedBody = requestBody;
    try
    {
      // Proximity data is added only in the foreground. Any exception, including from getReader,
      // leaves the original body in place.
      if (bleManager.getReader(readerId).isProximityEnabled() && inForeground)
      {
        updatedBody = addProximityData(requestBody);
      }
    }
    catch (Exception ex)
    {
      OpenpathLogging.d("failed to add proximity data" + ", [error] " + ex);
    }

    BleRequest b = new BleRequest(readerId, requestId, batchId);
    String clientId = extractDeviceId(userOpal);
    if (clientId.equals("302"))
    {
      Location loc = locationHelper.getLastLocation();
      if (loc != null)
      {
        // The header map is created when null. Otherwise the caller's map is modified in place.
        if (requestHeaders == null)
        {
          requestHeaders = new HashMap<>();
        }
        // The value is longitude first, then latitude, for example "-122.4,37.7".
        requestHeaders.put("X-OP-UNLOCK-GEOHASH-RAW", loc.getLongitude() + "," + loc.getLatitude());
      }
    }

    b.setDetails(requestUrl, requestHeaders, updatedBody);
    // A duplicate (same name and readerId as an in-flight BLE request) is neither batched nor
    // submitted.
    if (!isDuplicateBleRequest(b))
    {
      if (pendingRequests.containsKey(requestId))
      {
        PendingRequest p = pendingRequests.get(requestId);
        synchronized (p.lock)
        {
          p.pending.add(b);
        }
      }
      submitBleRequest(b);
    }
    else
    {
      OpenpathLogging.v("ignoring duplicate ble api request " + requestId);
    }
  }

  boolean isDuplicateWifiRequest(WifiRequest req)
  {
    boolean result = false;
    for (ApiRequest r : wifiRequests.values())
    {
      WifiRequest wr = (WifiRequest) r;
      if (wr.name.equals(req.name) && wr.readerId == req.readerId)
      {
        result = true;
      }
    }
    return result;
  }

  boolean isDuplicateCloudRequest(CloudRequest req) throws JSONException
  {
    boolean result = false;
    for (ApiRequest r : cloudRequests.values())
    {
      CloudRequest wr = (CloudRequest) r;
      if (wr.action.equals(req.action))
      {
        // A cloud request is a duplicate when it has the same action and the same readerId,
        // entryId or lockdownPlanId, where both payloads carry that key. getInt failures propagate
        // as JSONException.
        if (wr.payload.has("readerId") && req.payload.has("readerId") && wr.payload.getInt("readerId") == req.payload.getInt("readerId"))
        {
          result = true;
        }
        if (wr.payload.has("entryId") && req.payload.has("entryId") && wr.payload.getInt("entryId") == req.payload.getInt("entryId"))
        {
          result = true;
        }
        if (wr.payload.has("lockdownPlanId") && req.payload.has("lockdownPlanId") && wr.payload.getInt("lockdownPlanId") == req.payload.getInt("lockdownPlanId"))
        {
          result = true;
        }
      }
    }
    return result;
  }

  void queueCloudApiRequest(String action, TreeMap<String, Object> body, int acuId, int requestId, int batchId) throws JSONException
  {
    logDebugMessage("cloud api request " + action + " " + acuId + " " + requestId);
    CloudRequest c = new CloudRequest(requestId, batchId);
    // SparseIntArray.get returns 0 for an unknown acuId, so the path then contains revision 0.
    int revisionId = acuRevisionIds.get(acuId);
    // For example, environment "dev", revision 3 and acuId 12 give
    // "opal/dev/helium/alpha/3/acu/12/notify".
    c.setPayload("opal/" + environment + "/helium/alpha/" + revisionId + "/acu/" + acuId + "/notify", action, buildRequestPayload(requestId, body));
    if (!isDuplicateCloudRequest(c))
    {
      if (pendingRequests.containsKey(requestId))
      {
        PendingRequest p = pendingRequests.get(requestId);
        synchronized (p.lock)
        {
          p.pending.add(c);
        }
      }
      submitCloudRequest(c);
    }
    else
    {
      OpenpathLogging.v("ignoring duplicate cloud api request " + requestId);
    }
  }

  /**
   * Removes the request from its own type's map and drops its pending timeout. Any other
   * ApiRequest type is left untouched.
   */
  private void cancelApiRequest(ApiRequest req)
  {
    if (req instanceof BleRequest)
    {
      OpenpathLogging.v("canceling ble api " + ((BleRequest) req).name + " " + req.requestId);
      bleRequests.remove(req.requestId);
      if (req.timeoutTask != null)
      {
        mainHandler.removeCallbacks(req.timeoutTask);
      }
    }
    else if (req instanceof WifiRequest)
    {
      OpenpathLogging.v("canceling wifi api " + ((WifiRequest) req).name + " " + req.requestId);
      wifiRequests.remove(req.requestId);
      if (req.timeoutTask != null)
      {
        mainHandler.removeCallbacks(req.timeoutTask);
      }
    }
    else if (req instanceof CloudRequest)
    {
      OpenpathLogging.v("canceling cloud api " + ((CloudRequest) req).action + " " + req.requestId);
      cloudRequests.remove(req.requestId);
      if (req.timeoutTask != null)
      {
        mainHandler.removeCallbacks(req.timeoutTask);
      }
    }
  }

  /**
   * Synchronized on the service, and each batch is also locked through p.lock because the queue
   * methods add to p.pending under that same lock.
   */
  private synchronized void onApiResponse(ApiRequest req, String type, int response, String body)
  {
    String url;
    if (req instanceof MapRequest)
    {
      url = ((MapRequest) req).name;
    }
    else
    {
      url = ((CloudRequest) req).action;
    }

    int body_response = parseIntCode(body);

    logDebugMessage("**" + type + " api " + url + " finished with response " + response + " " + body_response + " **");
    OpenpathLogging.v(type + " api for request " + req.requestId + " response finished with " + response + " " + body_response);
    PendingRequest p = pendingRequests.get(req.requestId);
    if (p != null)
    {
      synchronized (p.lock)
      {
        // a success or one of these result codes finishes the batch right away
        boolean needsRetry = false;
        if (response == 200)
        {
        }
        else if (body_response == 476)
        {
        }
        else if (body_response == 492)
        {
        }
        else if (body_response == 474)
        {
        }
        else if (body_response == 486)
        {
        }
        else if (body_response == 487)
        {
        }
        else
        {
          needsRetry = true;
        }
        // Storing the HTTP code marks this request as answered; a request counts as outstanding
        // for allDone only while attempts is still 0.
        req.attempts = response;
        req.attempts2 = body_response;
        req.progress = nowSeconds();
        boolean allDone = true;
        for (ApiRequest next : p.pending)
        {
          if (next.attempts == 0)
          {
            allDone = false;
          }
        }
        // The batch stays open only when this response needs a retry and another request has not
        // answered yet. A 200 or one of the listed result codes closes the batch even if other
        // requests are still outstanding.
        if (needsRetry && !allDone)
        {
          // wait for the remaining requests of the batch
        }
        else
        {
          // no longer batched --  either all requests have been attempted or unlock was successful
          OpenpathLogging.d("batch api finished for request " + req.requestId + ", sending event to js");
          // prefer the first meaningful result code from the batch
          if (body_response == -1 || body_response == 473)
          {
            for (ApiRequest next : p.pending)
            {
              if (next.attempts2 != -1 && next.attempts2 != 473)
              {
                body_response = next.attempts2;
                break;
              }
            }
          }

          // True only when every request in the batch has result -1. A request that has not
          // answered still has result 0, so it does not count as failed.
          boolean allFailedToSend = true;
          for (ApiRequest next : p.pending)
          {
            if (next.attempts2 != -1)
            {
              allFailedToSend = false;
            }
          }

          // True when no request has a result outside -1 and 473 and at least one is not -1, which
          // means at least one 473.
          boolean allSkippedAntipassbackError = false;
          if (!allFailedToSend)
          {
            allSkippedAntipassbackError = true;
            for (ApiRequest next : p.pending)
            {
              if (next.attempts2 != -1 && next.attempts2 != 473)
              {
                allSkippedAntipassbackError = false;
                break;
              }
            }
          }

          boolean isUnlock = false;
          // An unlock whose results are all -1 or 473 is not treated as an unlock, so there is no
          // discardBatch, no unlock event and no failed-unlock notification.
          if ((url.endsWith("/unlock") || url.equals("unlock")) && !allSkippedAntipassbackError)
          {
            isUnlock = true;
          }
          if (isUnlock)
          {
            discardBatch(p);
          }
          // The batch is removed before its requests are cancelled. Any later response for this
          // requestId then finds no PendingRequest and is ignored.
          pendingRequests.remove(req.requestId);
          // cancel all requests
          for (ApiRequest next : p.pending)
          {
            cancelApiRequest(next);
          }

          if (eventHandler != null)
          {
            OpenpathLogging.v("sending response to js " + allFailedToSend + " " + allSkippedAntipassbackError);
            boolean credExpired = isCredentialsExpired();
            OpenpathRequestResponse r = new OpenpathRequestResponse(req.requestId, response, body_response, p.priority, p.itemType, ErrorMessages.getErrorTitle(body_response),
                ErrorMessages.getErrorMessage(body_response, p.token, Boolean.valueOf(credExpired)), ErrorMessages.getErrorDetails(body_response, p.token, credExpired),
                ErrorMessages.getErrorSummary(body_response, null, credExpired));

            if (isUnlock)
            {
              awsManager.noteResponseSent();
              // A token of "override" routes the unlock result to onOverrideResponse instead of
              // onUnlockResponse.
              if (p.token != null && p.token.equals("override"))
              {
                eventHandler.onOverrideResponse(r);
              }
              else
              {
                eventHandler.onUnlockResponse(r);
              }
            }
            else if (url.equals("revert_state") || url.endsWith("/revertState"))
            {
              awsManager.noteResponseSent();
              eventHandler.onRevertResponse(r);
            }
            else if (url.equals("triggerLockdownPlan") || (url.startsWith("/lockdownPlans") && url.endsWith("trigger")))
            {
              awsManager.noteResponseSent();
              eventHandler.onTriggerLockdownPlanResponse(r);
            }
            else if (url.equals("revertLockdownPlan") || (url.startsWith("/lockdownPlans") && url.endsWith("revert")))
            {
              awsManager.noteResponseSent();
              eventHandler.onRevertLockdownPlanResponse(r);
            }
          }

          // The failure notification is shown only for a failed unlock with a token, while in the
          // background, and only when isPassCached reports the entry or reader as cached.
          if (response != 200 && p.token != null && isUnlock && !inForeground && isPassCached(p))
          {
            showUnlockFailedNotification(p.token, response, body_response);
          }
          // The touch/auto notification is shown only for a 200 and only in the "dev" environment
          // or when the extracted device id is "302".
          if (response == 200 && p.token != null && ((environment.equals("dev")) || extractDeviceId(userOpal).equals("302")))
          {
            if (p.token.equals("touch") || p.token.equals("auto"))
            {
              showTouchNotification(p.token);
            }
          }
        }
      }
    }
  }

  private void showUnlockFailedNotification(String token, int response, int body_response)
  {
    int resId = getResources().getIdentifier("ic_notification", "mipmap", getPackageName());
    // The token must be non-empty, or substring throws. For example, "touch" with code 476 gives
    // "Touch unlock failed with error 3-476".
    String title = token.substring(0, 1).toUpperCase() + token.substring(1) + " unlock failed with error 3-" + body_response;
    Notification.Builder b = new Notification.Builder(this)
        .setContentTitle(title)
        .setContentText("Expand for details")
        .setSmallIcon(resId)
        .setStyle(new Notification.BigTextStyle().bigText(ErrorMessages.getErrorMessage(body_response, token, Boolean.valueOf(isCredentialsExpired()))))
        .setAutoCancel(true)
        .setPriority(Notification.PRIORITY_DEFAULT);
    // Notification channels exist only from API 26.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
    {
      b.setChannelId(channelId);
    }
    NotificationManager n = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    if (n != null)
    {
      // Every failure uses id 0, so each new notification replaces the previous one.
      n.cancel(0);
      n.notify(0, b.build());
    }
  }

  // ~~~ permission helpers ~~~

  private void requestLocationPermission(Activity activity)
  {
    // Below API 23 no request is made and onRequestPermissionsResult is never reached.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M)
    {
      OpenpathLogging.v("requesting location permission");
      activity
          .requestPermissions(new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION}, 51363);
    }
  }

  // ~~~ token management ~~~
  private void storeTokenIssueTime(ReaderConnection reader, String responseBody)
  {
    try
    {
      // An unknown reader maps to acuId 0, so the key becomes "token-sent-0".
      int acuId = acuByReader.get(reader.getReaderId());
      JSONObject bodyObj = new JSONObject(responseBody);
      float updated = (float) bodyObj.getJSONObject("token").getJSONObject("time").getDouble("issue");

      awsManager.notePreferencesWrite();
      getSharedPreferences(prefsName + "-" + userOpal, Context.MODE_PRIVATE)
          .edit()
          .putFloat("token-sent-" + acuId, updated)
          .commit();
      OpenpathLogging.v("token updated for acu " + acuId);
    }
    catch (JSONException ex)
    {
      OpenpathLogging.e("json error", ex);
    }
  }
}
