package com.norvevik.mobileaccesscore;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Vibrator;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;
import java.nio.ByteBuffer;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONException;
import org.json.JSONObject;

public class OpenpathForegroundService extends Service {

    private static OpenpathForegroundService instance;
    static String prefsName;
    private static String channelId;
    private static int foregroundNotificationId;
    private static String foregroundChannelId;
    private static double defaultRange;

    AWSCloudManager awsManager;
    private LocationHelper bleHandler;
    private PermissionHelper accessChecker;
    private NetworkService allegionHandler;
    AllegionClient credentialClient;
    String userAgent;
    String environment;
    private int credentialId;
    int mobileId;
    byte[] keyBytes;
    private String apiBaseUrl;

    private HandlerThread workerThread;
    private HandlerThread backgroundThread;
    private HandlerThread ioThread;
    Handler mainHandler;
    Handler ioHandler;
    Handler workerHandler;
    private Runnable pendingRunnable;
    Vibrator vibrator;

    OpenpathMobileAccessCore.OpenpathEventHandler eventHandler;

    CredentialStore credentialStore;
    BleManager bleManager;

    private final String clientId;
    private final String apiPath;
    private final String apiVersionTag;
    private boolean running;
    private LocalBinder binder;

    int connectRssi;
    int connectRssiDefault;
    String userOpal;

    SparseIntArray acuByReader;
    SparseArray<ArrayList<Integer>> readerEntries;
    SparseBooleanArray entryAllowed;
    SparseArray<Boolean> planEnabled;
    SparseIntArray cameraIds;
    SparseArray<Boolean> doorEnabled;

    private SparseArray<JSONObject> accessTokenObjects;
    private long awsCredentialsValidTime;
    private boolean alwaysScan;

    private class ApiResponse2 {
        private int code;
        private String body;

        ApiResponse2(int code, String body) {
            this.code = code;
            this.body = body;
        }

        JSONObject toJson() throws JSONException {
            // Throws JSONException when the body is not a JSON object.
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

    class CloudRequest extends ApiRequest {

        String action;
        String endpoint;
        JSONObject payload;

        CloudRequest(int requestId, int timeout) {
            super(requestId, timeout);
        }

        void setPayload(String action, String endpoint, JSONObject payload) {
            this.action = action;
            this.endpoint = endpoint;
            this.payload = payload;
        }
    }

    private class WifiRequest extends MapRequest {
        int readerId;

        WifiRequest(int readerId, int requestId, int timeout) {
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
        int entryId;

        NotificationCanceller(int entryId) {
            this.entryId = entryId;
        }

        @Override
        public void run() {
            // The entry id doubles as the notification id.
            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.cancel(entryId);
            }
        }
    }

    private class CloudTimeoutTask implements Runnable {

        int requestId;

        CloudTimeoutTask(int requestId) {
            this.requestId = requestId;
        }

        @Override
        public void run() {
            CloudRequest request = (CloudRequest) cloudRequests.get(requestId);
            if (request != null) {
                OpenpathLogging.v("cloud api " + request.requestId + " " + request.endpoint + " timed out for entry");
                // Removed before the error is posted, so a late response finds no request. If the
                // response came first, the get returns null and this task does nothing.
                cloudRequests.remove(requestId);
                postApiError(request, "cloud", -1, null);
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
            WifiRequest request = (WifiRequest) wifiRequests.get(requestId);
            if (request != null) {
                OpenpathLogging.v("wifi api " + request.requestId + " " + request.name + " timed out");
                wifiRequests.remove(requestId);
                postApiError(request, "wifi", -1, null);
            }
        }
    }

    private class BleTimeoutTask implements Runnable {

        int requestId;

        BleTimeoutTask(int requestId) {
            this.requestId = requestId;
        }

        @Override
        public void run() {
            BleRequest request = (BleRequest) bleRequests.get(requestId);
            if (request != null) {
                OpenpathLogging.v("ble api " + request.requestId + " " + request.name + " timed out");
                bleRequests.remove(requestId);
                // BLE requests are also cancelled on the reader connection so it stops waiting for
                // a reply.
                ReaderConnection connection = bleManager.getReaderConnection(request.readerId);
                if (connection != null) {
                    connection.cancelApiRequest(requestId);
                }
                postApiError(request, "ble", -1, null);
            }
        }
    }

    private class LockdownPlanNameComparator implements Comparator<OpenpathLockdownPlan> {
        @Override
        public int compare(OpenpathLockdownPlan plan1, OpenpathLockdownPlan plan2) {
            // String.compareTo is case-sensitive, so uppercase names sort before lowercase ones. A
            // null name throws.
            return plan1.name.compareTo(plan2.name);
        }
    }

    private class ItemNameComparator implements Comparator<OpenpathItem> {
        @Override
        public int compare(OpenpathItem item1, OpenpathItem item2) {
            return item1.name.compareTo(item2.name);
        }
    }

    class LocalBinder extends Binder {
        OpenpathForegroundService getService() {
            // Hands out the running service instance itself, so it is usable only within the same
            // process.
            return OpenpathForegroundService.this;
        }
    }

    void loadUserState() {
        awsManager.ensureInitialized();
        SharedPreferences sharedPreferences = getSharedPreferences(prefsName, Context.MODE_PRIVATE);

        if (sharedPreferences.contains("activeUserOpal")) {
            String activeUser = sharedPreferences.getString("activeUserOpal", "");
            // Per-user settings live in a separate preferences file named prefsName + "-" + user.
            String userPreferencesIdentifier = prefsName + "-" + activeUser;
            SharedPreferences userSharedPreferences = getSharedPreferences(userPreferencesIdentifier, Context.MODE_PRIVATE);
            environment = userSharedPreferences.getString("env", null);
            userOpal = userSharedPreferences.getString("userOpal", null);

            apiBaseUrl = userSharedPreferences.getString("heliumEndpoint", null);
            // This runs after environment and userOpal are read, since updateHeliumEndpoint builds
            // the URL and the per-user file name from them.
            if (apiBaseUrl == null) {
                updateHeliumEndpoint();
            }

            credentialId = userSharedPreferences.getInt("credentialId", -1);
            mobileId = userSharedPreferences.getInt("mobileId", -1);
            // Built only after mobileId is loaded; calling it earlier would encode a stale id.
            keyBytes = buildMobileIdBytes();
            OpenpathLogging.v("loaded user info " + environment + " " + userOpal + " " + credentialId + " " + mobileId);

            Map<String, ?> allPrefs = userSharedPreferences.getAll();
            for (String key : allPrefs.keySet()) {
                if (key.startsWith("entry-notification-")) {
                    // A suffix that is not a number throws NumberFormatException here, which
                    // nothing in this method catches.
                    int id = Integer.parseInt(key.replace("entry-notification-", ""));
                    doorEnabled.put(id, userSharedPreferences.getBoolean(key, false));
                } else if (key.startsWith("reader-notification-")) {
                    int id = Integer.parseInt(key.replace("reader-notification-", ""));
                    planEnabled.put(id, userSharedPreferences.getBoolean(key, false));
                }
            }

            // When the key is absent, the value already in the field is kept.
            connectRssi = userSharedPreferences.getInt("connect-rssi", connectRssi);
            connectRssiDefault = userSharedPreferences.getInt("connect-rssi", connectRssiDefault);
            alwaysScan = userSharedPreferences.getBoolean("alwaysScan", false);
        }
    }

    private void saveAllegionCredentials(String aglToken, String userName) {
        try {
            // A disabled feature is raised inside the try so it ends in the same log-only path as
            // a failure; no exception leaves the method.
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
        // Null until the field is assigned.
        return instance;
    }

    private int parseIntCode(String body) {
        // Returns -1 for a null or empty body, a body that is not JSON, or one without an integer
        // "intCode".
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
        // commit writes synchronously, so a later loadUserState finds the endpoint.
        getSharedPreferences(prefsName + "-" + userOpal, Context.MODE_PRIVATE).edit().putString("heliumEndpoint", apiBaseUrl).commit();
    }

    ArrayList<OpenpathAuthorizationStatus> getAuthorizationStatuses() {
        ArrayList<OpenpathAuthorizationStatus> statuses = new ArrayList<>();
        OpenpathAuthorizationStatus locationStatus = new OpenpathAuthorizationStatus("location", bleManager.hasLocationPermission() ? 1 : -1);
        if (accessChecker != null) {
            // The microphone status is added only when a permission checker exists. Location is
            // always reported, last. 1 means granted and -1 means not.
            statuses.add(new OpenpathAuthorizationStatus("microphone",
                    accessChecker.hasPermission(getApplicationContext(), "android.permission.RECORD_AUDIO") ? 1 : -1));
        }
        statuses.add(locationStatus);
        return statuses;
    }

    void switchUser(final String usedId) {
        OpenpathLogging.v("switch user to " + usedId);
        boolean ok = false;
        SharedPreferences preferences = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // Asking to switch to the already active user is reported as USER_SWITCH_ERROR and reloads
        // nothing.
        if (!preferences.getString("activeUserOpal", "").equals(usedId)) {
            clearUserLoadedData();
            loadUser(usedId);
            ok = true;
        }

        if (eventHandler != null) {
            // onEventDispatched is called before each event handler callback in this class.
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
            // True as soon as any id listed under this key has a command.
            for (int id: readerEntries.get(entryId)) {
                if (hasCommandForOpal(acuId, id)) {
                    return true;
                }
            }
        }
        return false;
    }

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
        // Big-endian, because ByteBuffer defaults to that order. Example: mobileId 258 gives 01 70
        // 00 00 01 02. The unset value -1 gives four 0xFF bytes after the header.
        byte[] buffer = new byte[6];
        buffer[0] = 1;
        buffer[1] = 112;
        byte[] value = ByteBuffer.allocate(4).putInt(mobileId).array();
        System.arraycopy(value, 0, buffer, 2, value.length);
        return buffer;
    }

    private ArrayList<Integer> findEntriesForCodes(int entryId) {
        ArrayList<Integer> ids = collectItemIds(entryId);
        ArrayList<Integer> readers = new ArrayList<>();
        for (int id : ids) {
            // Returns each matching reader once, in the order its id is found.
            for (int i = 0; i < acuByReader.size(); i++) {
                int readerId = acuByReader.keyAt(i);
                if (acuByReader.get(readerId) == id && !readers.contains(readerId)) {
                    readers.add(readerId);
                }
            }
        }
        return readers;
    }

    void enqueueTask(String action, String payload) {
        // Tasks run one at a time on the io thread in the order posted.
        ioHandler.post(new SendFeedbackTask(action, payload));
    }

    private Date parseTimestamp(String dateString) throws ParseException {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe. The
        // 'Z' is a quoted literal, so the zone is set to UTC explicitly.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.parse(dateString);
    }

    void enableEntryNotifications(int entryId) {
        OpenpathLogging.v("enabling error notifications for entry " + entryId);
        awsManager.ensureInitialized();
        SharedPreferencesStore.setEntryErrorNotification(getApplicationContext(), prefsName + "-" + userOpal, entryId);
    }

    void updateItemsInRange(int readerId) {
        ReaderConnection readerConnection = bleManager.getReaderConnection(readerId);
        ArrayList<OpenpathItem> updatedItems = new ArrayList<>();
        if (readerEntries.indexOfKey(readerId) >= 0) {
            // The reader gets its own item only when it serves more than one entry.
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

        // Only items whose in-range flag actually flipped are reported, and no event fires when
        // none did.
        if (updatedItems.size() > 0 && eventHandler != null) {
            OpenpathLogging.v("update items in range");
            awsManager.onEventDispatched();
            eventHandler.onItemsUpdated(updatedItems);
        }
    }

    OpenpathSdkVersion getSdkVersion() {
        return new OpenpathSdkVersion("0.3.0");
    }

    private boolean hasSentToken(int readerId) {
        try {
            if (accessTokenObjects.indexOfKey(readerId) >= 0) {
                awsManager.ensureInitialized();
                SharedPreferences preferences = getSharedPreferences(prefsName + "-" + userOpal, Context.MODE_PRIVATE);
                float timestamp = preferences.getFloat("token-sent-" + readerId, 0);

                // Both sides are narrowed to float because the stored value is a float. A reader
                // with no stored value reads 0 and so matches only an issue time of 0.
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
        // Example: "1.2345E2" has exponent 2 and digits "12345", so it becomes "123.45". Only
        // unsigned exponents match, and one digit before the point is assumed. "1.5E1" gives
        // "15.", and an exponent at or beyond the fraction digit count makes substring throw.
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

    void saveAppName(String appName, String deviceId) {
        awsManager.ensureInitialized();
        SharedPreferences preferences = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // commit is synchronous, so the name is stored before ProvisionTask runs on the io thread.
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
            // Readers reporting an OTP age of -1 are skipped. If none qualifies, -1 is passed on
            // as the reader id.
            if (connection.getOtpAge() != -1L && (freshestAge == -1L || connection.getOtpAge() < freshestAge)) {
                freshestAge = connection.getOtpAge();
                freshestReaderId = readerId;
            }
        }
        return getOtpCode(freshestReaderId);
    }

    String getOtpCode(int readerId) {
        ReaderConnection connection = bleManager.getReaderConnection(readerId);
        if (connection != null && connection.getOtpCode() > 0) {
            OpenpathLogging.v("reader " + readerId + " otp code is " + connection.getOtpAge() + "ms old");
            String code = "" + connection.getOtpCode();
            // Left-pads to seven digits, e.g. 4213 becomes "0004213". Codes of zero or below give
            // null.
            while (code.length() < 7) {
                code = "0" + code;
            }
            return code;
        }
        return null;
    }

    private String lastSegment(String path) {
        if (path == null) {
            return "";
        }
        // Example: "a:b:c" gives "c". A string with no colon is returned whole.
        String[] names = path.split(":");
        return names[names.length - 1];
    }

    ArrayList<OpenpathReader> getReadersInRange(int range) {
        try {
            ArrayList<OpenpathReader> readers = bleManager.getReadersInRange(range);
            // Readers with no known name get null as their name.
            for (OpenpathReader reader : readers) {
                reader.setName(readerNames.get(reader.id));
            }
            OpenpathLogging.d("got readers in range [size] = " + readers.size());
            return readers;
        } catch (Exception e) {
            // Any failure yields an empty list rather than an exception.
            OpenpathLogging.e("got error getting ble readers " + e.getMessage());
            return new ArrayList<>();
        }
    }

    boolean isScanFresh() {
        // False whenever awsCredentialsValidTime is 0 or less.
        return (System.currentTimeMillis() - awsCredentialsRefreshTime < awsCredentialsValidTime);
    }

    private String extractDeviceId(String deviceId) {
        if (deviceId != null) {
            String[] fragments = deviceId.split(":");
            // Needs exactly seven colon-separated fields and returns the fifth, e.g.
            // "a:b:c:d:e:f:g" gives "e". String.split drops trailing empty fields, which lowers
            // the count. Anything else gives "".
            if (fragments.length == 7) {
                return fragments[4];
            }
        }
        return "";
    }

    void setStopWithTask(boolean stop) {
        OpenpathLogging.v("stop with task set " + stop);
        awsManager.ensureInitialized();
        SharedPreferences preferences = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        preferences.edit().putBoolean("stop-with-task", stop).commit();
        if (stop) {
            // The flag is committed before the foreground state changes, so a restart reads the
            // new value.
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
                        String previousState = parseEntryState(entryId, entryConfigs.get(cameraIds.get(entryId)));
                        String newState = parseEntryState(entryId, state);
                        // Items change only when the schedule state really moved and the new state
                        // has a permissions entry; any other new state leaves the items untouched.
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
                            if (changed) {
                                updatedItems.add(item);
                            }
                            // Only the first reader that serves more than one entry and lists this
                            // entry is updated, because of the break below. Readers that serve a
                            // single entry are represented by the entry item itself.
                            for (int i = 0; i < readerEntries.size(); i++) {
                                int readerId = readerEntries.keyAt(i);
                                if (readerEntries.get(readerId).size() > 1 && readerEntries.get(readerId).contains(entryId)) {
                                    OpenpathItem readerItem = findItem(readerId, "reader");
                                    boolean readerChanged = false;
                                    if (readerItem != null) {
                                        // A locked entry always forces its shared reader out of
                                        // the unlocked state and reports the reader even if it was
                                        // already locked. The reader turns unlocked only when its
                                        // other entries are unlocked too.
                                        if (!unlocked) {
                                            readerItem.isScheduledUnlocked = false;
                                            readerChanged = true;
                                        } else if (areOtherEntriesUnlocked(readerId, entryId)) {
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
            // A JSON error aborts the rest of the batch. Items already changed keep their new
            // values, but no update event is sent for them.
            OpenpathLogging.e("error updating schedule for items", e);
        }
    }
}
