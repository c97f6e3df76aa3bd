package com.norvevik.mobileaccesscore;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.SparseArray;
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
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenpathForegroundService extends Service {
    private static OpenpathForegroundService instance;

    static String prefsName;

    private static String foregroundChannelId;

    private static int foregroundNotificationId;

    private static String channelId;

    BleManager bleManager;
    GeofenceManager locationHelper;
    MotionTracker awsManager;

    private AccessChecker accessChecker;
    private LocationProvider locationProvider;
    private BleHandler bleHandler;
    private ResourceChecker resourceChecker;
    private NetworkService networkService;
    AllegionClient allegionClient;

    String userAgent;
    String environment;
    private int credentialId;
    int mobileId;
    byte[] keyBytes;

    Handler mainHandler;
    Handler ioHandler;
    Handler workerHandler;

    private Runnable pendingRunnable;
    Vibrator vibrator;

    OpenpathMobileAccessCore.OpenpathEventHandler eventHandler;

    private OpenpathLogging logger;
    CredentialStore credentialStore;
    MqttClient mqttClient;

    private Intent pendingIntent;

    MovementDetector bluetoothHelper;

    private boolean initialized;

    int connectRssi;
    int disconnectRssi;

    String userOpal;

    SparseIntArray acuByReader;
    SparseArray<ArrayList<Integer>> readerEntries;
    SparseIntArray entryReaderIds;
    private ArrayList<Integer> entryIds;
    SparseIntArray cameraIds;

    private SparseArray<String> cameraNames;

    private SparseArray<String> doorNames;

    SparseArray<Boolean> doorEnabled;
    SparseArray<String> allegionDeviceIds;

    private SparseArray<ArrayList<Integer>> doorGroups;
    private ArrayList<Integer> activeDoorIds;

    private SparseIntArray acuRevisionIds;

    private SparseArray<ArrayList<Integer>> entryGroupIds;
    private SparseArray<ArrayList<Integer>> entryMap;

    private JSONObject configJson;

    private String contextName;
    private String lastEnv;
    private String lastEndpoint;

    private OpenpathUserSettings userSettings;

    private boolean savedDataLoaded;

    private SparseArray<JSONObject> accessTokenObjects;
    private SparseArray<JSONObject> acuConfigs;

    ArrayList<String> pendingTopics;

    SparseArray<JSONObject> entryConfigs;

    private int errorCount;

    private long awsCredentialsValidTime;
    private long awsCredentialsRefreshTime;

    private boolean mqttRetryScheduled;
    private boolean credentialsValid;

    boolean inForeground;

    private boolean bluetoothReceiverRegistered;
    private boolean locationReceiverRegistered;
    private boolean connectivityReceiverRegistered;

    private boolean foregroundStarted;

    BroadcastReceiver connectivityReceiver;

    boolean autoOrgSwitchEnabled;

    private Runnable applyConfigTask;

    private final BroadcastReceiver bluetoothStateReceiver;
    private final BroadcastReceiver locationModeReceiver;

    private BleManager.ServerSettings connectionListener;

    private MqttClient.MqttListener sensorListener;

    private ReaderEventDispatcher fetchCallback;

    private MovementDetector.MovementListener bluetoothListener;

    private GeofenceManager.GeofenceListener scannerListener;

    private Runnable mqttRefreshTask;

    private class PendingRequest {
        final Object lock = new Object();
        ArrayList<ApiRequest> pending = new ArrayList<>();
        int requestId;
        String token;
        String itemType;
        int priority;

        PendingRequest(int id, String token, String itemType, int priority) {
            this.requestId = id;
            this.token = token;
            this.itemType = itemType;
            this.priority = priority;
        }
    }

    class CloudRequest extends ApiRequest {
        String endpoint;
        String action;
        JSONObject payload;

        CloudRequest(int requestId, int timeout) {
            super(requestId, timeout);
        }

        void setPayload(String endpoint, String action, JSONObject payload) {
            this.endpoint = endpoint;
            this.action = action;
            this.payload = payload;
        }
    }

    /**
     * Carries the name, headers and body of a MapRequest plus the target reader.
     */
    class BleRequest extends MapRequest {
        int readerId;

        BleRequest(int readerId, int requestId, int timeout) {
            super(requestId, timeout);
            this.readerId = readerId;
        }
    }

    class MapRequest extends ApiRequest {
        String name;
        HashMap<String, String> headers;
        String body;

        MapRequest(int requestId, int timeout) {
            super(requestId, timeout);
        }

        void setDetails(String name, HashMap<String, String> headers, String body) {
            this.name = name;
            this.headers = headers;
            this.body = body;
        }
    }

    private class NotificationCanceller implements Runnable {

        int notificationId;

        NotificationCanceller(int id) {
            notificationId = id;
        }

        @Override
        public void run() {
            final NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.cancel(notificationId);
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
            // The request is removed before reporting, so the timeout is reported at most once per
            // id. Status -1 with a null body marks the timeout.
            final WifiRequest request = (WifiRequest) wifiRequests.get(requestId);
            if (request != null) {
                OpenpathLogging.v("wifi api " + request.requestId + " " + request.name + " timed out");
                wifiRequests.remove(requestId);
                onApiResponse(request, "wifi", -1, null);
            }
        }
    }

    private class LockdownPlanNameComparator implements Comparator<OpenpathLockdownPlan> {
        @Override
        public int compare(OpenpathLockdownPlan plan1, OpenpathLockdownPlan plan2) {
            // Orders plans by name; a null name throws NullPointerException.
            return plan1.name.compareTo(plan2.name);
        }
    }

    private void sendUserSettings() {
        if (eventHandler != null) {
            OpenpathLogging.v("send user");
            awsManager.recordEvent();
            eventHandler.onUserSettingsSet(userSettings);
        }
    }

    final void showBluetoothFixNotification() {
        final Intent notificationIntent = new Intent();
        final String packageName = getPackageName();
        final Intent launchIntent =
                getPackageManager().getLaunchIntentForPackage(packageName);
        // The package must have a launch activity; otherwise the launch intent is null and this
        // call throws.
        final ComponentName componentName = launchIntent.getComponent();

        final String launchActivityName = componentName.getClassName();

        notificationIntent.setClassName(packageName, launchActivityName);
        notificationIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        final Bundle data = new Bundle();
        data.putString("notificationType", "fixBle");
        notificationIntent.putExtra("op-notification", data);

        final PendingIntent intent = PendingIntent.getActivity(this, 1,
                notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        final int icon = getResources().getIdentifier("ic_notification", "mipmap", getPackageName());

        final Notification.Builder builder = new Notification.Builder(this)
                .setContentTitle("Keyhaven detected an Android Bluetooth error")
                .setContentText("Tap to restart Bluetooth")
                .setSmallIcon(icon)
                .setContentIntent(intent)
                .setAutoCancel(true).setPriority(Notification.PRIORITY_DEFAULT);

        // From Android O a notification without a channel is not shown.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(channelId);
        }

        final Notification notification = builder.build();

        final NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // Cancelling id 1 first makes the alert post again as a new notification rather than
            // silently updating.
            notificationManager.cancel(1);
            notificationManager.notify(1, notification);
        }

    }

    // repeating alarm every 15 minutes
    private void scheduleAlarm() {
        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
        if (alarmManager != null) {
            PendingIntent broadcast = PendingIntent.getBroadcast(this, 1, new Intent(this, OpenpathAlarmReceiver.class),
                    PendingIntent.FLAG_UPDATE_CURRENT);
            long currentTimeMillis = System.currentTimeMillis();
            // Cancelling the matching broadcast first keeps a single repeating alarm. cancelAlarm
            // relies on the same request code 1 and target class to find it.
            alarmManager.cancel(broadcast);
            // 900,000 ms is 15 minutes. The inexact form lets the system batch or shift each
            // firing.
            alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, currentTimeMillis + 900000L, 900000L, broadcast);
        }
    }

    private void startInForeground() {
        // Marked and reported before startForeground; the alarm is scheduled only after the
        // service is in the foreground.
        foregroundStarted = true;
        awsManager.onForegroundStarted();
        String appName = getSharedPreferences(prefsName, 0).getString("app-name", "Keyhaven");
        Intent intent = new Intent();
        String packageName = getPackageName();
        intent.setClassName(packageName,
                getPackageManager().getLaunchIntentForPackage(packageName).getComponent().getClassName());
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, 0);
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
                    PendingIntent.FLAG_UPDATE_CURRENT));
        }
    }

    final void postDelayedRefresh() {
        // The sync runs on the I/O handler after a 500 ms delay.
        ioHandler.postDelayed(new SyncMobileTask(), 500L);
    }

    private void updateCloudwatchCredentials() {
        OpenpathLogging.v("update cloudwatch credentials");
        try {
            ArrayList<String> userCreds = (ArrayList<String>) credentialStore.getAwsCredentials().get(userOpal);
            // No stored entry for this user means logging keeps its previous credentials. The list
            // is read as access key, secret key and session token, in that order.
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

    final void updateRemoteUnlockItems() {
        final ArrayList<OpenpathItem> updateList = new ArrayList<OpenpathItem>();

        for (int i = 0; i < readerEntries.size(); i++) {
            final int readerId = readerEntries.keyAt(i);
            // Readers with a single entry are skipped, matching getMultiEntryReaderIds.
            if (readerEntries.get(readerId).size() <= 1) {
                continue;
            }
            acuByReader.get(readerId);
            // Remote unlock availability follows the MQTT connection alone. Only items whose flag
            // actually changes are collected.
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

        // No event is sent when nothing changed.
        if (updateList.size() > 0) {
            if (eventHandler != null) {
                OpenpathLogging.v("update items remote unlock");
                awsManager.recordEvent();
                eventHandler.onItemsUpdated(updateList);
            }
        }
    }

    /**
     * Defaults to false, so an install that has never run migration migrates once.
     */
    private boolean isStorageMigrated() {
        return getSharedPreferences(prefsName, 0).getBoolean("general-user-specific-storage-mirgated", false);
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
        long lastSyncTime = UserStorage.get(getApplicationContext(), prefsName + "-" + userOpal).getLastSyncTime();
        return System.currentTimeMillis() > lastSyncTime + 300000L;
    }

    private void initialize() {
        OpenpathLogging.v("initialized " + initialized);
        // The static reference is refreshed on every call, even when initialization already ran.
        instance = this;
        if (initialized) {
            return;
        }
        if (logger == null) {
            logger = new OpenpathLogging(this);
        }
        OpenpathLogging.v("initializing foreground service");
        if (credentialStore == null) {
            credentialStore = new CredentialStore(this);
        }
        if (mqttClient == null) {
            mqttClient = new MqttClient(this, sensorListener);
        }
        if (bluetoothHelper == null) {
            bluetoothHelper = new MovementDetector(this, fetchCallback, bluetoothListener);
        }
        if (locationHelper == null) {
            locationHelper = new GeofenceManager(this, scannerListener);
        }
        if (bleManager == null) {
            bleManager = new BleManager(this, mainHandler, connectionListener);
        }
        if (accessChecker == null) {
            accessChecker = new DefaultAccessChecker();
        }
        if (locationProvider == null) {
            locationProvider = new LocationTracker();
        }
        if (bleHandler == null) {
            bleHandler = new DefaultBleHandler();
        }
        if (resourceChecker == null) {
            resourceChecker = new DefaultResourceChecker();
        }
        if (Feature.ALLEGION.isEnabled() && allegionClient == null) {
            allegionClient = new TitaniumAllegionService();
        }
        if (networkService == null) {
            networkService = new DefaultNetworkService();
        }
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered. These flags keep each receiver registered at most once across repeated
        // initialize calls.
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
        // Migration must run before activeUserOpal is read because migration is what writes that
        // key for older single-user installs.
        if (!isStorageMigrated()) {
            migrateToUserSpecificPreferences();
        }
        SharedPreferences sharedPreferences = getSharedPreferences(prefsName, 0);
        autoOrgSwitchEnabled = sharedPreferences.getBoolean("autoOrgSwitchEnabled", false);
        String activeUserOpal = sharedPreferences.getString("activeUserOpal", "");
        // An empty active user means no user is loaded; awsManager still starts.
        if (!activeUserOpal.equals("")) {
            loadUser(activeUserOpal);
        }
        awsManager.start();
        initialized = true;
    }

    private HashMap<String, String> loadAllegionCredentials() {
        HashMap<String, String> credentials = new HashMap<>();
        try {
            // Throwing inside the try makes a disabled feature behave like a load failure: the
            // error is logged and an empty map is returned.
            if (!Feature.ALLEGION.isEnabled()) {
                throw new Exception("Allegion feature is not supported");
            }
            credentials = credentialStore.getAllegionCredentials(userOpal);
        } catch (Exception exception) {
            OpenpathLogging.e("got exception loading Allegion credentials for user", exception);
        }
        OpenpathLogging.d("loading user Allegion credentials");
        return credentials;
    }

    final HashMap<String, String> getAllegionDevices() {
        HashMap<String, String> devices = new HashMap<>();
        try {
            // Any failure yields an empty map rather than an exception.
            devices = credentialStore.getAllegionDevices(userOpal);
        } catch (Exception exception) {
            OpenpathLogging.e("got error searching for Allegion device");
        }
        return devices;
    }

    private void loadUserSavedData() {
        OpenpathLogging.v("load user saved data");
        savedDataLoaded = false;
        try {
            // Fresh arrays replace the old ones so configs and tokens from a previous user do not
            // linger. ACU configs are applied before access tokens.
            acuConfigs = new SparseArray<>();
            accessTokenObjects = new SparseArray<>();
            HashMap<String, String> acuConfigMap = credentialStore.getAcuConfigs(userOpal);
            HashMap<String, String> accessTokenMap = credentialStore.getAccessTokens(userOpal);
            for (String value : acuConfigMap.values()) {
                setAcuConfig(value);
            }
            for (String value : accessTokenMap.values()) {
                updateAccessTokens(value);
            }
            // The pending apply is cancelled first, so repeated loads within 500 ms run the config
            // task once.
            mainHandler.removeCallbacks(applyConfigTask);
            mainHandler.postDelayed(applyConfigTask, 500L);
        } catch (IOException | CertificateException | UnrecoverableKeyException | NoSuchAlgorithmException | NoSuchPaddingException | InvalidAlgorithmParameterException | InvalidKeyException | NoSuchProviderException | BadPaddingException | IllegalBlockSizeException | KeyStoreException exception) {
            OpenpathLogging.e("error setting acu config", exception);
        }
    }

    // moves the single-user preferences into a per-user preferences file
    private void migrateToUserSpecificPreferences() {
        OpenpathLogging.d("migrating to user specific shared preferences");
        SharedPreferences sharedPreferences = getSharedPreferences(prefsName, 0);
        if (sharedPreferences.contains("userOpal")) {
            String opal = sharedPreferences.getString("userOpal", "");
            if (!opal.isEmpty()) {
                SharedPreferences.Editor editor = getSharedPreferences(prefsName + "-" + opal, 0).edit();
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
                // Only the listed keys and the notification and token-sent entries are copied.
                // Every other key is dropped when the shared file is cleared below.
                editor.putBoolean("alwaysScan", sharedPreferences.getBoolean("alwasScan", false));
                // Missing values fall back to the service's current thresholds, not to zero.
                editor.putInt("connect-rssi", sharedPreferences.getInt("connect-rssi", connectRssi));
                editor.putInt("disconnect-rssi", sharedPreferences.getInt("disconnect-rssi", disconnectRssi));
                // Notification keys are copied as booleans and "token-sent-" keys as floats. All
                // other keys are skipped.
                for (String key : sharedPreferences.getAll().keySet()) {
                    if (!key.startsWith("entry-notification-") && !key.startsWith("reader-notification-")) {
                        if (key.startsWith("token-sent-")) {
                            editor.putFloat(key, sharedPreferences.getFloat(key, 0.0F));
                        }
                        continue;
                    }
                    editor.putBoolean(key, sharedPreferences.getBoolean(key, false));
                }
                // The per-user file is written before the shared file is cleared. The shared file
                // keeps only the app name, the stop-with-task flag and the single user as both
                // active user and user list.
                editor.apply();
                String appName = sharedPreferences.getString("app-name", "");
                boolean stopWithTask = sharedPreferences.getBoolean("stop-with-task", false);
                sharedPreferences.edit().clear().putString("app-name", appName).putBoolean("stop-with-task", stopWithTask)
                        .putString("activeUserOpal", opal).putString("userOpals", opal).apply();
            }
        }
        // This key is read by isStorageMigrated; both strings must match exactly or migration
        // repeats on every start.
        sharedPreferences.edit().putBoolean("general-user-specific-storage-mirgated", true).apply();
    }

    private void subscribePendingTopics() {
        // Pending topics are subscribed only while in the foreground. onBackground unsubscribes
        // them again.
        if (inForeground) {
            for (String topic : pendingTopics) {
                mqttClient.subscribe(topic);
            }
        }
    }

    final void subscribeUserTopics() {
        // Both replace forms turn every ':' into '/', so "a:b:c" becomes "a/b/c/notify".
        String notifyTopic = userOpal.replace(":", "/") + "/notify";
        mqttClient.subscribe(notifyTopic);
        String commandTopic = userOpal.replace(':', '/') + "/command";
        mqttClient.subscribe(commandTopic);
        String opal = userOpal;
        // userOpal must contain ':' or substring throws StringIndexOutOfBoundsException. For
        // "a:b:c" this drops the last segment and gives "a/b//command", with the double slash kept
        // as built.
        String parentCommandTopic = opal.substring(0, opal.lastIndexOf(':')).replace(':', '/') + "//command";
        mqttClient.subscribe(parentCommandTopic);
        if (inForeground) {
            subscribePendingTopics();
        }
        // A full state refresh follows 100 ms after subscribing.
        mainHandler.postDelayed(() -> refreshState(true, true), 100L);
    }

    private void unsubscribePendingTopics() {
        for (String topic : pendingTopics) {
            mqttClient.unsubscribe(topic);
        }
    }

    private boolean shouldRefreshCredentials() {
        boolean refresh = true;
        try {
            // Missing credentials for this user force a refresh. A keystore or crypto error is
            // only logged and falls through to the time check.
            if ((ArrayList<String>) credentialStore.getAwsCredentials().get(userOpal) == null) {
                return true;
            }
        } catch (InvalidKeyException | InvalidAlgorithmParameterException | KeyStoreException | NoSuchAlgorithmException | NoSuchProviderException | CertificateException | UnrecoverableKeyException | IllegalBlockSizeException | BadPaddingException | NoSuchPaddingException | IOException exception) {
            OpenpathLogging.v("error getting user credentials");
        }
        long currentTimeMillis = System.currentTimeMillis();
        long refreshTime = awsCredentialsRefreshTime;
        // Returns false only when credentials are stored for the user, a refresh time has been
        // recorded and the time since it is still inside the valid window. For example, refresh
        // time 1,000, valid time 3,600,000 and now 500,000 give 499,000 elapsed, so no refresh is
        // needed. A zero refresh time always forces one.
        return currentTimeMillis - refreshTime < awsCredentialsValidTime && refreshTime != 0L ? false : refresh;
    }

    private void onBackground() {
        OpenpathLogging.d("background");
        // Set before the status message is built so the payload reports false.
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

    private void onForeground() {
        OpenpathLogging.d("foreground");
        inForeground = true;
        // Credentials are checked first so a stale MQTT session is refreshed before scanning and
        // location updates restart.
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

    private void onMqttRefreshed() {
        OpenpathLogging.v("refreshed mqtt credentials " + credentialsValid);
        mainHandler.removeCallbacks(mqttRefreshTask);
        // A completed refresh resets the backoff, so the next retry starts again at 30 seconds.
        errorCount = 0;
        mqttRetryScheduled = false;
        // If the credentials were still valid before this refresh, check again at once. Otherwise
        // wait a full valid period. The flag is then cleared so the next refresh must recompute it
        // in refreshShadowState.
        if (!credentialsValid) {
            mainHandler.postDelayed(this::refreshMqttCredentialsIfNeeded, awsCredentialsValidTime);
        } else {
            refreshMqttCredentialsIfNeeded();
        }
        credentialsValid = false;
    }

    private synchronized void refreshMqttCredentials() {
        OpenpathLogging.v("refresh mqtt credentials " + credentialsValid + " " + isNetworkConnected());

        if (isNetworkConnected()) {
            // Only one retry timer is pending at a time. It is armed before the fetch is queued,
            // and onMqttRefreshed removes it. When offline, nothing is scheduled at all.
            mainHandler.removeCallbacks(mqttRefreshTask);
            mqttRetryScheduled = true;
            // exponential backoff starting at 30 seconds
            int retryDelay = (int) Math.pow(2.0, errorCount) * 30000;
            mainHandler.postDelayed(mqttRefreshTask, retryDelay);
            ioHandler.post(new RefreshAwsCredentialsTask());
        }
    }

    private synchronized void refreshShadowState() {
        OpenpathLogging.v("refresh shadow state");
        if (isMqttRefreshDue()) {
            // Computed before refreshMqttCredentials runs because onMqttRefreshed reads it to pick
            // its follow-up delay.
            credentialsValid = !shouldRefreshCredentials();
            refreshMqttCredentials();
        }
    }
}
