package com.norvevik.mobileaccesscore;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Vibrator;
import android.text.format.Time;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.internal.StaticCredentialsProvider;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenpathForegroundService extends Service {
    private static String channelId;
    private static OpenpathForegroundService instance;
    static String prefsName;
    private final String bleKey;

    private class ApiResponse {
        private int code;
        private String body;
        ApiResponse(int code, String body) {
            this.code = code;
            this.body = body;
        }

        /**
         * This throws JSONException if the body is null or is not a JSON object.
         */
        JSONObject toJson() throws JSONException {
            return new JSONObject(this.body);
        }

        String getBody() {
            return this.body;
        }

        int getCode() {
            return this.code;
        }
    }

    // members
    BleManager bleManager;
    MqttManager mqttClient;
    MovementDetector bluetoothHelper;
    GeofenceManager locationHelper;
    private com.norvevik.mobileaccesscore.LifecycleTracker lifecycleTracker;
    MotionTracker awsManager;
    private com.norvevik.mobileaccesscore.BleHandler bleHandler;
    private com.norvevik.mobileaccesscore.AllegionHandler allegionHandler;
    private com.norvevik.mobileaccesscore.CloudwatchHandler cloudwatchHandler;
    private com.norvevik.mobileaccesscore.AccessChecker accessChecker;
    com.norvevik.mobileaccesscore.AllegionClient allegionClient;
    private OpenpathLogging logger;
    CredentialStore credentialStore;
    String userAgent;
    String environment;
    byte[] keyBytes;
    private String apiBaseUrl;
    String userOpal;
    boolean enabled;
    private boolean debugMode;
    boolean inForeground;
    private boolean bleActive;
    private boolean foregroundStarted;
    private boolean busy;
    private boolean running;
    private String pendingTag;
    private Intent pendingIntent;
    Debouncer<String> entryQueue;
    Debouncer<String> acuConfigQueue;
    Debouncer<String> accessTokenQueue;
    private HandlerThread workerThread;
    private HandlerThread backgroundThread;
    private HandlerThread callbackThread;
    Handler mainHandler;
    Handler ioHandler;
    Handler workerHandler;
    private Runnable pendingRunnable;
    Vibrator vibrator;
    OpenpathMobileAccessCore.OpenpathEventHandler eventHandler;
    int requestCounter;
    int responseCounter;
    private SparseArray<String> readerNames;
    private SparseArray<String> itemNames;
    SparseIntArray acuByReader;
    SparseArray<ArrayList<Integer>> readerEntries;
    SparseBooleanArray entryAllowed;
    SparseIntArray entryCounts;
    SparseBooleanArray entryLocked;
    SparseIntArray entryReaderIds;
    SparseArray<Boolean> planEnabled;
    private ArrayList<Integer> entryIds;
    private SparseArray<String> entryNames;
    private SparseArray<String> accessTokens;
    SparseIntArray cameraIds;
    private SparseArray<String> cameraNames;
    private SparseArray<String> doorNames;
    SparseArray<Boolean> doorEnabled;
    SparseArray<String> allegionDeviceIds;
    private SparseArray<ArrayList<Integer>> doorGroups;
    private ArrayList<Integer> activeDoorIds;
    private SparseIntArray acuRevisionIds;
    SparseArray<String> acuNames;
    private SparseArray<ArrayList<Integer>> entryGroupIds;
    private SparseArray<ArrayList<Integer>> entryMap;
    private JSONObject configJson;
    private String contextName;
    private String lastEnv;
    private String lastEndpoint;
    private String lastLabel;
    private OpenpathUserSettings userSettings;
    private ArrayList<OpenpathItem> items;
    private HashMap<Integer, OpenpathCamera> cameras;
    private ArrayList<OpenpathLockdownPlan> lockdownPlans;
    private SparseArray<JSONObject> acuConfigs;
    private SparseArray<JSONObject> accessTokenObjects;
    ArrayList<String> errorLog;
    SparseArray<JSONObject> entryConfigs;
    private long awsCredentialsValidTime;
    private long awsCredentialsRefreshTime;
    private boolean bluetoothReceiverRegistered;
    private boolean hasMobileReceiver;
    private boolean connectivityReceiverRegistered;
    BroadcastReceiver connectivityReceiver;
    private HashMap<Integer, String> cameraNamesById;
    HashMap<Integer, ApiRequest> bleRequests;
    private HashMap<Integer, ApiRequest> wifiRequests;
    HashMap<Integer, ApiRequest> cloudRequests;
    private HashMap<Integer, PendingRequest> pendingRequests;
    long lastEventTime;
    private Runnable showRunnable;
    private final BroadcastReceiver bluetoothStateReceiver;
    private final BroadcastReceiver batteryReceiver;
    private Runnable timeoutRunnable;

    private void updateWifiState() {
        ConnectivityManager connMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        WifiManager wifiMgr = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // If either system service is missing, debugMode and pendingTag keep their previous
        // values, but the log line below still runs.
        if (connMgr != null && wifiMgr != null) {
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                WifiInfo info = wifiMgr.getConnectionInfo();
                // An empty SSID is treated as no SSID, so pendingTag is either a non-empty name or
                // null.
                String ssid = info != null && !info.getSSID().equals("") ? info.getSSID() : null;
                this.debugMode = true;
                this.pendingTag = ssid;
            } else {
                this.debugMode = false;
                this.pendingTag = null;
            }
        }

        OpenpathLogging.v(String.format("check wifi %s %s", new Object[]{this.debugMode, this.pendingTag}));
    }

    /**
     * Receivers are unregistered only when their flag is set, because unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered.
     */
    private void releaseResources() {
        this.userOpal = null;
        if (this.bleManager != null) {
            this.bleManager.stop();
        }

        if (this.bluetoothReceiverRegistered) {
            this.unregisterReceiver(this.bluetoothStateReceiver);
        }

        if (this.connectivityReceiverRegistered) {
            this.unregisterReceiver(this.connectivityReceiver);
        }

        if (this.hasMobileReceiver) {
            this.unregisterReceiver(this.batteryReceiver);
        }

        if (this.bluetoothHelper != null) {
            this.bluetoothHelper.onMovementDetected();
        }

        if (this.locationHelper != null) {
            this.locationHelper.stop();
        }

        if (this.mqttClient != null) {
            this.mqttClient.disconnect();
        }

        if (this.awsManager != null) {
            this.awsManager.stop();
        }

        if (this.logger != null) {
            this.logger.close();
        }

        if (this.bleHandler != null) {
            this.bleHandler.close();
        }

        if (this.lifecycleTracker != null) {
            this.lifecycleTracker.close();
        }

        // These two are only dropped, not closed.
        if (this.accessChecker != null) {
            this.accessChecker = null;
        }

        if (this.cloudwatchHandler != null) {
            this.cloudwatchHandler = null;
        }

        if (Feature.ALLEGION.isEnabled()) {
            if (this.allegionClient != null) {
                this.allegionClient.close();
            }
        }

        if (this.allegionHandler != null) {
            this.allegionHandler.close();
        }

        // Pending callbacks are removed before each thread is quit, so nothing queued runs during
        // shutdown.
        if (this.ioHandler != null) {
            this.ioHandler.removeCallbacksAndMessages(null);
        }

        if (this.backgroundThread != null) {
            this.backgroundThread.quit();
        }

        if (this.mainHandler != null) {
            this.mainHandler.removeCallbacksAndMessages(null);
        }

        if (this.workerThread != null) {
            this.workerThread.quit();
        }

        if (this.workerHandler != null) {
            this.workerHandler.removeCallbacksAndMessages(null);
        }

        if (this.callbackThread != null) {
            this.callbackThread.quit();
        }

        if (this.entryQueue != null) {
            this.entryQueue.cancel();
        }

        if (this.acuConfigQueue != null) {
            this.acuConfigQueue.cancel();
        }

        if (this.accessTokenQueue != null) {
            this.accessTokenQueue.cancel();
        }

        // The static instance is cleared last, after every component has been stopped.
        instance = null;
    }

    /**
     * The throw sends the disabled-feature case into the same log path as a real failure.
     */
    private void clearAllegionData() {
        try {
            if (!Feature.ALLEGION.isEnabled()) {
                throw new Exception("Allegion feature is not supported");
            } else {
                this.credentialStore.removeAllegionData(this.userOpal);
            }
        } catch (Exception e) {
            OpenpathLogging.e("got exception clearing Allegion data for user", e);
        }

    }

    /**
     * Clears everything loaded for the current user while keeping the service itself alive, so
     * loadUser can run again afterwards.
     */
    private void clearUserLoadedData() {
        OpenpathLogging.v("clearUserLoadedData");
        this.awsCredentialsRefreshTime = 0L;
        this.errorLog.clear();
        this.entryConfigs.clear();
        if (this.mqttClient != null) {
            this.mqttClient.disconnect();
        }

        if (this.bleManager != null) {
            this.bleManager.stop();
        }

        if (this.locationHelper != null) {
            this.locationHelper.stop();
        }

        if (this.bluetoothHelper != null) {
            this.bluetoothHelper.onMovementDetected();
        }

        if (this.logger != null) {
            this.logger.clear();
        }

        this.accessTokenObjects.clear();
        this.acuConfigs.clear();
        this.readerNames.clear();
        this.itemNames.clear();
        this.acuByReader.clear();
        this.readerEntries.clear();
        this.entryAllowed.clear();
        this.entryCounts.clear();
        this.entryLocked.clear();
        this.entryReaderIds.clear();
        this.planEnabled.clear();
        this.entryIds.clear();
        this.entryNames.clear();
        this.accessTokens.clear();
        this.cameraIds.clear();
        this.cameraNames.clear();
        this.doorNames.clear();
        this.doorEnabled.clear();
        this.allegionDeviceIds.clear();
        if (Feature.ALLEGION.isEnabled()) {
            if (this.allegionClient != null) {
                this.allegionClient.clearUserData();
            }
        }

        this.doorGroups.clear();
        this.activeDoorIds.clear();
        this.acuRevisionIds.clear();
        this.acuNames.clear();
        this.entryGroupIds.clear();
        this.entryMap.clear();
        // These fields are reset to empty strings rather than null.
        this.lastEnv = "";
        this.lastEndpoint = "";
        this.contextName = "";
        this.lastLabel = "";
        this.userSettings = null;
        this.items.clear();
        this.cameras.clear();
        this.lockdownPlans.clear();
        this.bleRequests.clear();
        this.cloudRequests.clear();
        this.wifiRequests.clear();
        this.pendingRequests.clear();
        this.acuConfigs.clear();
        this.accessTokenObjects.clear();
        this.cameraNamesById.clear();
        // foregroundStarted is reset before stopForeground(true), which also removes the
        // notification, so a later user load can start the foreground state again.
        this.foregroundStarted = false;
        this.stopForeground(true);
        this.cancelAlarm();
    }

    private JSONObject getEntryStatePermissions() throws JSONException {
        // The map is built once, on the first call, and then returned as-is. Later changes to
        // acuConfigs only show up if configJson is set back to null.
        if (this.configJson == null) {
            OpenpathLogging.v("generating entry state permissions");
            this.configJson = new JSONObject();

            for(int i = 0; i < this.acuConfigs.size(); ++i) {
                JSONArray entryStates = this.acuConfigs.get(this.acuConfigs.keyAt(i)).getJSONArray("entryStates");

                for(int j = 0; j < entryStates.length(); ++j) {
                    JSONObject entryState = entryStates.getJSONObject(j);
                    JSONArray triggerMethodCodes = entryState.getJSONArray("triggerMethodCodes");
                    boolean isUnlocked = !entryState.getBoolean("isLocked");
                    // An entry counts as no-access only when it is locked and its trigger list is
                    // present but empty. A locked entry with any trigger code is not no-access,
                    // even if none of the checks below match.
                    boolean isNoAccess = entryState.getBoolean("isLocked") && triggerMethodCodes != null && triggerMethodCodes.length() == 0;
                    boolean allowsRemoteUnlock = isUnlocked;
                    boolean allowsTouch = isUnlocked;
                    boolean allowsOverride = false;
                    if (triggerMethodCodes != null) {
                        // trigger codes have the form kind:channel:method
                        for(int k = 0; k < triggerMethodCodes.length(); ++k) {
                            // Each code must split into at least three parts. With fewer, the
                            // index below throws ArrayIndexOutOfBoundsException, which this method
                            // does not catch. For example, "mobile:wifi:touch" sets both
                            // allowsRemoteUnlock and allowsTouch.
                            String[] methodParts = triggerMethodCodes.getString(k).split(":");
                            if (methodParts[0].equals("mobile") && (methodParts[1].equals("wifi") || methodParts[1].equals("cloud"))) {
                                allowsRemoteUnlock = true;
                            }

                            if (methodParts[2].startsWith("touch")) {
                                allowsTouch = true;
                            }

                            if (methodParts[2].equals("override")) {
                                allowsOverride = true;
                            }
                        }
                    }

                    JSONObject permissionObj = new JSONObject();
                    permissionObj.put("isUnlocked", isUnlocked);
                    permissionObj.put("isNoAccess", isNoAccess);
                    permissionObj.put("allowsRemoteUnlock", allowsRemoteUnlock);
                    permissionObj.put("allowsTouch", allowsTouch);
                    permissionObj.put("allowsOverride", allowsOverride);
                    // Results are keyed by entry state code. If two ACUs share a code, the later
                    // put wins. SparseArray iterates keys in ascending order, so the highest
                    // acuId's permissions are the ones kept.
                    this.configJson.put(entryState.getString("code"), permissionObj);
                }
            }
        }

        return this.configJson;
    }

    /**
     * Only codes marked public are returned. If an exception occurs, the codes collected up to
     * that point are still returned.
     */
    ArrayList<OpenpathError> getPublicErrors() {
        ArrayList<OpenpathError> titaniumErrors = new ArrayList<>();

        try {
            ErrorCode[] codes = ErrorCode.values();
            int ix = 0;

            for(int len = codes.length; ix < len; ++ix) {
                ErrorCode code = codes[ix];
                if (code.isPublic()) {
                    titaniumErrors.add(new OpenpathError(code.code(), code.message(), null));
                }
            }
        } catch (Exception e) {
            OpenpathLogging.e("got error getting Titanium errors " + e.getMessage());
        }

        return titaniumErrors;
    }

    /**
     * The throw sends the disabled-feature case into the same log path as a real failure.
     */
    private void fetchAllegionRights(String token) {
        try {
            if (!Feature.ALLEGION.isEnabled()) {
                throw new Exception("Allegion feature is not supported");
            } else {
                this.allegionClient.fetchRights(new com.norvevik.mobileaccesscore.AllegionRightsCallback(this, token));
            }
        } catch (Exception e) {
            OpenpathLogging.e("got exception fetching Allegion rights");
        }
    }

    /**
     * Precondition: entryId must be a key in entryMap, and every entry it maps to must be a key in
     * entryGroupIds. Otherwise a null list causes a NullPointerException. Item ids keep their
     * first-seen order, and duplicates are skipped with a linear contains check.
     */
    private ArrayList<Integer> collectItemIds(int entryId) {
        ArrayList<Integer> entries = this.entryMap.get(entryId);
        ArrayList<Integer> itemIds = new ArrayList<>();

        for (Integer entry : entries) {
            for (Integer itemId : this.entryGroupIds.get(entry)) {
                if (!itemIds.contains(itemId)) {
                    itemIds.add(itemId);
                }
            }
        }

        return itemIds;
    }

    /**
     * The active user is saved to preferences before any state is loaded. Everything after
     * loadUserState runs only if userOpal ends up non-null and non-empty.
     */
    private void loadUser(String userOpal) {
        this.lastEventTime = System.currentTimeMillis();
        this.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString("activeUserOpal", userOpal).apply();
        OpenpathLogging.v("loading user " + userOpal);
        this.loadUserState();
        if (this.hasUser()) {
            this.loadUserSavedData();
            this.bleManager.start(this.environment);
            this.mqttClient.prepare();
            this.bluetoothHelper.startDetection();
            this.locationHelper.start(this.userOpal);
            this.bleHandler.start();
            this.lifecycleTracker.start(this, this.inForeground ? AppLifecycle.UpdateMode.FOREGROUND : AppLifecycle.UpdateMode.BACKGROUND);
            this.updateProximityReader();
            if (Feature.ALLEGION.isEnabled()) {
                this.allegionClient.initialize();
                // The credentials are loaded twice, once for the check and once for the value.
                if (this.loadAllegionCredentials().get("subscriptionKey") != null) {
                    this.allegionClient.configure(this.getApplication(), this.loadAllegionCredentials().get("subscriptionKey"));
                }
            }

            this.allegionHandler.start();
            this.restartIfNeeded();
            this.scheduleWifiCheck();
            if (!this.hasCaChain()) {
                this.postDelayedRefresh();
            }

            this.awsManager.start();
            // MQTT timing and the endpoint are stored in a separate preferences file for each
            // user, named prefsName + "-" + userOpal.
            SharedPreferences mqttPrefs = this.getSharedPreferences(prefsName + "-" + this.userOpal, Context.MODE_PRIVATE);
            this.awsCredentialsRefreshTime = mqttPrefs.getLong("userAwsCredentialsRefreshTime", 0L);
            this.awsCredentialsValidTime = mqttPrefs.getLong("userAwsCredentialsValidTime", 0L);
            OpenpathLogging.v("loaded mqtt times " + this.awsCredentialsRefreshTime + " " + this.awsCredentialsValidTime);
            String endpoint = mqttPrefs.getString("awsAtsEndpoint", "");
            // Stored credentials are reused only when no refresh is due and an endpoint was saved.
            // Otherwise the refresh path takes over, and the connect step is skipped here.
            if (!this.shouldRefreshCredentials() && !endpoint.equals("")) {
                this.updateMqttCredentials(endpoint);
                this.updateCloudwatchCredentials();
                this.onMqttRefreshed();
                this.mqttClient.connect();
            } else {
                this.refreshMqttCredentialsIfNeeded();
            }

        }
    }

    final boolean updateAcuConfig(String config) {
        try {
            JSONObject configData = new JSONObject(config);
            if (configData.has("data")) {
                // A response wrapped as data.acu_config is unwrapped. Otherwise the object itself
                // is taken as the config.
                configData = configData.getJSONObject("data").getJSONObject("acu_config");
            }

            int acuId = configData.getInt("acuId");
            // The config is stored only when this ACU has none yet or when created_ts differs,
            // using exact double equality. An identical resend returns false and changes nothing.
            if (this.acuConfigs.indexOfKey(acuId) < 0 || this.acuConfigs.get(acuId).getDouble("created_ts") != configData.getDouble("created_ts")) {
                if (this.busy) {
                    // The batch save is scheduled before the put, and only while busy. The queue
                    // is expected to run after this method has returned, so it sees the new
                    // config.
                    this.acuConfigQueue.schedule("saveBatchUserAcuConfigs");
                }

                this.acuConfigs.put(acuId, configData);
                return true;
            }

            return false;
        } catch (Exception e) {
            OpenpathLogging.e("error updating acu config", e);
            return false;
        }
    }

    final boolean updateAccessTokens(String config) {
        try {
            JSONObject tokenData = new JSONObject(config);
            if (tokenData.has("data")) {
                tokenData = tokenData.getJSONObject("data");
            }

            // The value returned by lastSegment must parse as an int. If it does not,
            // NumberFormatException is caught below and the method returns false.
            int acuId = Integer.parseInt(this.lastSegment(tokenData.getString("acuOpal")));
            // A token set is replaced only when its token.time.issue value differs from the stored
            // one, so a resent token with the same issue time is ignored.
            if (this.accessTokenObjects.indexOfKey(acuId) < 0 || this.accessTokenObjects.get(acuId).getJSONObject("token").getJSONObject("time").getDouble("issue") != tokenData.getJSONObject("token").getJSONObject("time").getDouble("issue")) {
                if (this.busy) {
                    this.accessTokenQueue.schedule("saveBatchUserAccessTokens");
                }

                this.accessTokenObjects.put(acuId, tokenData);
                return true;
            }

            return false;
        } catch (Exception e) {
            OpenpathLogging.e("error updating tokens", e);
            return false;
        }
    }

    private void showTouchNotification(String message) {
        int iconId = this.getResources().getIdentifier("ic_notification", "mipmap", this.getPackageName());
        Notification.Builder notificationBuilder = (
            new Notification.Builder(this)
                .setContentTitle("Touch (Openpath-Only Notification)")
                .setContentText("Your phone was used to unlock via " + message))
                .setSmallIcon(iconId)
                .setAutoCancel(true)
                .setPriority(0);
        // From API 26, a notification needs a channel to be shown.
        if (Build.VERSION.SDK_INT >= 26) {
            notificationBuilder.setChannelId(channelId);
        }

        NotificationManager notificationManager = (NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // The fixed id 0 means at most one touch notification is shown, and each new unlock
            // replaces the previous one.
            notificationManager.cancel(0);
            notificationManager.notify(0, notificationBuilder.build());
        }

    }

    private void updateMqttCredentials(String endpoint) {
        OpenpathLogging.v("update mqtt credentials");

        try {
            // The list is read as access key, secret key and session token, in that order,
            // matching the BasicSessionCredentials constructor. A list with fewer than three
            // elements throws IndexOutOfBoundsException, which the catch below does not cover.
            ArrayList<String> credentialsArray = (ArrayList<String>)this.credentialStore.getAwsCredentials().get(this.userOpal);
            if (credentialsArray != null) {
                BasicSessionCredentials credentialsObj = new BasicSessionCredentials(credentialsArray.get(0), credentialsArray.get(1), credentialsArray.get(2));
                StaticCredentialsProvider credentialsProvider = new StaticCredentialsProvider(credentialsObj);
                this.mqttClient.setCredentials(endpoint, credentialsProvider);
            } else {
                OpenpathLogging.e("error updating mqtt credentials, user credentials are null");
            }
        } catch (InvalidKeyException | InvalidAlgorithmParameterException | NoSuchAlgorithmException | KeyStoreException | IllegalBlockSizeException | UnrecoverableKeyException | CertificateException | NoSuchProviderException | NoSuchPaddingException | BadPaddingException | IOException e) {
            OpenpathLogging.e("error connecting to mqtt", e);
        }

    }

    void scheduleWifiCheck() {
        this.updateWifiState();
        this.mainHandler.removeCallbacks(this.showRunnable);
        // Removing the task before posting it again keeps only one check pending. Each call pushes
        // the check back to 3000 ms from now.
        this.mainHandler.postDelayed(this.showRunnable, 3000L);
    }

    void onActivityPaused() {
        OpenpathLogging.v("activity paused " + this.inForeground);
        if (this.pendingRunnable != null) {
            this.mainHandler.removeCallbacks(this.pendingRunnable);
        }

        if (this.inForeground) {
            // Pause and resume are delayed by 250 ms, and each one cancels the other's pending
            // task. A pause followed by a resume within 250 ms therefore produces no
            // background/foreground switch.
            this.pendingRunnable = this::onBackground;
            this.mainHandler.postDelayed(this.pendingRunnable, 250L);
        }

    }

    void onActivityResumed() {
        OpenpathLogging.v("activity resume " + this.inForeground);
        if (this.pendingRunnable != null) {
            this.mainHandler.removeCallbacks(this.pendingRunnable);
        }

        if (!this.inForeground) {
            this.pendingRunnable = () -> {
                this.restartIfNeeded();
                this.onForeground();
            };
            this.mainHandler.postDelayed(this.pendingRunnable, 250L);
        }

    }

    void beginTouchWindow() {
        this.bleActive = true;
        this.mainHandler.removeCallbacks(this.timeoutRunnable);
        // Each call re-arms the timeout to 120000 ms, which is 2 minutes, from the latest call.
        this.mainHandler.postDelayed(this.timeoutRunnable, 120000L);
    }

    void restartBluetooth() {
        try {
            NotificationManager notificationManager = (NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                // Notification id 1 is cancelled before the restart.
                notificationManager.cancel(1);
            }

            this.bleManager.restart();
        } catch (Exception e) {
            OpenpathLogging.e("error while restarting bluetooth");
        }

    }

    void handleCredentialRefresh() {
        // A refresh time of -1 triggers a forced refresh. The field is set to 0 first, so the
        // forced refresh happens only once.
        if (this.awsCredentialsRefreshTime == -1L) {
            this.awsCredentialsRefreshTime = 0L;
            this.forceRefreshMqttCredentials();
        } else {
            this.sendRestartedStatus(false, false);
        }

    }

    void applyPendingUpdates() {
        if (this.userSettings != null) {
            this.sendUserSettings();
        }

        if (this.items.size() > 0) {
            this.sendItems();
        }

        if (this.lockdownPlans.size() > 0) {
            this.sendLockdownPlans();
        }

        this.notifyBluetoothStatus();
        this.notifyInternetStatus();
        this.notifyLocationStatus();
        this.sendBatteryOptimizationStatus();
        // The stored click intent is handled once and then cleared, so the next call does not
        // handle it again.
        if (this.pendingIntent != null) {
            this.handleNotificationClick(this.pendingIntent);
            this.pendingIntent = null;
        }

        this.postDelayedRefresh();
    }

    boolean isLocationOn() {
        boolean result = this.isGpsEnabled();
        OpenpathLogging.v("isLocationOn " + result);
        return result;
    }

    HashMap<String, String> getStoredValues() throws IOException {
        return this.logger.getStoredValues();
    }

    String getTimezone() {
        String timezone;
        try {
            if (Build.VERSION.SDK_INT >= 26) {
                timezone = ZoneId.systemDefault().toString();
            } else {
                timezone = Time.getCurrentTimezone();
            }
        } catch (Exception e) {
            OpenpathLogging.e("got error getting timezone " + e.getMessage());
            // The fallback is a fixed label, not a zone id, so callers always get a non-null
            // string.
            timezone = "unknown timezone";
        }

        return timezone;
    }

    boolean hasNfcData() {
        try {
            return this.credentialStore.getNfcCredential(this.userOpal) != null;
        } catch (BadPaddingException | IllegalBlockSizeException | KeyStoreException | IOException | CertificateException | UnrecoverableKeyException | NoSuchAlgorithmException | NoSuchProviderException | NoSuchPaddingException | InvalidAlgorithmParameterException | InvalidKeyException e) {
            OpenpathLogging.e("error nfc data present", e);
            return false;
        }
    }

    boolean hasUser() {
        // An empty userOpal counts as no user.
        return this.userOpal != null && !this.userOpal.equals("");
    }

    class LocalBinder extends Binder {
        OpenpathForegroundService getService() {
            return OpenpathForegroundService.this;
        }
    }

    private class LockdownPlanNameComparator implements Comparator<OpenpathLockdownPlan> {
        @Override
        public int compare(OpenpathLockdownPlan plan1, OpenpathLockdownPlan plan2) {
            // The comparison is case-sensitive String.compareTo, and a null name throws.
            return plan1.name.compareTo(plan2.name);
        }
    }

    private class ItemNameComparator implements Comparator<OpenpathItem> {
        @Override
        public int compare(OpenpathItem item1, OpenpathItem item2) {
            // The comparison is case-sensitive String.compareTo, and a null name throws.
            return item1.name.compareTo(item2.name);
        }
    }

    private class NotificationCanceller implements Runnable {
        int notificationId;

        NotificationCanceller(int noficationId) {
            this.notificationId = noficationId;
        }

        @Override
        public void run() {
            NotificationManager notificationManager = (NotificationManager)OpenpathForegroundService.this.getSystemService(NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.cancel(this.notificationId);
            }

        }
    }

    private class WifiTimeoutTask implements Runnable {
        private int requestId;

        WifiTimeoutTask(int requestId) {
            this.requestId = requestId;
        }

        @Override
        public void run() {
            // the wifi api call was not answered in time; report it with status -1
            WifiRequest apiCall = (WifiRequest) OpenpathForegroundService.this.wifiRequests.get(this.requestId);
            if (apiCall != null) {
                OpenpathLogging.v("wifi api " + apiCall.id + " " + apiCall.name + " timed out");
                // The request is removed before it is reported. If it was already answered and
                // removed, the lookup returns null and nothing is reported.
                OpenpathForegroundService.this.wifiRequests.remove(this.requestId);
                OpenpathForegroundService.this.onApiResponse(apiCall, "wifi", -1, null);
            }
        }
    }

    private class PendingRequest {
        int requestId;
        String token;
        ArrayList<ApiRequest> pending = new ArrayList<>();
        String itemType;
        int priority;
        /**
         * A separate monitor object for each request, so code can synchronize on it without
         * locking the service.
         */
        final Object lock = new Object();

        PendingRequest(int requestId, String token, String itemType, int priority) {
            this.requestId = requestId;
            this.token = token;
            this.itemType = itemType;
            this.priority = priority;
        }
    }
}
