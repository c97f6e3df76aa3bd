package com.norvevik.mobileaccesscore;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Build;
import android.os.HandlerThread;
import android.os.Vibrator;
import android.util.SparseArray;
import com.norvevik.mobileaccesscore.helium.CredentialAction;
import com.norvevik.mobileaccesscore.helium.MobileNfcCredential;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TimeZone;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenpathForegroundService extends Service {
    private final String clientId;

    private static String channelId;
    private static String foregroundChannelId;
    private static double defaultRange;
    private static OpenpathForegroundService instance = null;

    private ArrayList<OpenpathItem> items;
    private ArrayList<OpenpathOrderingItem> orderingItems;
    private ArrayList<OpenpathLockdownPlan> lockdownPlans;
    Vibrator vibrator;
    private SparseArray<String> itemNames;
    private boolean running;
    private int credentialId;
    int mobileId;
    int connectRssiDefault;
    private String apiBaseUrl;
    private HandlerThread workerThread;
    private HandlerThread callbackThread;
    String userOpal;

    OpenpathMobileAccessCore.OpenpathEventHandler eventHandler;
    BleManager bleManager;
    private OpenpathLogging logger;
    CredentialStore credentialStore;
    AllegionClient allegionClient;
    String userAgent;
    private Runnable pendingRunnable;

    MotionTracker awsManager;

    private static int foregroundNotificationId;

    static String prefsName;

    class LocalBinder extends Binder {
        /**
         * Gives bound clients this service instance for direct calls.
         */
        OpenpathForegroundService getService() {
            return OpenpathForegroundService.this;
        }
    }

    private class NotificationCanceller implements Runnable {
        int notificationId;

        NotificationCanceller(int notificationId) {
            this.notificationId = notificationId;
        }

        @Override
        public void run() {
            NotificationManager notificationManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
            // A null notification manager means there is nothing to cancel.
            if (notificationManager != null) {
                notificationManager.cancel(notificationId);
            }
        }
    }

    class MapRequest extends ApiRequest {
        String name;
        HashMap<String, String> headers;
        String body;

        MapRequest(int requestId, int deviceId) {
            super(requestId, deviceId);
        }

        /**
         * Name, headers and body are set after construction; until then they are null.
         */
        void setDetails(String name, HashMap<String, String> headers, String body) {
            this.name = name;
            this.headers = headers;
            this.body = body;
        }
    }

    class BleRequest extends MapRequest {
        /**
         * Lets a timed-out request find its reader connection to cancel it.
         */
        int readerId;

        BleRequest(int readerId, int requestId, int deviceId) {
            super(requestId, deviceId);
            this.readerId = readerId;
        }
    }

    class CloudRequest extends ApiRequest {
        String action;
        String endpoint;
        JSONObject payload;

        CloudRequest(int requestId, int deviceId) {
            super(requestId, deviceId);
        }

        void setPayload(String action, String endpoint, JSONObject payload) {
            this.action = action;
            this.endpoint = endpoint;
            this.payload = payload;
        }
    }

    private class WifiRequest extends MapRequest {
        int readerId;

        WifiRequest(int readerId, int requestId, int deviceId) {
            super(requestId, deviceId);
            this.readerId = readerId;
        }
    }

    private class BleTimeoutTask implements Runnable {
        int requestId;

        BleTimeoutTask(int requestId) {
            this.requestId = requestId;
        }

        @Override
        public void run() {
            // Runs on every timeout, so it acts only if the request is still pending; one that has
            // already completed is no longer in the map and is ignored.
            BleRequest req = (BleRequest) bleRequests.get(requestId);
            if (req != null) {
                OpenpathLogging.v("ble api " + req.requestId + " " + req.name + " timed out");
                // Removed from the map before the reader is told to cancel and the timeout is
                // reported. A late reply then finds nothing and cannot be handled a second time.
                bleRequests.remove(requestId);
                ReaderConnection conn = bleManager.findConnection(req.readerId);
                if (conn != null) {
                    conn.cancelApiRequest(requestId);
                }
                // A timeout is reported as code -1 with a null body over the "ble" channel.
                handleApiResponse(req, "ble", -1, null);
            }
        }
    }

    private class SendFeedbackTask implements Runnable {
        private String subject;
        private String message;

        SendFeedbackTask(String subject, String message) {
            this.subject = subject;
            this.message = message;
        }

        private void reportError(String errorCode, String errorMessage, Exception ex) {
            OpenpathLogging.v("error sending feedback", ex);
            OpenpathError error = new OpenpathError(errorCode, errorMessage, ex);
            OpenpathResponse response = new OpenpathResponse(error);
            // Errors are delivered only when an event handler is set; otherwise they are only
            // logged.
            if (eventHandler != null) {
                awsManager.recordEvent();
                eventHandler.onFeedbackResponse(response);
            }
        }

        @Override
        public void run() {
            OpenpathLogging.v("send feedback");

            try {
                HashMap<String, String> logFiles = logger.getLogFiles();

                String orgId = extractOrgId(userOpal);
                String userId = extractUserId(userOpal);
                String path = "/orgs/" + orgId + "/users/" + userId + "/sendFeedback";
                JSONObject data = new JSONObject();
                data.put("subject", subject);
                data.put("message", message);
                data.put("userAgent", userAgent);

                JSONArray attachments = new JSONArray();
                // Each log file becomes one base64 zip attachment named after its key plus ".zip".
                for (String key : logFiles.keySet()) {
                    JSONObject attachment = new JSONObject();
                    attachment.put("name", key + ".zip");
                    attachment.put("contents", logFiles.get(key));
                    attachment.put("contentEncoding", "base64");
                    attachment.put("contentType", "application/zip");
                    attachments.put(attachment);
                }
                data.put("attachments", attachments);
                HashMap<String, String> params = new HashMap<>();
                params.put("method","POST");
                params.put("apiToken", credentialStore.getApiTokens().get(userOpal));
                params.put("body", data.toString());
                ApiResponse2 response = callHeliumApi(apiBaseUrl, path, params);
                OpenpathResponse result;
                // Any status of 400 or above is a failure. Below that, the call counts as success
                // whatever the body holds.
                if (response.getCode() >= 400) {
                    OpenpathLogging.v("error sending feedback, helium response: " + response.getBody());
                    ErrorCode errorCode = ErrorCode.SEND_FEEDBACK_HELIUM_API_ERROR;
                    OpenpathError error = new OpenpathError(errorCode.code(), errorCode.message(), null);
                    result = new OpenpathResponse(error);
                } else {
                    result = new OpenpathResponse();
                }

                awsManager.recordEvent();
                eventHandler.onFeedbackResponse(result);
            } catch (InvalidKeyException
                    | InvalidAlgorithmParameterException
                    | KeyStoreException
                    | NoSuchAlgorithmException
                    | NoSuchProviderException
                    | CertificateException
                    | UnrecoverableKeyException
                    | JSONException
            | BadPaddingException
            | IllegalBlockSizeException
            | NoSuchPaddingException ex) {
                ErrorCode errCode = ErrorCode.SEND_FEEDBACK_COMBINED_ERROR;
                reportError(errCode.code(), errCode.message(), ex);
            } catch (IOException ex) {
                ErrorCode errCode = ErrorCode.SEND_FEEDBACK_NETWORK_CALL_ERROR;
                reportError(errCode.code(), errCode.message(), ex);
            }
        }
    }

    private class SyncMobileTask implements Runnable {

        private void reportError(String errorCode, String errorMessage, Exception ex) {
            OpenpathError error = new OpenpathError(errorCode, errorMessage, ex);
            OpenpathSyncUserResponse response = new OpenpathSyncUserResponse(error);
            // Errors are delivered only when an event handler is set.
            if (eventHandler != null) {
                awsManager.recordEvent();
                eventHandler.onSyncUserResponse(response);
            }
        }

        @Override
        public void run() {
            OpenpathLogging.v("sync mobile");
            awsManager.recordStart();
            SharedPreferences prefs = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            String appName = prefs.getString("app-name", "Openpath");
            try {
                PackageInfo pkgInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                String orgId = extractOrgId(userOpal);
                String userId = extractUserId(userOpal);
                boolean hasCaChain = hasCaChain();
                boolean hasNfcData = hasNfcData();

                String path = "/orgs/" + orgId + "/users/" + userId + "/credentials/" + credentialId + "/syncMobile";
                // Asks only for the data not yet stored. With neither stored the path ends
                // "?options=withFullCaChain,withNfcData". With only the chain missing it ends
                // "?options=withFullCaChain", with only NFC data missing "?options=withNfcData",
                // and with both stored no query is added.
                if (!hasCaChain) {
                    path += "?options=withFullCaChain";
                    if (!hasNfcData) {
                        path += ",withNfcData";
                    }
                } else if (!hasNfcData) {
                    path += "?options=withNfcData";
                }
                OpenpathLogging.v("debug - syncMobile url: "+path);

                JSONObject data = new JSONObject();
                data.put("httpUserAgent", userAgent);
                data.put("version", pkgInfo.versionName);
                data.put("build", pkgInfo.versionCode);
                data.put("os", "Android");
                data.put("mobileId", mobileId);
                String deviceToken = SharedPreferencesStore.getDeviceToken(getApplicationContext(), prefsName);
                // An empty device token is left out of the body, not sent as an empty field.
                if (!deviceToken.isEmpty()) {
                    OpenpathLogging.d("adding device token");
                    data.put("deviceToken", deviceToken);
                }

                HashMap<String, String> params = new HashMap<>();
                params.put("method", "POST");
                params.put("apiToken", credentialStore.getApiTokens().get(userOpal));
                params.put("body", data.toString());
                ApiResponse2 response = callHeliumApi(apiBaseUrl, path, params);
                // The body length is recorded before parsing, so replies that fail to parse are
                // still counted.
                awsManager.recordBytes(response.getBody().length());

                JSONObject json = response.toJson();
                // Failure is detected by an "error" key in the body, not by the HTTP status. A
                // reply without "message" throws JSONException and is reported as a JSON error.
                if (json.has("error")) {
                    OpenpathLogging.e("sync mobile failed " + json.toString());
                    String errMsg = json.getString("message");
                    if (errMsg.toLowerCase().contains("reprovision")
                            || errMsg.toLowerCase().contains("re-provision")) {
                        // The error is reported first and the user is unprovisioned after, so the
                        // handler sees the re-provision code before the credential is removed.
                        ErrorCode errCode = ErrorCode.SYNC_MOBILE_HELIUM_API_RE_PROVISION_ERROR;
                        reportError(errCode.code(), errCode.message(), null);
                        unprovision(userOpal, LogoutReason.CREDENTIAL_PROVISIONED_ON_ANOTHER_DEVICE.code());
                    } else {
                        ErrorCode errCode = ErrorCode.SYNC_MOBILE_HELIUM_API_ERROR;
                        // Sync error messages are format strings that take the app name; the
                        // "app-name" preference falls back to "Openpath".
                        reportError(errCode.code(), String.format(errCode.message(), appName), null);
                    }
                } else {
                    // Store the cert chain
                    if (!hasCaChain && json.getJSONObject("data").has("userCert")) {
                        // Stored only when the chain was requested in this call. BLE scanning is
                        // refreshed after the chain is added so it can use it.
                        String chain = json.getJSONObject("data").getString("userCert");

                        credentialStore.addCaChain(userOpal, chain);
                        updateBleScanning();
                    }

                    OpenpathLogging.v("got syncMobile response");
                    // NFC data is read from data.credential.mobile and stored only when it was
                    // requested in this call.
                    if (!hasNfcData && json.getJSONObject("data").has("credential")) {
                        JSONObject mobileCredential = json
                                .getJSONObject("data")
                                .getJSONObject("credential")
                                .getJSONObject("mobile");
                        MobileNfcCredential nfcCredential = MobileNfcCredential.fromJS(mobileCredential.toString());
                        credentialStore.addNfcCredential(userOpal, nfcCredential);
                    }

                    if (FeatureFlag.ALLEGION.isEnabled() && json.getJSONObject("data").has("credential") && allegionClient != null) {
                        JSONObject credential = json.getJSONObject("data").getJSONObject("credential");
                        // An enrollable credential is handled. Otherwise a user recorded as
                        // enrolled is disenrolled, their Allegion data is cleared, and the stored
                        // flag is reset, in that order.
                        if (allegionClient.isEnrollable(credential)) {
                            handleAllegion(json.getJSONObject("data").getJSONObject("credential"));
                        } else if (SharedPreferencesStore.getAllegionIsEnrolledForUser(getApplicationContext(), prefsName, userOpal)) {
                            OpenpathLogging.d("disenroll Allegion");
                            allegionClient.disenroll();
                            clearAllegionData();
                            SharedPreferencesStore.setAllegionIsEnrolledForUser(getApplicationContext(), prefsName,  userOpal, false);
                        }
                    }

                    // The video-scope flag is rewritten only when the reply carries userScopes;
                    // otherwise the stored value is kept.
                    if (json.getJSONObject("data").has("userScopes")) {
                        boolean hasVideoScopes = hasVideoScope(json.getJSONObject("data").getJSONArray("userScopes"));
                        SharedPreferencesStore.setHasVideoScopesForUser(getApplicationContext(), prefsName, userOpal, hasVideoScopes);
                    }

                    OpenpathSyncUserResponse response2 = OpenpathSyncUserResponse.fromJson(json.getJSONObject("data").toString());

                    if (response2.credentialConfig != null) {
                        // The log level follows the server's credential config on every successful
                        // sync.
                        logger.setLogLevel(response2.credentialConfig.logLevel);
                    }

                    if (response2.credentialActions != null) {
                        for (CredentialAction action : response2.credentialActions) {
                            //We only are interested in automated feedback:
                            if (action.credentialActionType.id==1) {
                                String format = pkgInfo.versionName+ "."+pkgInfo.versionCode;
                                // With versionName "2.1" and versionCode 45, and no reason given,
                                // the subject is "Android(2.1.45): AUTOMATED: [no reason]".
                                String subject = "Android(" + format + "): AUTOMATED: " + ((action.reason != null && action.reason.length() > 0) ? action.reason : "[no reason]" );

                                String body = subject + "\n" + "Automated feedback requested by " + action.requestedByIdentity.email + " (identityId " + action.requestedByIdentity.id + ")";
                                SharedPreferences openpathPrefs = getSharedPreferences("redux-persist-storage", Context.MODE_PRIVATE);
                                String OpenpathPrefJson = openpathPrefs.getString("reduxPersist", "");
                                // The stored string has its escape sequences and serialized-type
                                // markers removed so it can be parsed as a JSON object. An empty
                                // or unparsable value throws JSONException, which ends this sync
                                // with the JSON error.
                                OpenpathPrefJson = OpenpathPrefJson.replace("\\\\\\","").replace("\"\\\"", "").replace("\\\"\"","").replace("\\/","/").replace(",\"__serializedType__\":\"ImmutableList\"","").replace(",\"__serializedType__\":\"ImmutableMap\"","");
                                OpenpathLogging.v(OpenpathPrefJson);
                                JSONObject openpathPref = new JSONObject(OpenpathPrefJson);

                                JSONObject autoFeedbackObject = openpathPref.getJSONObject("app").getJSONObject("data");
                                body = body + "<br/><br/><b>Persistent State</b>:<br/><pre>" +
                                        autoFeedbackObject.toString(2).replace("\\","") + "</pre>";

                                //List of all items including nested ones
                                JSONArray itemJSONArray = new JSONArray();
                                for(OpenpathItem item: items) {
                                    // Each entry is written as "type-id".
                                    itemJSONArray.put(item.type + "-" + item.id);
                                }

                                body = body + "<br/><br/><b>Transient State</b>:<br/>items (all items, including nested items): " + "<br/><pre>" + itemJSONArray.toString() + "</pre>";


                                JSONArray orderingItemsJSONArray = new JSONArray();
                                for(OpenpathOrderingItem item: orderingItems) {
                                    orderingItemsJSONArray.put(item.type + "-" + item.id);
                                }
                                //Let's show the item ordering which only includes the top level visible items.
                                body = body + "itemOrdering (all visible items, not including nested items): " + "<br/><pre>" + orderingItemsJSONArray.toString() + "</pre>";


                                JSONArray lockdown = new JSONArray();
                                for(OpenpathLockdownPlan lockdownPlan: lockdownPlans) {
                                    lockdown.put(lockdownPlan.toJSON());
                                }
                                body = body + "lockdownPlans: " + "<br/><pre>" + lockdown.toString() + "</pre>";

                                //Determine location permission setting:

                                String locationPermissionSetting = "android_location_off";
                                // Reads "android_location_off" whenever Bluetooth is disabled,
                                // whatever the location permission. With Bluetooth on, it depends
                                // on background location access.
                                if (bleManager.isBluetoothEnabled()) {
                                    if (hasBackgroundLocation()) {
                                        locationPermissionSetting = "android_location_on";
                                    } else {
                                        locationPermissionSetting = "android_location_onWhenInUse";
                                    }
                                }
                                body = body + "<b>locationPermissionSetting: </b>"  + locationPermissionSetting + "<br/><br/>";

                                //Collect timezone of phone:

                                body = body + "<b>Timezone: </b>" + TimeZone.getDefault().getDisplayName() + "<br/><br/>";

                                //Collect device:

                                body = body + "<b>DeviceBrand: </b>" + Build.BRAND + "<br/><br/>";
                                body = body + "<b>DeviceId: </b>" + Build.BOARD + "<br/><br/>";
                                body = body + "<b>DeviceModel: </b>" + Build.MODEL + "<br/><br/>";
                                body = body + "<b>DeviceOS: </b>Android " + Build.VERSION.RELEASE + "<br/>";

                                String subjectFinal = subject;
                                String messageBody = body;
                                // The feedback is queued, not sent inline, so the sync response
                                // below is not held up by the upload.
                                enqueueTask(subjectFinal, messageBody);
                            }
                        }
                    }

                    // Without an event handler the result is dropped, though all stored side
                    // effects have already been applied.
                    if (eventHandler != null) {
                        awsManager.recordEvent();
                        eventHandler.onSyncUserResponse(response2);
                    }
                }
            } catch (IOException ex) {
                OpenpathLogging.e("error calling helium api", ex);
                ErrorCode errCode = ErrorCode.SYNC_MOBILE_NETWORK_CALL_ERROR;
                reportError(errCode.code(), String.format(errCode.message(), appName), ex);
            } catch (JSONException ex) {
                OpenpathLogging.e("json error", ex);
                ErrorCode errCode = ErrorCode.SYNC_MOBILE_JSON_EXCEPTION_ERROR;
                reportError(errCode.code(), String.format(errCode.message(), appName), ex);
            } catch (NoSuchPaddingException
                    | BadPaddingException
                    | InvalidKeyException
                    | InvalidAlgorithmParameterException
                    | NoSuchAlgorithmException
                    | KeyStoreException
                    | IllegalBlockSizeException
                    | UnrecoverableKeyException
                    | CertificateException
                    | NoSuchProviderException ex) {
                OpenpathLogging.e("error getting api token", ex);
                ErrorCode errCode = ErrorCode.SYNC_MOBILE_COMBINED_ERROR;
                reportError(errCode.code(), String.format(errCode.message(), appName), ex);
            } catch (PackageManager.NameNotFoundException ex) {
                OpenpathLogging.e("error getting version info", ex);
                ErrorCode errCode = ErrorCode.SYNC_MOBILE_PACKAGE_NAME_NOT_FOUND_ERROR;
                reportError(errCode.code(), String.format(errCode.message(), appName), ex);
            }
        }
    }

    private class ApiResponse2 {
        private int code;
        private String body;

        ApiResponse2(int code, String body) {
            this.code = code;
            this.body = body;
        }

        /**
         * Throws JSONException when the body is not a JSON object.
         */
        JSONObject toJson() throws JSONException {
            return new JSONObject(body);
        }

        String getBody() {
            return body;
        }

        int getCode() {
            return code;
        }
    }

    private class PendingRequest {
        /**
         * All access to the pending list is guarded by this lock.
         */
        final Object lock = new Object();
        int requestId;
        ArrayList<ApiRequest> pending = new ArrayList<>();
        String token;
        String itemType;
        int priority;

        PendingRequest(int requestId, String token, String itemType, int priority) {
            this.requestId = requestId;
            this.token = token;
            this.itemType = itemType;
            this.priority = priority;
        }
    }

}
