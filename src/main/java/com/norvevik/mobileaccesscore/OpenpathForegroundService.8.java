package com.norvevik.mobileaccesscore;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.SparseArray;
import android.util.SparseIntArray;
import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SignatureException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Random;
import java.util.TreeMap;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.spongycastle.operator.OperatorCreationException;

public class OpenpathForegroundService extends Service {

    MotionTracker awsManager;
    CredentialStore credentialStore;
    private BleHandler bleHandler;
    BleManager bleManager;
    private AccessChecker accessChecker;
    AllegionClient allegionClient;
    private final String clientId;
    private final String apiVersionTag;
    int mobileId;
    MqttClient mqttClient;
    String userAgent;
    OpenpathMobileAccessCore.OpenpathEventHandler eventHandler;
    Handler mainHandler;
    Handler workerHandler;
    private static OpenpathForegroundService instance;
    private boolean running;
    private LocalBinder binder;
    private Intent pendingIntent;
    private HandlerThread callbackThread;
    private Runnable pendingRunnable;

    static String prefsName;
    String userOpal;

    private ResourceChecker cloudwatchHandler;
    private SparseArray<String> readerNames;
    SparseIntArray acuByReader;
    // allegion device ids by entry id
    SparseArray<String> allegionDeviceIds;
    // entry ids associated with each reader
    SparseArray<ArrayList<Integer>> readerEntries;
    // map of entry ids to names
    private SparseArray<String> entryNames;
    SparseIntArray cameraIds;
    private ArrayList<OpenpathItem> items;
    private SparseArray<Runnable> cancelTasks;
    private HashMap<Integer,String> cameraNamesById;
    HashMap<Integer, ApiRequest> bleRequests;
    HashMap<Integer, ApiRequest> cloudRequests;
    private HashMap<Integer, PendingRequest> pendingRequests;
    private boolean alwaysScan;
    private static String channelId;
    private static double defaultRange;

    private static String foregroundChannelId;
    private static int foregroundNotificationId;

    /**
     * Each list is joined in order, for example [3,5] becomes "3,5", so the same ids in a
     * different order do not count as equal. Any exception gives false.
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
     * "override" passes through unchanged. Every other value gets a suffix based on device
     * security. For example, null on a secure device gives "two-factor", and "proximity" on an
     * unsecured device gives "proximity-one-factor".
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

    void batchUnlockReader(int readerId, final int requestId, String requestType, int priority) {
        OpenpathLogging.d("batchUnlockReader " + requestType + " " + readerId + " " + requestId);
        PendingRequest pendingRequest = new PendingRequest(requestId, requestType, "reader", readerId);
        pendingRequests.put(requestId, pendingRequest);

        try {
            String endpoint = "/readers/" + readerId + "/unlock";
            TreeMap<String, Object> data = new TreeMap<>();
            data.put("requestType", buildRequestType(requestType));
            // The proximity proof uses the reader's first listed entry, so the reader needs at
            // least one entry in readerEntries. A reader missing from acuByReader yields ACU id 0,
            // the SparseIntArray default.
            data.put("proximityProof", getScaledProximityProof(acuByReader.get(readerId),
                    readerEntries.get(readerId).get(0)));

            HashMap<String, String> extraHeaders = new HashMap<String, String>();
            // Unix time in whole seconds. For example, 1700000000123 ms becomes "1700000000".
            extraHeaders.put("X-OP-UNLOCK-TIMESTAMP", "" + (System.currentTimeMillis() / 1000));
            String proximityOtp = getOtpCode(readerId);
            if (proximityOtp != null) {
                data.put("proximityOTP", proximityOtp);
            }

            queueBleApiRequest(endpoint, extraHeaders, buildBatchBody(requestId, data),
                    readerId, requestId, priority);

            queueWifiApiRequest(endpoint, extraHeaders, buildBatchBody(requestId, data),
                    acuByReader.get(readerId), requestId, priority);

            // Added only after the BLE and Wi-Fi bodies are built, so readerId appears in the
            // cloud payload alone.
            data.put("readerId", readerId);
            queueCloudApiRequest("unlock", data, acuByReader.get(readerId), requestId, priority);
        } catch (JSONException e) {
            OpenpathLogging.e("json exception", e);
        }
    }

    private OpenpathItem findItem(int itemId, String itemType) {
        for (OpenpathItem item : items) {
            // Matching on type as well as id keeps an entry and a reader that share an id apart.
            // Returns null when nothing matches.
            if (item.id == itemId && item.type.equals(itemType)) {
                return item;
            }
        }
        return null;
    }

    void batchTriggerLockdownPlan(int lockdownPlanId, final int requestId, int priority) {
        ArrayList<Integer> entryIds = findEntriesForCodes(lockdownPlanId);
        ArrayList<Integer> alternateApis = collectItemIds(lockdownPlanId);
        int readerId = findActiveReader(entryIds);
        // If no reader is available, the first alternate id is used, so that list must then be
        // non-empty. Otherwise the reader's ACU is used.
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

            // With no available reader, the BLE path is skipped, while the Wi-Fi and cloud paths
            // still go to acuId.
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

    String buildBatchBody(int requestId, TreeMap<String, Object> data) throws JSONException {
        // Builds {"data": {...}} with requestId plus every key of data. The values are copied at
        // call time, so keys added to data afterwards do not reach this body. For example,
        // requestId -1 is written as 4294967295.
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
                    cameraNamesById.put(acuId, ipAddress);
                }
            }
        } catch (JSONException e) {
            OpenpathLogging.v("json error", e);
        }
    }

    void batchUnlockEntry(int entryId, final int requestId, String requestType, int priority) {
        OpenpathLogging.d("batchUnlockEntry " + entryId + " " + requestId);
        PendingRequest pendingRequest = new PendingRequest(requestId, requestType, "entry", entryId);
        pendingRequests.put(requestId, pendingRequest);

        try {
            // Allegion entries go through cloudUnlock and return early, skipping BLE, Wi-Fi and
            // cloud queueing. The pending request is already registered by then.
            if (FeatureFlag.ALLEGION.isEnabled()) {
                if (allegionDeviceIds.get(entryId) != null
                        && allegionClient != null) {
                    cloudUnlock(entryId, requestId, entryId, "entry");
                    return;
                }
            }
            String endpoint = "/entries/" + entryId + "/unlock";
            TreeMap<String, Object> data = new TreeMap<>();
            data.put("requestType", buildRequestType(requestType));

            HashMap<String, String> extraHeaders = new HashMap<String, String>();
            extraHeaders.put("X-OP-UNLOCK-TIMESTAMP", "" + (System.currentTimeMillis() / 1000));

            int readerId = findReaderForEntry(entryId);
            // Entries missing from cameraIds give ACU id 0.
            int acuId = cameraIds.get(entryId);
            data.put("proximityProof", getScaledProximityProof(acuId, entryId));

            String proximityOtp = getOtpForEntry(entryId);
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
        // The notification id doubles as the PendingIntent request code, so each item keeps its
        // own intent and FLAG_UPDATE_CURRENT refreshes its extras.
        PendingIntent penLaunchIntent = PendingIntent.getActivity(this, notificationId,
                launchIntent, PendingIntent.FLAG_UPDATE_CURRENT);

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
            // Cancelled first, so a repeat for the same item is posted fresh rather than updated
            // in place.
            manager.cancel(notificationId);
            manager.notify(notificationId, builder.build());

            // At most one expiry timer exists per notification. A repeat restarts the 60 second
            // window instead of keeping the older, earlier deadline.
            if (cancelTasks.get(notificationId) != null) {
                mainHandler.removeCallbacks(cancelTasks.get(notificationId));
                cancelTasks.remove(notificationId);
            }

            Runnable authExpiration = new NotificationCanceller(notificationId);
            cancelTasks.put(notificationId, authExpiration);
            // The notification is withdrawn 60 seconds after the latest post unless it is clicked
            // first.
            mainHandler.postDelayed(authExpiration, 60000L);
        }
    }

    private class NotificationCanceller implements Runnable {
        int notificationId;

        NotificationCanceller(int id) {
            notificationId = id;
        }

        @Override
        public void run() {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            if (manager != null) {
                manager.cancel(notificationId);
            }
        }
    }

    boolean isTwoFactorEnabled() {
        return alwaysScan;
    }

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

            String proximityOtp = getOtpForEntry(entryId);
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

    void unlockAllegionEntry(int entryId, final int requestId, int priority, String requestType) {
        // With the flag off, the call returns without emitting any response.
        if (!FeatureFlag.ALLEGION.isEnabled()) {
            return;
        }
        if (accessChecker != null && !accessChecker.isAllowed()) {
            // A denied check is answered at once with status 400 and code 2004, and no device
            // search is started.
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

        // Without an event handler the response is only logged and then dropped.
        if (eventHandler != null) {
            eventHandler.onUnlockResponse(response);
        } else {
            OpenpathLogging.e("mEventHandler is null");
        }
    }

    private void handleNotificationClick(Intent intent) {
        if (intent.hasExtra("op-notification")) {
            Bundle bundle = intent.getBundleExtra("op-notification");
            String bundleType = bundle.getString("notificationType");

            if (bundleType.equals("item")) {
                String itemType = bundle.getString("itemType");
                int itemId = bundle.getInt("itemId");
                // Must use the same sign rule as showItemNotification, or the pending expiry task
                // would not be found.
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
                    // With no handler attached, the intent is kept for later delivery. The unlock
                    // below still runs either way.
                    pendingIntent = intent;
                }
                OpenpathLogging.d("3841 - onNotification");
                // The mask keeps the random request id in 0 to 2147483647, so it is never
                // negative.
                batchUnlockEntry(itemId, new Random().nextInt() & 0x7FFFFFFF, null, 8000);

            } else if (bundleType.equals("fixBle")) {
                bleManager.fixBle();
            }
        }
    }

    /**
     * Expects a top-level "data" object. On any JSON error the input string is returned unchanged,
     * and without bleHandler it is only re-serialized.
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

    private int resolveReaderId(ArrayList<Integer> alternateApis, int readerId) {
        return readerId == -1 ? alternateApis.get(0) : acuByReader.get(readerId);
    }

    class BleRequest extends MapRequest {
        int readerId;

        BleRequest(int readerId, int requestId, int timeoutMs) {
            super(requestId, timeoutMs);
            this.readerId = readerId;
        }
    }

    private class WifiRequest extends MapRequest {
        int readerId;

        WifiRequest(int readerId, int requestId, int timeoutMs) {
            super(requestId, timeoutMs);
            this.readerId = readerId;
        }
    }

    class MapRequest extends ApiRequest {
        String name;
        HashMap<String, String> headers;
        String body;

        MapRequest(int requestId, int timeoutMs) {
            super(requestId, timeoutMs);
        }

        void setDetails(String name, HashMap<String, String> headers, String body) {
            this.name = name;
            this.headers = headers;
            this.body = body;
        }
    }

    class CloudRequest extends ApiRequest {
        String endpoint;
        String action;
        JSONObject payload;

        CloudRequest(int requestId, int timeoutMs) {
            super(requestId, timeoutMs);
        }

        void setPayload(String endpoint, String action, JSONObject payload) {
            this.endpoint = endpoint;
            this.action = action;
            this.payload = payload;
        }
    }

    private class PendingRequest {
        int requestId;
        String token;
        ArrayList<ApiRequest> pending;
        final Object lock = new Object();
        String itemType;
        int priority;

        PendingRequest(int requestId, String token, String itemType, int priority) {
            this.pending = new ArrayList<>();
            this.requestId = requestId;
            this.token = token;
            this.itemType = itemType;
            this.priority = priority;
        }
    }

    private void dispatchEvent(JSONObject data) {
        // Events are dropped silently when no handler is attached, and activity is marked only
        // when one is.
        if (eventHandler != null) {
            awsManager.markActive();
            eventHandler.onEvent(data);
        }
    }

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

            // As with trigger, the BLE path is skipped when no reader is available.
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

    private void submitBleRequest(BleRequest request) {
        // A requestId is registered only once. A resubmitted request keeps its first timeout and
        // start time and only retries the send.
        if (!bleRequests.keySet().contains(request.requestId)) {
            bleRequests.put(request.requestId, request);

            // deviceId is used as the timeout delay in milliseconds. A value of 0 or less
            // schedules no timeout, so the request stays in bleRequests until a response removes
            // it.
            if (request.deviceId > 0) {
                request.timeoutTask = new BleTimeoutTask(request.requestId);
                mainHandler.postDelayed(request.timeoutTask, request.deviceId);
            }
            request.elapsedTime = nowSeconds();
        }

        // Nothing is sent when BLE is off or not ready, or when the reader connection is missing
        // or unavailable. The request stays registered and waits for a later submit or its
        // timeout.
        if (bleManager.isEnabled() && bleManager.isReady()) {
            OpenpathLogging.v("bleApi " + request.name
                    + ", requestId: " + request.requestId);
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

    void updateForegroundNotification(String notificationTitle, int icon, Resources resources,
                                             String resourceName, String packageName) {
        try {
            OpenpathLogging.v("updating foreground notification");

            // The foreground notification is replaced only when the named drawable verifies.
            // Otherwise the exception below sends both paths through the same log.
            if (cloudwatchHandler != null && cloudwatchHandler
                    .verify(resources, resourceName, "drawable", packageName)) {

                // On O and above the channel has to exist before notifying. Creating it at minimum
                // importance keeps the ongoing notification unobtrusive.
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
        // Request code 0 with an empty intent, so every call shares one PendingIntent slot.
        PendingIntent penLaunchIntent = PendingIntent.getActivity(
                this, 0, notificationIntent, 0);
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

    private void submitWifiRequest(WifiRequest request) {
        OpenpathLogging.v("wifiApi " + request.name
                + ", requestId: " + request.requestId);
        // Wi-Fi requests are not tracked here. They run on the worker thread, and any timeout is
        // left to WifiApiTask.
        workerHandler.post(new WifiApiTask(request));
    }

    private void submitCloudRequest(CloudRequest request) {
        OpenpathLogging.v("cloudApi " + request.action
                + ", requestId: " + request.requestId);
        // Same rule as for BLE: the first submit of a requestId registers it and starts its
        // timeout, and later submits only retry the publish.
        if (!cloudRequests.containsKey(request.requestId)) {
            cloudRequests.put(request.requestId, request);
            request.timeoutTask = new CloudTimeoutTask(request.requestId);
            // Scheduled unconditionally, so a deviceId of 0 makes the timeout fire on the next
            // pass of the main looper.
            mainHandler.postDelayed(request.timeoutTask, request.deviceId);
            request.elapsedTime = nowSeconds();
        }

        if (mqttClient.isConnected()) {
            try {
                String certificate = credentialStore.getCertificate(userOpal);
                ArrayList<String> caChain = credentialStore.getCaChain(userOpal);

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
                // The signature covers the payload text with every backslash removed. Whenever the
                // serialized payload contains escapes, the signed text differs from what is sent
                // under "data".
                data.put("auth", credentialStore.sign(userOpal, request.payload.toString().replace("\\", "")));

                JSONObject containerData = new JSONObject();
                containerData.put("command", request.action);
                containerData.put("data", data);

                // Only a successful publish clears active. After a failed publish the request
                // waits on its timeout.
                if (mqttClient.publish(request.endpoint,
                        containerData.toString())) {
                    request.active = false;
                }
            } catch (CertificateException | NoSuchAlgorithmException | NoSuchProviderException | IOException
                    | InvalidAlgorithmParameterException | KeyStoreException | InvalidKeyException
                    | UnrecoverableKeyException | NoSuchPaddingException | SignatureException
                    | JSONException e) {
                OpenpathLogging.e("error cloud unlocking", e);
            }
        } else {
            // Nothing is published while MQTT is down, and the timeout registered above still
            // reports the failure.
            OpenpathLogging.v("mqtt is disconnected");
        }
    }

    String generateCsr(String opal, String certificateId)
            throws IOException, CertificateException, NoSuchAlgorithmException,
            UnrecoverableKeyException, InvalidKeyException, InvalidAlgorithmParameterException,
            NoSuchPaddingException, NoSuchProviderException, OperatorCreationException,
            KeyStoreException {
        OpenpathLogging.v("generateCsr " + certificateId);
        return credentialStore.generateCsr(opal, certificateId);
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
                OpenpathLogging.v("ble api " + request.requestId + " "
                        + request.name + " timed out");
                // Removed before reporting, so a response that arrives late for this id no longer
                // finds the request.
                bleRequests.remove(requestId);
                ReaderConnection connection = bleManager.getReaderConnection(request.readerId);
                if (connection != null) {
                    connection.cancelApiRequest(requestId);
                }
                // Status -1 with a null body is how a timeout reaches onApiResponse.
                onApiResponse(request, "ble", -1, null);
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
                OpenpathLogging.v("cloud api " + request.requestId + " "
                        + request.action + " timed out for entry");
                // Removed first, so a late cloud reply cannot report the same request a second
                // time.
                cloudRequests.remove(requestId);

                onApiResponse(request, "cloud", -1, null);
            }
        }
    }

    private class LockdownPlanNameComparator implements Comparator<OpenpathLockdownPlan> {
        @Override
        public int compare(OpenpathLockdownPlan plan, OpenpathLockdownPlan comparePlan) {
            // Uses case-sensitive String.compareTo, so "Zone" sorts before "alpha", and a null
            // name throws.
            return plan.name.compareTo(comparePlan.name);
        }
    }

    /**
     * Hands in-process clients the running service instance itself.
     */
    class LocalBinder extends Binder {
        OpenpathForegroundService getService() {
            return OpenpathForegroundService.this;
        }
    }
}
