package com.norvevik.mobileaccesscore;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Vibrator;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import java.security.Security;
import java.util.ArrayList;
import java.util.HashMap;
import org.json.JSONObject;
import org.spongycastle.jce.provider.BouncyCastleProvider;

public class OpenpathForegroundService extends Service {

    /**
     * Groups queued API requests under one request id, token, item type and priority. The lock
     * object is final and belongs to this entry alone.
     */
    private class PendingRequest {

        final Object lock = new Object();

        ArrayList<ApiRequest> pending = new ArrayList<>();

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

    /**
     * The endpoint, action and payload stay null until setPayload is called after construction.
     */
    class CloudRequest extends ApiRequest {

        String endpoint;

        String action;

        JSONObject payload;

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
     * MapRequest is declared further down the file. Java allows sibling inner classes to refer to
     * each other in any order.
     */
    private class TargetMapRequest extends MapRequest {

        int targetId;

        TargetMapRequest(int targetId, int requestId, int deviceId) {
            super(requestId, deviceId);
            this.targetId = targetId;
        }
    }

    class EntryMapRequest extends MapRequest {

        int entryId;

        EntryMapRequest(int entryId, int requestId, int deviceId) {
            super(requestId, deviceId);
            this.entryId = entryId;
        }
    }

    /**
     * The name, headers and body stay null until setDetails runs. The headers map is kept by
     * reference, so later changes the caller makes to it show up here.
     */
    class MapRequest extends ApiRequest {

        String name;

        HashMap<String, String> headers;

        String body;

        MapRequest(int requestId, int deviceId) {
            super(requestId, deviceId);
        }

        void setDetails(String name, HashMap<String, String> headers, String body) {
            this.name = name;
            this.headers = headers;
            this.body = body;
        }
    }

    /**
     * This is a non-static inner class, so every request holds a reference to the enclosing
     * service instance.
     */
    class ApiRequest {

        Runnable timeoutTask;

        int requestId;

        int deviceId;

        boolean active;

        int attempts;

        int attempts2;

        double elapsedTime;

        double progress;

        /**
         * A new request starts out active, with both attempt counters and both progress values at
         * zero.
         */
        ApiRequest(int requestId, int deviceId) {
            this.requestId = requestId;
            this.deviceId = deviceId;
            this.active = true;
            this.attempts = 0;
            this.attempts2 = 0;
            this.elapsedTime = 0.0;
            this.progress = 0.0;
        }
    }

    class LocalBinder extends Binder {

        /**
         * This returns the service instance itself, so an in-process client that binds gets direct
         * access to its package-visible fields.
         */
        OpenpathForegroundService getService() {
            return OpenpathForegroundService.this;
        }
    }

    private static OpenpathForegroundService instance;

    static String preferencesName;

    private static String foregroundChannelId;

    private static int foregroundNotificationId;

    private static String channelId;

    private static double defaultRange;

    BluetoothScanner bluetoothScanner;

    NetworkMonitor networkMonitor;

    ReaderConnector readerConnector;

    private LocationService locationService;

    private MovementDetector movementDetector;

    private GeofenceManager geofenceManager;

    private ResourceChecker resourceChecker;

    private MotionTracker motionTracker;

    CredentialStore credentialStore;

    String sessionToken;

    String deviceToken;

    private int nextRequestId;

    int nextCallbackId;

    byte[] keyBytes;

    private String deviceName;

    ExpiringQueue<String> unlockQueue;

    ExpiringQueue<String> eventQueue;

    ExpiringQueue<String> logQueue;

    private HandlerThread callbackThread;

    private HandlerThread workerThread;

    private HandlerThread backgroundThread;

    Handler callbackHandler;

    Handler workerHandler;

    Handler backgroundHandler;

    private Runnable pendingTask;

    Vibrator vibrator;

    OpenpathMobileAccessCore.OpenpathEventHandler eventHandler;

    private OpenpathLogging logger;

    CloudClient cloudClient;

    BeaconScanner beaconScanner;

    private Intent serviceIntent;

    WifiScanner wifiScanner;

    /**
     * These are blank finals, so every constructor must assign each of them exactly once.
     */
    private final String logTag;

    private final String userAgent;

    private final String platformName;

    private boolean started;

    private LocalBinder binder;

    int connectionState;

    int scanState;

    String currentToken;

    boolean isForeground;

    private SparseArray<String> readerNames;

    private SparseArray<String> readerUuids;

    /**
     * SparseIntArray.get returns 0 for a missing key, so a reader with no stored ACU id reads as
     * 0.
     */
    SparseIntArray readerAcuIds;

    SparseArray<ArrayList<Integer>> readerEntryIds;

    /**
     * SparseBooleanArray.get returns false for a missing key, so an unknown reader reads as
     * unavailable.
     */
    SparseBooleanArray readerAvailability;

    SparseIntArray readerRssi;

    SparseBooleanArray readerInRange;

    SparseIntArray readerRssiThreshold;

    /**
     * This uses SparseArray<Boolean> rather than SparseBooleanArray because get returns null for a
     * missing key, which keeps "unknown" apart from false.
     */
    SparseArray<Boolean> readerConnected;

    private ArrayList<Integer> readerIds;

    private SparseArray<String> entryNames;

    private SparseArray<String> entryUuids;

    SparseIntArray entryAcuIds;

    private SparseArray<String> entryColors;

    private SparseArray<String> entryDescriptions;

    /**
     * This is a boxed Boolean for the same reason: a missing entry gives null, not false.
     */
    SparseArray<Boolean> entryEnabled;

    SparseArray<String> entryStates;

    private SparseArray<ArrayList<Integer>> entryReaderIds;

    private ArrayList<Integer> entryIds;

    private SparseIntArray entryPriorities;

    SparseArray<String> siteNames;

    private SparseArray<ArrayList<Integer>> siteEntryIds;

    private SparseArray<ArrayList<Integer>> zoneEntryIds;

    private JSONObject configJson;

    private String cloudEndpoint;

    private String clientId;

    private String contextName;

    private String apiBaseUrl;

    private OpenpathUserSettings userSettings;

    private ArrayList<OpenpathItem> items;

    private HashMap<Integer, OpenpathCamera> camerasById;

    private ArrayList<OpenpathOrderingItem> orderingItems;

    private ArrayList<OpenpathLockdownPlan> lockdownPlans;

    private SparseArray<Runnable> timeoutTasks;

    private boolean bleActive;

    private SparseArray<JSONObject> cachedItemStates;

    private SparseArray<JSONObject> cachedResponses;

    ArrayList<String> errorLog;

    SparseArray<JSONObject> lastUnlockResults;

    private int errorCount;

    private long lastScanTime;

    private long lastSyncTime;

    private boolean hasMobileReceiver;

    private boolean running;

    long lastUnlockTime;

    boolean bluetoothEnabled;

    boolean locationEnabled;

    private boolean syncInProgress;

    private boolean refreshPending;

    private boolean stopRequested;

    private boolean restartPending;

    boolean foregroundEnabled;

    boolean notificationShown;

    int notificationState;

    private boolean enabled;

    BroadcastReceiver bluetoothStateReceiver;

    private String lastNotificationText;

    private boolean destroyed;

    private HashMap<Integer, String> labelsById;

    HashMap<Integer, ApiRequest> cloudRequests;

    private HashMap<Integer, ApiRequest> wifiRequests;

    HashMap<Integer, ApiRequest> bleRequests;

    private HashMap<Integer, PendingRequest> pendingRequests;

    HashMap<Integer, String> requestLabels;

    boolean debugEnabled;

    long lastEventTime;

    private boolean initialized;

    private Runnable syncTask;

    private Runnable refreshTask;

    /**
     * These receivers are final, so they must be built in the constructor or an initializer.
     */
    private final BroadcastReceiver screenStateReceiver;

    private final BroadcastReceiver networkStateReceiver;

    private BluetoothScanner.Listener bluetoothScannerListener;

    private BeaconScanner.Listener beaconScannerListener;

    private ServiceListener serviceListener;

    private WifiScanner.Listener wifiScannerListener;

    private NetworkMonitor.Listener networkMonitorListener;

    private Runnable scanTask;

    private Runnable stopScanTask;

    // The crypto provider is registered before any other static state is set
    static {
        // addProvider places the provider at the end of the preference list. Default providers
        // still win unless this one is asked for by name. A second add of the same provider name
        // returns -1 and changes nothing.
        Security.addProvider(new BouncyCastleProvider());
        instance = null;
        preferencesName = "titanium-preferences";
        foregroundChannelId = "openpath-foreground";
        foregroundNotificationId = 101;
        channelId = "openpath";
        defaultRange = 0.0;
    }
}
