package com.norvevik.mobileaccesscore;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.Vibrator;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import com.norvevik.mobileaccesscore.helium.CloudKey;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenpathForegroundService extends Service {

    private static OpenpathForegroundService instance;
    static String prefsName;
    private static String foregroundChannelId;
    private static String channelId;
    private static double defaultRange;
    ServiceModule serviceModule;
    MotionTracker awsManager;
    private ServiceDelegate serviceDelegate;
    ServiceSession serviceSession;
    String userAgent;
    String environment;
    private int retryCount;
    int statusCode;
    byte[] payload;
    private String apiBaseUrl;
    Debouncer<String> entryQueue;
    Debouncer<String> acuConfigQueue;
    Debouncer<String> accessTokenQueue;
    private HandlerThread workerThread;
    private HandlerThread backgroundThread;
    private HandlerThread callbackThread;
    Handler mainHandler;
    Handler ioHandler;
    Handler workerHandler;
    Vibrator vibrator;
    OpenpathMobileAccessCore.OpenpathEventHandler eventHandler;
    private OpenpathLogging logging;
    CredentialStore credentialStore;
    MqttClient mqttClient;
    private Intent pendingIntent;
    BleManager bleManager;
    private final String clientId;
    private final String apiVersionTag;
    private boolean running;
    private LocalBinder binder;
    String userOpal;
    boolean enabled;
    private SparseArray<String> readerNames;
    private SparseArray<String> itemNames;
    SparseIntArray acuByReader;
    SparseArray<ArrayList<Integer>> readerEntries;
    SparseBooleanArray entryLocked;
    SparseIntArray readerStates;
    private ArrayList<Integer> entryIds;
    private SparseArray<String> entryNames;
    private SparseArray<String> accessTokens;
    SparseIntArray acuIds;
    private SparseArray<String> entryLabels;
    private SparseArray<String> doorNames;
    SparseArray<String> allegionDeviceIds;
    private SparseArray<ArrayList<Integer>> doorGroups;
    private SparseArray<ArrayList<Integer>> entryGroupIds;
    private String lastEnv;
    private String lastLabel;
    private OpenpathUserSettings userSettings;
    private ArrayList<OpenpathItem> items;
    private HashMap<Integer, OpenpathCamera> cameras;
    private ArrayList<OpenpathOrderingItem> orderingItems;
    private ArrayList<OpenpathLockdownPlan> lockdownPlans;
    private boolean busy;
    private SparseArray<JSONObject> acuConfigs;
    private SparseArray<JSONObject> accessTokenObjects;
    SparseArray<JSONObject> entryConfigs;
    private long awsCredentialsRefreshTime;
    private boolean mqttRetryScheduled;
    private boolean credentialsValid;
    boolean inForeground;
    boolean charging;
    private boolean foregroundStarted;
    HashMap<Integer, String> labelsById;
    private Runnable hideRunnable;
    private BleManager.ServerSettings connectionListener;

    private void reloadItems() {
        try {
            items = new ArrayList();
            JSONObject state = getEntryStatePermissions();
            ArrayList<Integer> multiReaders = getMultiReaderIds();
            boolean useVideo = SharedPreferencesStore.getHasVideoScopesForUser(
                    getApplicationContext(), prefsName, userOpal);

            for (int rid : multiReaders) {
                int aid = acuByReader.get(rid);
                String rname = readerNames.get(rid);
                String iname = itemNames.get(rid);
                boolean ble = bleManager.getConnection(rid) != null && bleManager.getConnection(rid).isInRange();
                boolean mqtt = mqttClient.isConnected();
                ArrayList<ArrayList<Integer>> eidsUsed = new ArrayList();
                ArrayList<Integer> eids = readerEntries.get(rid);
                boolean unlocked = true, emergency = true, remote = false, touch = false,
                        manual = false, oneDown = false, allDown = false, oneTouch = false;

                // A reader item combines the state of all entries behind it.
                for (int eid : eids) {
                    String type = parseEntryState(eid, entryConfigs.get(aid));
                    // When the ACU config gives no state type for the entry, the entry's label is
                    // used as the key into the state permissions instead.
                    if (type.equals("")) {
                        type = entryLabels.get(eid);
                    }
                    JSONObject state2 = state.getJSONObject(type);

                    if (state2 != null) {
                        // Unlocked and no-access must hold for every entry behind the reader
                        // (AND). Remote, touch and override need only one entry (OR).
                        unlocked &= state2.getBoolean("isUnlocked");
                        emergency &= state2.getBoolean("isNoAccess");
                        remote |= state2.getBoolean("allowsRemoteUnlock");
                        touch |= state2.getBoolean("allowsTouch");
                        manual |= state2.getBoolean("allowsOverride");
                    }
                    boolean has = false;
                    if (allegionDeviceIds.get(eid) != null && !allegionDeviceIds.get(eid).isEmpty()) {
                        has = true;
                    }
                    // These three flags start false and are only AND-ed, so for a reader item they
                    // stay false whatever the entries hold.
                    oneDown = (oneDown & !has);
                    allDown = (allDown & !has);
                    oneTouch = (oneTouch & !has);
                    eidsUsed.add(doorGroups.get(eid));
                }
                // Touch is offered on a reader item only while that reader is marked locked, even
                // if an entry allows touch.
                touch = ((touch) & (entryLocked.get(rid)));
                // The reader item takes its door name from its first entry, so readerEntries must
                // hold at least one id for every multi-reader.
                String name = doorNames.get(eids.get(0).intValue());
                ArrayList<Integer> ids = new ArrayList(Collections.singletonList(rid));
                // Reads as 1 only when the camera ids match across the reader's entries and the
                // user has video scopes. Only then does the item carry the first entry's door
                // group list; otherwise it gets an empty list.
                int readerAid = compareCameraIds(eidsUsed) && useVideo ? 1 : 0;
                OpenpathItem item = new OpenpathItem("reader", rid, aid, ids, rname, iname,
                        ble, mqtt, unlocked, emergency, remote, touch, manual, false, name,
                        oneDown, allDown, oneTouch, (readerAid != 0 ? eidsUsed.get(0) : new ArrayList<>()));
                items.add(item);
            }

            Iterator<Integer> entryIt = entryIds.iterator();
            while (entryIt.hasNext()) {
                int eid = entryIt.next();
                int aid = acuIds.get(eid);
                String ename = entryNames.get(eid);
                String atok = accessTokens.get(eid);
                ArrayList<Integer> rids = findReadersForEntry(eid);
                boolean ble = false;
                boolean locked = false;
                Iterator<Integer> rit = rids.iterator();

                // An entry counts as in BLE range if any of its readers is in range, and as locked
                // if any of its readers is locked.
                while (rit.hasNext()) {
                    int rid = rit.next().intValue();
                    if (bleManager.getConnection(rid) != null && bleManager.getConnection(rid).isInRange()) {
                        ble = true;
                    }
                    if (entryLocked.get(rid)) {
                        locked = true;
                    }
                }
                Object rname = rids;
                boolean mqtt = mqttClient.isConnected();
                boolean queued = allegionDeviceIds.get(eid) != null && !allegionDeviceIds.get(eid).isEmpty();
                JSONObject cfg = entryConfigs.get(aid);
                String type = parseEntryState(eid, cfg);
                // Entries with an Allegion device id never report a first unlock; the config is
                // checked only for the others.
                boolean once = queued ? false : isEntryFirstUnlockDone(eid, cfg).booleanValue();
                if (type.equals("")) {
                    type = entryLabels.get(eid);
                }
                JSONObject entryState = state.getJSONObject(type);
                boolean unlocked = false, emergency = false, remote = false, touch = false;

                if (entryState != null) {
                    unlocked = entryState.getBoolean("isUnlocked");
                }
                if (entryState != null) {
                    emergency = entryState.getBoolean("isNoAccess");
                }
                if (entryState != null) {
                    remote = entryState.getBoolean("allowsRemoteUnlock");
                }
                if (entryState != null) {
                    // Touch also requires at least one of the entry's readers to be locked. A
                    // missing state object leaves all four flags false.
                    touch = entryState.getBoolean("allowsTouch") && locked;
                }
                boolean manual = entryState != null && entryState.getBoolean("allowsOverride");
                String doorName = doorNames.get(eid);
                // Inverted here, so the last three flags are true exactly when the entry has no
                // Allegion device id.
                queued = !queued;
                OpenpathItem item = new OpenpathItem("entry", eid, aid, (ArrayList<Integer>) rname,
                        ename, atok, ble, mqtt, unlocked, emergency, remote, touch, manual, once,
                        doorName, queued, queued, queued, getReaderIds(eid, useVideo));
                items.add(item);
            }

            // Names must be non-null. String.compareTo is case-sensitive, so "Z" sorts before "a".
            Collections.sort(items, new ItemNameComparator());
            OpenpathLogging.v("reload items");
            sendItems();
        } catch (JSONException e) {
            OpenpathLogging.e("error reloading items", e);
            return;
        }
    }

    private void reloadReaderOpals() {
        SharedPreferences prefs = getSharedPreferences(prefsName, 0);
        // Both lists are comma-separated. An empty pref splits to a single empty string, which the
        // isEmpty checks skip.
        String[] opals = prefs.getString("userOpals", "").split(",");
        HashMap<Integer, String> labels = new HashMap<>();
        String[] arr = opals;

        for (String opal : arr) {
            if (!opal.isEmpty()) {
                prefs = getSharedPreferences(prefsName + "-" + opal, 0);
                String[] readers = prefs.getString("readerIds", "").split(",");
                String[] arr2 = readers;

                for (String rid : arr2) {
                    if (!rid.isEmpty()) {
                        // If two opals list the same reader id, the opal read later wins.
                        labels.put(Integer.parseInt(rid), opal);
                    }
                }
            }
        }
        // The map is rebuilt and swapped in whole rather than merged into the old one.
        labelsById = labels;
    }

    private void reloadUserSettings() {
        try {
            ArrayList<CloudKey> creds = new ArrayList();
            boolean remote = false;
            boolean manual = false;

            for (int idx = 0; idx < accessTokenObjects.size(); idx++) {
                int aid = accessTokenObjects.keyAt(idx);
                JSONObject tok = accessTokenObjects.get(aid).getJSONObject("token");
                JSONObject usr = tok.getJSONObject("user");

                // Tokens with an empty command list give no remote, override or cloud key rights.
                if (tok.getJSONArray("command").length() <= 0) {
                    continue;
                }
                remote = remote || usr.getBoolean("hasRemoteUnlock");

                if ((!manual) && usr.has("isOverrideAllowed") && usr.getBoolean("isOverrideAllowed")) {
                    manual = true;
                }

                if (usr.getJSONObject("credentials").has("cloudKey")) {
                    JSONArray keys = usr.getJSONObject("credentials").getJSONArray("cloudKey");

                    for (int k = 0; k < keys.length(); k++) {
                        JSONObject keyObj = keys.getJSONObject(k);
                        boolean exists = false;

                        // Cloud keys are de-duplicated by id across all tokens; the first one seen
                        // is kept.
                        for (CloudKey existing : creds) {
                            if (existing.id == keyObj.getInt("id")) {
                                exists = true;
                            }
                        }

                        if (!exists) {
                            try {
                                creds.add(CloudKey.fromJS(keyObj.toString()));
                            } catch (JSONException e) {
                                OpenpathLogging.v("failed to parse", e);
                            }
                        }
                    }
                }
            }

            OpenpathUserSettings settings = new OpenpathUserSettings(remote, manual, creds);
            // Listeners are told only when the settings differ from the last ones sent; an
            // identical reload sends nothing.
            if (userSettings == null || !userSettings.equals(settings)) {
                OpenpathLogging.v("user settings have changed");
                userSettings = settings;
                sendUserSettings();
                return;
            }
        } catch (JSONException e) {
            OpenpathLogging.e("error reloading user", e);
            return;
        }
    }

    private synchronized void saveUserAccessTokens() {
        // Works on a clone, so the debounced save iterates a snapshot while the live array can
        // still change.
        final SparseArray<JSONObject> copy = accessTokenObjects.clone();
        HashMap<String, String> batch = new HashMap();

        try {
            for (int idx = 0; idx < copy.size(); idx++) {
                int key = copy.keyAt(idx);
                JSONObject tok = copy.get(key);
                // Keyed by acuOpal, so tokens with equal acuOpal overwrite each other, and the
                // last one in key order wins.
                batch.put(tok.optString("acuOpal"), tok.toString());
            }
            credentialStore.saveBatchAccessTokens(userOpal, batch);
        } catch (Exception e) {
            OpenpathLogging.e("error saving batch tokensMap", e);
        }
    }

    private synchronized void saveUserAcuConfigs() {
        SparseArray<JSONObject> copy = acuConfigs.clone();
        HashMap<String, String> batch = new HashMap();

        try {
            for (int idx = 0; idx < copy.size(); idx++) {
                int key = copy.keyAt(idx);
                JSONObject cfg = copy.get(key);
                batch.put(cfg.optString("acuOpal"), cfg.toString());
            }
            credentialStore.saveBatchAcuConfigs(userOpal, batch);
        } catch (Exception e) {
            OpenpathLogging.e("error saving batch acuConfigs", e);
        }
    }

    private void saveReaderIds() {
        String ids = "";

        for (int idx = 0; idx < readerNames.size(); idx++) {
            int rid = readerNames.keyAt(idx);
            if (connectionListener.isReaderSaved(rid)) {
                // Builds a comma-terminated list, e.g. saved readers 4 and 9 give "4,9,". Readers
                // skip empty pieces, so the trailing comma is harmless.
                ids = ids + readerNames.keyAt(idx) + ",";
            }
        }
        getSharedPreferences(prefsName + "-" + userOpal, 0).edit()
                .putString("readerIds", ids).commit();
    }

    private void sendItems() {
        ArrayList<Integer> multiReaders = getMultiReaderIds();
        ArrayList<OpenpathOrderingItem> ordering = new ArrayList();
        Iterator<OpenpathItem> itemIt = items.iterator();

        while (itemIt.hasNext()) {
            OpenpathItem item = itemIt.next();
            int id = item.id;
            String type = item.type;
            OpenpathOrderingItem parent = new OpenpathOrderingItem(id, type);

            // Reader items become ordering groups only for multi-readers; their entry items are
            // nested as sub-items in list order.
            if (type.equals("reader")) {
                if (!multiReaders.contains(id)) {
                    continue;
                }
                ArrayList<Integer> entries = readerEntries.get(id);
                Iterator<OpenpathItem> subIt = items.iterator();

                while (subIt.hasNext()) {
                    OpenpathItem sub = subIt.next();
                    if (sub.type.equals("entry") && entries.contains(sub.id)) {
                        parent.subItems.add(new OpenpathOrderingItem(sub.id, sub.type));
                    }
                }
                ordering.add(parent);
            } else if (type.equals("entry") && !multiReaders.contains(findReaderForEntry(id))) {
                ordering.add(parent);
            }
        }

        orderingItems = ordering;
        boolean useVideo = SharedPreferencesStore.getHasVideoScopesForUser(
                getApplicationContext(), prefsName, userOpal);
        if (FeatureFlags.OP_CAMERA.isEnabled()) {
            if (useVideo) {
                ArrayList<OpenpathCamera> camList = new ArrayList(cameras.values());
            } else {
                ArrayList<OpenpathCamera> cams = new ArrayList();
            }
        }
        if (eventHandler != null) {
            OpenpathLogging.v("send items");
            awsManager.recordActivity();
            eventHandler.onItemsSet(items, orderingItems);
        }
    }

    private void sendLockdownPlans() {
        Collections.sort(lockdownPlans, new LockdownPlanNameComparator());
        if (eventHandler != null) {
            OpenpathLogging.v("send lockdown plans");
            awsManager.recordActivity();
            eventHandler.onLockdownPlansSet(lockdownPlans);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        OpenpathLogging.v("service bound");
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Stores the creation time in seconds since the epoch as a double, e.g. 1000500 ms gives
        // 1000.5.
        defaultRange = System.currentTimeMillis() / 1000.0d;
        awsManager = new MotionTracker(this);
        awsManager.initialize();
        awsManager.startTracking();
        String appName = getSharedPreferences(prefsName, 0).getString("app-name", "Openpath");
        // Priority 10 is the Android background thread priority. mainHandler runs on "service",
        // ioHandler on "network" and workerHandler on "wifi".
        workerThread = new HandlerThread("service", 10);
        workerThread.start();
        backgroundThread = new HandlerThread("network", 10);
        backgroundThread.start();
        callbackThread = new HandlerThread("wifi", 10);
        callbackThread.start();
        mainHandler = new Handler(workerThread.getLooper());
        ioHandler = new Handler(backgroundThread.getLooper());
        workerHandler = new Handler(callbackThread.getLooper());
        vibrator = (Vibrator) getSystemService("vibrator");
        userAgent = connectionListener.getUserAgent();
        // Notification channels exist only from API 26. Importance 1 is minimum for the foreground
        // notice and 3 is default for user notifications.
        if (Build.VERSION.SDK_INT >= 26) {
            createNotificationChannel(foregroundChannelId, "Foreground Service Notification",
                    "Foreground Service Notification", 1, false);
            createNotificationChannel(channelId, appName + " Notifications", appName + " Notifications", 3, true);
        }
        // Each Debouncer waits 1000 ms before acting. The reload action then removes any queued
        // hideRunnable before posting it again, so at most one is pending.
        entryQueue = new Debouncer<String>(action -> {
            if (action.equals("reloadTokensAndAcuConfigs")) {
                mainHandler.removeCallbacks(hideRunnable);
                mainHandler.postDelayed(hideRunnable, 500);
            }
        }, 1000);
        acuConfigQueue = new Debouncer<String>(action -> {
            // Batch saves are skipped when no credential store is set yet.
            if (action.equals("saveBatchUserAcuConfigs") && credentialStore != null) {
                saveUserAcuConfigs();
            }
        }, 1000);
        accessTokenQueue = new Debouncer<String>(action -> {
            if (action.equals("saveBatchUserAccessTokens") && credentialStore != null) {
                saveUserAccessTokens();
            }
        }, 1000);
        OpenpathLogging.v("onCreate is called in foreground service");
    }

    @Override
    public void onDestroy() {
        OpenpathLogging.v("service destroy");
        releaseResources();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        OpenpathLogging.v("service on start");
        awsManager.onServiceStarted();
        initialize();
        if (!shouldStopWithTask()) {
            OpenpathLogging.v("service starting sticky");
            // 3 is START_REDELIVER_INTENT: the system recreates the service and redelivers the
            // last intent. 2 is START_NOT_STICKY: no restart after it is killed.
            return 3;
        } else {
            OpenpathLogging.v("service starting not sticky");
            return 2;
        }
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        OpenpathLogging.v("service task removed " + hasUser() + " " + shouldStopWithTask());
        onActivityPaused();
        // The service keeps running after the task is swiped away only when a user is signed in
        // and it is not set to stop with the task.
        if (!hasUser() || shouldStopWithTask()) {
            OpenpathLogging.v("stopping service");
            // Cleared so restartIfNeeded can start the foreground notification again later.
            foregroundStarted = false;
            stopForeground(true);
            cancelAlarm();
            stopSelf();
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        OpenpathLogging.v("service unbound");
        onActivityPaused();
        // Returns the default (false), so onRebind is not called when a client binds again.
        return super.onUnbind(intent);
    }

    private void sendBatteryOptimizationStatus() {
        boolean disabled = isBatteryOptimizationIgnored();

        OpenpathLogging.v("isBatteryOptimizationDisabled " + disabled);
        if (eventHandler != null) {
            awsManager.recordActivity();
            eventHandler.onBatteryOptimizationStatusChanged(disabled);
        }
    }

    final void notifyBluetoothStatus() {
        boolean on = bleManager.isBluetoothOn();
        // Asks to enable Bluetooth only when an adapter exists and it is off; devices without an
        // adapter never get the prompt.
        boolean enable = bleManager.hasBluetoothAdapter() && !on;

        OpenpathLogging.v("isBluetoothOn: " + on);
        if (eventHandler != null) {
            awsManager.recordActivity();
            eventHandler.onBluetoothStatusChanged(on, enable);
        }
    }

    private void notifyInternetStatus() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService("connectivity");
        NetworkInfo info = null;
        if (cm != null) {
            info = cm.getActiveNetworkInfo();
        }
        // No ConnectivityManager or no active network counts as offline; a network that is still
        // connecting counts as online.
        boolean connected = (info != null) && info.isConnectedOrConnecting();

        OpenpathLogging.v("isInternetConnected " + connected);
        if (eventHandler != null) {
            awsManager.recordActivity();
            eventHandler.onInternetStatusChanged(connected);
        }
    }

    final void notifyLocationStatus() {
        boolean on = isGpsEnabled();
        boolean permission = bleManager.hasLocationPermission();
        boolean bgPermission = hasBackgroundLocation();

        OpenpathLogging.v("isLocationOn " + on + " hasLocationPermission " + permission +
                " hasBackgroundLocationPermission " + bgPermission);
        if (eventHandler != null) {
            OpenpathLocationStatus status = new OpenpathLocationStatus(on, permission, bgPermission);
            awsManager.recordActivity();
            eventHandler.onLocationStatusChanged(status);
        }
    }

    private boolean isMqttRefreshDue() {
        // A refresh time of -1 means no refresh is scheduled, so no refresh is due.
        return running && userOpal != null && !enabled && !mqttRetryScheduled &&
                (inForeground || charging) && awsCredentialsRefreshTime != -1;
    }

    // Starts an MQTT connection for a signed-in user when the client is idle.
    final void resumeScanner() {
        if (userOpal != null && (!mqttRetryScheduled || credentialsValid)) {
            if (!mqttClient.isConnected()) {
                MqttClient client = mqttClient;
                if (!client.connecting && client.reconnectEnabled) {
                    client.connect();
                }
            }
        }
    }

    // True when a secure lock is set up and the keyguard is not currently showing.
    private boolean isDeviceSecure() {
        KeyguardManager km = (KeyguardManager) getSystemService("keyguard");
        boolean secure;
        if (Build.VERSION.SDK_INT >= 23) {
            secure = km != null && km.isDeviceSecure();
        } else {
            secure = isPatternLockEnabled(this) || isKeyguardSecure(this);
        }
        // A secure device whose keyguard is currently showing still returns false.
        return secure && !(km != null && km.inKeyguardRestrictedInputMode());
    }

    final synchronized void refreshMqttCredentialsIfNeeded() {
        OpenpathLogging.v("check refresh mqtt credentials " + userOpal + " " +
                mqttRetryScheduled + " " + awsCredentialsRefreshTime);
        if (isMqttRefreshDue() && shouldRefreshCredentials()) {
            // Clearing this first makes resumeScanner hold off reconnecting while a retry is
            // scheduled and the refresh is running.
            credentialsValid = false;
            refreshMqttCredentials();
        }
    }

    private void restartIfNeeded() {
        // Starts the foreground notification at most once per start; onTaskRemoved clears the
        // flag.
        if (hasUser() && !shouldStopWithTask() && !foregroundStarted) {
            startForegroundNotification();
        }
    }

    class BleRequest extends MapRequest {
        int readerId;

        BleRequest(int rid, int requestId, int cmdId) {
            super(requestId, cmdId);
            readerId = rid;
        }
    }

    private class WifiRequest extends MapRequest {
        int readerId;

        WifiRequest(int rid, int requestId, int cmdId) {
            super(requestId, cmdId);
            readerId = rid;
        }
    }

    class CloudRequest extends ApiRequest {
        String endpoint;
        String action;
        JSONObject payload;

        CloudRequest(int requestId, int cmdId) {
            super(requestId, cmdId);
        }

        void setPayload(String endpoint, String action, JSONObject payload) {
            this.endpoint = endpoint;
            this.action = action;
            this.payload = payload;
        }
    }

    private class ApiResponse2 {
        private String body;
        private int code;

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
        final Object lock = new Object();
        ArrayList<ApiRequest> pending = new ArrayList();
        int requestId;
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

    private class ItemNameComparator implements Comparator<OpenpathItem> {
        @Override
        public int compare(OpenpathItem a, OpenpathItem b) {
            return a.name.compareTo(b.name);
        }
    }

    private class LockdownPlanNameComparator implements Comparator<OpenpathLockdownPlan> {
        @Override
        public int compare(OpenpathLockdownPlan a, OpenpathLockdownPlan b) {
            return a.name.compareTo(b.name);
        }
    }

    /**
     * Fires if a BLE request gets no reply in time. The request is removed before the response is
     * sent, so a late reply finds nothing to complete.
     */
    private class BleTimeoutTask implements Runnable {
        int requestId;

        BleTimeoutTask(int requestId) {
            this.requestId = requestId;
        }

        @Override
        public void run() {
            OpenpathForegroundService.BleRequest r = (OpenpathForegroundService.BleRequest) bleRequests.get(requestId);
            if (r != null) {
                OpenpathLogging.v("ble api " + r.requestId + " " + r.name + " timed out");
                bleRequests.remove(Integer.valueOf(requestId));
                ReaderConnection conn = bleManager.getConnection(r.readerId);
                if (conn != null) {
                    conn.cancelApiRequest(requestId);
                }
                // Status -1 with a null body tells onApiResponse the request timed out.
                onApiResponse(r, "ble", -1, null);
            }
        }
    }

    /**
     * Same timeout handling as for BLE, but there is no reader connection to cancel.
     */
    private class CloudTimeoutTask implements Runnable {
        int requestId;

        CloudTimeoutTask(int requestId) {
            this.requestId = requestId;
        }

        @Override
        public void run() {
            OpenpathForegroundService.CloudRequest r = (OpenpathForegroundService.CloudRequest) cloudRequests.get(requestId);
            if (r != null) {
                OpenpathLogging.v("cloud api " + r.requestId + " " + r.action + " timed out for entry");
                cloudRequests.remove(Integer.valueOf(requestId));
                onApiResponse(r, "cloud", -1, null);
            }
        }
    }

    /**
     * Hands bound clients the service instance directly, which works only for binders in the same
     * process.
     */
    class LocalBinder extends Binder {
        OpenpathForegroundService getService() {
            return OpenpathForegroundService.this;
        }
    }
}
