package com.norvevik.mobileaccesscore;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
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
import java.util.Iterator;
import java.util.TreeMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenpathForegroundService extends Service {

    private boolean running;

    private static OpenpathForegroundService instance;

    private static String channelId;
    private static String foregroundChannelId;

    private static int foregroundNotificationId;

    static String prefsName;

    private final String clientId;
    private final String apiVersionTag;

    Handler mainHandler;

    String userAgent;

    boolean enabled;
    int connectRssi;
    int connectRssiDefault;

    boolean charging;

    boolean inForeground;

    private String lastEnv;
    String environment;

    private boolean bleActive;

    AllegionClient allegionClient;

    private long awsCredentialsRefreshTime;
    private boolean credentialsValid;

    private static double defaultRange;

    private HashMap<Integer, PendingRequest> pendingRequests;

    OpenpathMobileAccessCore.OpenpathEventHandler eventHandler;

    private Runnable pendingRunnable;

    private boolean alwaysScan;

    boolean autoOrgSwitchEnabled;

    String userOpal;

    int mobileId;

    private SparseArray<String> doorNames;

    SparseIntArray acuByReader;
    SparseArray<ArrayList<Integer>> readerEntries;
    SparseArray<Boolean> planEnabled;
    SparseIntArray cameraIds;
    SparseArray<Boolean> doorEnabled;
    private SparseArray<JSONObject> acuConfigs;

    private LocationService lifecycleTracker;
    private NetworkService allegionHandler;

    GeofenceManager locationHelper;
    MovementDetector bluetoothHelper;
    MotionTracker awsManager;
    private BleHandler bleHandler;
    CredentialStore credentialStore;
    private AccessChecker accessChecker;
    BleManager bleManager;

    /**
     * A null user unprovisions every user in "userOpals" and then wipes the whole credential
     * store. A single user only has its own data cleared.
     */
    void unprovision(String user, int logoutReason) {
        if (user != null) {
            clearUserData(user);
            this.awsManager.clearState();
            this.eventHandler.onUnprovisionResponse(new OpenpathUnprovisionResponse(user, logoutReason, LogoutReason.getDescription(logoutReason)));
            return;
        }
        SharedPreferences prefs = getSharedPreferences(prefsName, 0);
        // The stored list is comma-joined with a trailing comma. For example, "a,b," splits to
        // ["a","b"], while an empty string splits to [""], which is why empty ids are skipped.
        for (String userId : prefs.getString("userOpals", "").split(",")) {
            if (!userId.isEmpty()) {
                clearUserData(userId);
                this.awsManager.clearState();
                this.eventHandler.onUnprovisionResponse(new OpenpathUnprovisionResponse(userId, logoutReason, LogoutReason.getDescription(logoutReason)));
            }
        }
        // Both keys are reset after the loop, whatever clearUserData left in them.
        prefs.edit().putString("userOpals", "").putString("activeUserOpal", "").apply();
        try {
            this.credentialStore.clearAllData();
        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException e) {
            OpenpathLogging.e("failed to clear app data", e);
        }
    }

    /**
     * From API 29, background location is its own runtime permission. Before that, the general
     * location check is used.
     */
    boolean hasBackgroundLocation() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return checkSelfPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED;
        }
        return this.bleManager.isLocationPermitted();
    }

    OpenpathNfcStatus getNfcStatus() {
        if (this.accessChecker != null) {
            return this.accessChecker.checkNfc(getApplicationContext());
        }
        // With no access checker, this returns a status carrying the NFC hardware error instead of
        // null.
        return new OpenpathNfcStatus(new OpenpathError(ErrorCode.HARDWARE_SERVICE_NFC_ERROR.code(), ErrorCode.HARDWARE_SERVICE_NFC_ERROR.message(), null));
    }

    void saveDeviceToken(String token) {
        // Only the token length is logged.
        OpenpathLogging.v("setting deviceToken " + (token != null ? token.length() : 0));
        // A null or empty token is ignored, and any previously saved token stays.
        if (token != null && !token.isEmpty()) {
            SharedPreferencesStore.saveDeviceToken(getApplicationContext(), prefsName, token);
        }
    }

    boolean isAutoOrgSwitchEnabled() {
        return getSharedPreferences(prefsName, 0).getBoolean("autoOrgSwitchEnabled", false);
    }

    /**
     * Any keystore or crypto error is treated as having no CA chain. updateBleScanning relies on
     * this to block scanning.
     */
    boolean hasCaChain() {
        try {
            if (this.credentialStore.getCaCertificates(this.userOpal).length > 0) {
                return true;
            }
            return false;
        } catch (KeyStoreException | IOException | CertificateException | UnrecoverableKeyException | NoSuchAlgorithmException | NoSuchProviderException | NoSuchPaddingException | InvalidAlgorithmParameterException | InvalidKeyException e) {
            OpenpathLogging.e("error checking ca chain present", e);
            return false;
        }
    }

    /**
     * Collects every reader whose entry list contains entryId and whose ACU has a command for it.
     * The inner break stops scanning a reader's list after its first match. Returns an empty list
     * when none qualify.
     */
    ArrayList<Integer> findReadersForEntry(int entryId) {
        ArrayList<Integer> readers = new ArrayList<>();
        int i = 0;
        while (i < this.readerEntries.size()) {
            int entry = this.readerEntries.keyAt(i);
            Iterator it = this.readerEntries.get(entry).iterator();
            while (it.hasNext()) {
                if (((Integer) it.next()).intValue() == entryId) {
                    if (!hasCommandForOpal(this.acuByReader.get(entry), entryId) || readers.contains(Integer.valueOf(entry))) {
                        break;
                    }
                    readers.add(Integer.valueOf(entry));
                    break;
                }
            }
            i++;
        }
        return readers;
    }

    /**
     * Only the first reader (in ascending reader id order) that lists the entry is considered. If
     * that reader's ACU has no command for the entry, this returns -1 at once and later readers
     * that list the same entry are not tried.
     */
    int findReaderForEntry(int entryId) {
        for (int reader = 0; reader < this.readerEntries.size(); reader++) {
            int readerId = this.readerEntries.keyAt(reader);
            Iterator it = ((ArrayList) this.readerEntries.get(readerId)).iterator();
            while (it.hasNext()) {
                if (((Integer) it.next()).intValue() == entryId) {
                    if (hasCommandForOpal(this.acuByReader.get(readerId), entryId)) {
                        return readerId;
                    }
                    return -1;
                }
            }
        }
        return -1;
    }

    // true when every other entry of the reader that is known is scheduled unlocked
    private boolean areOtherEntriesScheduledUnlocked(int readerId, int entryId) {
        // readerId must be in readerEntries. A reader whose only entry is entryId yields true.
        for (Integer otherEntryId : this.readerEntries.get(readerId)) {
            if (otherEntryId.intValue() != entryId) {
                OpenpathItem item = findItem(otherEntryId.intValue(), "entry");
                if (item != null && !item.isScheduledUnlocked) {
                    return false;
                }
            }
        }
        return true;
    }

    HashMap<String, String> fetchUserApiTokens() throws IOException, CertificateException, NoSuchAlgorithmException, UnrecoverableKeyException, InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException, NoSuchProviderException, BadPaddingException, KeyStoreException, IllegalBlockSizeException {
        OpenpathLogging.v("getUserApiTokens");
        return this.credentialStore.getApiTokens();
    }

    String getUserApiToken(String user) throws IOException, CertificateException, NoSuchAlgorithmException, UnrecoverableKeyException, InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException, NoSuchProviderException, BadPaddingException, KeyStoreException, IllegalBlockSizeException {
        OpenpathLogging.v("getUserApiToken");
        // This returns null when the user has no stored token.
        return this.credentialStore.getApiTokens().get(user);
    }

    /**
     * If a refresh is due, the credentials are invalidated and refreshed now. Otherwise the
     * refresh time is zeroed so the next check finds it due, but a time of -1 is left as it is.
     */
    synchronized void forceRefreshMqttCredentials() {
        OpenpathLogging.v("force refresh mqtt credentials");
        if (isMqttRefreshDue()) {
            this.credentialsValid = false;
            refreshMqttCredentials();
        } else if (this.awsCredentialsRefreshTime != -1) {
            this.awsCredentialsRefreshTime = 0;
        }
    }

    boolean isNetworkConnected() {
        // "connectivity" is the connectivity system service. A network that is still connecting
        // counts as connected.
        ConnectivityManager connManager = (ConnectivityManager) getSystemService("connectivity");
        NetworkInfo networkInfo = connManager != null ? connManager.getActiveNetworkInfo() : null;
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    void updateProximityReader() {
        // Nothing is updated unless all three helpers exist.
        if (this.lifecycleTracker != null && this.bleHandler != null && this.locationHelper != null) {
            this.lifecycleTracker.registerFence(this.bleHandler.getTag(), this.bleHandler.getSubject());
            this.lifecycleTracker.setLocation(this.locationHelper.getLatitude(), this.locationHelper.getLongitude());
        }
    }

    private void handleAllegion(JSONObject result) {
        if (FeatureFlag.ALLEGION.isEnabled()) {
            OpenpathLogging.d("handleAllegion");
            HashMap<String, String> allegionCreds = this.allegionClient.parseFields(result, "idToken", "accessToken", "credentialId", "subscriptionKey", "integrationId");
            saveAllegionCredentials(allegionCreds.get("subscriptionKey"), allegionCreds.get("integrationId"));
            // The subscription key is read back from storage right after saving it, rather than
            // taken from the parsed map.
            this.allegionClient.init(getApplication(), loadAllegionCredentials().get("subscriptionKey"));
            // An enrolled user goes straight to fetching rights with the access token. Otherwise
            // the user authenticates first with the id token, and the callback gets the parsed
            // credentials.
            if (SharedPreferencesStore.getAllegionIsEnrolledForUser(getApplicationContext(), prefsName, this.userOpal)) {
                fetchAllegionRights(allegionCreds.get("accessToken"));
            } else {
                this.allegionClient.authenticate(this.userOpal, allegionCreds.get("idToken"), loadAllegionCredentials().get("integrationId"), new AllegionAuthCallback(this, allegionCreds));
            }
        }
    }

    /**
     * This is a substring match, so any scope containing either name counts. A null array or an
     * error gives false.
     */
    private boolean hasVideoScope(JSONArray scopes) {
        try {
            int i = 0;
            while (true) {
                if (i >= scopes.length()) {
                    break;
                }
                String scope = scopes.optString(i);
                if (scope.contains("videoProviderLive") || scope.contains("videoProviderPlayback")) {
                    return true;
                }
                i++;
            }
        } catch (Exception e) {
            OpenpathLogging.e("got error while checking user scopes");
        }
        return false;
    }

    /**
     * The two checks are independent. Unknown strings are ignored, and a null permission throws.
     */
    void requestPermission(Activity activity, String permission) {
        if (permission.equals("location")) {
            requestLocationPermission(activity);
        }
        if (permission.equals("microphone")) {
            attachActivity(activity);
        }
    }

    void setReaderNotifications(boolean enable, int readerId) {
        OpenpathLogging.v((enable ? "enabling" : "disabling") + " notifications for reader " + readerId);
        // The in-memory flag is updated and saved first. The per-user preference file
        // "<prefsName>-<userOpal>" is then written synchronously with commit.
        this.planEnabled.put(readerId, Boolean.valueOf(enable));
        this.awsManager.saveState();
        getSharedPreferences(prefsName + "-" + this.userOpal, 0).edit().putBoolean("reader-notification-" + readerId, enable).commit();
    }

    void setEntryNotifications(boolean enable, int entryId) {
        OpenpathLogging.v((enable ? "enabling" : "disabling") + " notifications for entry " + entryId);
        this.doorEnabled.put(entryId, Boolean.valueOf(enable));
        this.awsManager.saveState();
        getSharedPreferences(prefsName + "-" + this.userOpal, 0).edit().putBoolean("entry-notification-" + entryId, enable).commit();
    }

    double nowSeconds() {
        // This gives fractional seconds, e.g. 1500 ms gives 1.5.
        return System.currentTimeMillis() / 1000.0;
    }

    void disableReaderErrorNotifications(int readerId) {
        OpenpathLogging.v("disabling error notifications for reader " + readerId);
        this.awsManager.saveState();
        SharedPreferencesStore.clearReaderErrorNotification(getApplicationContext(), prefsName + "-" + this.userOpal, readerId);
    }

    void disableEntryErrorNotifications(int entryId) {
        OpenpathLogging.v("disabling error notifications for entry " + entryId);
        this.awsManager.saveState();
        SharedPreferencesStore.clearEntryErrorNotification(getApplicationContext(), prefsName + "-" + this.userOpal, entryId);
    }

    boolean clearUserData(String user) {
        OpenpathLogging.v("clearUserData " + user);
        try {
            this.credentialStore.removeUserData(user);
            this.locationHelper.removeUser(user);
            SharedPreferencesStore.setAllegionIsEnrolledForUser(getApplicationContext(), prefsName, this.userOpal, false);
            this.awsManager.saveState();
            getSharedPreferences(prefsName + "-" + user, 0).edit().clear().apply();
            SharedPreferences preferences = getSharedPreferences(prefsName, 0);
            String userOpals = "";
            // Rebuild the list without the removed user. For example, "a,b,c," with "b" removed
            // gives "a,c,".
            for (String opal : preferences.getString("userOpals", "").split(",")) {
                if (!(opal.isEmpty() || opal.equals(user))) {
                    userOpals = userOpals + opal + ",";
                }
            }
            preferences.edit().putString("userOpals", userOpals).apply();
            // Removing the currently loaded user also drops its loaded data and leaves userOpal
            // null.
            if (user.equals(this.userOpal)) {
                clearUserLoadedData();
                this.userOpal = null;
            }
            if (user.equals(preferences.getString("activeUserOpal", ""))) {
                preferences.edit().putString("activeUserOpal", "").apply();
            }
            return true;
        } catch (NoSuchPaddingException | InvalidKeyException | InvalidAlgorithmParameterException | UnrecoverableKeyException | BadPaddingException | NoSuchProviderException | IllegalBlockSizeException | CertificateException | NoSuchAlgorithmException | KeyStoreException | IOException e) {
            OpenpathLogging.e("error removing user api token ", e);
            return false;
        }
    }

    void setAutoOrgSwitchEnabled(boolean enabled) {
        getSharedPreferences(prefsName, 0).edit().putBoolean("autoOrgSwitchEnabled", enabled).apply();
        this.autoOrgSwitchEnabled = enabled;
    }

    /**
     * A missing or empty "cameras" array gives an empty list. An element that fails to parse stops
     * the loop, but cameras already parsed are kept.
     */
    private ArrayList<OpenpathCamera> parseCameras(JSONObject response) {
        ArrayList<OpenpathCamera> cameras = new ArrayList();
        try {
            JSONArray dvrs = response.optJSONArray("cameras");
            if (dvrs == null || dvrs.length() == 0) {
                return cameras;
            }
            for (int i = 0; i < dvrs.length(); i++) {
                cameras.add(OpenpathCamera.fromJson(dvrs.get(i).toString()));
            }
        } catch (Exception e) {
            OpenpathLogging.e("error getting cameras", e);
        }
        return cameras;
    }

    /**
     * Reads state.reported.entries.<entryId>. currentEntryState wins over schedule.current_state,
     * and "" is returned when neither exists, when the path is missing, or on a JSON error.
     */
    private String parseEntryState(int entryId, JSONObject result) {
        try {
            if (result != null && result.has("state") && result.getJSONObject("state").has("reported") && result.getJSONObject("state").getJSONObject("reported").has("entries")) {
                JSONObject entry = result.getJSONObject("state").getJSONObject("reported").getJSONObject("entries").getJSONObject("" + entryId);
                if (entry.has("currentEntryState")) {
                    return entry.getString("currentEntryState");
                }
                if (entry.has("schedule") && entry.getJSONObject("schedule").has("current_state")) {
                    return entry.getJSONObject("schedule").getString("current_state");
                }
                return "";
            }
        } catch (JSONException e) {
            OpenpathLogging.e("json error", e);
        }
        return "";
    }

    /**
     * Reads entryId.<opal>.wirelessLock.idExt. An absent lock or any error gives "".
     */
    private String parseWirelessLockIdExt(JSONObject results, String opal) {
        String wirelessLockIdExt = "";
        try {
            JSONObject wirelessLock = results.getJSONObject("entryId").getJSONObject(opal).optJSONObject("wirelessLock");
            if (wirelessLock != null) {
                wirelessLockIdExt = wirelessLock.getString("idExt");
            }
        } catch (Exception e) {
            OpenpathLogging.e("got error processing isEntryWirelessLock", e);
        }
        return wirelessLockIdExt;
    }

    void cloudUnlock(int cameraId, int entryId, int phase, String type) {
        if (FeatureFlag.ALLEGION.isEnabled()) {
            // userOpal must have at least seven colon-separated fields, and the seventh must parse
            // as an integer. These steps run outside the try block.
            String[] split = this.userOpal.split(":");
            int parseInt = Integer.valueOf(split[6]).intValue();
            try {
                allegionClient.unlockEntry(this.environment, cameraId, parseInt, this.mobileId, getScaledProximityProof(this.cameraIds.get(cameraId), cameraId), this.credentialStore.getUserCertificatePem(this.userOpal), allegionHandler, new CloudUnlockCallback(this, entryId, phase, type, cameraId));
            } catch (Exception e2) {
                OpenpathLogging.e("got error for cloud unlock", e2);
                unlockAllegionEntry(cameraId, entryId, phase, type);
            }
        }
    }

    /**
     * This is true only when schedule.waiting_first_unlock is present and false. A missing flag or
     * a JSON error gives false.
     */
    private Boolean isEntryFirstUnlockDone(int entryId, JSONObject result) {
        Boolean firstUnlockDone = Boolean.valueOf(false);
        if (result != null) {
            try {
                if (result.has("state") && result.getJSONObject("state").has("reported") && result.getJSONObject("state").getJSONObject("reported").has("entries")) {
                    JSONObject entry = result.getJSONObject("state").getJSONObject("reported").getJSONObject("entries").getJSONObject("" + entryId);
                    if (entry.has("schedule") && entry.getJSONObject("schedule").has("waiting_first_unlock")) {
                        firstUnlockDone = Boolean.valueOf(!entry.getJSONObject("schedule").getBoolean("waiting_first_unlock"));
                    }
                }
            } catch (JSONException e) {
                OpenpathLogging.e("json error", e);
            }
        }
        return firstUnlockDone;
    }

    /**
     * Returns "" when the ACU has no location restrictions, no restriction matches the entry's
     * effective id, no BLE handler exists, or any lookup fails (including a missing ACU config).
     */
    String getScaledProximityProof(int cameraId, int entryId) {
        String token = "";
        try {
            JSONObject acuConfig = this.acuConfigs.get(cameraId);
            JSONArray locationRestrictions = acuConfig.optJSONArray("locationRestrictions");
            if (locationRestrictions == null) {
                return "";
            }
            int locationRestrictionId = acuConfig.getJSONObject("entryId").getJSONObject("" + entryId).getInt("effectiveLocationRestrictionId");
            for (int i = 0; i < locationRestrictions.length(); i++) {
                if (locationRestrictions.getJSONObject(i).getInt("id") == locationRestrictionId) {
                    double scaleFactor = locationRestrictions.getJSONObject(i).getDouble("scaleFactor");
                    if (this.bleHandler != null) {
                        token = this.bleHandler.scaleProximity(scaleFactor);
                    }
                    return token;
                }
            }
            return "";
        } catch (Exception e) {
            OpenpathLogging.e("error on proximity", e);
        }
        return token;
    }

    void sendRevertStateForReader(int readerId, int opal, int phase) {
        OpenpathLogging.d("batchRevertStateReader " + readerId + " " + opal);
        PendingRequest pending = new PendingRequest(opal, null, "reader", readerId);
        // The pending request is keyed by opal and stored before any transport is queued,
        // replacing any earlier request with the same opal.
        this.pendingRequests.put(opal, pending);
        try {
            String urlPath = ("/readers/" + readerId) + "/revertState";
            TreeMap<String, Object> map = new TreeMap();
            map.put("requestType", buildRequestType(null));
            // This uses the reader's first entry, so the reader must be in readerEntries with at
            // least one entry, or the call throws.
            map.put("proximityProof", getScaledProximityProof(this.acuByReader.get(readerId), this.readerEntries.get(readerId).get(0).intValue()));
            HashMap<String, String> headers = new HashMap();
            // This is Unix time in whole seconds, e.g. 1700000000123 ms gives 1700000000.
            headers.put("X-OP-UNLOCK-TIMESTAMP", "" + (System.currentTimeMillis() / 1000));
            String otp = getOtpCode(readerId);
            if (otp != null) {
                map.put("proximityOTP", otp);
            }
            // The same batch body goes over BLE to the reader itself and over WiFi to the reader's
            // ACU. The TreeMap keeps the body keys in sorted order.
            queueBleApiRequest(urlPath, headers, buildBatchBody(opal, map), readerId, opal, phase);
            queueWifiApiRequest(urlPath, headers, buildBatchBody(opal, map), this.acuByReader.get(readerId), opal, phase);
            // The reader id is added only after the BLE and WiFi bodies have been built, so only
            // the cloud request carries it.
            map.put("readerId", Integer.valueOf(readerId));
            queueCloudApiRequest("revert_state", map, this.acuByReader.get(readerId), opal, phase);
        } catch (JSONException e) {
            OpenpathLogging.e("json exception", e);
        }
    }

    /**
     * Creating a channel with an existing id only updates its name and description.
     */
    private void createNotificationChannel(String channelId, String channelName, String channelDescription, int importance, boolean showBadge) {
        NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
        channel.setDescription(channelDescription);
        channel.setShowBadge(showBadge);
        NotificationManager notificationManager = getSystemService(NotificationManager.class);
        if (notificationManager != null) {
            notificationManager.createNotificationChannel(channel);
        }
    }

    void updateBleScanning() {
        OpenpathLogging.v("checkScanning ble enabled " + this.bleManager.isAvailable());
        if (this.bleManager.isAvailable()) {
            // Scanning needs location permission, a CA chain, a loaded user, and enabled set to
            // false.
            boolean canScan = this.bleManager.isLocationPermitted() && hasCaChain() && this.userOpal != null && !this.enabled;
            // Scan when scanning is allowed and the app is in the foreground, always-scan is set,
            // or charging is true together with either a stopped movement or active BLE.
            boolean scanning = (((bluetoothHelper.onMovementStopped() || this.bleActive) && this.charging) || this.inForeground || this.alwaysScan) && canScan;
            OpenpathLogging.v("in motion " + bluetoothHelper.onMovementStopped() + " foreground " + this.inForeground + " ble active " + this.bleActive + " in geofence " + this.charging + " can scan " + canScan + " always scan " + this.alwaysScan);
            OpenpathLogging.v("scanning " + this.bleManager.isScanning() + " should scan " + scanning);
            // The scanner is only toggled when the wanted state differs from the current one.
            // Stopping also resets the scan state.
            if (scanning && !this.bleManager.isScanning()) {
                logDebugMessage("start scanning");
                this.bleManager.startScan();
            } else if (!scanning && this.bleManager.isScanning()) {
                logDebugMessage("stop scanning");
                this.bleManager.stopScan();
                this.bleManager.resetScanState();
            }
        }
    }

    /**
     * If the request is still registered when this runs, it is removed and reported as a WiFi
     * response with status -1 and no body. If it was already answered, nothing happens.
     */
    private class WifiTimeoutTask implements Runnable {
        private int requestId;

        WifiTimeoutTask(int requestId) {
            this.requestId = requestId;
        }

        @Override
        public void run() {
            WifiRequest req = (WifiRequest) OpenpathForegroundService.this.wifiRequests.get(this.requestId);
            if (req != null) {
                OpenpathLogging.v("wifi api " + req.requestId + " " + req.name + " timed out");
                OpenpathForegroundService.this.wifiRequests.remove(this.requestId);
                OpenpathForegroundService.this.onApiResponse(req, "wifi", -1, null);
            }
        }
    }

    class BleRequest extends MapRequest {
        int readerId;

        BleRequest(int readerId, int reqId, int deviceId) {
            super(reqId, deviceId);
            this.readerId = readerId;
        }
    }

    private class CloudTimeoutTask implements Runnable {
        int requestId;

        CloudTimeoutTask(int requestId) {
            this.requestId = requestId;
        }

        @Override
        public void run() {
            CloudRequest req = (CloudRequest) OpenpathForegroundService.this.cloudRequests.get(this.requestId);
            if (req != null) {
                OpenpathLogging.v("cloud api " + req.requestId + " " + req.action + " timed out for entry");
                OpenpathForegroundService.this.cloudRequests.remove(Integer.valueOf(this.requestId));
                OpenpathForegroundService.this.onApiResponse(req, "cloud", -1, null);
            }
        }
    }

    class MapRequest extends ApiRequest {
        HashMap<String, String> headers;
        String name;
        String body;

        MapRequest(int reqId, int deviceId) {
            super(reqId, deviceId);
        }

        void setDetails(String name, HashMap<String, String> headers, String body) {
            this.name = name;
            this.headers = headers;
            this.body = body;
        }
    }

    private class BleTimeoutTask implements Runnable {
        int requestId;

        BleTimeoutTask(int requestId) {
            this.requestId = requestId;
        }

        @Override
        public void run() {
            BleRequest req = (BleRequest) OpenpathForegroundService.this.bleRequests.get(this.requestId);
            if (req != null) {
                OpenpathLogging.v("ble api " + req.requestId + " " + req.name + " timed out");
                OpenpathForegroundService.this.bleRequests.remove(this.requestId);
                // A BLE timeout also cancels the request on the reader connection, if one is still
                // open.
                ReaderConnection conn = OpenpathForegroundService.this.bleManager.getReaderConnection(req.readerId);
                if (conn != null) {
                    conn.cancelApiRequest(this.requestId);
                }
                OpenpathForegroundService.this.onApiResponse(req, "ble", -1, null);
            }
        }
    }

    class CloudRequest extends ApiRequest {
        String action;
        String endpoint;
        JSONObject payload;

        CloudRequest(int reqId, int deviceId) {
            super(reqId, deviceId);
        }

        void setPayload(String endpoint, String action, JSONObject payload) {
            this.endpoint = endpoint;
            this.action = action;
            this.payload = payload;
        }
    }

    private class NotificationCanceller implements Runnable {
        int notificationId;

        NotificationCanceller(int notificationId) {
            this.notificationId = notificationId;
        }

        @Override
        public void run() {
            NotificationManager notificationManager = (NotificationManager) OpenpathForegroundService.this.getSystemService("notification");
            if (notificationManager != null) {
                notificationManager.cancel(this.notificationId);
            }
        }
    }

    class ApiRequest {
        boolean active;
        int attempts;
        int attempts2;
        int deviceId;
        double elapsedTime;
        double progress;
        int requestId;
        Runnable timeoutTask;

        /**
         * New requests start active, with no attempts, progress or elapsed time.
         */
        ApiRequest(int requestId, int deviceId) {
            this.requestId = requestId;
            this.active = true;
            this.deviceId = deviceId;
            this.attempts2 = 0;
            this.attempts = 0;
            this.progress = 0.0d;
            this.elapsedTime = 0.0d;
        }
    }

    private class PendingRequest {
        ArrayList<ApiRequest> pending;
        int priority;
        String itemType;
        int requestId;
        final Object lock;
        String token;

        PendingRequest(int requestId, String token, String itemType, int priority) {
            this.lock = new Object();
            this.pending = new ArrayList();
            this.requestId = requestId;
            this.token = token;
            this.itemType = itemType;
            this.priority = priority;
        }
    }

    private class WifiRequest extends MapRequest {
        int readerId;

        WifiRequest(int readerId, int reqId, int deviceId) {
            super(reqId, deviceId);
            this.readerId = readerId;
        }
    }

    private class LockdownPlanNameComparator implements Comparator<OpenpathLockdownPlan> {
        @Override
        public int compare(OpenpathLockdownPlan lockdownPlan, OpenpathLockdownPlan lockdownPlan2) {
            // Names compare in case-sensitive String order, and a null name throws.
            return lockdownPlan.name.compareTo(lockdownPlan2.name);
        }
    }
}
