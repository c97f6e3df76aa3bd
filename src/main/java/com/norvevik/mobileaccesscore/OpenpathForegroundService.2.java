package com.norvevik.mobileaccesscore;

import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Vibrator;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenpathForegroundService extends Service {

    private final String clientId = "0.3.0";
    private final String apiVersionTag = "entry";
    private final String bleKey = "reader";
    static String prefsName;
    private static OpenpathForegroundService instance = null;
    private boolean running = false;
    private LocalBinder binder = new LocalBinder();

    /**
     * Cancels one notification by id. If the system returns no NotificationManager, the call does
     * nothing.
     */
    private class NotificationCanceller implements Runnable {
        int notificationId;

        NotificationCanceller(int notificationId) {
            this.notificationId = notificationId;
        }

        @Override
        public void run() {
            NotificationManager notificationManager = (NotificationManager)
                    getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.cancel(notificationId);
            }
        }
    }

    private class PendingRequest {
        int requestId;
        String token;
        String itemType;
        int priority;
        final Object lock = new Object();
        ArrayList<ApiRequest> pending = new ArrayList<>();

        PendingRequest(int requestId, String token, String itemType, int priority) {
            this.requestId = requestId;
            this.token = token;
            this.itemType = itemType;
            this.priority = priority;
        }
    }

    class BleRequest extends MapRequest {
        int readerId;
        BleRequest(int readerId, int requestId, int deviceId) {
            super(requestId, deviceId);
            this.readerId = readerId;
        }
    }

    class CloudRequest extends ApiRequest {
        JSONObject payload;
        String endpoint;
        String action;

        CloudRequest(int requestId, int deviceId) {
            super(requestId, deviceId);
        }

        void setPayload(String endpoint, String action, JSONObject payload) {
            this.endpoint = endpoint;
            this.action = action;
            this.payload = payload;
        }
    }

    /**
     * Returns the running service itself to clients bound in the same process.
     */
    class LocalBinder extends Binder {
        OpenpathForegroundService getService() {
            return OpenpathForegroundService.this;
        }
    }

    int connectRssi = -80;
    int connectRssiDefault = -95;

    String timezone = null;
    boolean configured = false;

    private SparseArray<String> readerNames = new SparseArray<>();
    private SparseArray<String> itemNames = new SparseArray<>();
    SparseIntArray acuByReader = new SparseIntArray();
    SparseArray<ArrayList<Integer>> readerEntries = new SparseArray<>();
    SparseBooleanArray entryAllowed = new SparseBooleanArray();
    SparseIntArray entryCounts = new SparseIntArray();
    SparseBooleanArray entryLocked = new SparseBooleanArray();
    SparseIntArray entryReaderIds = new SparseIntArray();
    SparseArray<Boolean> planEnabled = new SparseArray<>();
    private ArrayList<Integer> entryIds = new ArrayList<>();
    private SparseArray<String> entryNames = new SparseArray<>();
    private SparseArray<String> accessTokens = new SparseArray<>();
    SparseIntArray cameraIds = new SparseIntArray();
    private SparseArray<String> cameraNames = new SparseArray<>();
    private SparseArray<String> doorNames = new SparseArray<>();
    SparseArray<Boolean> doorEnabled = new SparseArray<>();
    SparseArray<String> allegionDeviceIds = new SparseArray<>();
    private SparseArray<ArrayList<Integer>> doorGroups = new SparseArray<>();

    private ArrayList<Integer> activeDoorIds = new ArrayList<>();
    private SparseIntArray acuRevisionIds = new SparseIntArray();
    SparseArray<String> acuNames = new SparseArray<>();

    private SparseArray<ArrayList<Integer>> entryGroupIds = new SparseArray<>();
    private SparseArray<ArrayList<Integer>> entryMap = new SparseArray<>();
    private JSONObject configJson = null;
    private String contextName = "";
    private String lastEnv = "";
    private String lastEndpoint = "";
    private String lastLabel = "";

    private OpenpathUserSettings userSettings = null;

    private ArrayList<OpenpathItem> items = new ArrayList<>();
    private HashMap<Integer, OpenpathCamera> cameras = new HashMap<>();
    private ArrayList<OpenpathOrderingItem> orderingItems = new ArrayList<>();
    private ArrayList<OpenpathLockdownPlan> lockdownPlans = new ArrayList<>();
    private SparseArray<Runnable> cancelTasks = new SparseArray<>();
    private boolean busy = false;
    private SparseArray<JSONObject> acuConfigs = new SparseArray<>();
    private SparseArray<JSONObject> accessTokenObjects = new SparseArray<>();

    private HandlerThread callbackThread;
    MotionTracker awsManager;
    BleManager bleManager;
    byte[] keyBytes;
    String environment;
    OpenpathMobileAccessCore.OpenpathEventHandler eventHandler;
    ArrayList<String> errorLog = new ArrayList<>();
    SparseArray<JSONObject> entryConfigs = new SparseArray<>();
    private int errorCount = 0;
    private Runnable pendingRunnable;
    private int credentialId;
    private long awsCredentialsValidTime = 0;
    private long awsCredentialsRefreshTime = 0;
    private boolean mqttRetryScheduled = false;
    private boolean credentialsValid = false;
    long deadline = 0;
    boolean inForeground = false;
    boolean charging = true;

    private boolean bluetoothReceiverRegistered = false;
    private boolean hasMobileReceiver = false;
    private boolean connectivityReceiverRegistered = false;
    private boolean bleActive = false;
    boolean alarmSet = false;
    boolean hasPermission = false;
    Handler workerHandler;
    Vibrator vibrator;
    int batteryLevel = -1;
    private boolean foregroundStarted = false;

    private static String foregroundChannelId;
    private static String channelId;

    BroadcastReceiver connectivityReceiver = null;

    private String pendingTag = null;
    private boolean debugMode = false;

    private HashMap<Integer, String> cameraNamesById = new HashMap<>();

    HashMap<Integer, ApiRequest> bleRequests = new HashMap<>();
    private HashMap<Integer, ApiRequest> wifiRequests = new HashMap<>();
    HashMap<Integer, ApiRequest> cloudRequests = new HashMap<>();

    private HashMap<Integer, PendingRequest> pendingRequests = new HashMap<>();
    HashMap<Integer, String> labelsById = new HashMap<>();
    boolean autoOrgSwitchEnabled = false;

    long lastEventTime = 0;

    private boolean alwaysScan = false;

    /**
     * Rebuilds every reader, entry, acu, camera and plan map into locals from acuConfigs and
     * accessTokenObjects. Each group is swapped into the fields only when its text summary differs
     * from the previous run: acu ids against contextName, entries against lastEnv, readers against
     * lastEndpoint, plans against lastLabel.
     */
    private Runnable hideRunnable = () -> {
        OpenpathLogging.v("reload tokens and acu configs");
        awsManager.reloadTokens();
        SparseArray<String> updatedReaderNames = new SparseArray<>();
        SparseArray<String> updatedItemNames = new SparseArray<>();
        SparseBooleanArray updatedEntryAllowed = new SparseBooleanArray();
        SparseIntArray updatedEntryCounts = new SparseIntArray();
        SparseBooleanArray updatedEntryLocked = new SparseBooleanArray();
        SparseIntArray updatedEntryReaderIds = new SparseIntArray();
        SparseIntArray updatedAcuByReader = new SparseIntArray();
        SparseArray<ArrayList<Integer>> updatedReaderEntries = new SparseArray<>();
        SparseArray<ArrayList<Integer>> updatedEntryReaders = new SparseArray<>();
        ArrayList<Integer> updatedEntryIds = new ArrayList<>();
        SparseArray<String> updatedEntryNames = new SparseArray<>();
        SparseArray<String> updatedOrgNames = new SparseArray<>();
        SparseArray<String> updatedEntryStates = new SparseArray<>();
        SparseArray<String> updatedEntryColors = new SparseArray<>();
        SparseIntArray updatedEntryAcuIds = new SparseIntArray();
        SparseArray<ArrayList<Integer>> updatedCameraMap = new SparseArray<>();
        SparseArray<String> updatedAllegionDeviceIds = new SparseArray<>();
        HashMap<Integer, OpenpathCamera> updatedCameras = new HashMap<>();
        ArrayList<Integer> updatedActiveAcuIds = new ArrayList<>();
        SparseIntArray updatedAcuRevisionIds = new SparseIntArray();
        SparseArray<String> updatedAcuNames = new SparseArray<>();
        SparseArray<ArrayList<Integer>> updatedEntryGroupIds = new SparseArray<>();
        SparseArray<ArrayList<Integer>> updatedEntryMap = new SparseArray<>();
        ArrayList<OpenpathLockdownPlan> updatedLockdownPlans = new ArrayList<>();
        String logMessage = "";
        String entryConfigMap = "";
        String acuIds = "";
        // a malformed acu config only skips the rest of that acu
        for (int index = 0; index < acuConfigs.size(); index++) {
            try {
                JSONObject acuConfig = acuConfigs.get(acuConfigs.keyAt(index));
                int acuId = acuConfig.getInt("acuId");
                int revisionId = acuConfig.getJSONObject("org").getInt("id");
                String orgName = acuConfig.getJSONObject("org").getString("name");
                Iterator<String> entries = acuConfig.getJSONObject("entryId").keys();
                while (entries.hasNext()) {
                    String entryId = entries.next();
                    int entry = Integer.parseInt(entryId);
                    // Entries that fail this check are left out of every entry map, and an acu
                    // with no passing entry never becomes active. The reader loop below still
                    // covers all of the acu's ports.
                    if (hasCommandForOpal(acuId, entry)) {
                        try {
                            ArrayList<OpenpathCamera> parsedCameras = parseCameras(acuConfig);
                            Collections.sort(parsedCameras, (camera1, camera2) -> camera1.id - camera2.id);
                            for (OpenpathCamera camera : parsedCameras) {
                                updatedCameras.put(camera.id, camera);
                            }
                        } catch (Exception cameraError) {
                            OpenpathLogging.e("error at getting camera objects", cameraError);
                        }
                        // Only the first passing entry of an acu records its org id and host name.
                        // Later entries of the same acu reuse them.
                        if (!updatedActiveAcuIds.contains(acuId)) {
                            updatedActiveAcuIds.add(acuId);
                            updatedAcuRevisionIds.put(acuId, revisionId);
                            // The host name is built from the acu id, the org id and environment.
                            // For example, acuId 12, org id 7 and environment "prod" give
                            // "acu12.org7.prod.accessvendor.example".
                            String hostName = "acu" + acuId + ".org" + revisionId + "." + environment + ".accessvendor.example";
                            updatedAcuNames.put(acuId, hostName);
                            acuIds += "acu mapping acuId " + acuId + " orgId " + revisionId + " hostName " + hostName + "\n";
                        }
                        String entryName = acuConfig.getJSONObject("entryId").getJSONObject(entryId).getString("name");
                        String entryState = acuConfig.getJSONObject("entryId").getJSONObject(entryId).getString("defaultEntryState");
                        String entryColor = acuConfig.getJSONObject("entryId").getJSONObject(entryId).getString("color");
                        JSONArray readerPorts = acuConfig.getJSONObject("entryId").getJSONObject(entryId).getJSONArray("readerPortNumbers");
                        ArrayList<Integer> readerIds = new ArrayList<>();
                        for (int i = 0; i < readerPorts.length(); i++) {
                            // Each port number is looked up as a string key under
                            // reader.portNumber. An unknown port throws JSONException and ends
                            // processing of this acu.
                            readerIds.add(acuConfig.getJSONObject("reader").getJSONObject("portNumber").getJSONObject("" + readerPorts.getInt(i)).getInt("readerId"));
                        }
                        if (!updatedEntryIds.contains(entry)) {
                            updatedEntryIds.add(entry);
                        }
                        ArrayList<Integer> cameraIds = Utils.toIntegerList(acuConfig.getJSONObject("entryId").getJSONObject(entryId).getJSONArray("cameraIds"));
                        updatedEntryNames.put(entry, entryName);
                        updatedOrgNames.put(entry, orgName);
                        updatedEntryStates.put(entry, entryState);
                        updatedEntryColors.put(entry, entryColor);
                        updatedEntryAcuIds.put(entry, acuId);
                        updatedCameraMap.put(entry, cameraIds);
                        String readerIdsStr = "";
                        for (int i = 0; i < readerIds.size(); i++) {
                            int readerId = readerIds.get(i);
                            // A readerId of -1 is left out of readerEntries, acuByReader and the
                            // log string.
                            if (readerId == -1) {
                                continue;
                            }
                            // A list is created once per reader. A reader shared by several
                            // entries builds up all of them without duplicates.
                            if (updatedReaderEntries.indexOfKey(readerId) < 0) {
                                updatedReaderEntries.put(readerId, new ArrayList<Integer>());
                            }
                            ArrayList<Integer> readerEntries = updatedReaderEntries.get(readerId);
                            if (!readerEntries.contains(entry)) {
                                readerEntries.add(entry);
                            }
                            // If the same readerId shows up under several acus, the acu processed
                            // last wins.
                            updatedAcuByReader.put(readerId, acuId);
                            updatedReaderEntries.put(readerId, readerEntries);
                            if (!readerIdsStr.equals("")) {
                                readerIdsStr += ",";
                            }
                            readerIdsStr += readerId;
                        }
                        String allegionDeviceId = parseWirelessLockIdExt(acuConfig, entryId);
                        // Only a non-empty lock id is stored, so entries without one have no key
                        // in allegionDeviceIds.
                        if (!allegionDeviceId.isEmpty()) {
                            updatedAllegionDeviceIds.put(entry, allegionDeviceId);
                        }
                        // logMessage serves both as the log text and as the change key compared
                        // against lastEnv. Any change in an entry's name, readers, acu, org, lock
                        // id, state or camera ids makes the swap below run.
                        logMessage += "entry mapping entryName " + entryName + " entryId " + entryId + " readerIds " +
                                readerIdsStr + " acuId " + acuId + " orgId " + revisionId + " lckSn " + allegionDeviceId + " entryState " + entryState + "cameraIds " + Utils.join(cameraIds, ",") + "\n";
                    }
                }
                JSONObject readers = acuConfig.getJSONObject("reader").getJSONObject("portNumber");
                Iterator<String> ports = readers.keys();
                while (ports.hasNext()) {
                    String port = ports.next();
                    JSONObject reader = acuConfig.getJSONObject("reader").getJSONObject("portNumber").getJSONObject(port);
                    int readerId = reader.getInt("readerId");
                    String readerName = reader.getString("name");
                    boolean autoUnlockEnabled = reader.has("autoUnlockEnabled") && reader.getBoolean("autoUnlockEnabled");
                    int autoUnlockRssi = reader.has("autoUnlockEnabled") ? reader.getInt("autoUnlockRssi") : -1;
                    boolean capTouchEnabled = reader.has("capTouchEnabled") && reader.getBoolean("capTouchEnabled");
                    // capTouchRssi is read only when touch unlock is enabled. Otherwise -1 is
                    // stored.
                    int capTouchRssi = capTouchEnabled ? reader.getInt("capTouchRssi") : -1;
                    updatedReaderNames.put(readerId, readerName);
                    // This stores the acu's org name, keyed by reader id.
                    updatedItemNames.put(readerId, orgName);
                    updatedEntryAllowed.put(readerId, autoUnlockEnabled);
                    updatedEntryCounts.put(readerId, autoUnlockRssi);
                    updatedEntryLocked.put(readerId, capTouchEnabled);
                    updatedEntryReaderIds.put(readerId, capTouchRssi);
                    entryConfigMap += "readerName " + readerName + " readerId " + readerId + " autoUnlockEnabled " + autoUnlockEnabled + " autoUnlockRssi " + autoUnlockRssi + " touchUnlockEnabled " + capTouchEnabled + " touchUnlockRssi " + capTouchRssi + "\n";
                }
            } catch (JSONException jsonError) {
                OpenpathLogging.e("error reloading entries and readers", jsonError);
            }
        }
        // Camera objects are not part of any summary string, so they are compared on their own.
        // This comparison depends on value order and on OpenpathCamera's equals.
        boolean isCameraChanged = !Arrays.deepEquals(updatedCameras.values().toArray(), cameras.values().toArray());
        // Unlock settings go to bleManager on every run, even when nothing changed. Readers absent
        // from the new config receive no call.
        for (int i = 0; i < updatedReaderNames.size(); i++) {
            int readerId = updatedReaderNames.keyAt(i);
            bleManager.setAutoUnlock(readerId, updatedEntryAllowed.get(readerId), updatedEntryCounts.get(readerId));
            bleManager.setTouchUnlockRssi(readerId, updatedEntryReaderIds.get(readerId));
        }
        HashMap<String, HashMap<String, Object>> planOpalLookup = new HashMap<>();
        // This try sits outside both loops, so one malformed token stops all later tokens from
        // being read. The acu loops instead only skip the acu that failed.
        try {
            for (int index = 0; index < accessTokenObjects.size(); index++) {
                JSONArray commands = accessTokenObjects.get(accessTokenObjects.keyAt(index)).getJSONObject("token").getJSONArray("command");
                for (int j = 0; j < commands.length(); j++) {
                    JSONObject command = commands.getJSONObject(j);
                    if (!command.has("lockdownPlanOpal")) {
                        continue;
                    }
                    String planOpal = command.getString("lockdownPlanOpal");
                    // Any command naming a plan opal creates an entry with both flags false. Only
                    // an "allow" command with the matching action sets a flag, and no command
                    // clears one, so one allowing command is enough.
                    if (!planOpalLookup.containsKey(planOpal)) {
                        HashMap<String, Object> opalMap = new HashMap<>();
                        opalMap.put("trigger", false);
                        opalMap.put("revert", false);
                        planOpalLookup.put(planOpal, opalMap);
                    }
                    if (command.get("access").equals("allow")) {
                        if (command.get("action").equals("lockdown")) {
                            planOpalLookup.get(planOpal).put("trigger", true);
                        } else if (command.get("action").equals("revertLockdown")) {
                            planOpalLookup.get(planOpal).put("revert", true);
                        }
                    }
                }
            }
        } catch (JSONException jsonError) {
            OpenpathLogging.e("error reloading lockdown plan permissions", jsonError);
        }
        String planState = "";
        for (int index = 0; index < acuConfigs.size(); index++) {
            try {
                JSONObject acuConfig = acuConfigs.get(acuConfigs.keyAt(index));
                int acuId = acuConfig.getInt("acuId");
                // An acu without lockdownPlans is skipped entirely, and its zones are not
                // recorded. When the key is present, zones is required.
                if (!acuConfig.has("lockdownPlans")) {
                    continue;
                }
                JSONArray zones = acuConfig.getJSONArray("zones");
                for (int j = 0; j < zones.length(); j++) {
                    int zoneId = zones.getJSONObject(j).getInt("id");
                    // Maps each zone id to the ids of the acus that list that zone.
                    if (updatedEntryGroupIds.get(zoneId) == null) {
                        updatedEntryGroupIds.put(zones.getJSONObject(j).getInt("id"), new ArrayList<Integer>());
                    }
                    if (!updatedEntryGroupIds.get(zones.getJSONObject(j).getInt("id")).contains(acuId)) {
                        updatedEntryGroupIds.get(zones.getJSONObject(j).getInt("id")).add(acuId);
                    }
                }
                JSONArray lockdownPlans = acuConfig.getJSONArray("lockdownPlans");
                for (int j = 0; j < lockdownPlans.length(); j++) {
                    JSONObject lockdownPlan = lockdownPlans.getJSONObject(j);
                    String planOpal = lockdownPlan.getString("opal");
                    boolean exists = false;
                    for (OpenpathLockdownPlan item : updatedLockdownPlans) {
                        if (item.opal.equals(planOpal)) {
                            exists = true;
                        }
                    }
                    if (planOpalLookup.containsKey(planOpal)) {
                        boolean canTrigger = (Boolean) planOpalLookup.get(planOpal).get("trigger");
                        boolean canRevert = (Boolean) planOpalLookup.get(planOpal).get("revert");
                        // Plans the user can neither trigger nor revert are not shown.
                        if (canTrigger || canRevert) {
                            int planId = lockdownPlan.getInt("id");
                            String name = lockdownPlan.getString("name");
                            int ordinal = lockdownPlan.getInt("ordinal");
                            boolean isActive = lockdownPlan.getBoolean("isActive");
                            String rawActiveUntil = lockdownPlan.has("activeUntil") ? lockdownPlan.getString("activeUntil") : null;
                            // An unparsable timestamp throws ParseException. It is caught below
                            // and ends plan processing for this acu.
                            Date activeUntil = rawActiveUntil != null ? parseTimestamp(rawActiveUntil) : null;
                            String rawStateChanged = lockdownPlan.has("stateChangedAt") ? lockdownPlan.getString("stateChangedAt") : null;
                            Date stateChangedAt = rawStateChanged != null ? parseTimestamp(rawStateChanged) : null;
                            if (updatedEntryMap.indexOfKey(planId) < 0) {
                                updatedEntryMap.put(planId, new ArrayList<Integer>());
                            }
                            JSONArray zoneStates = lockdownPlan.getJSONArray("zoneStates");
                            for (int k = 0; k < zoneStates.length(); k++) {
                                updatedEntryMap.get(planId).add(zoneStates.getJSONObject(k).getInt("zoneId"));
                            }
                            // A plan already added from an earlier acu is not added again, but its
                            // zoneStates were still appended above. A plan listed by several acus
                            // therefore collects every acu's zone ids in updatedEntryMap,
                            // duplicates included.
                            if (!exists) {
                                OpenpathLockdownPlan item = new OpenpathLockdownPlan(planId, name, planOpal, ordinal, isActive, activeUntil, stateChangedAt, canTrigger, canRevert);
                                updatedLockdownPlans.add(item);
                                // planState is the change key for plans. It holds only the first
                                // occurrence of each plan and leaves out activeUntil,
                                // stateChangedAt and zones, so a change in those alone does not
                                // pass the check at the end.
                                planState += "lockdownPlanName " + name + " lockdownPlanId " + planId + " lockdownPlanOpal " + planOpal + " ordinal " + ordinal + " isActive " + isActive + " canTrigger " + canTrigger + " canRevert " + canRevert + "\n";
                            }
                        }
                    }
                }
            } catch (JSONException | ParseException jsonError) {
                OpenpathLogging.e("error reloading lockdown plans", jsonError);
            }
        }
        // The acu mapping is replaced only when the acu summary changes. The credential refresh
        // runs only once busy is set, so the first completed reload never triggers it.
        if (!contextName.equals(acuIds)) {
            OpenpathLogging.v("acus have changed");
            OpenpathLogging.v(acuIds);
            activeDoorIds = updatedActiveAcuIds;
            acuRevisionIds = updatedAcuRevisionIds;
            acuNames = updatedAcuNames;
            if (busy) {
                forceRefreshMqttCredentials();
            }
        }
        // The summaries are saved whether or not a swap ran.
        contextName = acuIds;
        if (!lastEnv.equals(logMessage) || !lastEndpoint.equals(entryConfigMap) || isCameraChanged) {
            logDebugMessage("updated items");
            OpenpathLogging.v("entries/readers/cameras have changed");
            OpenpathLogging.v(logMessage);
            OpenpathLogging.v(entryConfigMap);
            // Every field below is replaced by a fresh object rather than updated in place, so any
            // reference taken earlier keeps the old data. Several fields receive data unlike their
            // names: accessTokens gets org names per entry, cameraNames default entry states,
            // doorNames entry colors, cameraIds acu ids per entry, and doorGroups camera ids per
            // entry.
            readerNames = updatedReaderNames;
            itemNames = updatedItemNames;
            entryAllowed = updatedEntryAllowed;
            entryCounts = updatedEntryCounts;
            entryLocked = updatedEntryLocked;
            entryReaderIds = updatedEntryReaderIds;
            acuByReader = updatedAcuByReader;
            readerEntries = updatedReaderEntries;
            entryIds = updatedEntryIds;
            entryNames = updatedEntryNames;
            accessTokens = updatedOrgNames;
            cameraNames = updatedEntryStates;
            doorNames = updatedEntryColors;
            cameraIds = updatedEntryAcuIds;
            allegionDeviceIds = updatedAllegionDeviceIds;
            doorGroups = updatedCameraMap;
            cameras = updatedCameras;
            // Reset before the reload calls that follow.
            configJson = null;
            reloadItems();
            saveReaderIds();
            reloadReaderOpals();
        }
        lastEnv = logMessage;
        lastEndpoint = entryConfigMap;
        if (!lastLabel.equals(planState)) {
            OpenpathLogging.v("lockdown plans have changed");
            OpenpathLogging.v(planState);
            entryGroupIds = updatedEntryGroupIds;
            entryMap = updatedEntryMap;
            lockdownPlans = updatedLockdownPlans;
            sendLockdownPlans();
        }
        lastLabel = planState;
        // User settings are reloaded on every run, whatever changed.
        reloadUserSettings();
        // busy marks that at least one reload has finished. Later acu changes use it as a gate to
        // force an mqtt credential refresh.
        if (!busy) {
            busy = true;
        }
    };

    /**
     * Resumes credential refresh and scanning only while a network is present. Listeners are
     * notified of the status in both cases.
     */
    private Runnable showRunnable = () -> {
        if (isNetworkConnected()) {
            OpenpathLogging.v("internet connected");
            refreshMqttCredentialsIfNeeded();
            resumeScanner();
        } else {
            OpenpathLogging.v("internet disconnected");
        }
        notifyInternetStatus();
    };

    private final BroadcastReceiver bluetoothStateReceiver = new BluetoothStateReceiver(this);

    private final BroadcastReceiver batteryReceiver = new BatteryReceiver(this);

    private GeofenceMonitor.GeofenceListener scannerListener = new ForegroundGeofenceListener(this);

    private MqttConnection.MqttListener sensorListener = new ForegroundMqttListener(this);

    private ReaderEventDispatcher fetchCallback = new ForegroundReaderEventDispatcher(this);

    private BleManager.ServerSettings connectionListener = new ForegroundServerSettings(this);

    private MovementMonitor.MovementListener bluetoothListener = new ForegroundMovementListener(this);

    private Runnable mqttRefreshTask = () -> {
        OpenpathLogging.v("mqtt credentials refresh timed out, retrying");
        // The flag is cleared before the calls below, so they can schedule a new retry.
        mqttRetryScheduled = false;
        if (credentialsValid) {
            refreshShadowState();
        } else {
            refreshMqttCredentialsIfNeeded();
        }
    };

    /**
     * Clears bleActive before updateBleScanning, so the scan update sees BLE as inactive.
     */
    private Runnable timeoutRunnable = () -> {
        bleActive = false;
        updateBleScanning();
    };

    /**
     * Runs when a cloud request's time limit expires. Every entry in cloudRequests must be a
     * CloudRequest, or the cast throws.
     */
    private class CloudTimeoutTask implements Runnable {
        int requestId;

        CloudTimeoutTask(int requestId) {
            this.requestId = requestId;
        }

        @Override
        public void run() {
            CloudRequest request = (CloudRequest) cloudRequests.get(requestId);
            // A request that already completed and was removed leaves nothing to do here.
            if (request != null) {
                OpenpathLogging.v("cloud api " + request.requestId + " " + request.action + " timed out for " + apiVersionTag);
                // Removed before onApiResponse is called, so a late reply finds no entry. A status
                // of -1 signals the timeout.
                cloudRequests.remove(requestId);
                onApiResponse(request, "cloud", -1, null);
            }
        }
    }

}
