/*
 * Runs as an Android service that keeps one signed-in user's access state. ACU configs and access
 * tokens come from the credential store or are pushed in, and hideRunnable rebuilds them into
 * reader, entry, camera and lockdown-plan maps, which become the items and plans sent to the event
 * handler. Each unlock, revert or lockdown action goes out at once over up to three legs (BLE to a
 * reader, HTTPS to the ACU's LAN address, and an MQTT publish); these are grouped by request id in
 * pendingRequests, and onApiResponse merges their answers into one response. AWS credentials,
 * shadows and topics come from the helium REST API on the "network" thread and drive the MQTT
 * connection. onCreate must run first to build awsManager and the three handler threads;
 * initialize, reached from onBind or onStartCommand, then registers receivers and loads the active
 * user, whose preferences file is prefsName + "-" + userOpal.
 */
package com.norvevik.mobileaccesscore;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.format.Time;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import com.amazonaws.auth.BasicSessionCredentials;
import com.amazonaws.internal.StaticCredentialsProvider;
import com.auth0.android.jwt.DecodeException;
import com.auth0.android.jwt.JWT;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;
import com.norvevik.mobileaccesscore.helium.CloudKey;
import com.norvevik.mobileaccesscore.helium.CredentialAction;
import com.norvevik.mobileaccesscore.helium.MobileNfcCredential;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Security;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.spongycastle.jce.provider.BouncyCastleProvider;
import org.spongycastle.operator.OperatorCreationException;

/**
 * Main background service for managing the Openpath, AWS, location services, and more
 */
public class OpenpathForegroundService extends Service {



    private static String foregroundChannelId;

    private static int foregroundNotificationId;

    private static String channelId;

    /**
     * Set in onCreate to the service start time in seconds since the epoch, as a double; it is 0.0
     * only until the first onCreate.
     */
    private static double defaultRange;

    /**
     * Created once in initialize(); the credential reads and writes in this file go through it,
     * most of them keyed by a user opal.
     */
    Ca credentialStore;

    String sessionToken;

    String deviceToken;

    private int nextRequestId;

    int nextCallbackId;

    /**
     * Rebuilt by loadUserState from mobileId through buildMobileIdBytes each time a user's
     * preferences are loaded.
     */
    byte[] keyBytes;

    private String deviceName;

    /**
     * Named "wifi"; its looper backs workerHandler, so every WifiApiTask, and with it each local
     * HTTPS call to an ACU, runs here one at a time.
     */
    private HandlerThread callbackThread;

    /**
     * Named "service"; its looper backs mainHandler, so every runnable posted through mainHandler
     * (rebuilds, retry timers, request timeouts, pause and resume switches) runs here rather than
     * on the UI thread.
     */
    private HandlerThread workerThread;

    /**
     * Named "network"; its looper backs ioHandler, which runs the helium REST tasks (credential
     * refresh, sync, feedback, provisioning) one after another.
     */
    private HandlerThread backgroundThread;

    Handler callbackHandler;

    Handler workerHandler;

    Handler backgroundHandler;

    private Runnable pendingTask;

    Vibrator vibrator;

    /**
     * Set by setEventHandler and null until then; most dispatch sites check it first and drop the
     * event when it is null, while handleNotificationClick keeps the click in pendingIntent for
     * applyPendingUpdates.
     */
    OpenpathMobileAccessCore.OpenpathEventHandler eventHandler;

    private OpenpathLogging logger;

    private Intent serviceIntent;

    private String logTag;

    /**
     * Taken from connectionListener in onCreate; sent as the User-Agent of ACU HTTPS calls and
     * inside the sync, feedback, cloud request and restarted-status bodies.
     */
    private String userAgent;

    private String platformName;

    private boolean started;

    int connectionState;

    int scanState;

    String currentToken;

    boolean isForeground;

    private SparseArray<String> readerUuids;

    SparseIntArray readerAcuIds;

    SparseArray<ArrayList<Integer>> readerEntryIds;

    SparseBooleanArray readerAvailability;

    SparseIntArray readerRssi;

    SparseBooleanArray readerInRange;

    SparseIntArray readerRssiThreshold;

    SparseArray<Boolean> readerConnected;

    private ArrayList<Integer> readerIds;

    private SparseArray<String> entryUuids;

    SparseIntArray entryAcuIds;

    private SparseArray<String> entryColors;

    private SparseArray<String> entryDescriptions;

    SparseArray<Boolean> entryEnabled;

    SparseArray<String> entryStates;

    private SparseIntArray entryPriorities;

    SparseArray<String> siteNames;

    private SparseArray<ArrayList<Integer>> siteEntryIds;

    private SparseArray<ArrayList<Integer>> zoneEntryIds;

    private String cloudEndpoint;

    private String apiBaseUrl;

    private HashMap<Integer, OpenpathCamera> camerasById;

    private SparseArray<Runnable> timeoutTasks;

    private SparseArray<JSONObject> cachedItemStates;

    private SparseArray<JSONObject> cachedResponses;

    SparseArray<JSONObject> lastUnlockResults;

    private long lastScanTime;

    private long lastSyncTime;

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

    private String lastNotificationText;

    private boolean destroyed;

    HashMap<Integer, String> requestLabels;

    boolean debugEnabled;

    private boolean initialized;

    private Runnable syncTask;

    private Runnable refreshTask;

    private BroadcastReceiver screenStateReceiver;

    private BroadcastReceiver networkStateReceiver;

    private Runnable scanTask;

    private Runnable stopScanTask;

    private final String clientId = "0.3.0";
    private final String apiVersionTag = "entry";
    private final String bleKey = "reader";
    /**
     * Base name of the preference files: the global file uses it as is, and each user's file is
     * prefsName + "-" + userOpal.
     */
    static String prefsName;
    /**
     * Set in onCreate and again in initialize, cleared at the end of releaseResources; getInstance
     * returns it.
     */
    private static OpenpathForegroundService instance = null;
    private boolean running = false;
    /**
     * Returned from every onBind call, so all clients bound to the service share this one binder.
     */
    private LocalBinder binder = new LocalBinder();

    /**
     * -80 unless the active user's preferences hold "connect-rssi", which loadUserState reads and
     * the one-time migration copies.
     */
    int connectRssi = -80;
    /**
     * Read from and copied to the "disconnect-rssi" preference key; -95 when that key is absent.
     */
    int connectRssiDefault = -95;

    String timezone = null;
    boolean configured = false;

    /**
     * Reader id to reader name, from the reader.portNumber section of every ACU config;
     * hideRunnable replaces the whole map when the reader text changes.
     */
    private SparseArray<String> readerNames = new SparseArray<>();
    /**
     * Reader id to the org name of the ACU config that lists the reader; reader items show it.
     */
    private SparseArray<String> itemNames = new SparseArray<>();
    /**
     * Reader id to the ACU id of the config that maps at least one accessible entry onto that
     * reader's port; readers with no accessible entry are absent.
     */
    SparseIntArray acuByReader = new SparseIntArray();
    /**
     * Reader id to the ids of the accessible entries it serves; a reader with two or more entries
     * gets its own "reader" item, and one with a single entry is shown only through that entry.
     */
    SparseArray<ArrayList<Integer>> readerEntries = new SparseArray<>();
    /**
     * Keyed by reader id: whether the reader config has autoUnlockEnabled true; passed to
     * bleManager.setAutoUnlock on each rebuild.
     */
    SparseBooleanArray entryAllowed = new SparseBooleanArray();
    /**
     * Keyed by reader id: the autoUnlockRssi, or -1 when auto unlock is off for that reader.
     */
    SparseIntArray entryCounts = new SparseIntArray();
    /**
     * Keyed by reader id: capTouchEnabled; reloadItems grants touch on an item only when a reader
     * behind it has this set.
     */
    SparseBooleanArray entryLocked = new SparseBooleanArray();
    /**
     * Keyed by reader id: the capTouchRssi, or -1 when touch is off; passed to
     * bleManager.setTouchUnlockRssi.
     */
    SparseIntArray entryReaderIds = new SparseIntArray();
    /**
     * Reader id to the user's notification choice, loaded from "reader-notification-<id>"
     * preferences and set by setReaderNotifications.
     */
    SparseArray<Boolean> planEnabled = new SparseArray<>();
    /**
     * Ids of entries the user's tokens hold a command for, in the order the configs list them,
     * each once.
     */
    private ArrayList<Integer> entryIds = new ArrayList<>();
    /**
     * Entry id to the entry's name from its ACU config; used as entry item names and notification
     * titles.
     */
    private SparseArray<String> entryNames = new SparseArray<>();
    /**
     * Keyed by entry id: the org name of the entry's ACU config (filled from updatedOrgNames);
     * entry items receive it where reader items receive the itemNames value.
     */
    private SparseArray<String> accessTokens = new SparseArray<>();
    /**
     * Keyed by entry id: the ACU id whose config lists the entry; unlock routing, shadow lookups
     * and proximity proofs read the entry's ACU from here.
     */
    SparseIntArray cameraIds = new SparseIntArray();
    /**
     * Keyed by entry id: the entry's defaultEntryState code; reloadItems uses it when no shadow
     * reports a current state.
     */
    private SparseArray<String> cameraNames = new SparseArray<>();
    /**
     * Keyed by entry id: the entry's color string from its config; items receive it, and a reader
     * item takes the color of its first entry.
     */
    private SparseArray<String> doorNames = new SparseArray<>();
    /**
     * Entry id to the user's notification choice, loaded from "entry-notification-<id>"
     * preferences and set by setEntryNotifications.
     */
    SparseArray<Boolean> doorEnabled = new SparseArray<>();
    /**
     * Keyed by entry id: the wirelessLock idExt from the entry's config, present only for entries
     * that have one; such entries are unlocked through cloudUnlock when the feature flag is on,
     * and never offer a revert.
     */
    SparseArray<String> allegionDeviceIds = new SparseArray<>();
    /**
     * Keyed by entry id: the entry's cameraIds list from its config; getReaderIds and reloadItems
     * hand it to items when the user has video scopes.
     */
    private SparseArray<ArrayList<Integer>> doorGroups = new SparseArray<>();

    /**
     * ACU ids with at least one accessible entry, in first-seen order.
     */
    private ArrayList<Integer> activeDoorIds = new ArrayList<>();
    /**
     * ACU id to the org id from its config; queueCloudApiRequest puts it into the MQTT notify
     * topic, and an unknown ACU reads as 0.
     */
    private SparseIntArray acuRevisionIds = new SparseIntArray();
    /**
     * ACU id to the host name built for it in hideRunnable; CertHostnameVerifier accepts an ACU's
     * certificate only when its CN equals this value.
     */
    SparseArray<String> acuNames = new SparseArray<>();

    /**
     * Zone id to the ACU ids whose configs list that zone; only configs that also carry
     * lockdownPlans contribute.
     */
    private SparseArray<ArrayList<Integer>> entryGroupIds = new SparseArray<>();
    /**
     * Lockdown plan id to the zone ids in its zoneStates; a plan listed by several permitted ACU
     * configs adds its zones once per listing, so an id can repeat, and collectItemIds removes the
     * repeats.
     */
    private SparseArray<ArrayList<Integer>> entryMap = new SparseArray<>();
    /**
     * Cache for getEntryStatePermissions; hideRunnable sets it to null when entries change, so the
     * next call rebuilds it from the current configs.
     */
    private JSONObject configJson = null;
    /**
     * ACU mapping text from the last rebuild; hideRunnable swaps in new ACU maps only when the new
     * text differs.
     */
    private String contextName = "";
    /**
     * Entry mapping text from the last rebuild, one of the three values whose change makes
     * hideRunnable swap in the entry and reader maps.
     */
    private String lastEnv = "";
    /**
     * Reader setting text from the last rebuild; a change in it also swaps in the entry and reader
     * maps.
     */
    private String lastEndpoint = "";
    /**
     * Lockdown plan text from the last rebuild; a change in it swaps in the plan maps and resends
     * the plans.
     */
    private String lastLabel = "";

    /**
     * Null until reloadUserSettings first runs; compared with each new result so handlers hear
     * only of changes.
     */
    private OpenpathUserSettings userSettings = null;

    /**
     * Current items: reader items for multi-entry readers, then entry items, sorted by name;
     * findItem searches it linearly.
     */
    private ArrayList<OpenpathItem> items = new ArrayList<>();
    /**
     * Camera id to camera, from the configs of ACUs that have an accessible entry.
     */
    private HashMap<Integer, OpenpathCamera> cameras = new HashMap<>();
    private ArrayList<OpenpathOrderingItem> orderingItems = new ArrayList<>();
    /**
     * Plans the user may trigger or revert, sorted by name in place by sendLockdownPlans.
     */
    private ArrayList<OpenpathLockdownPlan> lockdownPlans = new ArrayList<>();
    /**
     * Notification id to the NotificationCanceller posted for it; a repeat notification or a click
     * removes the old one first.
     */
    private SparseArray<Runnable> cancelTasks = new SparseArray<>();
    /**
     * False until hideRunnable first completes. While false, updateAcuConfig and
     * updateAccessTokens schedule no batch save, and hideRunnable forces no credential refresh
     * when the ACU set changes.
     */
    private boolean busy = false;
    /**
     * ACU id to its config JSON (the inner data.acu_config object when the input is wrapped); the
     * source for every rebuild.
     */
    private SparseArray<JSONObject> acuConfigs = new SparseArray<>();
    /**
     * ACU id, taken from the last field of acuOpal, to the stored token payload;
     * hasCommandForOpal, hasSentToken and the user settings read its token object.
     */
    private SparseArray<JSONObject> accessTokenObjects = new SparseArray<>();
    /**
     * Created and started in onCreate, before any handler exists, so initialize and loadUser can
     * call it.
     */
    MotionTracker awsManager;
    BleManager bleManager;
    String environment;
    ArrayList<String> errorLog = new ArrayList<>();
    /**
     * ACU id to the shadow document from the last credential refresh; parseEntryState reads its
     * state.reported.entries part for current entry states.
     */
    SparseArray<JSONObject> entryConfigs = new SparseArray<>();
    /**
     * Number of failed credential fetches since the last success; sets the retry backoff in
     * refreshMqttCredentials, and onMqttRefreshed resets it to 0.
     */
    private int errorCount = 0;
    /**
     * The single pending foreground or background switch; each pause or resume cancels it before
     * maybe posting a new one.
     */
    private Runnable pendingRunnable;
    private int credentialId;
    /**
     * Milliseconds after awsCredentialsRefreshTime for which stored credentials count as fresh;
     * set to three quarters of the time left before expiry when credentials are fetched.
     */
    private long awsCredentialsValidTime = 0;
    /**
     * Epoch milliseconds of the last credential fetch; 0 means none yet or a forced refresh, and
     * -1 means helium rejected the credential, which blocks isMqttRefreshDue until
     * handleCredentialRefresh resets it.
     */
    private long awsCredentialsRefreshTime = 0;
    /**
     * True while a credential request is out with its retry timer posted; isMqttRefreshDue returns
     * false while it is set, so only one refresh runs at a time.
     */
    private boolean mqttRetryScheduled = false;
    /**
     * Set just before a refresh: true when stored credentials were still fresh, in which case
     * RefreshAwsCredentialsTask keeps them and reloads only shadows and topics. onMqttRefreshed
     * clears it afterwards.
     */
    private boolean credentialsValid = false;
    long deadline = 0;
    /**
     * Set after the 250 ms pause or resume delay, in onForeground and onBackground.
     */
    boolean inForeground = false;
    /**
     * Starts true; isMqttRefreshDue and updateBleScanning need it while the app is in the
     * background.
     */
    boolean charging = true;

    private boolean bluetoothReceiverRegistered = false;
    /**
     * Guards the unregister of batteryReceiver in releaseResources.
     */
    private boolean hasMobileReceiver = false;
    private boolean connectivityReceiverRegistered = false;
    private boolean bleActive = false;
    boolean alarmSet = false;
    boolean hasPermission = false;
    int batteryLevel = -1;
    /**
     * True once startInForeground has run; every stopForeground call here clears it, so
     * restartIfNeeded can start foreground mode again.
     */
    private boolean foregroundStarted = false;

    BroadcastReceiver connectivityReceiver = null;

    /**
     * The wifi SSID seen by updateWifiState, or null when the active network is not wifi.
     */
    private String pendingTag = null;
    /**
     * True when updateWifiState saw wifi as the active network.
     */
    private boolean debugMode = false;

    /**
     * ACU id to the LAN IP address reported in its shadow; WifiApiTask sends only to ACUs found
     * here, so an ACU with no reported address gets no wifi leg.
     */
    private HashMap<Integer, String> cameraNamesById = new HashMap<>();

    /**
     * Outstanding BLE legs by request id; a leg stays until its batch ends or its timeout fires,
     * and sendTokenToReader resubmits legs found here.
     */
    HashMap<Integer, ApiRequest> bleRequests = new HashMap<>();
    /**
     * Outstanding wifi legs by request id; always used inside synchronized (wifiRequests), since
     * WifiApiTask, its timeout and cancelApiRequest run on different threads.
     */
    private HashMap<Integer, ApiRequest> wifiRequests = new HashMap<>();
    /**
     * Outstanding cloud legs by request id; its timeout or the end of its batch removes a leg.
     */
    HashMap<Integer, ApiRequest> cloudRequests = new HashMap<>();

    /**
     * One record per user action, keyed by request id, collecting its BLE, wifi and cloud legs;
     * onApiResponse removes it when it sends the merged response.
     */
    private HashMap<Integer, PendingRequest> pendingRequests = new HashMap<>();
    /**
     * Reader id to the opal of the user whose saved "readerIds" list holds it, across all
     * provisioned users; rebuilt by reloadReaderOpals.
     */
    HashMap<Integer, String> labelsById = new HashMap<>();
    boolean autoOrgSwitchEnabled = false;

    /**
     * Epoch milliseconds when loadUser last ran.
     */
    long lastEventTime = 0;

    /**
     * The user's "alwaysScan" preference: when true, updateBleScanning scans even in the
     * background; isTwoFactorEnabled returns it.
     */
    private boolean alwaysScan = false;

    /**
     * Rebuilds every map derived from acuConfigs and accessTokenObjects into fresh locals, then
     * swaps each group into the fields only when the text describing it has changed, so unchanged
     * data sends nothing to the handler. It is posted on mainHandler after removing any earlier
     * post, with a 500 ms delay, so a burst of config or token updates causes one rebuild.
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
                // The org id serves as the revision id; with the ACU id it names the ACU host and
                // the cloud notify topic.
                int revisionId = acuConfig.getJSONObject("org").getInt("id");
                String orgName = acuConfig.getJSONObject("org").getString("name");
                // Keys of the entryId object are entry ids as strings, e.g. "12" gives entry 12.
                Iterator<String> entries = acuConfig.getJSONObject("entryId").keys();
                while (entries.hasNext()) {
                    String entryId = entries.next();
                    int entry = Integer.parseInt(entryId);
                    // An entry for which no token command exists on this ACU is left out of every
                    // map, so it gets no item and adds no reader mapping.
                    if (hasCommandForOpal(acuId, entry)) {
                        try {
                            // An ACU's cameras are recorded only when it has an accessible entry;
                            // they are parsed again for each such entry, and a parse failure is
                            // logged without dropping the entry.
                            ArrayList<OpenpathCamera> parsedCameras = parseCameras(acuConfig);
                            Collections.sort(parsedCameras, (camera1, camera2) -> camera1.id - camera2.id);
                            for (OpenpathCamera camera : parsedCameras) {
                                updatedCameras.put(camera.id, camera);
                            }
                        } catch (Exception cameraError) {
                            OpenpathLogging.e("error at getting camera objects", cameraError);
                        }
                        // The first accessible entry of an ACU marks the ACU active and records
                        // its org id and host name.
                        if (!updatedActiveAcuIds.contains(acuId)) {
                            updatedActiveAcuIds.add(acuId);
                            updatedAcuRevisionIds.put(acuId, revisionId);
                            // For acuId 5, org 12 and environment "dev", the host name is
                            // "acu5.org12.dev." followed by the fixed domain.
                            String hostName = "acu" + acuId + ".org" + revisionId + "." + environment + ".accessvendor.example";
                            updatedAcuNames.put(acuId, hostName);
                            // This text doubles as the fingerprint compared with contextName after
                            // the loop.
                            acuIds += "acu mapping acuId " + acuId + " orgId " + revisionId + " hostName " + hostName + "\n";
                        }
                        String entryName = acuConfig.getJSONObject("entryId").getJSONObject(entryId).getString("name");
                        String entryState = acuConfig.getJSONObject("entryId").getJSONObject(entryId).getString("defaultEntryState");
                        String entryColor = acuConfig.getJSONObject("entryId").getJSONObject(entryId).getString("color");
                        JSONArray readerPorts = acuConfig.getJSONObject("entryId").getJSONObject(entryId).getJSONArray("readerPortNumbers");
                        // Each reader port listed on the entry is resolved through
                        // reader.portNumber to its reader id; a port missing there throws and
                        // skips the rest of this ACU config.
                        ArrayList<Integer> readerIds = new ArrayList<>();
                        for (int i = 0; i < readerPorts.length(); i++) {
                            readerIds.add(acuConfig.getJSONObject("reader").getJSONObject("portNumber").getJSONObject("" + readerPorts.getInt(i)).getInt("readerId"));
                        }
                        if (!updatedEntryIds.contains(entry)) {
                            updatedEntryIds.add(entry);
                        }
                        ArrayList<Integer> cameraIds = ListUtils.toIntegerList(acuConfig.getJSONObject("entryId").getJSONObject(entryId).getJSONArray("cameraIds"));
                        updatedEntryNames.put(entry, entryName);
                        updatedOrgNames.put(entry, orgName);
                        updatedEntryStates.put(entry, entryState);
                        updatedEntryColors.put(entry, entryColor);
                        updatedEntryAcuIds.put(entry, acuId);
                        updatedCameraMap.put(entry, cameraIds);
                        String readerIdsStr = "";
                        for (int i = 0; i < readerIds.size(); i++) {
                            int readerId = readerIds.get(i);
                            // A reader id of -1 gets no mapping and is left out of the entry's
                            // reader list.
                            if (readerId == -1) {
                                continue;
                            }
                            if (updatedReaderEntries.indexOfKey(readerId) < 0) {
                                updatedReaderEntries.put(readerId, new ArrayList<Integer>());
                            }
                            ArrayList<Integer> readerEntries = updatedReaderEntries.get(readerId);
                            if (!readerEntries.contains(entry)) {
                                readerEntries.add(entry);
                            }
                            // A reader is mapped to the ACU of the config listing it; if two
                            // configs list the same reader id, the one processed last wins.
                            updatedAcuByReader.put(readerId, acuId);
                            updatedReaderEntries.put(readerId, readerEntries);
                            if (!readerIdsStr.equals("")) {
                                readerIdsStr += ",";
                            }
                            readerIdsStr += readerId;
                        }
                        // An empty result means the entry has no wirelessLock, so no lock id is
                        // recorded for it.
                        String allegionDeviceId = parseWirelessLockIdExt(acuConfig, entryId);
                        if (!allegionDeviceId.isEmpty()) {
                            updatedAllegionDeviceIds.put(entry, allegionDeviceId);
                        }
                        // Any change to an entry's name, readers, ACU, org, lock id, state or
                        // camera ids changes this text and so causes the entry maps to be swapped.
                        logMessage += "entry mapping entryName " + entryName + " entryId " + entryId + " readerIds " +
                                readerIdsStr + " acuId " + acuId + " orgId " + revisionId + " lckSn " + allegionDeviceId + " entryState " + entryState + "cameraIds " + ListUtils.join(cameraIds, ",") + "\n";
                    }
                }
                // Reader settings are recorded for every reader in the config, not only for
                // readers serving accessible entries.
                JSONObject readers = acuConfig.getJSONObject("reader").getJSONObject("portNumber");
                Iterator<String> ports = readers.keys();
                while (ports.hasNext()) {
                    String port = ports.next();
                    JSONObject reader = acuConfig.getJSONObject("reader").getJSONObject("portNumber").getJSONObject(port);
                    int readerId = reader.getInt("readerId");
                    String readerName = reader.getString("name");
                    boolean autoUnlockEnabled = reader.has("autoUnlockEnabled") && reader.getBoolean("autoUnlockEnabled");
                    // An RSSI is read only when its feature is on; otherwise -1 stands in its
                    // place, so autoUnlockEnabled false gives -1 without the key being present.
                    int autoUnlockRssi = autoUnlockEnabled ? reader.getInt("autoUnlockRssi") : -1;
                    boolean capTouchEnabled = reader.has("capTouchEnabled") && reader.getBoolean("capTouchEnabled");
                    int capTouchRssi = capTouchEnabled ? reader.getInt("capTouchRssi") : -1;
                    updatedReaderNames.put(readerId, readerName);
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
        // Cameras are compared apart from the entry text, since only their ids are in it; the
        // value arrays are compared element by element through OpenpathCamera equality, in the
        // order each HashMap yields them.
        boolean isCameraChanged = !Arrays.deepEquals(updatedCameras.values().toArray(), cameras.values().toArray());
        for (int i = 0; i < updatedReaderNames.size(); i++) {
            int readerId = updatedReaderNames.keyAt(i);
            // Reader unlock settings go to bleManager on every run, whether or not anything
            // changed.
            bleManager.setAutoUnlock(readerId, updatedEntryAllowed.get(readerId), updatedEntryCounts.get(readerId));
            bleManager.setTouchUnlockRssi(readerId, updatedEntryReaderIds.get(readerId));
        }
        // Lockdown plan opal to two flags, "trigger" and "revert", set when any token command
        // allows that action on the plan; a plan not found here is not offered.
        HashMap<String, HashMap<String, Object>> planOpalLookup = new HashMap<>();
        try {
            for (int index = 0; index < accessTokenObjects.size(); index++) {
                JSONArray commands = accessTokenObjects.get(accessTokenObjects.keyAt(index)).getJSONObject("token").getJSONArray("command");
                for (int j = 0; j < commands.length(); j++) {
                    JSONObject command = commands.getJSONObject(j);
                    if (!command.has("lockdownPlanOpal")) {
                        continue;
                    }
                    String planOpal = command.getString("lockdownPlanOpal");
                    if (!planOpalLookup.containsKey(planOpal)) {
                        HashMap<String, Object> opalMap = new HashMap<>();
                        opalMap.put("trigger", false);
                        opalMap.put("revert", false);
                        planOpalLookup.put(planOpal, opalMap);
                    }
                    // Only commands whose access is "allow" grant anything; a command missing
                    // "access" or "action" throws and ends the whole token scan.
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
                // An ACU config without lockdownPlans also contributes no zones.
                if (!acuConfig.has("lockdownPlans")) {
                    continue;
                }
                JSONArray zones = acuConfig.getJSONArray("zones");
                for (int j = 0; j < zones.length(); j++) {
                    int zoneId = zones.getJSONObject(j).getInt("id");
                    // Zone ids map to the ACU ids listing them, each ACU once per zone.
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
                    // A plan listed by several ACU configs is created once, from the first
                    // listing, but every listing adds its zones to updatedEntryMap.
                    boolean exists = false;
                    for (OpenpathLockdownPlan item : updatedLockdownPlans) {
                        if (item.opal.equals(planOpal)) {
                            exists = true;
                        }
                    }
                    if (planOpalLookup.containsKey(planOpal)) {
                        boolean canTrigger = (Boolean) planOpalLookup.get(planOpal).get("trigger");
                        boolean canRevert = (Boolean) planOpalLookup.get(planOpal).get("revert");
                        // A plan needs permission to trigger or to revert; with neither, it is
                        // skipped along with its zones.
                        if (canTrigger || canRevert) {
                            int planId = lockdownPlan.getInt("id");
                            String name = lockdownPlan.getString("name");
                            int ordinal = lockdownPlan.getInt("ordinal");
                            boolean isActive = lockdownPlan.getBoolean("isActive");
                            String rawActiveUntil = lockdownPlan.has("activeUntil") ? lockdownPlan.getString("activeUntil") : null;
                            // activeUntil and stateChangedAt are optional; a present value in a
                            // format parseTimestamp rejects throws ParseException and skips the
                            // rest of this ACU config.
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
                            if (!exists) {
                                OpenpathLockdownPlan item = new OpenpathLockdownPlan(planId, name, planOpal, ordinal, isActive, activeUntil, stateChangedAt, canTrigger, canRevert);
                                updatedLockdownPlans.add(item);
                                planState += "lockdownPlanName " + name + " lockdownPlanId " + planId + " lockdownPlanOpal " + planOpal + " ordinal " + ordinal + " isActive " + isActive + " canTrigger " + canTrigger + " canRevert " + canRevert + "\n";
                            }
                        }
                    }
                }
            } catch (JSONException | ParseException jsonError) {
                OpenpathLogging.e("error reloading lockdown plans", jsonError);
            }
        }
        // A change in the ACU set or their org ids swaps in the ACU maps; after the first rebuild
        // (busy) it also forces a credential refresh, which refetches shadows and topics.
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
        contextName = acuIds;
        // Entry and reader maps are swapped together; configJson is dropped so the state
        // permissions come from the new configs before items are rebuilt.
        if (!lastEnv.equals(logMessage) || !lastEndpoint.equals(entryConfigMap) || isCameraChanged) {
            logDebugMessage("updated items");
            OpenpathLogging.v("entries/readers/cameras have changed");
            OpenpathLogging.v(logMessage);
            OpenpathLogging.v(entryConfigMap);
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
            // These assignments fix what the fields hold: accessTokens gets org names, cameraNames
            // default entry states, doorNames colors, cameraIds ACU ids and doorGroups camera id
            // lists, all keyed by entry id.
            accessTokens = updatedOrgNames;
            cameraNames = updatedEntryStates;
            doorNames = updatedEntryColors;
            cameraIds = updatedEntryAcuIds;
            allegionDeviceIds = updatedAllegionDeviceIds;
            doorGroups = updatedCameraMap;
            cameras = updatedCameras;
            configJson = null;
            reloadItems();
            // saveReaderIds commits this user's reader list before reloadReaderOpals reads all
            // users' lists back, so the labels include the new readers.
            saveReaderIds();
            reloadReaderOpals();
        }
        // The fingerprints are updated on every run, so the next run compares against this one.
        lastEnv = logMessage;
        lastEndpoint = entryConfigMap;
        // Lockdown plans are swapped and resent only when their text changed.
        if (!lastLabel.equals(planState)) {
            OpenpathLogging.v("lockdown plans have changed");
            OpenpathLogging.v(planState);
            entryGroupIds = updatedEntryGroupIds;
            entryMap = updatedEntryMap;
            lockdownPlans = updatedLockdownPlans;
            sendLockdownPlans();
        }
        lastLabel = planState;
        // User settings are recomputed on every run; reloadUserSettings sends them only when they
        // differ.
        reloadUserSettings();
        // Marks that the first rebuild has finished, which turns on batch saving in the update
        // methods.
        if (!busy) {
            busy = true;
        }
    };

    /**
     * Posted 3 s after scheduleWifiCheck, replacing an earlier post. When a network is up it
     * refreshes credentials if due and reconnects MQTT; in both cases it reports connectivity to
     * the handler.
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

    private BroadcastReceiver bluetoothStateReceiver;

    private final BroadcastReceiver batteryReceiver = new BatteryReceiver(this);

    private GeofenceManager.GeofenceListener scannerListener = new GeofenceCallback(this);

    private MqttClient.MqttListener sensorListener = new MqttCallback(this);

    private ReaderEventDispatcher fetchCallback = new ForegroundReaderEventDispatcher(this);

    private BleManager.ServerSettings connectionListener = new ForegroundServerSettings(this);

    private MovementDetector.MovementListener bluetoothListener = new ForegroundMovementListener(this);

    /**
     * The retry timer armed by refreshMqttCredentials with the backoff delay. If onMqttRefreshed
     * has not cancelled it by then, it clears the retry flag first, so the due check can pass, and
     * tries again: shadows only when credentials were fresh, otherwise a full credential fetch.
     */
    private Runnable mqttRefreshTask = () -> {
        OpenpathLogging.v("mqtt credentials refresh timed out, retrying");
        mqttRetryScheduled = false;
        if (credentialsValid) {
            refreshShadowState();
        } else {
            refreshMqttCredentialsIfNeeded();
        }
    };

    /**
     * Ends the two-minute window opened by beginTouchWindow and re-evaluates BLE scanning without
     * it.
     */
    private Runnable timeoutRunnable = () -> {
        bleActive = false;
        updateBleScanning();
    };
    GeofenceManager locationHelper;

    private AccessChecker accessChecker;
    private BleHandler bleHandler;
    private NetworkService networkService;
    AllegionClient allegionClient;
    /**
     * The user's mobile id from preferences, -1 when absent; sent in sync and status bodies and
     * packed into keyBytes.
     */
    int mobileId;

    Handler mainHandler;
    Handler ioHandler;
    MqttClient mqttClient;

    /**
     * A notification click that came before any event handler was set; applyPendingUpdates replays
     * it once and clears it.
     */
    private Intent pendingIntent;

    MovementDetector bluetoothHelper;
    int disconnectRssi;

    /**
     * Colon-separated id of the loaded user, null when no user is loaded. Its fifth field is read
     * as the org id and its seventh as the user id (see extractDeviceId and extractUserId), and
     * topics use it with ':' replaced by '/'.
     */
    String userOpal;

    private boolean savedDataLoaded;

    ArrayList<String> pendingTopics;
    private boolean locationReceiverRegistered;

    private Runnable applyConfigTask;
    private final BroadcastReceiver locationModeReceiver = new ServiceBroadcastReceiver(this);
    private int retryCount;
    int statusCode;
    byte[] payload;
    /**
     * Built in onCreate, each with a callback that acts only on its own action string: entryQueue
     * reposts hideRunnable, acuConfigQueue and accessTokenQueue write the whole map to the
     * credential store.
     */
    Debouncer<String> entryQueue;
    Debouncer<String> acuConfigQueue;
    Debouncer<String> accessTokenQueue;
    private OpenpathLogging logging;
    SparseIntArray readerStates;
    SparseIntArray acuIds;
    private SparseArray<String> entryLabels;
    int requestCounter;
    int responseCounter;
    private NetworkService allegionHandler;
    AllegionClient credentialClient;
    private HandlerThread ioThread;
    private String apiPath;

    private LocationService lifecycleTracker;

    private ResourceChecker cloudwatchHandler;
  private Runnable scheduledTask;
    /**
     * Topics from the last credential response; subscribed only while in the foreground and
     * unsubscribed on going to the background.
     */
    ArrayList<String> subscribeTopics;
    private static int notificationId;
    SparseArray<String> deviceIds;
    private HashMap<Integer, String> readerIps;

    /**
     * True while a ProvisionTask runs; isMqttRefreshDue and updateBleScanning both refuse while it
     * is set.
     */
    boolean enabled = false;

    // The crypto provider is registered before any other static state is set
    static {
        Security.addProvider(new BouncyCastleProvider());
        instance = null;
        prefsName = "titanium-preferences";
        foregroundChannelId = "openpath-foreground";
        foregroundNotificationId = 101;
        channelId = "openpath";
        defaultRange = 0.0;
    }

    /**
     * Callers make sure userSettings is set before calling.
     */
    private void sendUserSettings() {
        if (eventHandler != null) {
            OpenpathLogging.v("send user");
            awsManager.recordEvent();
            eventHandler.onUserSettingsSet(userSettings);
        }
    }

    /**
     * Posts notification id 1; tapping it reopens the launch activity with an "op-notification"
     * bundle of type "fixBle", which handleNotificationClick answers by restarting Bluetooth, and
     * restartBluetooth cancels id 1 again.
     */
    final void showBluetoothFixNotification() {
        final Intent notificationIntent = new Intent();
        final String packageName = getPackageName();
        final Intent launchIntent =
                getPackageManager().getLaunchIntentForPackage(packageName);
        final ComponentName componentName = launchIntent.getComponent();

        final String launchActivityName = componentName.getClassName();

        notificationIntent.setClassName(packageName, launchActivityName);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        final Bundle data = new Bundle();
        data.putString("notificationType", "fixBle");
        notificationIntent.putExtra("op-notification", data);

        // Request code 1 with FLAG_UPDATE_CURRENT makes each call reuse one PendingIntent,
        // updating its extras.
        final PendingIntent intent = PendingIntent.getActivity(this, 1,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        final int icon = getResources().getIdentifier("ic_notification", "mipmap", getPackageName());

        final Notification.Builder builder = new Notification.Builder(this)
                .setContentTitle("Keyhaven detected an Android Bluetooth error")
                .setContentText("Tap to restart Bluetooth")
                .setSmallIcon(icon)
                .setContentIntent(intent)
                .setAutoCancel(true).setPriority(Notification.PRIORITY_DEFAULT);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(channelId);
        }

        final Notification notification = builder.build();

        final NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // Cancelling before notifying posts the notification anew instead of silently updating
            // an existing one.
            notificationManager.cancel(1);
            notificationManager.notify(1, notification);
        }

    }

    // repeating alarm every 15 minutes
    private void scheduleAlarm() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        if (alarmManager != null) {
            PendingIntent broadcast = PendingIntent.getBroadcast(this, 1, new Intent(this, OpenpathAlarmReceiver.class),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
            long currentTimeMillis = System.currentTimeMillis();
            // cancelAlarm builds an equal PendingIntent (request code 1, same receiver), so it
            // finds this schedule; cancelling here first keeps a single repeating alarm.
            alarmManager.cancel(broadcast);
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, currentTimeMillis + 900000L, 900000L, broadcast);
        }
    }

    /**
     * Calls startForeground with the fixed id 101 and an ongoing minimum-priority notification
     * whose tap opens the launch activity, then arms the repeating alarm. foregroundStarted is set
     * first, so later restartIfNeeded calls skip this.
     */
    private void startInForeground() {
        foregroundStarted = true;
        awsManager.onForegroundStarted();
        String appName = getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString("app-name", "Keyhaven");
        Intent intent = new Intent();
        String packageName = getPackageName();
        intent.setClassName(packageName,
                getPackageManager().getLaunchIntentForPackage(packageName).getComponent().getClassName());
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = new Notification.Builder(getApplicationContext())
                .setContentTitle(appName + " Service is running").setContentText("Tap to open")
                .setSmallIcon(R.drawable.ic_notification_icon_trans).setContentIntent(contentIntent)
                .setPriority(Notification.PRIORITY_MIN)
                .setOngoing(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(foregroundChannelId);
        }
        Notification notification = builder.build();
        startForeground(foregroundNotificationId, notification);
        scheduleAlarm();
        OpenpathLogging.v("start foreground");
    }

    private void cancelAlarm() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        if (alarmManager != null) {
            alarmManager.cancel(PendingIntent.getBroadcast(this, 1, new Intent(this, OpenpathAlarmReceiver.class),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
    }

    /**
     * Runs a SyncMobileTask on the network thread half a second from now.
     */
    final void postDelayedRefresh() {
        ioHandler.postDelayed(new SyncMobileTask(), 500L);
    }

    /**
     * Builds static session credentials from the user's stored list (elements 0, 1 and 2 become
     * access key, secret key and session token) and gives them to the logger with the user opal
     * and mobile id; no stored list only logs an error.
     */
    private void updateCloudwatchCredentials() {
        OpenpathLogging.v("update cloudwatch credentials");
        try {
            ArrayList<String> userCreds = (ArrayList<String>) credentialStore.getAwsCredentials().get(userOpal);
            if (userCreds != null) {
                final BasicSessionCredentials credentials = new BasicSessionCredentials(userCreds.get(0), userCreds.get(1), userCreds.get(2));
                final StaticCredentialsProvider provider = new StaticCredentialsProvider(credentials);
                logger.setCloudwatchCredentials(
                        userOpal,
                        mobileId,
                        provider
                );
            } else {
                OpenpathLogging.e("error updating cloudwatch credentials, user credentials are null");
            }
        } catch (InvalidKeyException | InvalidAlgorithmParameterException | NoSuchAlgorithmException | KeyStoreException | NoSuchProviderException | UnrecoverableKeyException | CertificateException | BadPaddingException | IllegalBlockSizeException | NoSuchPaddingException | IOException exception) {
            OpenpathLogging.e("error updating cloudwatch credentials", exception);
        }
    }

    /**
     * Sets every reader item and entry item's remote-unlock flag to the current MQTT connection
     * state, then reports only the items whose flag flipped.
     */
    final void updateRemoteUnlockItems() {
        final ArrayList<OpenpathItem> updateList = new ArrayList<OpenpathItem>();

        for (int i = 0; i < readerEntries.size(); i++) {
            final int readerId = readerEntries.keyAt(i);
            // Readers with one entry have no item of their own.
            if (readerEntries.get(readerId).size() <= 1) {
                continue;
            }
            acuByReader.get(readerId);
            final boolean remoteUnlockAvailable = mqttClient.isConnected();
            final OpenpathItem openpathItem = findItem(readerId, "reader");
            if (openpathItem != null && openpathItem.isRemoteUnlockAvailable != remoteUnlockAvailable) {
                openpathItem.isRemoteUnlockAvailable = remoteUnlockAvailable;
                updateList.add(openpathItem);
            }
        }

        for (int entryId : entryIds) {
            cameraIds.get(entryId);
            final boolean remoteUnlockAvailable = mqttClient.isConnected();
            final OpenpathItem openpathItem = findItem(entryId, "entry");
            if (openpathItem != null && openpathItem.isRemoteUnlockAvailable != remoteUnlockAvailable) {
                openpathItem.isRemoteUnlockAvailable = remoteUnlockAvailable;
                updateList.add(openpathItem);
            }
        }

        if (updateList.size() > 0) {
            if (eventHandler != null) {
                OpenpathLogging.v("update items remote unlock");
                awsManager.recordEvent();
                eventHandler.onItemsUpdated(updateList);
            }
        }
    }

    private boolean isStorageMigrated() {
        // The key, spelled as it is, must match the one migrateToUserSpecificPreferences writes.
        return getSharedPreferences(prefsName, Context.MODE_PRIVATE).getBoolean("general-user-specific-storage-mirgated", false);
    }

    // readers that serve more than one entry
    private ArrayList<Integer> getMultiEntryReaderIds() {
        ArrayList<Integer> readerIds = new ArrayList<>();
        for (int i = 0; i < readerEntries.size(); i++) {
            SparseArray<ArrayList<Integer>> entries = readerEntries;
            if (entries.get(entries.keyAt(i)).size() > 1) {
                readerIds.add(Integer.valueOf(readerEntries.keyAt(i)));
            }
        }
        return readerIds;
    }

    // true when the last sync is older than five minutes
    private boolean isSyncStale() {
        long lastSyncTime = SharedPreferencesStore.create(getApplicationContext(), prefsName + "-" + userOpal).getLastSyncTime();
        // Five minutes is 300000 ms; a last sync at 1000000 ms counts as stale from 1300001 ms on.
        return System.currentTimeMillis() > lastSyncTime + 300000L;
    }

    /**
     * Sets the service up once: repeat calls only refresh instance and running. Helpers are
     * created only when missing, the three receivers are registered afresh, a one-time preference
     * migration runs, and the active user is loaded if there is one.
     */
    private void initialize() {
        OpenpathLogging.v("initialized " + initialized);
        instance = this;
        running = true;
        if (initialized) {
            return;
        }
        if (logger == null) {
            logger = new OpenpathLogging(this);
        }
        OpenpathLogging.v("initializing foreground service");
        if (credentialStore == null) {
            credentialStore = new Ca(this);
        }
        if (mqttClient == null) {
            mqttClient = new MqttClient(this, sensorListener);
        }
        if (bluetoothHelper == null) {
            bluetoothHelper = new MovementDetector(this, bluetoothListener);
        }
        if (locationHelper == null) {
            locationHelper = new GeofenceManager(this, scannerListener);
        }
        if (bleManager == null) {
            bleManager = new BleManager(this, fetchCallback, connectionListener);
        }
        if (bluetoothStateReceiver == null) {
            bluetoothStateReceiver = new BluetoothStateReceiver(bleManager);
        }
        if (accessChecker == null) {
            accessChecker = new DefaultAccessChecker();
        }
        if (lifecycleTracker == null) {
            lifecycleTracker = new LocationTracker();
        }
        if (bleHandler == null) {
            bleHandler = new DefaultBleHandler();
        }
        if (cloudwatchHandler == null) {
            cloudwatchHandler = new ResourceExistenceChecker();
        }
        if (FeatureFlag.ALLEGION.isEnabled() && allegionClient == null) {
            allegionClient = new TitaniumAllegionService();
        }
        if (allegionHandler == null) {
            allegionHandler = new TitaniumNetworkService();
        }
        // Unregistering first keeps one registration per receiver if this path runs again.
        if (bluetoothReceiverRegistered) {
            unregisterReceiver(bluetoothStateReceiver);
        }
        registerReceiver(bluetoothStateReceiver, new IntentFilter("android.bluetooth.adapter.action.STATE_CHANGED"));
        bluetoothReceiverRegistered = true;
        if (locationReceiverRegistered) {
            unregisterReceiver(locationModeReceiver);
        }
        registerReceiver(locationModeReceiver, new IntentFilter("android.location.MODE_CHANGED"));
        locationReceiverRegistered = true;
        if (connectivityReceiverRegistered) {
            unregisterReceiver(connectivityReceiver);
        }
        registerReceiver(connectivityReceiver = new OpenpathBroadcastReceiver(), new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
        connectivityReceiverRegistered = true;
        // The migration writes "activeUserOpal" for old installs, so it must run before that key
        // is read.
        if (!isStorageMigrated()) {
            migrateToUserSpecificPreferences();
        }
        SharedPreferences sharedPreferences = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        autoOrgSwitchEnabled = sharedPreferences.getBoolean("autoOrgSwitchEnabled", false);
        String activeUserOpal = sharedPreferences.getString("activeUserOpal", "");
        // An empty value means no user is active, and nothing is loaded.
        if (!activeUserOpal.equals("")) {
            loadUser(activeUserOpal);
        }
        awsManager.start();
        initialized = true;
    }

    /**
     * Returns an empty map when the feature flag is off or the store call fails; the throw sends
     * the flag-off case down the same log-and-return path.
     */
    private HashMap<String, String> loadAllegionCredentials() {
        HashMap<String, String> credentials = new HashMap<>();
        try {
            if (!FeatureFlag.ALLEGION.isEnabled()) {
                throw new Exception("Allegion feature is not supported");
            }
            credentials = credentialStore.getAllegionCredentials(userOpal);
        } catch (Exception exception) {
            OpenpathLogging.e("got exception loading Allegion credentials for user", exception);
        }
        OpenpathLogging.d("loading user Allegion credentials");
        return credentials;
    }

    /**
     * Returns an empty map when the lookup fails.
     */
    final HashMap<String, String> getAllegionDevices() {
        HashMap<String, String> devices = new HashMap<>();
        try {
            devices = credentialStore.getAllegionPayload(userOpal);
        } catch (Exception exception) {
            OpenpathLogging.e("got error searching for Allegion device");
        }
        return devices;
    }

    /**
     * Replaces both maps and refills them through the same update methods live updates use, then
     * schedules one rebuild 500 ms later. On a later reload, with busy already true, each update
     * also schedules a batched save.
     */
    private void loadUserSavedData() {
        OpenpathLogging.v("load user saved data");
        savedDataLoaded = false;
        try {
            acuConfigs = new SparseArray<>();
            accessTokenObjects = new SparseArray<>();
            HashMap<String, String> acuConfigMap = credentialStore.getAcuConfigsForUser(userOpal);
            HashMap<String, String> accessTokenMap = credentialStore.getAccessTokensForUser(userOpal);
            for (String value : acuConfigMap.values()) {
                updateAcuConfig(value);
            }
            for (String value : accessTokenMap.values()) {
                updateAccessTokens(value);
            }
            mainHandler.removeCallbacks(hideRunnable);
            mainHandler.postDelayed(hideRunnable, 500L);
        } catch (IOException | CertificateException | UnrecoverableKeyException | NoSuchAlgorithmException | NoSuchPaddingException | InvalidAlgorithmParameterException | InvalidKeyException | NoSuchProviderException | BadPaddingException | IllegalBlockSizeException | KeyStoreException exception) {
            OpenpathLogging.e("error setting acu config", exception);
        }
    }

    // moves the single-user preferences into a per-user preferences file
    private void migrateToUserSpecificPreferences() {
        OpenpathLogging.d("migrating to user specific shared preferences");
        SharedPreferences sharedPreferences = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // Only an install from before the migration has a global "userOpal" key; without it, or
        // with an empty value, only the done flag is written.
        if (sharedPreferences.contains("userOpal")) {
            String opal = sharedPreferences.getString("userOpal", "");
            if (!opal.isEmpty()) {
                SharedPreferences.Editor editor = getSharedPreferences(prefsName + "-" + opal, Context.MODE_PRIVATE).edit();
                editor.putString("userOpal", opal);
                editor.putString("env", sharedPreferences.getString("env", ""));
                editor.putString("heliumEndpoint", sharedPreferences.getString("heliumEndpoint", ""));
                editor.putInt("credentialId", sharedPreferences.getInt("credentialId", 0));
                editor.putInt("mobileId", sharedPreferences.getInt("mobileId", 0));
                editor.putLong("userAwsCredentialsRefreshTime",
                        sharedPreferences.getLong("userAwsCredentialsRefreshTime", 0L));
                editor.putLong("userAwsCredentialsValidTime",
                        sharedPreferences.getLong("userAwsCredentialsValidTime", 0L));
                editor.putString("awsAtsEndpoint", sharedPreferences.getString("awsAtsEndpoint", ""));
                editor.putString("readerIds", sharedPreferences.getString("readerIds", ""));
                editor.putBoolean("alwaysScan", sharedPreferences.getBoolean("alwaysScan", false));
                editor.putInt("connect-rssi", sharedPreferences.getInt("connect-rssi", connectRssi));
                editor.putInt("disconnect-rssi", sharedPreferences.getInt("disconnect-rssi", connectRssiDefault));
                // Of the remaining global keys, notification flags are copied as booleans and
                // "token-sent-" times as floats; all other keys are lost when the global file is
                // cleared below.
                for (String key : sharedPreferences.getAll().keySet()) {
                    if (!key.startsWith("entry-notification-") && !key.startsWith("reader-notification-")) {
                        if (key.startsWith("token-sent-")) {
                            editor.putFloat(key, sharedPreferences.getFloat(key, 0.0F));
                        }
                        continue;
                    }
                    editor.putBoolean(key, sharedPreferences.getBoolean(key, false));
                }
                editor.apply();
                String appName = sharedPreferences.getString("app-name", "");
                boolean stopWithTask = sharedPreferences.getBoolean("stop-with-task", false);
                // The global file keeps only the app name and stop-with-task, and records the
                // migrated user as both the active user and the only one in "userOpals".
                sharedPreferences.edit().clear().putString("app-name", appName).putBoolean("stop-with-task", stopWithTask)
                        .putString("activeUserOpal", opal).putString("userOpals", opal).apply();
            }
        }
        // The done flag is written even when there was no user, so the migration runs only once.
        sharedPreferences.edit().putBoolean("general-user-specific-storage-mirgated", true).apply();
    }

    /**
     * Only in the foreground are the server-given topics subscribed.
     */
    private void subscribePendingTopics() {
        if (inForeground && subscribeTopics != null) {
            for (String topic : subscribeTopics) {
                mqttClient.subscribe(topic);
            }
        }
    }

    /**
     * Subscribes to the user's notify and command topics and to the parent's command topic. For
     * userOpal "a:b:c" these are "a/b/c/notify", "a/b/c/command" and "a/b//command", since the
     * parent keeps all but the last field. The restarted status follows 100 ms later.
     */
    final void subscribeUserTopics() {
        String notifyTopic = userOpal.replace(":", "/") + "/notify";
        mqttClient.subscribe(notifyTopic);
        String commandTopic = userOpal.replace(':', '/') + "/command";
        mqttClient.subscribe(commandTopic);
        String opal = userOpal;
        String parentCommandTopic = opal.substring(0, opal.lastIndexOf(':')).replace(':', '/') + "//command";
        mqttClient.subscribe(parentCommandTopic);
        if (inForeground) {
            subscribePendingTopics();
        }
        mainHandler.postDelayed(() -> sendRestartedStatus(true, true), 100L);
    }

    private void unsubscribePendingTopics() {
        if (subscribeTopics == null) {
            return;
        }
        for (String topic : subscribeTopics) {
            mqttClient.unsubscribe(topic);
        }
    }

    /**
     * True when the user has no stored credentials, when none were ever fetched (refresh time 0),
     * or when the fresh window has passed; a store error falls through to the time check. With
     * refresh at 1000 ms and 600000 ms valid, it returns false up to 600999 and true from 601000.
     */
    private boolean shouldRefreshCredentials() {
        boolean refresh = true;
        try {
            if ((ArrayList<String>) credentialStore.getAwsCredentials().get(userOpal) == null) {
                return true;
            }
        } catch (InvalidKeyException | InvalidAlgorithmParameterException | KeyStoreException | NoSuchAlgorithmException | NoSuchProviderException | CertificateException | UnrecoverableKeyException | IllegalBlockSizeException | BadPaddingException | NoSuchPaddingException | IOException exception) {
            OpenpathLogging.v("error getting user credentials");
        }
        long currentTimeMillis = System.currentTimeMillis();
        long refreshTime = awsCredentialsRefreshTime;
        return currentTimeMillis - refreshTime < awsCredentialsValidTime && refreshTime != 0L ? false : refresh;
    }

    /**
     * Reached 250 ms after a pause: drops the extra topics, re-evaluates scanning, switches
     * location to background mode and reports the new state.
     */
    private void onBackground() {
        OpenpathLogging.d("background");
        inForeground = false;
        unsubscribePendingTopics();
        updateBleScanning();
        applyForegroundMode(LocationTracker.UpdateMode.BACKGROUND);
        try {
            JSONObject payload = new JSONObject();
            payload.put("foreground", inForeground);
            sendMessage("foregroundStatus", payload);
        } catch (JSONException exception) {
            OpenpathLogging.e("json error", exception);
        }
    }

    /**
     * Reached 250 ms after a resume: refreshes if due, reconnects MQTT, re-evaluates scanning,
     * switches location to foreground mode, and reports foreground, location and battery status.
     */
    private void onForeground() {
        OpenpathLogging.d("foreground");
        inForeground = true;
        refreshShadowState();
        resumeScanner();
        updateBleScanning();
        applyForegroundMode(LocationTracker.UpdateMode.FOREGROUND);
        try {
            JSONObject payload = new JSONObject();
            payload.put("foreground", inForeground);
            sendMessage("foregroundStatus", payload);
        } catch (JSONException exception) {
            OpenpathLogging.e("json error", exception);
        }
        notifyLocationStatus();
        sendBatteryOptimizationStatus();
    }

    /**
     * Runs after a successful fetch, or when loadUser uses stored credentials. It cancels the
     * retry timer and clears the backoff; after a new fetch (credentialsValid false) the next
     * check is posted one validity window later, otherwise the check runs now. credentialsValid is
     * then reset.
     */
    private void onMqttRefreshed() {
        OpenpathLogging.v("refreshed mqtt credentials " + credentialsValid);
        mainHandler.removeCallbacks(mqttRefreshTask);
        errorCount = 0;
        mqttRetryScheduled = false;
        if (!credentialsValid) {
            mainHandler.postDelayed(this::refreshMqttCredentialsIfNeeded, awsCredentialsValidTime);
        } else {
            refreshMqttCredentialsIfNeeded();
        }
        credentialsValid = false;
    }

    /**
     * Does nothing while offline, leaving the retry flag as it was. Online, it arms the retry
     * timer and posts the fetch; the timer stays in place until onMqttRefreshed cancels it.
     */
    private synchronized void refreshMqttCredentials() {
        OpenpathLogging.v("refresh mqtt credentials " + credentialsValid + " " + isNetworkConnected());

        if (isNetworkConnected()) {
            mainHandler.removeCallbacks(mqttRefreshTask);
            mqttRetryScheduled = true;
            // exponential backoff starting at 30 seconds
            int retryDelay = (int) Math.pow(2.0, errorCount) * 30000;
            mainHandler.postDelayed(mqttRefreshTask, retryDelay);
            ioHandler.post(new RefreshAwsCredentialsTask());
        }
    }

    /**
     * When due, it decides from the stored times whether new credentials are needed and starts the
     * request either way; with fresh credentials the task reloads only shadows and topics.
     */
    private synchronized void refreshShadowState() {
        OpenpathLogging.v("refresh shadow state");
        if (isMqttRefreshDue()) {
            credentialsValid = !shouldRefreshCredentials();
            refreshMqttCredentials();
        }
    }

    /**
     * Rebuilds the item list: one "reader" item for each reader serving two or more entries, then
     * one "entry" item per accessible entry, sorted by name, then sends it. A JSON error drops the
     * partial list without sending.
     */
    private void reloadItems() {
        try {
            items = new ArrayList();
            // State code to permission flags, built from all ACU configs or taken from the cache.
            JSONObject state = getEntryStatePermissions();
            ArrayList<Integer> multiReaders = getMultiEntryReaderIds();
            // Video scopes decide whether items carry camera id lists.
            boolean useVideo = SharedPreferencesStore.getHasVideoScopesForUser(
                    getApplicationContext(), prefsName, userOpal);

            for (int rid : multiReaders) {
                int aid = acuByReader.get(rid);
                String rname = readerNames.get(rid);
                String iname = itemNames.get(rid);
                boolean ble = bleManager.getReaderConnection(rid) != null && bleManager.getReaderConnection(rid).isInRange();
                boolean mqtt = mqttClient.isConnected();
                ArrayList<ArrayList<Integer>> eidsUsed = new ArrayList();
                ArrayList<Integer> eids = readerEntries.get(rid);
                // Flags combined with AND start true and those combined with OR start false, so a
                // reader's flags reflect all of its entries.
                boolean unlocked = true, emergency = true, remote = false, touch = false,
                        manual = false, oneDown = true, allDown = true, oneTouch = true;

                // A reader item combines the state of all entries behind it.
                for (int eid : eids) {
                    // The shadow's current state wins; an entry with none falls back to its
                    // default state in cameraNames.
                    String type = parseEntryState(eid, entryConfigs.get(aid));
                    if (type.equals("")) {
                        type = cameraNames.get(eid);
                    }
                    // A state code missing from the permission map leaves the flags as they are.
                    JSONObject state2 = state.optJSONObject(type);

                    if (state2 != null) {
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
                    // These three flags hold only while no entry behind the reader has an Allegion
                    // device id.
                    oneDown = (oneDown & !has);
                    allDown = (allDown & !has);
                    oneTouch = (oneTouch & !has);
                    eidsUsed.add(doorGroups.get(eid));
                }
                // Touch on a reader item needs an entry allowing touch and capTouchEnabled on that
                // reader.
                touch = ((touch) & (entryLocked.get(rid)));
                // The reader item takes the color of its first entry.
                String name = doorNames.get(eids.get(0).intValue());
                ArrayList<Integer> ids = new ArrayList(Collections.singletonList(rid));
                // Cameras are attached only when every entry behind the reader has the same camera
                // id list and the user has video scopes; [3,5] and [3,5] give [3,5], while [3] and
                // [5] give an empty list.
                int readerAid = compareCameraIds(eidsUsed) && useVideo ? 1 : 0;
                OpenpathItem item = new OpenpathItem("reader", rid, aid, ids, rname, iname,
                        ble, mqtt, unlocked, emergency, remote, touch, manual, false, name,
                        oneDown, allDown, oneTouch, (readerAid != 0 ? eidsUsed.get(0) : new ArrayList<>()));
                items.add(item);
            }

            Iterator<Integer> entryIt = entryIds.iterator();
            while (entryIt.hasNext()) {
                int eid = entryIt.next();
                int aid = cameraIds.get(eid);
                String ename = entryNames.get(eid);
                String atok = accessTokens.get(eid);
                // Only readers whose ACU token has a command for the entry count.
                ArrayList<Integer> rids = findReadersForEntry(eid);
                boolean ble = false;
                boolean locked = false;
                Iterator<Integer> rit = rids.iterator();

                // The entry is in BLE range when any of its readers is, and touch-capable when any
                // of them has cap touch enabled.
                while (rit.hasNext()) {
                    int rid = rit.next().intValue();
                    if (bleManager.getReaderConnection(rid) != null && bleManager.getReaderConnection(rid).isInRange()) {
                        ble = true;
                    }
                    if (entryLocked.get(rid)) {
                        locked = true;
                    }
                }
                boolean mqtt = mqttClient.isConnected();
                boolean queued = allegionDeviceIds.get(eid) != null && !allegionDeviceIds.get(eid).isEmpty();
                JSONObject cfg = entryConfigs.get(aid);
                String type = parseEntryState(eid, cfg);
                // Entries with a lock id never offer a revert; others do once their first unlock
                // is done.
                boolean once = queued ? false : isEntryFirstUnlockDone(eid, cfg).booleanValue();
                if (type.equals("")) {
                    type = cameraNames.get(eid);
                }
                JSONObject entryState = state.optJSONObject(type);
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
                    // Touch needs the state to allow it and a cap-touch reader.
                    touch = entryState.getBoolean("allowsTouch") && locked;
                }
                boolean manual = entryState != null && entryState.getBoolean("allowsOverride");
                String doorName = doorNames.get(eid);
                // The inversion makes the three flags passed after the color true only for entries
                // without a lock id, the same rule the reader items use.
                queued = !queued;
                OpenpathItem item = new OpenpathItem("entry", eid, aid, rids,
                        ename, atok, ble, mqtt, unlocked, emergency, remote, touch, manual, once,
                        doorName, queued, queued, queued, getReaderIds(eid, useVideo));
                items.add(item);
            }

            Collections.sort(items, new ItemNameComparator());
            OpenpathLogging.v("reload items");
            sendItems();
        } catch (JSONException e) {
            OpenpathLogging.e("error reloading items", e);
            return;
        }
    }

    /**
     * Builds reader id to user opal across every user in "userOpals" from each user's saved
     * "readerIds". "4,7," splits to "4" and "7" because split drops trailing empty strings, and if
     * two users list the same reader, the later user wins.
     */
    private void reloadReaderOpals() {
        SharedPreferences prefs = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        String[] opals = prefs.getString("userOpals", "").split(",");
        HashMap<Integer, String> labels = new HashMap<>();
        for (String opal : opals) {
            if (!opal.isEmpty()) {
                prefs = getSharedPreferences(prefsName + "-" + opal, Context.MODE_PRIVATE);
                String[] readers = prefs.getString("readerIds", "").split(",");
                for (String rid : readers) {
                    if (!rid.isEmpty()) {
                        labels.put(Integer.parseInt(rid), opal);
                    }
                }
            }
        }
        labelsById = labels;
    }

    /**
     * Folds every token with at least one command into one settings object: remote unlock if any
     * user block has it, override if any allows it, and the union of cloud keys by id. Handlers
     * are told only when the result differs from the previous one under
     * OpenpathUserSettings.equals.
     */
    private void reloadUserSettings() {
        try {
            ArrayList<CloudKey> creds = new ArrayList();
            boolean remote = false;
            boolean manual = false;

            for (int idx = 0; idx < accessTokenObjects.size(); idx++) {
                int aid = accessTokenObjects.keyAt(idx);
                JSONObject tok = accessTokenObjects.get(aid).getJSONObject("token");
                JSONObject usr = tok.getJSONObject("user");

                if (tok.getJSONArray("command").length() <= 0) {
                    continue;
                }
                // A token whose user block lacks hasRemoteUnlock throws and aborts the whole
                // reload.
                remote = remote || usr.getBoolean("hasRemoteUnlock");

                if ((!manual) && usr.has("isOverrideAllowed") && usr.getBoolean("isOverrideAllowed")) {
                    manual = true;
                }

                if (usr.getJSONObject("credentials").has("cloudKey")) {
                    JSONArray keys = usr.getJSONObject("credentials").getJSONArray("cloudKey");

                    for (int k = 0; k < keys.length(); k++) {
                        JSONObject keyObj = keys.getJSONObject(k);
                        boolean exists = false;

                        for (CloudKey existing : creds) {
                            if (existing.id == keyObj.getInt("id")) {
                                exists = true;
                            }
                        }

                        if (!exists) {
                            try {
                                // A cloud key that fails to parse is logged and left out.
                                creds.add(CloudKey.fromJS(keyObj.toString()));
                            } catch (JSONException e) {
                                OpenpathLogging.v("failed to parse", e);
                            }
                        }
                    }
                }
            }

            OpenpathUserSettings settings = new OpenpathUserSettings(remote, manual, creds);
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
        // A snapshot is saved, so later map changes do not affect this batch. Keys come from
        // acuOpal, so two tokens with the same or a missing acuOpal collapse into one entry.
        final SparseArray<JSONObject> copy = accessTokenObjects.clone();
        HashMap<String, String> batch = new HashMap();

        try {
            for (int idx = 0; idx < copy.size(); idx++) {
                int key = copy.keyAt(idx);
                JSONObject tok = copy.get(key);
                batch.put(tok.optString("acuOpal"), tok.toString());
            }
            credentialStore.saveBatchAccessTokens(userOpal, batch);
        } catch (Exception e) {
            OpenpathLogging.e("error saving batch tokensMap", e);
        }
    }

    private synchronized void saveUserAcuConfigs() {
        // Same batching as for tokens: a snapshot keyed by acuOpal.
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

    /**
     * Saves this user's known reader ids that connectionListener reports as saved,
     * comma-terminated, e.g. "4,7,". commit() writes at once, before hideRunnable calls
     * reloadReaderOpals to read the lists back.
     */
    private void saveReaderIds() {
        String ids = "";

        for (int idx = 0; idx < readerNames.size(); idx++) {
            int rid = readerNames.keyAt(idx);
            if (connectionListener.isReaderSaved(rid)) {
                ids = ids + readerNames.keyAt(idx) + ",";
            }
        }
        getSharedPreferences(prefsName + "-" + userOpal, Context.MODE_PRIVATE).edit()
                .putString("readerIds", ids).commit();
    }

    /**
     * Builds the top-level ordering in item order: each multi-entry reader item with the entry
     * items it serves nested under it, then each entry item whose first reader is not a
     * multi-entry reader.
     */
    private void sendItems() {
        ArrayList<Integer> multiReaders = getMultiEntryReaderIds();
        ArrayList<OpenpathOrderingItem> ordering = new ArrayList();
        Iterator<OpenpathItem> itemIt = items.iterator();

        while (itemIt.hasNext()) {
            OpenpathItem item = itemIt.next();
            int id = item.id;
            String type = item.type;
            OpenpathOrderingItem parent = new OpenpathOrderingItem(id, type);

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
        if (FeatureFlag.OP_CAMERA.isEnabled()) {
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
        // Sorting in place fixes the order of the stored list too.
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
        // Bound before its start command came (the facade starts, then binds), it sets up as that
        // command would; once set up this does nothing.
        initialize();
        return binder;
    }

    /**
     * Builds what every other path relies on: awsManager, the three handler threads, notification
     * channels on API 26 and up, and three debouncers. Receivers and the user are set up later by
     * initialize.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        defaultRange = System.currentTimeMillis() / 1000.0d;
        awsManager = new MotionTracker(this);
        awsManager.initialize();
        awsManager.startTracking();
        String appName = getSharedPreferences(prefsName, Context.MODE_PRIVATE).getString("app-name", "Openpath");
        // Priority 10 is the platform's THREAD_PRIORITY_BACKGROUND value.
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
        if (Build.VERSION.SDK_INT >= 26) {
            // Importance 1 is IMPORTANCE_MIN for the quiet foreground channel and 3 is
            // IMPORTANCE_DEFAULT for the app's own notifications, which also show a badge.
            createNotificationChannel(foregroundChannelId, "Foreground Service Notification",
                    "Foreground Service Notification", 1, false);
            createNotificationChannel(channelId, appName + " Notifications", appName + " Notifications", 3, true);
        }
        // Only the "reloadTokensAndAcuConfigs" action reposts the rebuild.
        entryQueue = new Debouncer<String>(action -> {
            if (action.equals("reloadTokensAndAcuConfigs")) {
                mainHandler.removeCallbacks(hideRunnable);
                mainHandler.postDelayed(hideRunnable, 500);
            }
        }, 1000);
        acuConfigQueue = new Debouncer<String>(action -> {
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

    /**
     * Every start repeats the idempotent initialize. The return value 3 is START_REDELIVER_INTENT
     * and 2 is START_NOT_STICKY, chosen by the stop-with-task preference.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        OpenpathLogging.v("service on start");
        awsManager.onServiceStarted();
        initialize();
        if (!shouldStopWithTask()) {
            OpenpathLogging.v("service starting sticky");
            return 3;
        } else {
            OpenpathLogging.v("service starting not sticky");
            return 2;
        }
    }

    /**
     * Treats the removal as a pause; with no user, or when the user chose stop-with-task, it also
     * leaves foreground, cancels the alarm and stops the service.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        OpenpathLogging.v("service task removed " + hasUser() + " " + shouldStopWithTask());
        onActivityPaused();
        if (!hasUser() || shouldStopWithTask()) {
            OpenpathLogging.v("stopping service");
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

    /**
     * enable is true when an adapter exists but Bluetooth is off.
     */
    final void notifyBluetoothStatus() {
        boolean on = bleManager.isBluetoothEnabled();
        boolean enable = bleManager.hasBluetoothAdapter() && !on;

        OpenpathLogging.v("isBluetoothOn: " + on);
        if (eventHandler != null) {
            awsManager.recordActivity();
            eventHandler.onBluetoothStatusChanged(on, enable);
        }
    }

    /**
     * Connected or connecting both count as online, the same test as isNetworkConnected.
     */
    private void notifyInternetStatus() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService("connectivity");
        NetworkInfo info = null;
        if (cm != null) {
            info = cm.getActiveNetworkInfo();
        }
        boolean connected = (info != null) && info.isConnectedOrConnecting();

        OpenpathLogging.v("isInternetConnected " + connected);
        if (eventHandler != null) {
            awsManager.recordActivity();
            eventHandler.onInternetStatusChanged(connected);
        }
    }

    /**
     * Reports GPS provider state, location permission and background location permission together.
     */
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

    /**
     * A refresh is due only while running, with a user, outside provisioning, with no refresh in
     * flight, in the foreground or while charging is true, and unless helium rejected the
     * credential (time -1).
     */
    private boolean isMqttRefreshDue() {
        return running && userOpal != null && !enabled && !mqttRetryScheduled &&
                (inForeground || charging) && awsCredentialsRefreshTime != -1;
    }

    // Starts an MQTT connection for a signed-in user when the client is idle.
    final void resumeScanner() {
        // A pending refresh holds back the connect unless the stored credentials were judged
        // fresh; a client already connecting, or with reconnect off, is left alone.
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
            // Before API 23 the check falls back to the pattern lock setting or a secure keyguard.
            secure = isPatternLockEnabled(this) || isKeyguardSecure(this);
        }
        return secure && !(km != null && km.inKeyguardRestrictedInputMode());
    }

    /**
     * Refreshes only when due and the stored credentials need replacing; credentialsValid false
     * makes the task fetch and save new credentials.
     */
    final synchronized void refreshMqttCredentialsIfNeeded() {
        OpenpathLogging.v("check refresh mqtt credentials " + userOpal + " " +
                mqttRetryScheduled + " " + awsCredentialsRefreshTime);
        if (isMqttRefreshDue() && shouldRefreshCredentials()) {
            credentialsValid = false;
            refreshMqttCredentials();
        }
    }

    /**
     * Starts foreground mode for a loaded user unless the user chose stop-with-task or it is
     * already started.
     */
    private void restartIfNeeded() {
        if (hasUser() && !shouldStopWithTask() && !foregroundStarted) {
            startInForeground();
        }
    }

    private void updateWifiState() {
        ConnectivityManager connMgr = (ConnectivityManager)getSystemService(Context.CONNECTIVITY_SERVICE);
        WifiManager wifiMgr = (WifiManager)getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (connMgr != null && wifiMgr != null) {
            NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                WifiInfo info = wifiMgr.getConnectionInfo();
                // An empty SSID is stored as null.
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
     * Shuts everything down: userOpal is cleared first, then helpers, receivers and clients are
     * stopped; each handler's queue is emptied before its thread quits, the debouncers are
     * cancelled, and instance is cleared last.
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

        if (this.locationReceiverRegistered) {
            this.unregisterReceiver(this.locationModeReceiver);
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

        if (this.accessChecker != null) {
            this.accessChecker = null;
        }

        if (this.cloudwatchHandler != null) {
            this.cloudwatchHandler = null;
        }

        if (FeatureFlag.ALLEGION.isEnabled()) {
            if (this.allegionClient != null) {
                this.allegionClient.close();
            }
        }

        if (this.allegionHandler != null) {
            this.allegionHandler.close();
        }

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

        instance = null;
    }

    private void clearAllegionData() {
        try {
            if (!FeatureFlag.ALLEGION.isEnabled()) {
                throw new Exception("Allegion feature is not supported");
            } else {
                this.credentialStore.removeAllegionData(this.userOpal);
            }
        } catch (Exception e) {
            OpenpathLogging.e("got exception clearing Allegion data for user", e);
        }

    }

    /**
     * Drops what was loaded for the current user without touching stored data: helpers stop, every
     * derived map and fingerprint is emptied so the next rebuild swaps everything in, request
     * tracking is cleared and foreground mode ends. A refresh time of 0 makes the next check fetch
     * credentials.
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
        if (FeatureFlag.ALLEGION.isEnabled()) {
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
        synchronized (this.wifiRequests) {
            this.wifiRequests.clear();
        }
        this.pendingRequests.clear();
        this.acuConfigs.clear();
        this.accessTokenObjects.clear();
        this.cameraNamesById.clear();
        this.foregroundStarted = false;
        this.stopForeground(true);
        this.cancelAlarm();
    }

    /**
     * Maps each entry state code in any ACU config to five flags; a later config overwrites an
     * earlier one with the same code. A locked state with codes ["mobile:cloud:button"] gives
     * isUnlocked false, isNoAccess false, allowsRemoteUnlock true, allowsTouch false and
     * allowsOverride false.
     */
    private JSONObject getEntryStatePermissions() throws JSONException {
        if (this.configJson == null) {
            OpenpathLogging.v("generating entry state permissions");
            this.configJson = new JSONObject();

            for(int i = 0; i < this.acuConfigs.size(); ++i) {
                JSONArray entryStates = this.acuConfigs.get(this.acuConfigs.keyAt(i)).getJSONArray("entryStates");

                for(int j = 0; j < entryStates.length(); ++j) {
                    JSONObject entryState = entryStates.getJSONObject(j);
                    JSONArray triggerMethodCodes = entryState.getJSONArray("triggerMethodCodes");
                    boolean isUnlocked = !entryState.getBoolean("isLocked");
                    // A locked state with an empty trigger list allows no access at all.
                    boolean isNoAccess = entryState.getBoolean("isLocked") && triggerMethodCodes != null && triggerMethodCodes.length() == 0;
                    // An unlocked state allows remote and touch unlock without any trigger codes.
                    boolean allowsRemoteUnlock = isUnlocked;
                    boolean allowsTouch = isUnlocked;
                    boolean allowsOverride = false;
                    if (triggerMethodCodes != null) {
                        // trigger codes have the form kind:channel:method
                        for(int k = 0; k < triggerMethodCodes.length(); ++k) {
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
                    this.configJson.put(entryState.getString("code"), permissionObj);
                }
            }
        }

        return this.configJson;
    }

    /**
     * Lists every ErrorCode marked public, in declaration order; a failure returns what was
     * gathered so far.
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

    private void fetchAllegionRights(String token) {
        try {
            if (!FeatureFlag.ALLEGION.isEnabled()) {
                throw new Exception("Allegion feature is not supported");
            } else {
                this.allegionClient.fetchRights(new com.norvevik.mobileaccesscore.AllegionRightsCallback(this, token));
            }
        } catch (Exception e) {
            OpenpathLogging.e("got exception fetching Allegion rights");
        }
    }

    /**
     * Given a lockdown plan id, gathers the ACU ids of all its zones, each once, in first-seen
     * order. Zones [2,3], with zone 2 listed by ACU 10 and zone 3 by ACUs 10 and 11, give [10,11].
     * The plan must be in entryMap and each zone in entryGroupIds; a missing one throws
     * NullPointerException.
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
     * Records the user as active, loads its preferences and, when that yields a user, loads saved
     * configs and starts the helpers. It then restores credential times: with fresh stored
     * credentials and a known endpoint it configures and connects MQTT at once, otherwise it
     * fetches new ones.
     */
    private void loadUser(String userOpal) {
        this.lastEventTime = System.currentTimeMillis();
        this.getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putString("activeUserOpal", userOpal).apply();
        OpenpathLogging.v("loading user " + userOpal);
        this.loadUserState();
        // False when that user's preference file has no "userOpal".
        if (this.hasUser()) {
            this.loadUserSavedData();
            this.bleManager.start(this.environment);
            this.mqttClient.prepare();
            this.bluetoothHelper.start();
            this.locationHelper.start(this.userOpal);
            this.bleHandler.start();
            this.lifecycleTracker.start(this, this.inForeground ? LocationTracker.UpdateMode.FOREGROUND : LocationTracker.UpdateMode.BACKGROUND);
            this.updateProximityReader();
            if (FeatureFlag.ALLEGION.isEnabled()) {
                this.allegionClient.initialize();
                if (this.loadAllegionCredentials().get("subscriptionKey") != null) {
                    this.allegionClient.configure(this.getApplication(), this.loadAllegionCredentials().get("subscriptionKey"));
                }
            }

            this.allegionHandler.start();
            this.restartIfNeeded();
            this.scheduleWifiCheck();
            // With no CA chain stored, a sync is posted, and the sync asks for the full chain.
            if (!this.hasCaChain()) {
                this.postDelayedRefresh();
            }

            this.awsManager.start();
            SharedPreferences mqttPrefs = this.getSharedPreferences(prefsName + "-" + this.userOpal, Context.MODE_PRIVATE);
            this.awsCredentialsRefreshTime = mqttPrefs.getLong("userAwsCredentialsRefreshTime", 0L);
            this.awsCredentialsValidTime = mqttPrefs.getLong("userAwsCredentialsValidTime", 0L);
            OpenpathLogging.v("loaded mqtt times " + this.awsCredentialsRefreshTime + " " + this.awsCredentialsValidTime);
            String endpoint = mqttPrefs.getString("awsAtsEndpoint", "");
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

    /**
     * Accepts a raw config or one wrapped as data.acu_config, and stores it only when the ACU is
     * new or its created_ts differs, returning true then. A parse error returns false. The caller
     * schedules any rebuild.
     */
    final boolean updateAcuConfig(String config) {
        try {
            JSONObject configData = new JSONObject(config);
            if (configData.has("data")) {
                configData = configData.getJSONObject("data").getJSONObject("acu_config");
            }

            int acuId = configData.getInt("acuId");
            if (this.acuConfigs.indexOfKey(acuId) < 0 || this.acuConfigs.get(acuId).getDouble("created_ts") != configData.getDouble("created_ts")) {
                if (this.busy) {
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

    /**
     * The ACU id is the last colon field of acuOpal, so "...:acu:5" gives 5. A token replaces the
     * stored one only when its token.time.issue differs; true means it was stored.
     */
    final boolean updateAccessTokens(String config) {
        try {
            JSONObject tokenData = new JSONObject(config);
            if (tokenData.has("data")) {
                tokenData = tokenData.getJSONObject("data");
            }

            int acuId = Integer.parseInt(this.lastSegment(tokenData.getString("acuOpal")));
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

    /**
     * Notification id 0 is shared with showUnlockFailedNotification, so either one replaces the
     * other.
     */
    private void showTouchNotification(String message) {
        int iconId = this.getResources().getIdentifier("ic_notification", "mipmap", this.getPackageName());
        Notification.Builder notificationBuilder = (
            new Notification.Builder(this)
                .setContentTitle("Touch (Openpath-Only Notification)")
                .setContentText("Your phone was used to unlock via " + message))
                .setSmallIcon(iconId)
                .setAutoCancel(true)
                .setPriority(0);
        if (Build.VERSION.SDK_INT >= 26) {
            notificationBuilder.setChannelId(channelId);
        }

        NotificationManager notificationManager = (NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancel(0);
            notificationManager.notify(0, notificationBuilder.build());
        }

    }

    /**
     * Uses the same stored credential list as updateCloudwatchCredentials; without one, MQTT keeps
     * its previous credentials.
     */
    private void updateMqttCredentials(String endpoint) {
        OpenpathLogging.v("update mqtt credentials");

        try {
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

    /**
     * Reads wifi state now and reports connectivity 3 s later, replacing any check still pending.
     */
    void scheduleWifiCheck() {
        this.updateWifiState();
        this.mainHandler.removeCallbacks(this.showRunnable);
        this.mainHandler.postDelayed(this.showRunnable, 3000L);
    }

    /**
     * Pause and resume are settled after 250 ms: each call cancels the pending switch, so a pause
     * quickly followed by a resume changes nothing.
     */
    void onActivityPaused() {
        OpenpathLogging.v("activity paused " + this.inForeground);
        if (this.pendingRunnable != null) {
            this.mainHandler.removeCallbacks(this.pendingRunnable);
        }

        if (this.inForeground) {
            this.pendingRunnable = this::onBackground;
            this.mainHandler.postDelayed(this.pendingRunnable, 250L);
        }

    }

    /**
     * The resume path also starts foreground mode again before onForeground when needed.
     */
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

    /**
     * Opens a two-minute (120000 ms) window in which updateBleScanning treats BLE as active; each
     * call restarts the window.
     */
    void beginTouchWindow() {
        this.bleActive = true;
        this.mainHandler.removeCallbacks(this.timeoutRunnable);
        this.mainHandler.postDelayed(this.timeoutRunnable, 120000L);
    }

    /**
     * Cancels the Bluetooth fix notification (id 1) and restarts BLE; failures are logged only.
     */
    void restartBluetooth() {
        try {
            NotificationManager notificationManager = (NotificationManager)this.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.cancel(1);
            }

            this.bleManager.restart();
        } catch (Exception e) {
            OpenpathLogging.e("error while restarting bluetooth");
        }

    }

    /**
     * A refresh time of -1 marks a rejected credential; this clears it and forces a fetch.
     * Otherwise it only republishes the restarted status without config or token lists.
     */
    void handleCredentialRefresh() {
        if (this.awsCredentialsRefreshTime == -1L) {
            this.awsCredentialsRefreshTime = 0L;
            this.forceRefreshMqttCredentials();
        } else {
            this.sendRestartedStatus(false, false);
        }

    }

    /**
     * Replays state to a newly set handler: settings, items and plans only when present, then all
     * four statuses, any early notification click, and a sync half a second later.
     */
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

    /**
     * On failure it returns "unknown timezone" rather than throwing.
     */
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
            timezone = "unknown timezone";
        }

        return timezone;
    }

    /**
     * A store error counts as no NFC data.
     */
    boolean hasNfcData() {
        try {
            return this.credentialStore.getNfcCredential(this.userOpal) != null;
        } catch (BadPaddingException | IllegalBlockSizeException | KeyStoreException | IOException | CertificateException | UnrecoverableKeyException | NoSuchAlgorithmException | NoSuchProviderException | NoSuchPaddingException | InvalidAlgorithmParameterException | InvalidKeyException e) {
            OpenpathLogging.e("error nfc data present", e);
            return false;
        }
    }

    boolean hasUser() {
        return this.userOpal != null && !this.userOpal.equals("");
    }

    /**
     * Loads the active user's preferences into fields. With no "activeUserOpal" key nothing
     * changes; with a user whose file lacks "userOpal", userOpal becomes null.
     */
    void loadUserState() {
        awsManager.ensureInitialized();
        SharedPreferences sharedPreferences = getSharedPreferences(prefsName, Context.MODE_PRIVATE);

        if (sharedPreferences.contains("activeUserOpal")) {
            String activeUser = sharedPreferences.getString("activeUserOpal", "");
            String userPreferencesIdentifier = prefsName + "-" + activeUser;
            SharedPreferences userSharedPreferences = getSharedPreferences(userPreferencesIdentifier, Context.MODE_PRIVATE);
            environment = userSharedPreferences.getString("env", null);
            userOpal = userSharedPreferences.getString("userOpal", null);

            apiBaseUrl = userSharedPreferences.getString("heliumEndpoint", null);
            // With no saved helium endpoint, one is built from the environment and saved.
            if (apiBaseUrl == null) {
                updateHeliumEndpoint();
            }

            credentialId = userSharedPreferences.getInt("credentialId", -1);
            mobileId = userSharedPreferences.getInt("mobileId", -1);
            keyBytes = buildMobileIdBytes();
            OpenpathLogging.v("loaded user info " + environment + " " + userOpal + " " + credentialId + " " + mobileId);

            Map<String, ?> allPrefs = userSharedPreferences.getAll();
            for (String key : allPrefs.keySet()) {
                if (key.startsWith("entry-notification-")) {
                    // "entry-notification-12" becomes entry 12; a suffix that is not a number
                    // throws NumberFormatException.
                    int id = Integer.parseInt(key.replace("entry-notification-", ""));
                    doorEnabled.put(id, userSharedPreferences.getBoolean(key, false));
                } else if (key.startsWith("reader-notification-")) {
                    int id = Integer.parseInt(key.replace("reader-notification-", ""));
                    planEnabled.put(id, userSharedPreferences.getBoolean(key, false));
                }
            }

            connectRssi = userSharedPreferences.getInt("connect-rssi", connectRssi);
            connectRssiDefault = userSharedPreferences.getInt("disconnect-rssi", connectRssiDefault);
            alwaysScan = userSharedPreferences.getBoolean("alwaysScan", false);
        }
    }

    private void saveAllegionCredentials(String aglToken, String userName) {
        try {
            if (!FeatureFlag.ALLEGION.isEnabled()) {
                throw new Exception("Allegion feature is not supported");
            }
            credentialStore.addAllegionCredentials(userOpal, aglToken, userName);
        } catch (Exception e) {
            OpenpathLogging.e("got exception saving Allegion credentials for user", e);
        }
    }

    final void saveAllegionPayload(String source, String payload) {
        try {
            if (!FeatureFlag.ALLEGION.isEnabled()) {
                throw new Exception("Allegion feature is not supported");
            }
            credentialStore.addAllegionPayload(userOpal, source, payload);
        } catch (Exception e) {
            OpenpathLogging.d("could not save Allegion payload");
        }
    }

    static OpenpathForegroundService getInstance() {
        return instance;
    }

    /**
     * Returns -1 for a null, empty or non-JSON body, or one without an integer "intCode".
     */
    private int parseIntCode(String body) {
        if (body != null && !body.equals("")) {
            try {
                JSONObject object = new JSONObject(body);
                return object.getInt("intCode");
            } catch (JSONException e) {
                OpenpathLogging.e("json exception", e);
            }
        }
        return -1;
    }

    void updateHeliumEndpoint() {
        awsManager.ensureInitialized();
        apiBaseUrl = "https://helium." + environment + ".accessvendor.example";
        getSharedPreferences(prefsName + "-" + userOpal, Context.MODE_PRIVATE).edit().putString("heliumEndpoint", apiBaseUrl).commit();
    }

    /**
     * 1 marks granted and -1 not granted; the microphone entry appears only when accessChecker
     * exists, and location comes last.
     */
    ArrayList<OpenpathAuthorizationStatus> getAuthorizationStatuses() {
        ArrayList<OpenpathAuthorizationStatus> statuses = new ArrayList<>();
        OpenpathAuthorizationStatus locationStatus = new OpenpathAuthorizationStatus("location", bleManager.hasLocationPermission() ? 1 : -1);
        if (accessChecker != null) {
            statuses.add(new OpenpathAuthorizationStatus("microphone",
                    accessChecker.hasPermission(getApplicationContext(), "android.permission.RECORD_AUDIO") ? 1 : -1));
        }
        statuses.add(locationStatus);
        return statuses;
    }

    /**
     * Switching to the user already active is reported as a USER_SWITCH_ERROR and changes nothing.
     */
    void switchUser(final String usedId) {
        OpenpathLogging.v("switch user to " + usedId);
        boolean ok = false;
        SharedPreferences preferences = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        if (!preferences.getString("activeUserOpal", "").equals(usedId)) {
            clearUserLoadedData();
            loadUser(usedId);
            ok = true;
        }

        if (eventHandler != null) {
            awsManager.onEventDispatched();
            OpenpathSwitchUserResponse response;
            if (!ok) {
                response = new OpenpathSwitchUserResponse(new OpenpathError(ErrorCode.USER_SWITCH_ERROR.code(), ErrorCode.USER_SWITCH_ERROR.message(), null));
                response.setUserOpal(usedId);
            } else {
                response = new OpenpathSwitchUserResponse(usedId);
            }
            eventHandler.onSwitchUserResponse(response);
        }
    }

    private void fetchAllegionCredentials(final String userOpal) {
        try {
            if (!FeatureFlag.ALLEGION.isEnabled()) {
                throw new Exception("Allegion feature is not supported");
            }
            credentialClient.fetchCredentials(userOpal, new AllegionCredentialsCallback(this));
        } catch (Exception e) {
            OpenpathLogging.e("got exception fetching Allegion credentials");
        }
    }

    private boolean isEntryAccessible(int entryId) {
        int acuId = acuByReader.get(entryId);
        if (readerEntries.indexOfKey(entryId) >= 0) {
            for (int id: readerEntries.get(entryId)) {
                if (hasCommandForOpal(acuId, id)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The id is used as an entry id to find its ACU through cameraIds.
     */
    final void sendLocation(int id) {
        try {
            String location = bleHandler.getLocation();
            String certificatePem = credentialStore.getUserCertificatePem(userOpal);
            allegionHandler.postLocation(environment, cameraIds.get(id), location, certificatePem);
        } catch (Exception e) {
            OpenpathLogging.e("got error at sendLocationToOzone", e);
        }
    }

    boolean shouldStopWithTask() {
        awsManager.ensureInitialized();
        SharedPreferences preferences = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return preferences.getBoolean("stop-with-task", false);
    }

    // Six bytes: two header bytes followed by the mobile id.
    private byte[] buildMobileIdBytes() {
        byte[] buffer = new byte[6];
        buffer[0] = 1;
        buffer[1] = 112;
        // Big-endian, so mobileId 258 fills bytes 2 to 5 with 00 00 01 02.
        byte[] value = ByteBuffer.allocate(4).putInt(mobileId).array();
        System.arraycopy(value, 0, buffer, 2, value.length);
        return buffer;
    }

    /**
     * Returns reader ids, not entries: every reader mapped to any ACU of the plan's zones, each
     * once, for the BLE leg of lockdown requests.
     */
    private ArrayList<Integer> findEntriesForCodes(int entryId) {
        ArrayList<Integer> ids = collectItemIds(entryId);
        ArrayList<Integer> readers = new ArrayList<>();
        for (int id : ids) {
            for (int i = 0; i < acuByReader.size(); i++) {
                int readerId = acuByReader.keyAt(i);
                if (acuByReader.get(readerId) == id && !readers.contains(readerId)) {
                    readers.add(readerId);
                }
            }
        }
        return readers;
    }

    /**
     * Runs a SendFeedbackTask with this subject and body on the network thread.
     */
    void enqueueTask(String action, String payload) {
        ioHandler.post(new SendFeedbackTask(action, payload));
    }

    private Date parseTimestamp(String dateString) throws ParseException {
        // A new formatter is built per call, so no SimpleDateFormat instance is shared between
        // threads. Input must carry milliseconds and a literal Z and is read as UTC; anything else
        // throws ParseException.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.parse(dateString);
    }

    void enableEntryNotifications(int entryId) {
        OpenpathLogging.v("enabling error notifications for entry " + entryId);
        awsManager.ensureInitialized();
        SharedPreferencesStore.setEntryErrorNotification(getApplicationContext(), prefsName + "-" + userOpal, entryId);
    }

    /**
     * Copies a reader's range state to its reader item (multi-entry readers only) and to each
     * entry it serves, then reports the changed items. A reader in readerEntries must have a
     * connection in bleManager.
     */
    void updateItemsInRange(int readerId) {
        ReaderConnection readerConnection = bleManager.getReaderConnection(readerId);
        ArrayList<OpenpathItem> updatedItems = new ArrayList<>();
        if (readerEntries.indexOfKey(readerId) >= 0) {
            if (readerEntries.get(readerId).size() > 1) {
                OpenpathItem readerItem = findItem(readerId, "reader");
                if (readerItem != null && readerItem.isInRange != readerConnection.isInRange()) {
                    readerItem.isInRange = readerConnection.isInRange();
                    updatedItems.add(readerItem);
                }
            }
            for (int entryId : readerEntries.get(readerId)) {
                OpenpathItem item = findItem(entryId, "entry");
                if (item != null && item.isInRange != readerConnection.isInRange()) {
                    item.isInRange = readerConnection.isInRange();
                    updatedItems.add(item);
                }
            }
        }

        if (updatedItems.size() > 0 && eventHandler != null) {
            OpenpathLogging.v("update items in range");
            awsManager.onEventDispatched();
            eventHandler.onItemsUpdated(updatedItems);
        }
    }

    OpenpathSdkVersion getSdkVersion() {
        return new OpenpathSdkVersion("0.3.0");
    }

    /**
     * The argument is an ACU id, as sendTokenToReader passes it. Both sides are narrowed to float
     * in the same way storeTokenIssueTime saved them, so the same issue value matches; a missing
     * save reads as 0.
     */
    private boolean hasSentToken(int readerId) {
        try {
            if (accessTokenObjects.indexOfKey(readerId) >= 0) {
                awsManager.ensureInitialized();
                SharedPreferences preferences = getSharedPreferences(prefsName + "-" + userOpal, Context.MODE_PRIVATE);
                float timestamp = preferences.getFloat("token-sent-" + readerId, 0);

                float expectedTimestamp = (float) accessTokenObjects.get(readerId).getJSONObject("token").getJSONObject("time").getDouble("issue");
                return timestamp == expectedTimestamp;
            }
        } catch (JSONException e) {
            OpenpathLogging.e("json error", e);
        }
        return false;
    }

    // Expands numbers written in scientific notation into plain decimal form.
    private String normalizeScientificNumber(String number) {
        // "1.2345E2" becomes "123.45": exponent 2, digits "12345", and the point is placed after
        // the first three digits.
        Matcher matcher = Pattern.compile("[0-9]+?\\.[0-9]+?E[0-9]+").matcher(number);
        while (matcher.find()) {
            String scientificSequence = matcher.group();
            int exponent = Integer.parseInt(scientificSequence.substring(scientificSequence.indexOf('E') + 1));
            String digits = scientificSequence.replace("E" + exponent, "").replace(".", "");
            String fullForm = digits.substring(0, exponent + 1) + "." + digits.substring(exponent + 1);
            number = number.replace(scientificSequence, fullForm);
        }
        return number;
    }

    /**
     * deviceId is handed to ProvisionTask as its setup token; the app name is committed before
     * provisioning starts.
     */
    void saveAppName(String appName, String deviceId) {
        awsManager.ensureInitialized();
        SharedPreferences preferences = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        preferences.edit().putString("app-name", appName).commit();
        ioHandler.post(new ProvisionTask(deviceId));
    }

    void enableReaderNotifications(int readerId) {
        OpenpathLogging.v("enabling error notifications for reader " + readerId);
        awsManager.ensureInitialized();
        SharedPreferencesStore.setReaderErrorNotification(getApplicationContext(), prefsName + "-" + userOpal, readerId);
    }

    // Uses the reader serving the entry whose OTP code is the most recent.
    String getOtpCodeForEntry(int entryId) {
        ArrayList<Integer> readerIds = new ArrayList<>();
        for (int i = 0; i < readerEntries.size(); i++) {
            int readerId = readerEntries.keyAt(i);
            for (Integer id : readerEntries.get(readerId)) {
                if (id.intValue() != entryId) {
                    continue;
                }
                if (!readerIds.contains(readerId)) {
                    readerIds.add(readerId);
                }
                break;
            }
        }
        int freshestReaderId = -1;
        long freshestAge = -1L;
        for (int readerId : readerIds) {
            ReaderConnection connection = bleManager.getReaderConnection(readerId);
            // Readers never seen (-1) are skipped; of readers seen 800 ms and 200 ms ago, the
            // second wins.
            if (connection.getTimeSinceSeen() != -1L && (freshestAge == -1L || connection.getTimeSinceSeen() < freshestAge)) {
                freshestAge = connection.getTimeSinceSeen();
                freshestReaderId = readerId;
            }
        }
        return getOtpCode(freshestReaderId);
    }

    /**
     * Left-pads the session id to seven digits, so 4321 gives "0004321"; returns null with no
     * connection or a session id of 0 or less.
     */
    String getOtpCode(int readerId) {
        ReaderConnection connection = bleManager.getReaderConnection(readerId);
        if (connection != null && connection.getSessionId() > 0) {
            OpenpathLogging.v("reader " + readerId + " otp code is " + connection.getTimeSinceSeen() + "ms old");
            String code = "" + connection.getSessionId();
            while (code.length() < 7) {
                code = "0" + code;
            }
            return code;
        }
        return null;
    }

    /**
     * null gives "", "a:b:5" gives "5", and a string without ':' is returned whole.
     */
    private String lastSegment(String path) {
        if (path == null) {
            return "";
        }
        String[] names = path.split(":");
        return names[names.length - 1];
    }

    ArrayList<OpenpathReader> getReadersInRange(int range) {
        try {
            ArrayList<OpenpathReader> readers = bleManager.getReadersInRange(range);
            for (OpenpathReader reader : readers) {
                reader.setName(readerNames.get(reader.id));
            }
            OpenpathLogging.d("got readers in range [size] = " + readers.size());
            return readers;
        } catch (Exception e) {
            OpenpathLogging.e("got error getting ble readers " + e.getMessage());
            return new ArrayList<>();
        }
    }

    /**
     * The same freshness window as shouldRefreshCredentials without the zero check; onApiResponse
     * passes its negation as credExpired to the error texts.
     */
    boolean isScanFresh() {
        return (System.currentTimeMillis() - awsCredentialsRefreshTime < awsCredentialsValidTime);
    }

    /**
     * For a seven-field opal returns the fifth field, which the helium paths use as the org id;
     * "a:b:c:d:e:f:g" gives "e" and other shapes give "".
     */
    private String extractDeviceId(String deviceId) {
        if (deviceId != null) {
            String[] fragments = deviceId.split(":");
            if (fragments.length == 7) {
                return fragments[4];
            }
        }
        return "";
    }

    private String extractUserId(String userOpal) {
        if (userOpal != null) {
            String[] fragments = userOpal.split(":");
            // The seventh of the seven fields is the user id, e.g. "a:b:c:d:e:f:g" gives "g".
            if (fragments.length == 7) {
                return fragments[6];
            }
        }
        return "";
    }

    /**
     * Turning it on leaves foreground mode and cancels the alarm; turning it off starts foreground
     * mode again for a loaded user.
     */
    void setStopWithTask(boolean stop) {
        OpenpathLogging.v("stop with task set " + stop);
        awsManager.ensureInitialized();
        SharedPreferences preferences = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        preferences.edit().putBoolean("stop-with-task", stop).commit();
        if (stop) {
            foregroundStarted = false;
            stopForeground(true);
            cancelAlarm();
        } else {
            restartIfNeeded();
        }
    }

    void writeLog(String message) {
        logger.write(message);
    }

    boolean isGpsEnabled() {
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        if (locationManager != null) {
            return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        }
        return false;
    }

    // Applies the permissions of each entry's new schedule state to the entry and to its shared reader.
    private void updateItemsSchedule(JSONObject state) {
        try {
            ArrayList<OpenpathItem> updatedItems = new ArrayList<>();
            if (state.has("state") && state.getJSONObject("state").getJSONObject("reported").has("entries")) {
                JSONObject statePermissions = getEntryStatePermissions();
                JSONObject entries = state.getJSONObject("state").getJSONObject("reported").getJSONObject("entries");
                Iterator<String> keys = entries.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    int entryId = Integer.parseInt(key);
                    if (entries.getJSONObject(key).has("schedule")) {
                        // The previous state comes from the shadow stored for the entry's ACU
                        // before this update; only a change to a state code with known permissions
                        // is applied.
                        String previousState = parseEntryState(entryId, entryConfigs.get(cameraIds.get(entryId)));
                        String newState = parseEntryState(entryId, state);
                        if (!previousState.equals(newState) && statePermissions.has(newState)) {
                            JSONObject permissions = statePermissions.getJSONObject(newState);
                            boolean unlocked = permissions != null && permissions.getBoolean("isUnlocked");
                            boolean noAccess = permissions != null && permissions.getBoolean("isNoAccess");
                            boolean remoteUnlockAllowed = permissions != null && permissions.getBoolean("allowsRemoteUnlock");
                            boolean touchAllowed = permissions != null && permissions.getBoolean("allowsTouch");
                            boolean overrideAllowed = permissions != null && permissions.getBoolean("allowsOverride");
                            boolean revertAvailable = isRevertAvailable(entryId, state);
                            OpenpathItem item = findItem(entryId, "entry");
                            boolean changed = false;
                            if (item != null) {
                                if (item.isScheduledUnlocked != unlocked) {
                                    item.isScheduledUnlocked = unlocked;
                                    changed = true;
                                }
                                if (item.isScheduledNoAccess != noAccess) {
                                    item.isScheduledNoAccess = noAccess;
                                    changed = true;
                                }
                                if (item.isScheduledRemoteUnlockAllowed != remoteUnlockAllowed) {
                                    item.isScheduledRemoteUnlockAllowed = remoteUnlockAllowed;
                                    changed = true;
                                }
                                if (item.isScheduledTouchAllowed != touchAllowed) {
                                    item.isScheduledTouchAllowed = touchAllowed;
                                    changed = true;
                                }
                                if (item.isScheduledOverrideAllowed != overrideAllowed) {
                                    item.isScheduledOverrideAllowed = overrideAllowed;
                                    changed = true;
                                }
                                if (item.isAvailableRevert != revertAvailable) {
                                    item.isAvailableRevert = revertAvailable;
                                    changed = true;
                                }
                            }
                            // changed stays false when no item is found, so no null is added.
                            if (changed) {
                                updatedItems.add(item);
                            }
                            for (int i = 0; i < readerEntries.size(); i++) {
                                int readerId = readerEntries.keyAt(i);
                                if (readerEntries.get(readerId).size() > 1 && readerEntries.get(readerId).contains(entryId)) {
                                    OpenpathItem readerItem = findItem(readerId, "reader");
                                    boolean readerChanged = false;
                                    if (readerItem != null) {
                                        // A reader item is scheduled locked when any entry behind
                                        // it is; it becomes unlocked only when every other known
                                        // entry is unlocked, and otherwise keeps its old value.
                                        if (!unlocked) {
                                            readerItem.isScheduledUnlocked = false;
                                            readerChanged = true;
                                        } else if (areOtherEntriesScheduledUnlocked(readerId, entryId)) {
                                            readerItem.isScheduledUnlocked = true;
                                            readerChanged = true;
                                        }
                                        if (readerItem.isScheduledNoAccess != noAccess) {
                                            readerItem.isScheduledNoAccess = noAccess;
                                            readerChanged = true;
                                        }
                                        if (readerItem.isScheduledRemoteUnlockAllowed != remoteUnlockAllowed) {
                                            readerItem.isScheduledRemoteUnlockAllowed = remoteUnlockAllowed;
                                            readerChanged = true;
                                        }
                                        if (readerItem.isScheduledTouchAllowed != touchAllowed) {
                                            readerItem.isScheduledTouchAllowed = touchAllowed;
                                            readerChanged = true;
                                        }
                                        if (readerItem.isScheduledOverrideAllowed != overrideAllowed) {
                                            readerItem.isScheduledOverrideAllowed = overrideAllowed;
                                            readerChanged = true;
                                        }
                                    }
                                    if (readerChanged) {
                                        updatedItems.add(readerItem);
                                    }
                                    // Only the first multi-entry reader in key order that serves
                                    // this entry is updated.
                                    break;
                                }
                            }
                        }
                    }
                }
            }
            if (updatedItems.size() != 0 && eventHandler != null) {
                OpenpathLogging.v("update items schedule");
                awsManager.onEventDispatched();
                eventHandler.onItemsUpdated(updatedItems);
            }
        } catch (JSONException e) {
            OpenpathLogging.e("error updating schedule for items", e);
        }
    }

    /**
     * With a user, clears just that user. With null, clears every listed user, empties the user
     * list and the active user, then wipes the credential store. Each cleared user gets its own
     * unprovision response.
     */
    void unprovision(String user, int logoutReason) {
        if (user != null) {
            clearUserData(user);
            this.awsManager.clearState();
            this.eventHandler.onUnprovisionResponse(new OpenpathUnprovisionResponse(user, logoutReason, LogoutReason.getDescription(logoutReason)));
            return;
        }
        SharedPreferences prefs = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        for (String userId : prefs.getString("userOpals", "").split(",")) {
            if (!userId.isEmpty()) {
                clearUserData(userId);
                this.awsManager.clearState();
                this.eventHandler.onUnprovisionResponse(new OpenpathUnprovisionResponse(userId, logoutReason, LogoutReason.getDescription(logoutReason)));
            }
        }
        prefs.edit().putString("userOpals", "").putString("activeUserOpal", "").apply();
        try {
            this.credentialStore.clearAllData();
        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException | IOException e) {
            OpenpathLogging.e("failed to clear app data", e);
        }
    }

    boolean hasBackgroundLocation() {
        // From API 29, background location is a separate permission; before that, the foreground
        // location permission covers it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return checkSelfPermission(Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED;
        }
        return this.bleManager.hasLocationPermission();
    }

    OpenpathNfcStatus getNfcStatus() {
        if (this.accessChecker != null) {
            return this.accessChecker.checkNfc(getApplicationContext());
        }
        return new OpenpathNfcStatus(new OpenpathError(ErrorCode.HARDWARE_SERVICE_NFC_ERROR.code(), ErrorCode.HARDWARE_SERVICE_NFC_ERROR.message(), null));
    }

    void saveDeviceToken(String token) {
        // Only the token's length is logged.
        OpenpathLogging.v("setting deviceToken " + (token != null ? token.length() : 0));
        if (token != null && !token.isEmpty()) {
            SharedPreferencesStore.saveDeviceToken(getApplicationContext(), prefsName, token);
        }
    }

    boolean isAutoOrgSwitchEnabled() {
        return getSharedPreferences(prefsName, Context.MODE_PRIVATE).getBoolean("autoOrgSwitchEnabled", false);
    }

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
     * Returns each reader that lists the entry and whose ACU token has a command for it, once
     * each, in key order.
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
     * Stops at the first reader, in key order, that lists the entry: returns it when its ACU token
     * has a command for the entry, and -1 otherwise without trying further readers.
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
        return this.credentialStore.getApiTokens().get(user);
    }

    /**
     * When a refresh is not due right now, a refresh time of 0 makes the next due check fetch; -1
     * (rejected) is left as it is.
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
        ConnectivityManager connManager = (ConnectivityManager) getSystemService("connectivity");
        NetworkInfo networkInfo = connManager != null ? connManager.getActiveNetworkInfo() : null;
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }

    void updateProximityReader() {
        if (this.lifecycleTracker != null && this.bleHandler != null && this.locationHelper != null) {
            this.lifecycleTracker.addListener(this.bleHandler.getTag(), this.bleHandler.getSubject());
            this.lifecycleTracker.setLocation(this.locationHelper.getLatitude(), this.locationHelper.getLongitude());
        }
    }

    /**
     * Saves the subscription key and integration id from the credential, initializes the client
     * with the stored key, then fetches rights with the access token when already enrolled, or
     * authenticates with the id token otherwise.
     */
    private void handleAllegion(JSONObject result) {
        if (FeatureFlag.ALLEGION.isEnabled()) {
            OpenpathLogging.d("handleAllegion");
            HashMap<String, String> allegionCreds = this.allegionClient.parseFields(result, "idToken", "accessToken", "credentialId", "subscriptionKey", "integrationId");
            saveAllegionCredentials(allegionCreds.get("subscriptionKey"), allegionCreds.get("integrationId"));
            this.allegionClient.init(getApplication(), loadAllegionCredentials().get("subscriptionKey"));
            if (SharedPreferencesStore.getAllegionIsEnrolledForUser(getApplicationContext(), prefsName, this.userOpal)) {
                fetchAllegionRights(allegionCreds.get("accessToken"));
            } else {
                this.allegionClient.authenticate(this.userOpal, allegionCreds.get("idToken"), loadAllegionCredentials().get("integrationId"), new AllegionAuthCallback(this, allegionCreds));
            }
        }
    }

    /**
     * Any scope containing videoProviderLive or videoProviderPlayback counts.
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
        this.planEnabled.put(readerId, Boolean.valueOf(enable));
        this.awsManager.saveState();
        getSharedPreferences(prefsName + "-" + this.userOpal, Context.MODE_PRIVATE).edit().putBoolean("reader-notification-" + readerId, enable).commit();
    }

    void setEntryNotifications(boolean enable, int entryId) {
        OpenpathLogging.v((enable ? "enabling" : "disabling") + " notifications for entry " + entryId);
        this.doorEnabled.put(entryId, Boolean.valueOf(enable));
        this.awsManager.saveState();
        getSharedPreferences(prefsName + "-" + this.userOpal, Context.MODE_PRIVATE).edit().putBoolean("entry-notification-" + entryId, enable).commit();
    }

    double nowSeconds() {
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

    /**
     * Removes one user's stored data, preferences and entry in "userOpals"; "u1,u2," without u1
     * becomes "u2,". A loaded user is unloaded, and an active one stops being active. Returns
     * false only on a store failure, which skips the later steps.
     */
    boolean clearUserData(String user) {
        OpenpathLogging.v("clearUserData " + user);
        try {
            this.credentialStore.removeUserData(user);
            this.locationHelper.removeUser(user);
            SharedPreferencesStore.setAllegionIsEnrolledForUser(getApplicationContext(), prefsName, user, false);
            this.awsManager.saveState();
            getSharedPreferences(prefsName + "-" + user, Context.MODE_PRIVATE).edit().clear().apply();
            SharedPreferences preferences = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            String userOpals = "";
            for (String opal : preferences.getString("userOpals", "").split(",")) {
                if (!(opal.isEmpty() || opal.equals(user))) {
                    userOpals = userOpals + opal + ",";
                }
            }
            preferences.edit().putString("userOpals", userOpals).apply();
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
        getSharedPreferences(prefsName, Context.MODE_PRIVATE).edit().putBoolean("autoOrgSwitchEnabled", enabled).apply();
        this.autoOrgSwitchEnabled = enabled;
    }

    /**
     * A failure partway returns the cameras parsed so far.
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
     * currentEntryState wins over schedule.current_state; returns "" when neither is present, when
     * the shadow lacks the path, or when the entry is absent (the lookup throws and is logged).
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
     * opal is the entry id key; returns "" when the entry has no wirelessLock or a lookup fails.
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

    /**
     * batchUnlockEntry passes the entry id first and the request id second; the seventh userOpal
     * field is read as the numeric user id. Any exception falls back to unlockLockEntry's path
     * through unlockAllegionEntry.
     */
    void cloudUnlock(int cameraId, int entryId, int phase, String type) {
        if (FeatureFlag.ALLEGION.isEnabled()) {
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
     * False unless the shadow's schedule has waiting_first_unlock set to false.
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

    // As for the entry items built in reloadItems: entries with an Allegion device id never
    // offer a revert; the others do once their first unlock is done.
    private boolean isRevertAvailable(int entryId, JSONObject state) {
        boolean queued = allegionDeviceIds.get(entryId) != null && !allegionDeviceIds.get(entryId).isEmpty();
        return !queued && isEntryFirstUnlockDone(entryId, state).booleanValue();
    }

    /**
     * The first argument is an ACU id, as the callers look it up. The entry's
     * effectiveLocationRestrictionId selects a restriction whose scaleFactor bleHandler scales
     * with; the result is "" when the ACU has no restriction list, none matches, or anything
     * throws, including for an unknown ACU.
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

    /**
     * The reader revert runs the same three-leg batch as batchUnlockReader, but to revertState and
     * with no request type; the second parameter is the request id.
     */
    void sendRevertStateForReader(int readerId, int opal, int phase) {
        OpenpathLogging.d("batchRevertStateReader " + readerId + " " + opal);
        PendingRequest pending = new PendingRequest(opal, null, "reader", readerId);
        this.pendingRequests.put(opal, pending);
        try {
            String urlPath = ("/readers/" + readerId) + "/revertState";
            TreeMap<String, Object> map = new TreeMap();
            map.put("requestType", buildRequestType(null));
            map.put("proximityProof", getScaledProximityProof(this.acuByReader.get(readerId), this.readerEntries.get(readerId).get(0).intValue()));
            HashMap<String, String> headers = new HashMap();
            headers.put("X-OP-UNLOCK-TIMESTAMP", "" + (System.currentTimeMillis() / 1000));
            String otp = getOtpCode(readerId);
            if (otp != null) {
                map.put("proximityOTP", otp);
            }
            queueBleApiRequest(urlPath, headers, buildBatchBody(opal, map), readerId, opal, phase);
            queueWifiApiRequest(urlPath, headers, buildBatchBody(opal, map), this.acuByReader.get(readerId), opal, phase);
            map.put("readerId", Integer.valueOf(readerId));
            queueCloudApiRequest("revert_state", map, this.acuByReader.get(readerId), opal, phase);
        } catch (JSONException e) {
            OpenpathLogging.e("json exception", e);
        }
    }

    /**
     * Creating a channel that already exists updates its name and description but keeps its
     * importance.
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

    /**
     * Scanning needs canScan (location permission, a CA chain, a user, not provisioning) plus one
     * of: foreground, alwaysScan, or motion or the touch window while charging is true. It starts
     * or stops only on a change; in the background with alwaysScan off, bleActive on and charging
     * false, it stops.
     */
    void updateBleScanning() {
        OpenpathLogging.v("checkScanning ble enabled " + this.bleManager.isAvailable());
        if (this.bleManager.isAvailable()) {
            boolean canScan = this.bleManager.hasLocationPermission() && hasCaChain() && this.userOpal != null && !this.enabled;
            boolean scanning = (((bluetoothHelper.onMovementStopped() || this.bleActive) && this.charging) || this.inForeground || this.alwaysScan) && canScan;
            OpenpathLogging.v("in motion " + bluetoothHelper.onMovementStopped() + " foreground " + this.inForeground + " ble active " + this.bleActive + " in geofence " + this.charging + " can scan " + canScan + " always scan " + this.alwaysScan);
            OpenpathLogging.v("scanning " + this.bleManager.isScanning() + " should scan " + scanning);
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
     * Lists are compared as comma-joined text, so order matters: [3,5] and [5,3] differ.
     */
    private boolean compareCameraIds(ArrayList<ArrayList<Integer>> readerEntries) {
        try {
            ArrayList<String> allUniqueCameraIds = new ArrayList<>();
            for (ArrayList<Integer> entries : readerEntries) {
                String uniqueIds = ListUtils.join(entries, ",");
                allUniqueCameraIds.add(uniqueIds);
            }
            return ListUtils.allEqual(allUniqueCameraIds);
        } catch (Exception e) {
            OpenpathLogging.e("error at comparing entries camera ids for reader", e);
            return false;
        }
    }

    /**
     * "override" passes through; other types gain a factor suffix from isDeviceSecure. null gives
     * "one-factor" or "two-factor", and "touch" on a secured device gives "touch-two-factor".
     */
    String buildRequestType(String requestType) {
        if (requestType != null && requestType.equals("override")) {
            return requestType;
        } else {
            String result = requestType != null ? requestType + "-" : "";
            result += isDeviceSecure() ? "two" : "one";
            result += "-factor";
            return result;
        }
    }

    /**
     * Registers the request, then sends the same unlock over three legs: BLE to the reader, HTTPS
     * to its ACU, and a publish to that ACU's topic; onApiResponse merges the answers. The
     * proximity proof uses the reader's first entry.
     */
    void batchUnlockReader(int readerId, final int requestId, String requestType, int priority) {
        OpenpathLogging.d("batchUnlockReader " + requestType + " " + readerId + " " + requestId);
        PendingRequest pendingRequest = new PendingRequest(requestId, requestType, "reader", readerId);
        pendingRequests.put(requestId, pendingRequest);

        try {
            String endpoint = "/readers/" + readerId + "/unlock";
            TreeMap<String, Object> data = new TreeMap<>();
            data.put("requestType", buildRequestType(requestType));
            data.put("proximityProof", getScaledProximityProof(acuByReader.get(readerId),
                    readerEntries.get(readerId).get(0)));

            HashMap<String, String> extraHeaders = new HashMap<String, String>();
            // The timestamp header is in whole seconds.
            extraHeaders.put("X-OP-UNLOCK-TIMESTAMP", "" + (System.currentTimeMillis() / 1000));
            String proximityOtp = getOtpCode(readerId);
            if (proximityOtp != null) {
                data.put("proximityOTP", proximityOtp);
            }

            queueBleApiRequest(endpoint, extraHeaders, buildBatchBody(requestId, data),
                    readerId, requestId, priority);

            queueWifiApiRequest(endpoint, extraHeaders, buildBatchBody(requestId, data),
                    acuByReader.get(readerId), requestId, priority);

            // readerId is added after the BLE and wifi bodies are built, so only the cloud payload
            // carries it.
            data.put("readerId", readerId);
            queueCloudApiRequest("unlock", data, acuByReader.get(readerId), requestId, priority);
        } catch (JSONException e) {
            OpenpathLogging.e("json exception", e);
        }
    }

    private OpenpathItem findItem(int itemId, String itemType) {
        for (OpenpathItem item : items) {
            if (item.id == itemId && item.type.equals(itemType)) {
                return item;
            }
        }
        return null;
    }

    /**
     * Picks an available reader among those on the plan's ACUs for the BLE leg; wifi and cloud go
     * to that reader's ACU, or to the plan's first ACU when no reader is available. PendingRequest
     * gets no type and -1, so no failure notification follows.
     */
    void batchTriggerLockdownPlan(int lockdownPlanId, final int requestId, int priority) {
        ArrayList<Integer> entryIds = findEntriesForCodes(lockdownPlanId);
        ArrayList<Integer> alternateApis = collectItemIds(lockdownPlanId);
        int readerId = findActiveReader(entryIds);
        int acuId = resolveReaderId(alternateApis, readerId);

        OpenpathLogging.d("batchTriggerLockdownPlan " + lockdownPlanId + " " + requestId + " " +
                readerId + " " + acuId);
        PendingRequest pendingRequest = new PendingRequest(requestId, null, null, -1);
        pendingRequests.put(requestId, pendingRequest);

        try {
            String endpoint = "/lockdownPlans/" + lockdownPlanId + "/trigger";
            TreeMap<String, Object> data = new TreeMap<>();

            HashMap<String, String> extraHeaders = new HashMap<String, String>();
            extraHeaders.put("X-OP-UNLOCK-TIMESTAMP", "" + (System.currentTimeMillis() / 1000));

            // Without an available reader there is no BLE leg.
            if (readerId != -1) {
                queueBleApiRequest(endpoint, extraHeaders, buildBatchBody(requestId, data),
                        readerId, requestId, priority);
            }

            queueWifiApiRequest(endpoint, extraHeaders, buildBatchBody(requestId, data),
                    acuId, requestId, priority);

            data.put("lockdownPlanId", lockdownPlanId);
            queueCloudApiRequest("triggerLockdownPlan", data, acuId, requestId, priority);
        } catch (JSONException e) {
            OpenpathLogging.e("json exception", e);
        }
    }

    /**
     * Wraps the fields as {"data":{"requestId":...,...}}; -5 is sent as 4294967291.
     */
    String buildBatchBody(int requestId, TreeMap<String, Object> data) throws JSONException {
        JSONObject parentData = new JSONObject();
        JSONObject childData = new JSONObject();
        // the request id is sent as an unsigned value
        childData.put("requestId", requestId & 0xFFFFFFFFL);
        for (String s : data.keySet()) {
            childData.put(s, data.get(s));
        }
        parentData.put("data", childData);
        return parentData.toString();
    }

    /**
     * Prefers eth0 over wlan0, and ipv4 over ipv6 when ipv4 is present and non-empty. An empty
     * address leaves any stored value for acuId in place. A missing network or interface object
     * throws and is only logged.
     */
    // A shadow pushed over MQTT updates the entry schedules as the shadows fetched with the aws
    // credentials do.
    void storeShadowState(JSONObject shadowState) {
        updateItemsSchedule(shadowState);
    }

    // Things are named by their ACU opal, whose last field is the ACU id the configs are keyed
    // by, e.g. "opal:dev:helium:alpha:1:acu:5" gives "5".
    String getSlotForThing(String thing) {
        return normalizeScientificNumber(thing.substring(thing.lastIndexOf(':') + 1));
    }

    /**
     * Records only the ACU's IP address from the shadow; schedules are not applied on this path.
     */
    void postShadow(int acuId, JSONObject shadowState) {
        parseShadowIpVersion(acuId, shadowState);
    }

    private void parseShadowIpVersion(int acuId, JSONObject shadowState) {
        try {
            OpenpathLogging.v("on acu shadow state");
            JSONObject reported = shadowState.getJSONObject("state")
                    .getJSONObject("reported");
            if (reported.has("status")) {
                JSONObject network;
                if (reported.getJSONObject("status").getJSONObject("network").has("eth0")) {
                    network = reported.getJSONObject("status")
                            .getJSONObject("network").getJSONObject("eth0");
                } else {
                    network = reported.getJSONObject("status")
                            .getJSONObject("network").getJSONObject("wlan0");
                }
                String ipVersion = network.has("ipv4") && !network.getString("ipv4").isEmpty()
                        ? "ipv4" : "ipv6";
                String ipAddress = network.getString(ipVersion);
                if (!ipAddress.isEmpty()) {
                    // These addresses are what WifiApiTask connects to.
                    cameraNamesById.put(acuId, ipAddress);
                }
            }
        } catch (JSONException e) {
            OpenpathLogging.v("json error", e);
        }
    }

    /**
     * With the feature flag on and a client present, an entry with a lock id goes to cloudUnlock
     * and skips the three normal legs. Otherwise the same three-leg batch runs through the entry's
     * first usable reader and its ACU.
     */
    void batchUnlockEntry(int entryId, final int requestId, String requestType, int priority) {
        OpenpathLogging.d("batchUnlockEntry " + entryId + " " + requestId);
        PendingRequest pendingRequest = new PendingRequest(requestId, requestType, "entry", entryId);
        pendingRequests.put(requestId, pendingRequest);

        try {
            if (FeatureFlag.ALLEGION.isEnabled()) {
                if (allegionDeviceIds.get(entryId) != null
                        && allegionClient != null) {
                    cloudUnlock(entryId, requestId, priority, requestType);
                    return;
                }
            }
            String endpoint = "/entries/" + entryId + "/unlock";
            TreeMap<String, Object> data = new TreeMap<>();
            data.put("requestType", buildRequestType(requestType));

            HashMap<String, String> extraHeaders = new HashMap<String, String>();
            extraHeaders.put("X-OP-UNLOCK-TIMESTAMP", "" + (System.currentTimeMillis() / 1000));

            // -1 when no usable reader serves the entry, so the BLE leg targets reader -1.
            int readerId = findReaderForEntry(entryId);
            int acuId = cameraIds.get(entryId);
            data.put("proximityProof", getScaledProximityProof(acuId, entryId));

            // The code comes from the reader that saw the phone most recently.
            String proximityOtp = getOtpCodeForEntry(entryId);
            if (proximityOtp != null) {
                data.put("proximityOTP", proximityOtp);
            }

            queueBleApiRequest(endpoint, extraHeaders, buildBatchBody(requestId, data),
                    readerId, requestId, priority);

            queueWifiApiRequest(endpoint, extraHeaders, buildBatchBody(requestId, data),
                    acuId, requestId, priority);

            data.put("entryId", entryId);
            queueCloudApiRequest("unlock", data, acuId, requestId, priority);
        } catch (JSONException e) {
            OpenpathLogging.e("json exception", e);
        }
    }

    /**
     * Uses the entry id or the negated reader id as notification id, so entry 7 gives 7 and reader
     * 7 gives -7, and the two never collide. The notification is cancelled 60 s later unless it is
     * clicked or replaced first.
     */
    private void showItemNotification(String itemType, int itemId) {
        Intent launchIntent = new Intent();
        String packageName = getPackageName();
        launchIntent.setClassName(packageName, getPackageManager()
                .getLaunchIntentForPackage(packageName).getComponent().getClassName());
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);

        Bundle bundle = new Bundle();
        bundle.putString("notificationType", "item");
        bundle.putString("itemType", itemType);
        bundle.putInt("itemId", itemId);
        launchIntent.putExtra("op-notification", bundle);

        // entries use positive notification ids, readers negative ones
        int notificationId = itemType.equals("entry") ? itemId : -itemId;
        PendingIntent penLaunchIntent = PendingIntent.getActivity(this, notificationId,
                launchIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        String title = itemType.equals("entry") ? entryNames.get(itemId) : readerNames.get(itemId);
        int illuminated = getResources().getIdentifier("ic_notification", "mipmap",
                getPackageName());
        Notification.Builder builder = new Notification.Builder(this)
                .setContentTitle(title)
                .setContentText("Tap to unlock")
                .setSmallIcon(illuminated)
                .setContentIntent(penLaunchIntent)
                .setAutoCancel(true)
                .setPriority(Notification.PRIORITY_DEFAULT);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(channelId);
        }
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(notificationId);
            manager.notify(notificationId, builder.build());

            if (cancelTasks.get(notificationId) != null) {
                mainHandler.removeCallbacks(cancelTasks.get(notificationId));
                cancelTasks.remove(notificationId);
            }

            Runnable authExpiration = new NotificationCanceller(notificationId);
            cancelTasks.put(notificationId, authExpiration);
            mainHandler.postDelayed(authExpiration, 60000L);
        }
    }

    boolean isTwoFactorEnabled() {
        return alwaysScan;
    }

    /**
     * The entry revert runs the same three-leg batch as batchUnlockEntry, to revertState, with no
     * request type.
     */
    void batchRevertStateEntry(int entryId, final int requestId, int priority) {
        OpenpathLogging.d("batchRevertStateEntry " + entryId + " " + requestId);
        PendingRequest pendingRequest = new PendingRequest(requestId, null, "entry", entryId);
        pendingRequests.put(requestId, pendingRequest);

        try {
            String endpoint = "/entries/" + entryId + "/revertState";
            TreeMap<String, Object> data = new TreeMap<>();
            data.put("requestType", buildRequestType(null));

            HashMap<String, String> extraHeaders = new HashMap<String, String>();
            extraHeaders.put("X-OP-UNLOCK-TIMESTAMP", "" + (System.currentTimeMillis() / 1000));

            int readerId = findReaderForEntry(entryId);
            int acuId = cameraIds.get(entryId);
            data.put("proximityProof", getScaledProximityProof(acuId, entryId));

            String proximityOtp = getOtpCodeForEntry(entryId);
            if (proximityOtp != null) {
                data.put("proximityOTP", proximityOtp);
            }

            queueBleApiRequest(endpoint, extraHeaders, buildBatchBody(requestId, data),
                    readerId, requestId, priority);

            queueWifiApiRequest(endpoint, extraHeaders, buildBatchBody(requestId, data),
                    acuId, requestId, priority);

            data.put("entryId", entryId);
            queueCloudApiRequest("revert_state", data, acuId, requestId, priority);
        } catch (JSONException e) {
            OpenpathLogging.e("json exception", e);
        }
    }

    /**
     * Does nothing with the feature flag off. When accessChecker disallows, it reports status 400
     * and code 2004 at once; otherwise it searches for the entry's lock device and leaves the rest
     * to DeviceSearchCallback.
     */
    void unlockAllegionEntry(int entryId, final int requestId, int priority, String requestType) {
        if (!FeatureFlag.ALLEGION.isEnabled()) {
            return;
        }
        if (accessChecker != null && !accessChecker.isAllowed()) {
            emitUnlockResponse(
                    requestId,
                    400,
                    2004,
                    priority,
                    requestType,
                    ErrorMessages.getMessage(2004),
                    ErrorMessages.getUserMessage(2004, null, null),
                    ErrorMessages.getTroubleshootingSteps(2004, null, null),
                    ErrorMessages.getTroubleshootingTitle(2004, null, null));
            return;
        }
        String deviceId = allegionDeviceIds.get(entryId);
        allegionClient.searchDevice(deviceId, new DeviceSearchCallback(this, entryId, requestId, priority, requestType));
    }

    /**
     * Find the first available reader in a list of reader ids
     * @param entryIds ids to look up as readers
     * @return the first reader that is available, or -1 if none is
     */
    private int findActiveReader(ArrayList<Integer> entryIds) {
        int readerId = -1;

        for (int entryId : entryIds) {
            ReaderConnection readerConnection = bleManager.getReaderConnection(entryId);
            if (readerConnection != null && readerConnection.isAvailable()) {
                readerId = entryId;
                break;
            }
        }

        return readerId;
    }

    final void emitUnlockResponse(int requestId, int status, int code, int priority,
                                  String requestType, String message, String userMessage,
                                  String troubleshootingSteps, String troubleshootingTitle) {
        OpenpathRequestResponse response = new OpenpathRequestResponse(
                requestId, status, code, priority, requestType, message, userMessage,
                troubleshootingSteps, troubleshootingTitle);

        if (eventHandler != null) {
            eventHandler.onUnlockResponse(response);
        } else {
            OpenpathLogging.e("mEventHandler is null");
        }
    }

    /**
     * For an item click it cancels the auto-cancel timer and tells the handler, or keeps the
     * intent when there is none. It then starts batchUnlockEntry on itemId with a non-negative
     * random request id and 8000 as the timeout; the mask 0x7FFFFFFF clears the sign bit.
     */
    private void handleNotificationClick(Intent intent) {
        if (intent.hasExtra("op-notification")) {
            Bundle bundle = intent.getBundleExtra("op-notification");
            String bundleType = bundle.getString("notificationType");

            if (bundleType.equals("item")) {
                String itemType = bundle.getString("itemType");
                int itemId = bundle.getInt("itemId");
                int notificationId = itemType.equals("entry") ? itemId : -itemId;

                OpenpathLogging.v("received notification click for " + itemType + " "
                        + itemId + " " + (eventHandler != null));

                if (cancelTasks.get(notificationId) != null) {
                    mainHandler.removeCallbacks(cancelTasks.get(notificationId));
                    cancelTasks.remove(notificationId);
                }

                if (eventHandler != null) {
                    awsManager.markActive();
                    eventHandler.onNotificationClicked(itemType, itemId);
                } else {
                    pendingIntent = intent;
                }
                OpenpathLogging.d("3841 - onNotification");
                batchUnlockEntry(itemId, new Random().nextInt() & 0x7FFFFFFF, null, 8000);

            } else if (bundleType.equals("fixBle")) {
                bleManager.restart();
            }
        }
    }

    /**
     * Adds a "prox" array under "data"; invalid JSON returns the input unchanged.
     */
    String addProximityData(String json) {
        try {
            JSONObject data = new JSONObject(json);
            if (bleHandler != null) {
                data.getJSONObject("data")
                        .put("prox", new JSONArray(bleHandler.getProximityData()));
            }
            return data.toString();
        } catch (JSONException e) {
            OpenpathLogging.e("json exception", e);
        }
        return json;
    }

    /**
     * With no available reader the plan's first ACU is used, so the list must not be empty then.
     */
    private int resolveReaderId(ArrayList<Integer> alternateApis, int readerId) {
        return readerId == -1 ? alternateApis.get(0) : acuByReader.get(readerId);
    }

    private void dispatchEvent(JSONObject data) {
        if (eventHandler != null) {
            awsManager.markActive();
            eventHandler.onEvent(data);
        }
    }

    /**
     * Lockdown revert takes the same path as batchTriggerLockdownPlan, to the revert endpoint.
     */
    void batchRevertLockdownPlan(int lockdownPlanId, int requestId, int priority) {
        ArrayList<Integer> entryIds = findEntriesForCodes(lockdownPlanId);
        ArrayList<Integer> alternateApis = collectItemIds(lockdownPlanId);
        int readerId = findActiveReader(entryIds);
        int acuId = resolveReaderId(alternateApis, readerId);

        OpenpathLogging.d("batchRevertLockdownPlan " + lockdownPlanId + " " + requestId + " " +
                readerId + " " + acuId);
        PendingRequest pendingRequest = new PendingRequest(requestId, null, null, -1);
        pendingRequests.put(requestId, pendingRequest);

        try {
            String endpoint = "/lockdownPlans/" + lockdownPlanId + "/revert";
            TreeMap<String, Object> data = new TreeMap<>();

            HashMap<String, String> extraHeaders = new HashMap<String, String>();
            extraHeaders.put("X-OP-UNLOCK-TIMESTAMP", "" + (System.currentTimeMillis() / 1000));

            if (readerId != -1) {
                queueBleApiRequest(endpoint, extraHeaders, buildBatchBody(requestId, data),
                        readerId, requestId, priority);
            }

            queueWifiApiRequest(endpoint, extraHeaders, buildBatchBody(requestId, data),
                    acuId, requestId, priority);

            data.put("lockdownPlanId", lockdownPlanId);
            queueCloudApiRequest("revertLockdownPlan", data, acuId, requestId, priority);
        } catch (JSONException e) {
            OpenpathLogging.e("json exception", e);
        }
    }

    /**
     * The first submission registers the leg and, when deviceId is positive, arms a timeout of
     * that many milliseconds; a resubmission from sendTokenToReader skips this. Sending needs
     * Bluetooth on, bleManager ready and the reader available; otherwise the leg waits for a
     * resubmission or its timeout.
     */
    private void submitBleRequest(BleRequest request) {
        if (!bleRequests.keySet().contains(request.requestId)) {
            bleRequests.put(request.requestId, request);

            if (request.deviceId > 0) {
                request.timeoutTask = new BleTimeoutTask(request.requestId);
                mainHandler.postDelayed(request.timeoutTask, request.deviceId);
            }
            request.sentAt = nowSeconds();
        }

        if (bleManager.isBluetoothEnabled() && bleManager.isReady()) {
            OpenpathLogging.v("bleApi " + request.name
                    + ", requestId: " + request.requestId);
            // Sending opens the two-minute touch window, so scanning stays on while the reader
            // answers.
            beginTouchWindow();
            updateBleScanning();

            ReaderConnection readerConnection = bleManager.getReaderConnection(request.readerId);
            if (readerConnection != null) {
                OpenpathLogging.v("reader state "
                        + readerConnection.isConnecting() + " " + readerConnection.isAvailable());
                if (readerConnection.isAvailable()) {
                    request.active = false;
                    readerConnection.sendApiRequest(request.name, request.headers, request.body,
                            request.requestId, request.deviceId);
                }
            }
        }
    }

    /**
     * Only when cloudwatchHandler confirms the drawable exists; the channel is re-created at
     * minimum importance before id 101 is updated.
     */
    void updateForegroundNotification(String notificationTitle, int icon, Resources resources,
                                             String resourceName, String packageName) {
        try {
            OpenpathLogging.v("updating foreground notification");

            if (cloudwatchHandler != null && !cloudwatchHandler
                    .isMissing(resources, resourceName, "drawable", packageName)) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    createNotificationChannel(foregroundChannelId, "Foreground Service Notification",
                            "Foreground Service Notification", NotificationManager.IMPORTANCE_MIN, false);
                }

                Notification notification = buildForegroundNotification(notificationTitle, icon);
                NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                manager.notify(foregroundNotificationId, notification);
            } else {
                throw new Exception("could not verify resource");
            }
        } catch (Exception e) {
            OpenpathLogging.e("could not update foreground notification", e);
        }
    }

    Notification buildForegroundNotification(String notificationTitle, int icon) {
        Intent notificationIntent = new Intent();
        PendingIntent penLaunchIntent = PendingIntent.getActivity(
                this, 0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder = new Notification.Builder(this)
                .setContentTitle(notificationTitle)
                .setContentText("Tap to open")
                .setSmallIcon(icon)
                .setContentIntent(penLaunchIntent)
                .setPriority(Notification.PRIORITY_MIN)
                .setOngoing(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId("openpath-foreground");
        }
        return builder.build();
    }

    /**
     * The wifi leg runs on the wifi thread.
     */
    private void submitWifiRequest(WifiRequest request) {
        OpenpathLogging.v("wifiApi " + request.name
                + ", requestId: " + request.requestId);
        workerHandler.post(new WifiApiTask(request));
    }

    /**
     * Registers the leg and arms its timeout once per request id even while MQTT is down, so a leg
     * that is never sent still ends by timeout. The message wraps the payload with the user's
     * certificate, CA chain and a signature over the payload text with backslashes removed.
     */
    void submitCloudRequest(CloudRequest request) {
        OpenpathLogging.v("cloudApi " + request.action
                + ", requestId: " + request.requestId);
        if (!cloudRequests.containsKey(request.requestId)) {
            cloudRequests.put(request.requestId, request);
            request.timeoutTask = new CloudTimeoutTask(request.requestId);
            mainHandler.postDelayed(request.timeoutTask, request.deviceId);
            request.sentAt = nowSeconds();
        }

        if (mqttClient.isConnected()) {
            try {
                String certificate = credentialStore.getUserCertificatePem(userOpal);
                ArrayList<String> caChain = credentialStore.getUserCertificateChainPems(userOpal);

                OpenpathLogging.v("cloud api " + request.payload.toString());

                JSONArray caChainArray = new JSONArray();
                for (String cas : caChain) {
                    JSONObject caObject = new JSONObject();
                    caObject.put("pem", cas);
                    caChainArray.put(caObject);
                }

                JSONObject data = new JSONObject();
                data.put("certificate", certificate);
                data.put("caChain", caChainArray);
                data.put("data", request.payload);
                data.put("auth", credentialStore.signWithUserKey(userOpal, request.payload.toString().replace("\\", "")));

                JSONObject containerData = new JSONObject();
                containerData.put("command", request.action);
                containerData.put("data", data);

                if (mqttClient.publish(request.endpoint,
                        containerData.toString())) {
                    // active turns false only when publish reports success.
                    request.active = false;
                }
            } catch (CertificateException | NoSuchAlgorithmException | NoSuchProviderException | IOException
                    | InvalidAlgorithmParameterException | KeyStoreException | InvalidKeyException
                    | UnrecoverableKeyException | NoSuchPaddingException | SignatureException
                    | JSONException e) {
                OpenpathLogging.e("error cloud unlocking", e);
            }
        } else {
            OpenpathLogging.v("mqtt is disconnected");
        }
    }

    String generateCsr(String opal, String certificateId)
            throws IOException, CertificateException, NoSuchAlgorithmException,
            UnrecoverableKeyException, InvalidKeyException, InvalidAlgorithmParameterException,
            NoSuchPaddingException, NoSuchProviderException, OperatorCreationException,
            KeyStoreException {
        OpenpathLogging.v("generateCsr " + certificateId);
        return credentialStore.generateUserCsr(opal, certificateId);
    }

  void saveUserInfo(String env, String userId, int credentialId, int mId, String heliumEndpoint, long created)
  {
    OpenpathLogging.v("save user info " + env + " " + userId + " " + credentialId + " " + mId + " " + created);

    awsManager.notePreferencesWrite();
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

  /**
   * ProvisionTask passes the access token as credentialId and the user certificate as jsonPayload.
   */
  void saveUserCredentials(String userId, String credentialId, String jsonPayload) throws IOException, CertificateException, NoSuchAlgorithmException,
      UnrecoverableKeyException, InvalidKeyException, InvalidAlgorithmParameterException, NoSuchPaddingException, NoSuchProviderException,
      JSONException, KeyStoreException, BadPaddingException, IllegalBlockSizeException
  {
    OpenpathLogging.v("saveUserCredentials");
    credentialStore.addUserCerts(userId, jsonPayload);
    credentialStore.addApiToken(userId, credentialId);
  }

  // ~~~ helper methods ~~~

  private JSONObject buildRequestPayload(int requestId, TreeMap<String, Object> body) throws JSONException
  {
    body.put("requestId", requestId & 0xFFFFFFFFL);
    body.put("timestamp", System.currentTimeMillis() / 1000L);
    body.put("userAgent", userAgent);
    body.put("userOpal", userOpal);

    JSONObject result = new JSONObject();
    for (String k : body.keySet())
    {
      result.put(k, body.get(k));
    }

    return result;
  }

  /**
   * Saves the choice for the current user and re-evaluates scanning at once.
   */
  void setAlwaysScan(boolean enable)
  {
    alwaysScan = enable;
    awsManager.notePreferencesWrite();
    getSharedPreferences(prefsName + "-" + userOpal, Context.MODE_PRIVATE).edit().putBoolean("alwaysScan", alwaysScan).apply();
    updateBleScanning();
  }

  void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
  {
    // 51363 matches requestLocationPermission; the steps run whatever grantResults hold.
    if (requestCode == 51363)
    {
      notifyLocationStatus();
      lifecycleTracker.refreshUpdates(this, inForeground ? LocationTracker.UpdateMode.FOREGROUND : LocationTracker.UpdateMode.BACKGROUND);
      locationHelper.startUpdates();
      updateProximityReader();
      updateBleScanning();
    }
  }

  /**
   * readerId here is an ACU id and batchId the timeout in milliseconds. A leg with the same URL
   * and ACU already outstanding is dropped; a new one joins the batch before it is sent, so
   * onApiResponse counts it.
   */
  void queueWifiApiRequest(String requestUrl, HashMap<String, String> requestHeaders, String requestBody, int readerId, int requestId, int batchId)
  {
    logDebugMessage("wifi api request " + requestUrl + " " + readerId + " " + requestId);
    WifiRequest w = new WifiRequest(readerId, requestId, batchId);
    w.setDetails(requestUrl, requestHeaders, requestBody);
    if (!isDuplicateWifiRequest(w))
    {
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

  /**
   * The token argument is the user opal the credentials are stored under; an empty one stores
   * nothing.
   */
  private void saveUserAwsCredentials(String token, String ACCESS_KEY, String SECRET_KEY, String SESSION_TOKEN)
  {
    OpenpathLogging.v("saveUserAwsCredentials " + token);
    if (token != null && !token.equals(""))
    {
      try
      {
        credentialStore.addAwsCredentials(token, ACCESS_KEY, SECRET_KEY, SESSION_TOKEN);
      }
      catch (IOException | CertificateException | NoSuchAlgorithmException | InvalidKeyException | InvalidAlgorithmParameterException |
             NoSuchPaddingException | NoSuchProviderException | KeyStoreException | BadPaddingException | IllegalBlockSizeException |
             UnrecoverableKeyException e)
      {
        OpenpathLogging.e("error saving user aws credentials", e);
      }
    }
  }

  /**
   * PendingRequest.priority holds the item id; true when the user turned on error notifications
   * for that entry or reader.
   */
  private boolean isPassCached(PendingRequest p)
  {
    boolean result = false;
    if (p.itemType != null && p.priority != -1)
    {
      switch (p.itemType)
      {
        case "entry":
          result = SharedPreferencesStore.isEntryErrorNotified(getApplicationContext(), prefsName + "-" + userOpal, p.priority);
          break;
        case "reader":
          result = SharedPreferencesStore.isReaderErrorNotified(getApplicationContext(), prefsName + "-" + userOpal, p.priority);
          break;
      }
    }
    return result;
  }


  /**
   * Publishes a "restarted" message to the user's status topic ("a:b:c" gives "a/b/c/status"),
   * listing each ACU config's created timestamp and each token revision when asked. The text is
   * passed through normalizeScientificNumber first.
   */
  void sendRestartedStatus(boolean hasConfiguration, boolean hasPermissions)
  {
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

        String topic = userOpal.replace(':', '/') + "/status";

        JSONObject succ = new JSONObject();
        {
          succ.put("type", "restarted");
          succ.put("comment", "phone app started");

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

  /**
   * Before API 23, or without a PowerManager, this reports true.
   */
  boolean isBatteryOptimizationIgnored()
  {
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
      return Settings.Secure.getInt(cr, Settings.Secure.LOCK_PATTERN_ENABLED) == 1;
    }
    catch (Settings.SettingNotFoundException e)
    {
      OpenpathLogging.e("error checking pattern set", e);
    }
    return false;
  }

  void applyForegroundMode(LocationTracker.UpdateMode mode)
  {
    if (lifecycleTracker == null)
    {
      return;
    }
    lifecycleTracker.refreshUpdates(this, mode);
    updateProximityReader();
  }

  /**
   * Any leg with the same URL and reader counts, whatever its request id.
   */
  boolean isDuplicateBleRequest(BleRequest req)
  {
    boolean result = false;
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
      // Proximity data is added only for a reader in range, in the foreground. Any exception, including from getReaderConnection,
      // leaves the original body in place.
      if (bleManager.getReaderConnection(readerId).isInRange() && inForeground)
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
    // Only when the org field of the user opal is "302" is the raw location header added, as
    // longitude then latitude.
    if (clientId.equals("302"))
    {
      Location loc = locationHelper.getLastLocation();
      if (loc != null)
      {
        // sendTokenToReader passes no headers.
        if (requestHeaders == null)
        {
          requestHeaders = new HashMap<>();
        }
        requestHeaders.put("X-OP-UNLOCK-GEOHASH-RAW", loc.getLongitude() + "," + loc.getLatitude());
      }
    }

    b.setDetails(requestUrl, requestHeaders, updatedBody);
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
    synchronized (wifiRequests)
    {
      for (ApiRequest r : wifiRequests.values())
      {
        WifiRequest wr = (WifiRequest) r;
        if (wr.name.equals(req.name) && wr.readerId == req.readerId)
        {
          result = true;
        }
      }
    }
    return result;
  }

  /**
   * A leg counts as a duplicate when it has the same action and the same readerId, entryId or
   * lockdownPlanId.
   */
  boolean isDuplicateCloudRequest(CloudRequest req) throws JSONException
  {
    boolean result = false;
    for (ApiRequest r : cloudRequests.values())
    {
      CloudRequest wr = (CloudRequest) r;
      if (wr.action.equals(req.action))
      {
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

  /**
   * For environment "dev", org 12 and ACU 5 the topic is "opal/dev/helium/alpha/12/acu/5/notify".
   */
  void queueCloudApiRequest(String action, TreeMap<String, Object> body, int acuId, int requestId, int batchId) throws JSONException
  {
    logDebugMessage("cloud api request " + action + " " + acuId + " " + requestId);
    CloudRequest c = new CloudRequest(requestId, batchId);
    int revisionId = acuRevisionIds.get(acuId);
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
   * Removes the leg from tracking and cancels its timeout; a transfer already in flight is not
   * stopped.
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
      synchronized (wifiRequests)
      {
        wifiRequests.remove(req.requestId);
      }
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
   * Merges the answers from the legs of one request id. A 200 or one of the listed result codes
   * ends the batch at once; any other result waits until every leg has an HTTP status. Example:
   * BLE answers with intCode 473 while the others are out, so it waits; wifi then returns code
   * 488, and when cloud times out (-1) the result becomes 488, the first leg not -1 or 473.
   */
  synchronized void onApiResponse(ApiRequest req, String type, int response, String body)
  {
    String url;
    // BLE and wifi legs carry their URL path in name; cloud legs carry their action.
    if (req instanceof MapRequest)
    {
      url = ((MapRequest) req).name;
    }
    else
    {
      url = ((CloudRequest) req).action;
    }

    // A timeout passes a null body, which gives -1.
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
        // for allDone only while httpStatus is still 0.
        req.httpStatus = response;
        req.resultCode = body_response;
        req.answeredAt = nowSeconds();
        boolean allDone = true;
        for (ApiRequest next : p.pending)
        {
          if (next.httpStatus == 0)
          {
            allDone = false;
          }
        }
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
              if (next.resultCode != -1 && next.resultCode != 473)
              {
                body_response = next.resultCode;
                break;
              }
            }
          }

          // Legs still without an answer have resultCode 0, which also clears allFailedToSend.
          boolean allFailedToSend = true;
          for (ApiRequest next : p.pending)
          {
            if (next.resultCode != -1)
            {
              allFailedToSend = false;
            }
          }

          boolean allSkippedAntipassbackError = false;
          if (!allFailedToSend)
          {
            allSkippedAntipassbackError = true;
            for (ApiRequest next : p.pending)
            {
              if (next.resultCode != -1 && next.resultCode != 473)
              {
                allSkippedAntipassbackError = false;
                break;
              }
            }
          }

          // An all-skipped batch is not reported as an unlock.
          boolean isUnlock = false;
          if ((url.endsWith("/unlock") || url.equals("unlock")) && !allSkippedAntipassbackError)
          {
            isUnlock = true;
          }
          if (isUnlock)
          {
            discardBatch(p);
          }
          pendingRequests.remove(req.requestId);
          // cancel all requests
          for (ApiRequest next : p.pending)
          {
            cancelApiRequest(next);
          }

          if (eventHandler != null)
          {
            OpenpathLogging.v("sending response to js " + allFailedToSend + " " + allSkippedAntipassbackError);
            boolean credExpired = !isScanFresh();
            OpenpathRequestResponse r = new OpenpathRequestResponse(req.requestId, response, body_response, p.priority, p.itemType, ErrorMessages.getMessage(body_response),
                ErrorMessages.getUserMessage(body_response, p.token, Boolean.valueOf(credExpired)), ErrorMessages.getTroubleshootingSteps(body_response, p.token, credExpired),
                ErrorMessages.getTroubleshootingTitle(body_response, null, credExpired));

            if (isUnlock)
            {
              awsManager.noteResponseSent();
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

          // A failure notification appears only for unlocks with a request type, in the
          // background, when the user enabled error notifications for the item.
          if (response != 200 && p.token != null && isUnlock && !inForeground && isPassCached(p))
          {
            showUnlockFailedNotification(p.token, response, body_response);
          }
          // Touch and auto successes are shown only in the "dev" environment or when the org field
          // is "302".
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

  /**
   * Notification id 0; token "touch" with code 486 gives the title "Touch unlock failed with error
   * 3-486".
   */
  private void showUnlockFailedNotification(String token, int response, int body_response)
  {
    int resId = getResources().getIdentifier("ic_notification", "mipmap", getPackageName());
    String title = token.substring(0, 1).toUpperCase() + token.substring(1) + " unlock failed with error 3-" + body_response;
    Notification.Builder b = new Notification.Builder(this)
        .setContentTitle(title)
        .setContentText("Expand for details")
        .setSmallIcon(resId)
        .setStyle(new Notification.BigTextStyle().bigText(ErrorMessages.getUserMessage(body_response, token, Boolean.valueOf(!isScanFresh()))))
        .setAutoCancel(true)
        .setPriority(Notification.PRIORITY_DEFAULT);
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O)
    {
      b.setChannelId(channelId);
    }
    NotificationManager n = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
    if (n != null)
    {
      n.cancel(0);
      n.notify(0, b.build());
    }
  }

  // ~~~ permission helpers ~~~

  private void requestLocationPermission(Activity activity)
  {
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

    void sendTokenToReader(ReaderConnection reader) {
        if (reader != null) {
            // a pending ble request for this reader goes out first
            for (int requestId : bleRequests.keySet()) {
                BleRequest request = (BleRequest) bleRequests.get(requestId);
                if (request.readerId != -1 && request.readerId == reader.getReaderId()) {
                    submitBleRequest(request);
                    return;
                }
            }
            int acuId = acuByReader.get(reader.getReaderId());
            boolean hasToken = (accessTokenObjects.indexOfKey(acuId) >= 0);
            boolean tokenSent = hasSentToken(acuId);
            boolean autoConnect = reader.isAutoConnect();
            boolean addOneRequest = reader.isAddOneRequest();
            // The token is skipped when there is none, when this issue was already sent, or when
            // the reader reports auto-connect or add-one.
            if (!hasToken || tokenSent || autoConnect || addOneRequest) {
                OpenpathLogging.v("skipping sending token for acu " + acuByReader.get(reader.getReaderId()) + " to reader " + reader.getReaderId() + " " + hasToken + " " + tokenSent + " " + autoConnect + " " + addOneRequest);
                return;
            }
            OpenpathLogging.v("sending token for acu " + acuByReader.get(reader.getReaderId()) + " to reader " + reader.getReaderId());
            // The leg has no PendingRequest, so onApiResponse ignores its answer; 8000 is its
            // timeout in milliseconds.
            queueBleApiRequest("/tokens/addOne", null, accessTokenObjects.get(acuByReader.get(reader.getReaderId())).toString(), reader.getReaderId(), new Random().nextInt() & 0x7fffffff, 8000);
        }
    }

    /**
     * Matches the last field of a command's entryOpal, so "...:entry:12" matches entry 12; an ACU
     * without a token gives false.
     */
    boolean hasCommandForOpal(int acuId, int entryId) {
        if (accessTokenObjects.get(acuId) != null) {
            try {
                JSONArray jsonArray = accessTokenObjects.get(acuId).getJSONObject("token").getJSONArray("command");
                for (int i = 0; i < jsonArray.length(); i++) {
                    if (jsonArray.getJSONObject(i).has("entryOpal") && entryId == Integer.parseInt(lastSegment(jsonArray.getJSONObject(i).getString("entryOpal")))) {
                        return true;
                    }
                }
            } catch (JSONException e) { OpenpathLogging.e("json exception", e); }
        }
        return false;
    }

    /**
     * Wraps the content as {"type":...,"content":...} for the handler.
     */
    private void sendMessage(String type, JSONObject content) {
        try {
            JSONObject message = new JSONObject();
            message.put("type", type);
            message.put("content", content);
            dispatchEvent(message);
        } catch (JSONException e) { OpenpathLogging.e("json exception", e); }
    }

    void setEventHandler(OpenpathMobileAccessCore.OpenpathEventHandler handler) {
        OpenpathLogging.v("set event handler " + handler);
        eventHandler = handler;
    }

    /**
     * map carries method, an optional apiToken sent as the Authorization header, and an optional
     * body. Statuses of 400 and up read the error stream, so callers get the server's error text
     * with the code; lines are joined without newlines, with 30 s connect and read timeouts.
     */
    private ApiResponse2 callHeliumApi(String baseUrl, String helium_path, HashMap<String, String> map) throws IOException {
        String url = baseUrl + helium_path;
        OpenpathLogging.v("calling helium api " + url);
        HttpsURLConnection connection = (HttpsURLConnection) (URLConnection) FirebasePerfUrlConnection.instrument(
                new URL(url).openConnection());
        connection.setRequestMethod(map.get("method"));
        connection.setRequestProperty("Accept", "application/json");
        connection.setRequestProperty("Content-Type", "application/json");
        if (map.containsKey("apiToken")) {
            connection.setRequestProperty("Authorization", map.get("apiToken"));
        }
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        if (map.containsKey("body")) {
            // Android's HttpURLConnection opens a body for POST by itself; the JVM's wants doOutput.
            connection.setDoOutput(true);
            BufferedOutputStream stream = new BufferedOutputStream(connection.getOutputStream());
            stream.write(map.get("body").getBytes());
            stream.flush();
            stream.close();
        } else {
            connection.connect();
        }
        int responseCode = connection.getResponseCode();
        InputStream stream;
        if (responseCode < 400) {
            stream = connection.getInputStream();
        } else {
            stream = connection.getErrorStream();
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(stream));
            StringBuilder builder = new StringBuilder();
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                }
                builder.append(line);
            }
            return new ApiResponse2(responseCode, builder.toString());
        } finally {
            if (reader != null) {
                reader.close();
            }
            connection.disconnect();
        }
    }

    private static boolean isKeyguardSecure(Context context) {
        KeyguardManager systemService = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        return systemService != null && systemService.isKeyguardSecure();
    }

    /**
     * Returns the entry's camera id list from doorGroups when include is true, otherwise an empty
     * list.
     */
    ArrayList<Integer> getReaderIds(int groupId, boolean include) {
        return doorGroups.get(groupId) != null && include ? doorGroups.get(groupId) : new ArrayList<Integer>();
    }

    private void discardBatch(PendingRequest batch) {
    }

    private class PendingRequest {

        /**
         * Guards pending, which BLE, wifi and cloud queueing and onApiResponse touch from
         * different threads.
         */
        final Object lock = new Object();

        /**
         * The legs of this action in the order queued: BLE, then wifi, then cloud.
         */
        ArrayList<ApiRequest> pending = new ArrayList<>();

        int requestId;

        /**
         * The request type, e.g. "override" or "touch"; null for reverts, lockdown plans and
         * notification-click unlocks.
         */
        String token;

        String itemType;

        /**
         * Holds the item id (entry or reader) the constructor's fourth argument gives, or -1 for
         * lockdown plans.
         */
        int priority;

        PendingRequest(int requestId, String token, String itemType, int priority) {
            this.requestId = requestId;
            this.token = token;
            this.itemType = itemType;
            this.priority = priority;
        }
    }

    class CloudRequest extends ApiRequest {

        /**
         * The MQTT topic to publish to.
         */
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
     * name is the URL path on the reader or ACU.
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

    class ApiRequest {

        Runnable timeoutTask;

        int requestId;

        /**
         * A timeout in milliseconds for this leg, and for wifi also the connect and read timeouts;
         * callers pass their priority argument here, so 8000 means 8 s.
         */
        int deviceId;

        /**
         * False once handed to a transport.
         */
        boolean active;

        /**
         * 0 until answered; -1 for a timeout or a failed send.
         */
        int httpStatus;

        /**
         * The intCode from the answer body, or -1.
         */
        int resultCode;

        double sentAt;

        double answeredAt;

        /**
         * A new request starts out active, with no HTTP status, result code or times yet.
         */
        ApiRequest(int requestId, int deviceId) {
            this.requestId = requestId;
            this.deviceId = deviceId;
            this.active = true;
            this.httpStatus = 0;
            this.resultCode = 0;
            this.sentAt = 0.0;
            this.answeredAt = 0.0;
        }
    }

    class LocalBinder extends Binder {

        OpenpathForegroundService getService() {
            return OpenpathForegroundService.this;
        }
    }

    /**
     * Posted 60 s after an item notification and removes it.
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

    /**
     * readerId is the reader the leg is sent to.
     */
    class BleRequest extends MapRequest {
        int readerId;
        BleRequest(int readerId, int requestId, int deviceId) {
            super(requestId, deviceId);
            this.readerId = readerId;
        }
    }

    /**
     * String.compareTo is case-sensitive, so "Bravo" sorts before "alpha".
     */
    private class LockdownPlanNameComparator implements Comparator<OpenpathLockdownPlan> {
        @Override
        public int compare(OpenpathLockdownPlan plan1, OpenpathLockdownPlan plan2) {
            return plan1.name.compareTo(plan2.name);
        }
    }

    /**
     * Same case-sensitive order as the plan comparator.
     */
    private class ItemNameComparator implements Comparator<OpenpathItem> {
        @Override
        public int compare(OpenpathItem item1, OpenpathItem item2) {
            return item1.name.compareTo(item2.name);
        }
    }

    private class ApiResponse2 {
        private int code;
        private String body;

        ApiResponse2(int code, String body) {
            this.code = code;
            this.body = body;
        }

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

    /**
     * Runs on mainHandler; a leg still registered is removed, cancelled on its reader and reported
     * as -1.
     */
    private class BleTimeoutTask implements Runnable {
        int requestId;

        BleTimeoutTask(int requestId) {
            this.requestId = requestId;
        }

        @Override
        public void run() {
            BleRequest request = (BleRequest) bleRequests.get(requestId);
            if (request != null) {
                OpenpathLogging.v("ble api " + request.requestId + " "
                        + request.name + " timed out");
                bleRequests.remove(requestId);
                ReaderConnection connection = bleManager.getReaderConnection(request.readerId);
                if (connection != null) {
                    connection.cancelApiRequest(requestId);
                }
                onApiResponse(request, "ble", -1, null);
            }
        }
    }

    /**
     * Runs on mainHandler; a leg still registered is removed and reported as -1.
     */
    private class CloudTimeoutTask implements Runnable {
        int requestId;

        CloudTimeoutTask(int requestId) {
            this.requestId = requestId;
        }

        @Override
        public void run() {
            CloudRequest request = (CloudRequest) cloudRequests.get(requestId);
            if (request != null) {
                OpenpathLogging.v("cloud api " + request.requestId + " "
                        + request.action + " timed out for entry");
                cloudRequests.remove(requestId);

                onApiResponse(request, "cloud", -1, null);
            }
        }
    }

    /**
     * Runs on the wifi thread and speaks HTTPS directly to the ACU's LAN address.
     */
    private class WifiApiTask implements Runnable {
        WifiRequest request;

        WifiApiTask(WifiRequest request) { this.request = request; }

        /**
         * Only the first run registers the request and schedules its timeout; a rerun with the
         * same id reuses them.
         */
        @Override public void run() {
            synchronized (wifiRequests) {
                if (!wifiRequests.containsKey(request.requestId)) {
                    request.timeoutTask = new WifiTimeoutTask(request.requestId);
                    wifiRequests.put(request.requestId, request);
                    mainHandler.postDelayed(request.timeoutTask, request.deviceId);
                    request.sentAt = nowSeconds();
                }
            }
            String ip;
            if (cameraNamesById.containsKey(request.readerId)) {
                ip = cameraNamesById.get(request.readerId);
            } else ip = null;
            OpenpathLogging.v("wifi api with ip " + ip);
            // With no IP known for the ACU nothing is sent, and the leg ends only by its timeout.
            if (ip != null) {
                SSLContext context = connectionListener.getSslContext();
                if (context != null) {
                    try {
                        request.active = false;
                        String url;
                        // ipv6 addresses need brackets in a url
                        if (ip.indexOf(':') < 0) { url = "https://" + ip + request.name;
                        } else url = "https://[" + ip + "]" + request.name;
                        HttpsURLConnection connection = (HttpsURLConnection) (URLConnection) FirebasePerfUrlConnection.instrument(
                                new URL(url).openConnection());
                        connection.setConnectTimeout(request.deviceId);
                        connection.setReadTimeout(request.deviceId);
                        connection.setSSLSocketFactory(context.getSocketFactory());
                        // The hostname verifier checks the ACU certificate instead of a public
                        // name.
                        connection.setHostnameVerifier(new CertHostnameVerifier(request.readerId, ip));
                        connection.setDoOutput(true);



                        connection.setRequestProperty("User-Agent", userAgent);
                        connection.setRequestProperty("Accept", "*/*");
                        connection.setRequestProperty("Content-Type", "application/json");
                        if (request.headers != null) {
                            for (String header : request.headers.keySet()) {
                                connection.setRequestProperty(header, request.headers.get(header));
                            }
                        }
                        OpenpathLogging.v("wifi api request " + request.requestId + ":");
                        OpenpathLogging.v(url);
                        for (String line : request.body.split("\n")) { OpenpathLogging.v(line); }
                        BufferedOutputStream stream = new BufferedOutputStream(
                                connection.getOutputStream());
                        stream.write(request.body.getBytes());
                        stream.flush();
                        stream.close();
                        int responseCode = connection.getResponseCode();
                        InputStream stream1;
                        if (responseCode < 400) {
                            stream1 = connection.getInputStream();
                        } else stream1 = connection.getErrorStream();
                        BufferedReader reader = new BufferedReader(
                                new InputStreamReader(stream1));
                        StringBuilder builder = new StringBuilder();
                        while (true) {
                            String line = reader.readLine();
                            if (line == null) {
                                break;
                            }
                            builder.append(line);
                        }
                        reader.close();
                        OpenpathLogging.v("wifi api response:");
                        for (String line : builder.toString().split("\n")) { OpenpathLogging.v(line); }
                        // Removing before reporting means a later WifiTimeoutTask finds nothing
                        // and reports nothing.
                        synchronized (wifiRequests) {
                            wifiRequests.remove(request.requestId);
                        }
                        onApiResponse(request, "wifi", responseCode, builder.toString());
                    } catch (IOException e) { OpenpathLogging.e("wifi api failed", e); }

                } else {
                    OpenpathLogging.e("unable to create ssl context");
                    onApiResponse(request, "wifi", -1, null);
                }
            }
        }
    }

    /**
     * Accepts only the address that was connected to, and only when the certificate's CN equals
     * the host name acuNames holds for that ACU.
     */
    private class CertHostnameVerifier implements HostnameVerifier {
        private int readerId;
        private String hostname;

        CertHostnameVerifier(int readerId, String hostname) {
            this.readerId = readerId;
            this.hostname = hostname;
        }

        @Override public boolean verify(String host, SSLSession session) {
            if (!host.equals(hostname)) {
                OpenpathLogging.v("could not verify [hostname] = " + host);
                return false;
            }
            try {
                String commonName = "";
                // Takes the first subject part that starts with "cn=" in any case. The value is
                // the text after the first '=' up to any next '=', so "CN=acu-1,O=x" yields
                // "acu-1".
                // getPeerCertificates: the javax.security.cert chain is gone from the JVM (JDK 15+).
                for (String part : ((java.security.cert.X509Certificate) session.getPeerCertificates()[0]).getSubjectDN().getName().split(",")) {
                    if (part.toLowerCase().startsWith("cn=")) {
                        commonName = part.split("=")[1];
                        break;
                    }
                }
                return commonName.equals(acuNames.get(readerId));
            } catch (SSLPeerUnverifiedException e) {
                OpenpathLogging.e("error verifying host name ", e);
                return false;
            }
        }
    }

    /**
     * Removes and reports the leg only when the response has not done so first.
     */
    private class WifiTimeoutTask implements Runnable {

        private int requestId;

        WifiTimeoutTask(int requestId) { this.requestId = requestId; }

        @Override public void run() {
            WifiRequest request;
            synchronized (wifiRequests) {
                request = (WifiRequest) wifiRequests.remove(requestId);
            }
            if (request != null) {
                OpenpathLogging.v("wifi api " + request.requestId + " " + request.name + " timed out");
                onApiResponse(request, "wifi", -1, null);
            }
        }
    }

    /**
     * Fetches AWS credentials, subscribe topics and thing shadows from helium. With stale
     * credentials it saves new ones with their times and sets up MQTT and the logger; with fresh
     * ones it keeps them. Either way it stores shadows and then connects, or resubscribes when
     * already connected. A 401, 403 or "Credential not found." drops ACU data and blocks further
     * refreshes.
     */
    private class RefreshAwsCredentialsTask implements Runnable {
        @Override
        public void run() {
            try {
                String userAccountCleaned = normalizeScientificNumber(extractUserId(userOpal));
                String orgFromOpal = extractDeviceId(userOpal);
                // For userOpal "a:b:c:d:e:f:g" and credential 3 the path starts
                // "/orgs/e/users/g/credentials/3/awsCredentials".
                String path = "/orgs/" + orgFromOpal + "/users/" +
                            userAccountCleaned + "/credentials/" + credentialId + "/awsCredentials" +
                       "?options=withShadows,ignoreClientId,withAggregateTopics";
                HashMap<String, String> map = new HashMap<>();
                map.put("method", "GET");
                map.put("apiToken", credentialStore.getApiTokens().get(userOpal));
                ApiResponse2 response = callHeliumApi(apiBaseUrl, path, map);
                int responseCode = response.getCode();
                String responseBody = response.getBody();
                awsManager.addBytesReceived(responseBody.length());
                JSONObject object = new JSONObject(responseBody);
                if (responseCode < 400) {
                    if (userOpal != null) {
                        boolean refreshing;
                        if (!(credentialsValid)) {
                            refreshing = false;
                            String aws_validTime = object.getJSONObject("data").getString("expiration");
                            Date d_w_calculation = parseTimestamp(aws_validTime);
                            // treat the credentials as valid for three quarters of their remaining lifetime
                            awsCredentialsValidTime = (long) ((d_w_calculation.getTime() - new Date().getTime()) * 0.75);
                            String s2_atsEndpoint = object.getJSONObject("data").getString("atsEndpoint");
                            String s2_accessKeyId = object.getJSONObject("data").getString("accessKeyId");
                            String s2_secretAccessKey = object.getJSONObject("data").getString("secretAccessKey");
                            String s2_sessionToken = object.getJSONObject("data").getString("sessionToken");
                            saveUserAwsCredentials(userOpal, s2_accessKeyId, s2_secretAccessKey, s2_sessionToken);
                            awsCredentialsRefreshTime = System.currentTimeMillis();
                            awsManager.onCredentialsRefreshed();
                            getSharedPreferences(prefsName + "-" + userOpal, Context.MODE_PRIVATE)
                                    .edit()
                                    .putLong("userAwsCredentialsRefreshTime", awsCredentialsRefreshTime)
                                    .putLong("userAwsCredentialsValidTime", awsCredentialsValidTime)
                                    .putString("awsAtsEndpoint", s2_atsEndpoint)
                                    .apply();
                            OpenpathLogging.v("refreshed aws credentials " + awsCredentialsValidTime);
                            updateMqttCredentials(s2_atsEndpoint);
                            updateCloudwatchCredentials();
                        } else {
                            refreshing = true;
                        }
                        onMqttRefreshed();
                        subscribeTopics = new ArrayList<>();
                        JSONArray jsonArray = object.getJSONObject("data").getJSONArray("subscribeTopics");
                        for (int i = 0; i < jsonArray.length(); i++) { subscribeTopics.add(jsonArray.getString(i)); }
                        JSONArray jsonArray1 = object.getJSONObject("data").getJSONArray("things");
                        OpenpathLogging.v("updated shadow state: " + jsonArray1.toString());
                        for (int i = 0; i < jsonArray1.length(); i++) {
                            JSONObject jsonObj1 = jsonArray1.getJSONObject(i);
                            String opalWithDash = jsonObj1.getString("opal");
                            // entryConfigs is keyed by the ACU id, the last field of the thing
                            // opal; a value that is not an int throws NumberFormatException.
                            int opalCleaned = Integer.parseInt(getSlotForThing(opalWithDash));
                            JSONObject object1 = jsonObj1.getJSONObject("shadow");
                            parseShadowIpVersion(opalCleaned, object1);
                            // The schedule update runs before the new shadow is stored, so it
                            // compares against the old one.
                            updateItemsSchedule(object1);
                            entryConfigs.put(opalCleaned, object1);
                        }
                        // After new credentials MQTT connects; with fresh ones an existing
                        // connection gets the new topics.
                        if (!(refreshing)) mqttClient.connect();
                        else if (mqttClient.isConnected()) subscribePendingTopics();
                    }
                } else {
                    OpenpathLogging.e("refresh mqtt credentials helium error " + responseCode + " " + object.toString());
                    if (responseCode == 403 || responseCode == 401 || (responseCode == 400 && object.getString("message").equals("Credential not found."))) {
                        OpenpathLogging.v("clearing acu configs and tokens");
                        mainHandler.removeCallbacks(mqttRefreshTask);
                        mqttRetryScheduled = false;
                        mqttClient.disconnect();
                        // -1 blocks isMqttRefreshDue until handleCredentialRefresh resets it.
                        awsCredentialsRefreshTime = -1;
                        logger.reset();
                        credentialStore.removeAccessAndAcuData(userOpal);
                        loadUserSavedData();
                    }
                    // Each failure doubles the next backoff.
                    ++errorCount;
                }
            } catch (ParseException | UnrecoverableKeyException | IOException | JSONException | InvalidKeyException | KeyStoreException | NoSuchAlgorithmException | NoSuchProviderException | CertificateException | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException | NoSuchPaddingException e) {
                ++errorCount;
                OpenpathLogging.e("error while refreshing aws credentials", e);
            }
        }
    }

    /**
     * readerId holds the ACU id the leg goes to.
     */
    private class WifiRequest extends MapRequest {
        int readerId;

        WifiRequest(int readerId, int requestId, int deviceId) {
            super(requestId, deviceId);
            this.readerId = readerId;
        }
    }

    /**
     * Posts the subject, message and each log file as a base64 zip attachment to the user's
     * sendFeedback endpoint, and reports the result or the error kind.
     */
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

                String orgId = extractDeviceId(userOpal);
                String userId = extractUserId(userOpal);
                String path = "/orgs/" + orgId + "/users/" + userId + "/sendFeedback";
                JSONObject data = new JSONObject();
                data.put("subject", subject);
                data.put("message", message);
                data.put("userAgent", userAgent);

                JSONArray attachments = new JSONArray();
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
                if (response.getCode() >= 400) {
                    OpenpathLogging.v("error sending feedback, helium response: " + response.getBody());
                    ErrorCode errorCode = ErrorCode.SEND_FEEDBACK_HELIUM_API_ERROR;
                    OpenpathError error = new OpenpathError(errorCode.code(), errorCode.message(), null);
                    result = new OpenpathResponse(error);
                } else {
                    result = new OpenpathResponse();
                }

                if (eventHandler != null) {
                    awsManager.recordEvent();
                    eventHandler.onFeedbackResponse(result);
                }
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

    /**
     * Posts the app and device info to syncMobile, asking for the CA chain and NFC data when
     * missing, then stores what came back and updates scopes, log level and the lock enrollment. A
     * reprovision error unprovisions the user; automated feedback requests queue a feedback
     * message.
     */
    private class SyncMobileTask implements Runnable {

        private void reportError(String errorCode, String errorMessage, Exception ex) {
            OpenpathError error = new OpenpathError(errorCode, errorMessage, ex);
            OpenpathSyncUserResponse response = new OpenpathSyncUserResponse(error);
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
                String orgId = extractDeviceId(userOpal);
                String userId = extractUserId(userOpal);
                boolean hasCaChain = hasCaChain();
                boolean hasNfcData = hasNfcData();

                String path = "/orgs/" + orgId + "/users/" + userId + "/credentials/" + credentialId + "/syncMobile";
                // No chain and no NFC gives "?options=withFullCaChain,withNfcData", a chain
                // without NFC gives "?options=withNfcData", and both present give no options.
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
                if (!deviceToken.isEmpty()) {
                    OpenpathLogging.d("adding device token");
                    data.put("deviceToken", deviceToken);
                }

                HashMap<String, String> params = new HashMap<>();
                params.put("method", "POST");
                params.put("apiToken", credentialStore.getApiTokens().get(userOpal));
                params.put("body", data.toString());
                ApiResponse2 response = callHeliumApi(apiBaseUrl, path, params);
                awsManager.recordBytes(response.getBody().length());

                JSONObject json = response.toJson();
                if (json.has("error")) {
                    OpenpathLogging.e("sync mobile failed " + json.toString());
                    String errMsg = json.getString("message");
                    if (errMsg.toLowerCase().contains("reprovision")
                            || errMsg.toLowerCase().contains("re-provision")) {
                        ErrorCode errCode = ErrorCode.SYNC_MOBILE_HELIUM_API_RE_PROVISION_ERROR;
                        reportError(errCode.code(), errCode.message(), null);
                        unprovision(userOpal, LogoutReason.CREDENTIAL_PROVISIONED_ON_ANOTHER_DEVICE.code());
                    } else {
                        ErrorCode errCode = ErrorCode.SYNC_MOBILE_HELIUM_API_ERROR;
                        reportError(errCode.code(), String.format(errCode.message(), appName), null);
                    }
                } else {
                    // Store the cert chain
                    if (!hasCaChain && json.getJSONObject("data").has("userCert")) {
                        String chain = json.getJSONObject("data").getString("userCert");

                        credentialStore.addCaChain(userOpal, chain);
                        updateBleScanning();
                    }

                    OpenpathLogging.v("got syncMobile response");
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
                        if (allegionClient.isEnrollable(credential)) {
                            handleAllegion(json.getJSONObject("data").getJSONObject("credential"));
                        } else if (SharedPreferencesStore.getAllegionIsEnrolledForUser(getApplicationContext(), prefsName, userOpal)) {
                            OpenpathLogging.d("disenroll Allegion");
                            allegionClient.disenroll();
                            clearAllegionData();
                            SharedPreferencesStore.setAllegionIsEnrolledForUser(getApplicationContext(), prefsName,  userOpal, false);
                        }
                    }

                    if (json.getJSONObject("data").has("userScopes")) {
                        boolean hasVideoScopes = hasVideoScope(json.getJSONObject("data").getJSONArray("userScopes"));
                        SharedPreferencesStore.setHasVideoScopesForUser(getApplicationContext(), prefsName, userOpal, hasVideoScopes);
                    }

                    OpenpathSyncUserResponse response2 = OpenpathSyncUserResponse.fromJson(json.getJSONObject("data").toString());

                    if (response2.credentialConfig != null) {
                        logger.setLogLevel(response2.credentialConfig.logLevel);
                    }

                    if (response2.credentialActions != null) {
                        for (CredentialAction action : response2.credentialActions) {
                            //We only are interested in automated feedback:
                            if (action.credentialActionType.id==1) {
                                String format = pkgInfo.versionName+ "."+pkgInfo.versionCode;
                                String subject = "Android(" + format + "): AUTOMATED: " + ((action.reason != null && action.reason.length() > 0) ? action.reason : "[no reason]" );

                                String body = subject + "\n" + "Automated feedback requested by " + action.requestedByIdentity.email + " (identityId " + action.requestedByIdentity.id + ")";
                                SharedPreferences openpathPrefs = getSharedPreferences("redux-persist-storage", Context.MODE_PRIVATE);
                                // An app that persists no state has no value here: it reads as
                                // an empty state, so the feedback still goes.
                                String OpenpathPrefJson = openpathPrefs.getString("reduxPersist", "{\"app\":{\"data\":{}}}");
                                // The stored string has its escape sequences and serialized-type
                                // markers removed so it can be parsed as a JSON object. An
                                // unparsable value throws JSONException, which ends this sync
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

                                enqueueTask(subject, body);
                            }
                        }
                    }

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

    /**
     * Provisions from a setup token: decode its claims, validate it, create a CSR, use the token
     * to get credentials, log out an earlier copy of the same user, then save user info,
     * certificates and NFC data and report. enabled blocks refreshes and scanning throughout;
     * every error path goes through reportError, which clears it.
     */
    private class ProvisionTask implements Runnable {
        private final String token;

        void reportError(String errorCode, String errorDescription, Exception exception) {
            OpenpathError error = new OpenpathError(errorCode, errorDescription, exception);
            OpenpathProvisionResponse response = new OpenpathProvisionResponse(error);

            if (eventHandler != null) {
                awsManager.prepareCallback();
                eventHandler.onProvisionResponse(response);
            }
            enabled = false;
            updateBleScanning();
            refreshShadowState();
        }

        ProvisionTask(String token) {
            this.token = token;
        }

        @Override
        public void run() {
            OpenpathLogging.v("provisioning");

            enabled = true;
            String userOpal, userEmail, heliumEndpoint;
            try {
                JWT jwt = new JWT(token);
                userOpal = jwt.getClaim("userOpal").asString();
                userEmail = jwt.getClaim("email").asString();
                heliumEndpoint = jwt.getClaim("heliumEndpoint").asString();
            } catch (DecodeException e) {
                OpenpathLogging.e("error parsing jwt token", e);
                reportError(ErrorCode.TOKEN_PARSING_ERROR.code(),
                        ErrorCode.TOKEN_PARSING_ERROR.message(), e);
                return;
            }

            JSONObject json;

            try {
                String endpoint =
                        String.format("/tokens/setupMobileTokens/%s/validate", token);
                HashMap<String, String> params = new HashMap<>();
                params.put("method", "POST");
                ApiResponse2 response = callHeliumApi(heliumEndpoint, endpoint, params);

                json = response.toJson();
                if (json.has("error")) {
                    OpenpathLogging.e("setup mobile failed. validate token API call failed.");
                    OpenpathLogging.e(response.getBody());
                    reportError(ErrorCode.TOKEN_VALIDATION_HELIUM_API_ERROR.code(),
                            ErrorCode.TOKEN_VALIDATION_HELIUM_API_ERROR.message(), null);
                    return;
                }
            } catch (IOException e) {
                OpenpathLogging.e("helium api error", e);
                reportError(ErrorCode.TOKEN_VALIDATION_NETWORK_CALL_ERROR.code(),
                        ErrorCode.TOKEN_VALIDATION_NETWORK_CALL_ERROR.message(), e);
                return;
            } catch (JSONException e) {
                OpenpathLogging.e("json error", e);
                reportError(ErrorCode.TOKEN_VALIDATION_JSON_EXCEPTION_ERROR.code(),
                        ErrorCode.TOKEN_VALIDATION_JSON_EXCEPTION_ERROR.message(), e);
                return;
            }

            try {
                JSONObject data = json.getJSONObject("data");
                boolean isValid = data.getBoolean("isValid");
                if (!isValid) {
                    OpenpathLogging.e("setup mobile failed. token is invalid.");
                    reportError(ErrorCode.TOKEN_VALIDATION_TOKEN_INVALID_ERROR.code(),
                            ErrorCode.TOKEN_VALIDATION_TOKEN_INVALID_ERROR.message(), null);
                    return;
                }
            } catch (JSONException e) {
                OpenpathLogging.e("json error", e);
                reportError(ErrorCode.TOKEN_VALIDATION_TOKEN_INVALID_JSON_EXCEPTION_ERROR.code(),
                        ErrorCode.TOKEN_VALIDATION_TOKEN_INVALID_JSON_EXCEPTION_ERROR.message(), e);
                return;
            }

            String csr;
            try {
                csr = generateCsr(userOpal, userEmail);
            } catch (IOException | InvalidKeyException | InvalidAlgorithmParameterException
                    | KeyStoreException | NoSuchProviderException | NoSuchAlgorithmException
                    | NoSuchPaddingException | UnrecoverableKeyException | CertificateException
                    | OperatorCreationException e) {
                OpenpathLogging.e("setup mobile failed during generate csr.", e);
                reportError(ErrorCode.GENERATE_CERTIFICATE_ERROR.code(),
                        ErrorCode.GENERATE_CERTIFICATE_ERROR.message(), e);
                return;
            }

            String endpoint =
                    String.format("/tokens/setupMobileTokens/%s/use?options=withFullCaChain,withNfcData", token);

            JSONObject data;
            try {
                JSONObject body = new JSONObject();
                body.put("csr", csr);
                HashMap<String, String> params = new HashMap<>();
                params.put("method", "POST");
                params.put("body", body.toString());
                ApiResponse2 response = callHeliumApi(heliumEndpoint, endpoint, params);

                json = response.toJson();

                if (json.has("error")) {
                    OpenpathLogging.e("setup mobile failed. use token API call failed.");
                    reportError(ErrorCode.SETUP_MOBILE_TOKENS_HELIUM_API_ERROR.code(),
                            ErrorCode.SETUP_MOBILE_TOKENS_HELIUM_API_ERROR.message(), null);
                    return;
                }
            } catch (JSONException e) {
                OpenpathLogging.e("json error", e);
                reportError(ErrorCode.SETUP_MOBILE_TOKENS_HELIUM_API_JSON_EXCEPTION_ERROR.code(),
                        ErrorCode.SETUP_MOBILE_TOKENS_HELIUM_API_JSON_EXCEPTION_ERROR.message(), e);
                return;
            } catch (IOException e) {
                OpenpathLogging.e("helium api error", e);
                reportError(ErrorCode.SETUP_MOBILE_TOKENS_NETWORK_CALL_ERROR.code(),
                        ErrorCode.SETUP_MOBILE_TOKENS_NETWORK_CALL_ERROR.message(), e);
                return;
            }

            SharedPreferences preferences = getSharedPreferences(prefsName, MODE_PRIVATE);

            try {
                // check if user has already logged in. if he has, log him out
                String[] userOpals = preferences.getString("userOpals", "").split(",");
                for (String userOpalLocal : userOpals) {
                    if (!userOpalLocal.isEmpty() && userOpalLocal.equals(userOpal)) {
                        boolean success = clearUserData(userOpal);
                        if (!success) {
                            OpenpathLogging.e("setup mobile failed at logout.");
                            reportError(ErrorCode.CLEAR_USER_DATA_ERROR.code(),
                                    ErrorCode.CLEAR_USER_DATA_ERROR.message(), null);
                            return;
                        }
                        awsManager.prepareCallback();
                        eventHandler
                                .onUnprovisionResponse(
                                        new OpenpathUnprovisionResponse(
                                                userOpal,
                                                LogoutReason.USER_INITIATED_LOGOUT.code(),
                                                LogoutReason.USER_INITIATED_LOGOUT.description()
                                        )
                                );
                    }
                }

                // concatenate user opals
                String userOpalsStr = preferences.getString("userOpals", "");
                // Appending with a leading comma, "u1," becomes "u1,,u2"; readers of the list skip
                // empty fields.
                preferences.edit().putString("userOpals", userOpalsStr + "," + userOpal).apply();

                data = json.getJSONObject("data");
                JSONObject environment = data.getJSONObject("environment");
                JSONObject credential = data.getJSONObject("credential");

                String opalEnv = environment.getString("opalEnv");
                int credentialId = credential.getInt("id");

                JSONObject mobile = credential.getJSONObject("mobile");
                int mobileId = mobile.getInt("id");

                Date date = DateUtils.parseDate(
                        credential.getJSONObject("mobile")
                                .getString("provisionedAt")
                );
                // An unparsable date is stored as -1.
                long provisionedAt = (date != null) ? date.getTime() : -1;

                saveUserInfo(opalEnv, userOpal, credentialId, mobileId, heliumEndpoint,
                        provisionedAt);

                String accessToken = data.getJSONObject("accessToken")
                        .getString("token");
                String userCert = data.getString("userCert");

                saveUserCredentials(userOpal, accessToken, userCert);

                JSONObject credentialMobile = credential.getJSONObject("mobile");
                MobileNfcCredential nfcCredential = MobileNfcCredential.fromJS(credentialMobile.toString
                        ());

                credentialStore.addNfcCredential(userOpal, nfcCredential);

                OpenpathProvisionResponse response =
                        OpenpathProvisionResponse.fromJson(data.toString());

                awsManager.prepareCallback();
                eventHandler.onProvisionResponse(response);
            } catch (JSONException | IOException | NoSuchPaddingException |
                    BadPaddingException | InvalidKeyException | InvalidAlgorithmParameterException
                    | NoSuchAlgorithmException | KeyStoreException | IllegalBlockSizeException
                    | UnrecoverableKeyException | CertificateException | NoSuchProviderException e) {
                if (e instanceof JSONException) {
                    OpenpathLogging.e("error parsing json", e);
                    reportError(ErrorCode.SAVING_USER_DATA_JSON_EXCEPTION_ERROR.code(),
                            ErrorCode.SAVING_USER_DATA_JSON_EXCEPTION_ERROR.message(), e);
                } else {
                    OpenpathLogging.e("error saving data", e);
                    reportError(ErrorCode.SAVING_USER_DATA_COMBINED_ERROR.code(),
                            ErrorCode.SAVING_USER_DATA_COMBINED_ERROR.message(), e);
                }
                // Any failure while saving removes the partly provisioned user again.
                unprovision(userOpal, LogoutReason.FATAL_ERROR.code());
            }

            // Reached only on success; error paths reset it in reportError.
            enabled = false;
        }
    }
}
