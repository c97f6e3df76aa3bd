package com.norvevik.mobileaccesscore;
import android.app.KeyguardManager;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.os.Binder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Vibrator;
import android.util.SparseArray;
import android.util.SparseIntArray;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLConnection;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Random;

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

/**
 * Foreground service that keeps acu, reader and entry state. It tracks BLE, Wi-Fi and cloud API
 * requests in maps keyed by request id, and each timeout task reports -1 only if its request is
 * still in its map.
 */
public class OpenpathForegroundService extends Service {
    private static OpenpathForegroundService instance;
    Vibrator vibrator;
    private final String bleKey;
    private final String apiVersionTag;
    private final String clientId;
    ArrayList<String> subscribeTopics;
    private OpenpathLogging logger;
    private Runnable pendingRunnable;
    private HandlerThread backgroundThread, callbackThread, workerThread;
    private boolean running;
    private int credentialId;
    private String contextName;
    String userOpal;
    private String apiBaseUrl;
    MotionTracker awsManager;
    private BleManager.ServerSettings connectionListener;
    private boolean mqttRetryScheduled;
    MqttClient mqttClient;
    CredentialStore credentialStore;
    BleManager bleManager;
    Handler mainHandler, workerHandler;
    private static int notificationId;
    private static String channelId, foregroundChannelId;
    private int  errorCount;
    String userAgent;
    private Runnable mqttRefreshTask;
    static String prefsName;
    int connectRssi;
    private static double defaultRange;
    private boolean credentialsValid;

    private SparseArray<ArrayList<Integer>> doorGroups;
    OpenpathMobileAccessCore.OpenpathEventHandler eventHandler;
    private LocalBinder binder;
    private ArrayList<Integer> activeDoorIds;
    SparseArray<String> acuNames; // compared with the common name of the acu's tls certificate
    private SparseArray<JSONObject> accessTokenObjects;
    SparseArray<String> deviceIds;
    SparseArray<JSONObject> entryConfigs;
    SparseIntArray acuByReader;
    HashMap<Integer, ApiRequest> bleRequests;
    private HashMap<Integer, ApiRequest> wifiRequests;
    HashMap<Integer, ApiRequest> cloudRequests;
    private HashMap<Integer, String> readerIps;
    private long awsCredentialsRefreshTime;
    private long awsCredentialsValidTime;

    class LocalBinder extends Binder {
        OpenpathForegroundService getService() {
            return OpenpathForegroundService.this;
        }
    }

    private void sendTokenToReader(ReaderConnection reader) {
        // A null reader is ignored. Any queued BLE request addressed to this reader wins over the
        // token; only the first one found is submitted per call.
        if (reader != null) {
            // a pending ble request for this reader goes out first
            for (int requestId : bleRequests.keySet()) {
                // Every value in bleRequests must be a BleRequest, or this cast throws.
                BleRequest request = (BleRequest) bleRequests.get(requestId);
                if (request.readerId != -1 && request.readerId == reader.getReaderId()) {
                    submitBleRequest(request);
                    return;
                }
            }
            // SparseIntArray returns 0 for a reader with no mapping, so such a reader is looked up
            // as acu 0.
            int acuId = acuByReader.get(reader.getReaderId());
            boolean hasToken = (accessTokenObjects.indexOfKey(acuId) >= 0);
            boolean tokenSent = hasSentToken(acuId);
            boolean autoConnect = reader.isAutoConnect();
            boolean addOneRequest = reader.isAddOneRequest();
            // The token goes out only once per acu, and never to readers in auto-connect or
            // add-one mode.
            if (!hasToken || tokenSent || autoConnect || addOneRequest) {
                OpenpathLogging.v("skipping sending token for acu " + acuByReader.get(reader.getReaderId()) + " to reader " + reader.getReaderId() + " " + hasToken + " " + tokenSent + " " + autoConnect + " " + addOneRequest);
                return;
            }
            OpenpathLogging.v("sending token for acu " + acuByReader.get(reader.getReaderId()) + " to reader " + reader.getReaderId());
            // Masking with 0x7fffffff keeps the random request id non-negative: -5 becomes
            // 2147483643.
            queueBleApiRequest("/tokens/addOne", null, accessTokenObjects.get(acuByReader.get(reader.getReaderId())).toString(), reader.getReaderId(), new Random().nextInt() & 0x7fffffff, 8000);
        }
    }

    /**
     * True when the acu's token holds a command whose entryOpal, reduced by lastSegment, equals
     * entryId. A missing token or command field is logged and gives false, but a non-numeric
     * segment throws NumberFormatException.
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
     * Wraps content as {"type": type, "content": content} before dispatching.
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

    private ApiResponse2 callHeliumApi(String baseUrl, String helium_path, HashMap<String, String> map) throws IOException {
        String url = baseUrl + helium_path;
        OpenpathLogging.v("calling helium api " + url);
        // The cast requires an https base URL; any other scheme throws ClassCastException.
        HttpsURLConnection connection = (HttpsURLConnection) (URLConnection) FirebasePerfUrlConnection.instrument(
                new URL(url).openConnection());
        // Reads "method", the optional "apiToken" sent as Authorization, and the optional "body"
        // from the map.
        connection.setRequestMethod(map.get("method"));
        connection.setRequestProperty("Accept", "application/json");
        connection.setRequestProperty("Content-Type", "application/json");
        if (map.containsKey("apiToken")) {
            connection.setRequestProperty("Authorization", map.get("apiToken"));
        }
        connection.setConnectTimeout(30000);
        connection.setReadTimeout(30000);
        if (map.containsKey("body")) {
            BufferedOutputStream stream = new BufferedOutputStream(connection.getOutputStream());
            stream.write(map.get("body").getBytes());
            stream.flush();
            stream.close();
        } else {
            connection.connect();
        }
        int responseCode = connection.getResponseCode();
        InputStream stream;
        // Codes below 400 read the normal stream, others the error stream. Lines are joined
        // without separators, so newlines are dropped from the body.
        if (responseCode < 400) {
            stream = connection.getInputStream();
        } else {
            stream = connection.getErrorStream();
        }
        BufferedReader reader = new BufferedReader(new InputStreamReader(stream));
        StringBuilder builder = new StringBuilder();
        while (true) {
            String line = reader.readLine();
            if (line == null) {
                break;
            }
            builder.append(line);
        }
        reader.close();
        return new ApiResponse2(responseCode, builder.toString());
    }

    private static boolean isKeyguardSecure(Context context) {
        KeyguardManager systemService = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
        // Gives false when no keyguard service is available.
        return systemService != null && systemService.isKeyguardSecure();
    }

    ArrayList<Integer> getReaderIds(int groupId, boolean include) {
        // Returns the stored list itself, so changes by the caller alter the group. An unknown
        // group, or include set to false, yields a new empty list.
        return doorGroups.get(groupId) != null && include ? doorGroups.get(groupId) : new ArrayList<Integer>();
    }

    private class ApiResponse2 {

        private int code;
        private String body;

        ApiResponse2(int responseCode, String responseBody) {
            code = responseCode;
            body = responseBody;
        }

        /**
         * Throws JSONException when the body is not a JSON object.
         */
        JSONObject toJson() throws JSONException {
            return new JSONObject(body);
        }

        String getBody() { return body; }
        int getCode() { return code; }
    }

    private class PendingRequest {
        final Object lock = new Object();
        ArrayList<ApiRequest> pending = new ArrayList<>();
        int requestId, priority;
        String itemType, token;

        PendingRequest(int requestId, String token, String itemType, int priority) {
            this.requestId = requestId;
            this.token = token;
            this.itemType = itemType;
            this.priority = priority;
        }
    }

    private void discardBatch(PendingRequest batch) {
    }

    class CloudRequest extends ApiRequest {
        String endpoint, action;
        JSONObject payload;

        CloudRequest(int requestId, int timeout) { super(requestId, timeout); }

        void setPayload(String endpoint, String action, JSONObject payload) {
            this.endpoint = endpoint;
            this.action = action;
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

    class BleRequest extends MapRequest {
        int readerId;

        BleRequest(int readerId, int requestId, int timeout) {
            super(requestId, timeout);
            this.readerId = readerId;
        }
    }

    class MapRequest extends ApiRequest {
        String body, name;
        HashMap<String, String> headers;

        MapRequest(int requestId, int timeout) { super(requestId, timeout); }

        void setDetails(String name, HashMap<String, String> headers, String body) {
            this.name = name;
            this.headers = headers;
            this.body = body;
        }
    }

    class ApiRequest {
        Runnable timeoutTask;
        int requestId, timeout, attempts2;
        boolean active;
        int attempts;
        double progress, elapsedTime;

        ApiRequest(int requestId, int timeout) {
            this.requestId = requestId;
            this.timeout = timeout;
            // A new request starts active, with zero attempts and zero progress and time.
            active = true;
            attempts2 = 0;
            attempts = 0;
            progress = elapsedTime = 0.0;
        }
    }

    private class NotificationCanceller implements Runnable {
        int notificationId;

        NotificationCanceller(int notificationId) { this.notificationId = notificationId; }

        @Override
        public void run() {
            NotificationManager systemService = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (systemService != null) { systemService.cancel(notificationId); }
        }
    }

    private class CloudTimeoutTask implements Runnable {
        int requestId;

        CloudTimeoutTask(int requestId) { this.requestId = requestId; }

        @Override public void run() {
            // The request is removed before the callback, so a late response for this id finds
            // nothing. A -1 code with a null body signals the timeout.
            CloudRequest request = (CloudRequest) cloudRequests.get(requestId);
            if (request != null) {
                OpenpathLogging.v("cloud api " + request.requestId + " " + request.action + " timed out for entry");
                cloudRequests.remove(requestId);
                onApiResponse(request, "cloud", -1, null);
            }
        }
    }

    private class WifiApiTask implements Runnable {
        WifiRequest request;

        WifiApiTask(WifiRequest request) { this.request = request; }

        /**
         * Only the first run registers the request and schedules its timeout; a rerun with the
         * same id reuses them. elapsedTime here holds the start time from nowSeconds(), not a
         * duration.
         */
        @Override public void run() {
            if (!wifiRequests.containsKey(request.requestId)) {
                request.timeoutTask = new WifiTimeoutTask(request.requestId);
                wifiRequests.put(request.requestId, request);
                mainHandler.postDelayed(request.timeoutTask, request.timeout);
                request.elapsedTime = nowSeconds();
            }
            String ip;
            if (readerIps.containsKey(request.readerId)) {
                ip = readerIps.get(request.readerId);
            } else ip = null;
            OpenpathLogging.v("wifi api with ip " + ip);
            // With no known IP nothing is sent, and the request stays registered, so its pending
            // timeout later reports -1.
            if (ip != null) {
                SSLContext context = connectionListener.createSslContext();
                if (context != null) {
                    try {
                        // Cleared before the connection is opened, so the flag is already false
                        // while this request is in flight.
                        request.active = false;
                        String url;
                        // ipv6 addresses need brackets in a url
                        if (ip.indexOf(':') < 0) { url = "https://" + ip + request.name;
                        } else url = "https://[" + ip + "]" + request.name;
                        HttpsURLConnection connection = (HttpsURLConnection) (URLConnection) FirebasePerfUrlConnection.instrument(
                                new URL(url).openConnection());
                        connection.setConnectTimeout(request.timeout);
                        connection.setReadTimeout(request.timeout);
                        connection.setSSLSocketFactory(context.getSocketFactory());
                        // The verifier is given the IP used in the URL, so only that exact host
                        // string passes.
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
                        // The request leaves the map before the callback, so its still-scheduled
                        // timeout finds nothing and cannot report the request a second time.
                        wifiRequests.remove(request.requestId);
                        onApiResponse(request, "wifi", responseCode, builder.toString());
                    } catch (IOException e) { OpenpathLogging.e("wifi api failed", e); }

                } else {
                    OpenpathLogging.e("unable to create ssl context");
                    onApiResponse(request, "wifi", -1, null);
                }
            }
        }
    }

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
                for (String part : session.getPeerCertificateChain()[0].getSubjectDN().getName().split(",")) {
                    if (part.toLowerCase().startsWith("cn=")) {
                        commonName = part.split("=")[1];
                        break;
                    }
                }
                // The host check alone is not enough: the certificate's common name must also
                // equal the name stored in acuNames under this reader id. A reader with no stored
                // name never verifies.
                return commonName.equals(acuNames.get(readerId));
            } catch (SSLPeerUnverifiedException e) {
                OpenpathLogging.e("error verifying host name ", e);
                return false;
            }
        }
    }

    private class WifiTimeoutTask implements Runnable {

        private int requestId;

        WifiTimeoutTask(int requestId) { this.requestId = requestId; }

        @Override public void run() {
            WifiRequest request = (WifiRequest) wifiRequests.get(requestId);
            if (request != null) {
                OpenpathLogging.v("wifi api " + request.requestId + " " + request.name + " timed out");
                wifiRequests.remove(requestId);
                onApiResponse(request, "wifi", -1, null);
            }
        }
    }

    private class BleTimeoutTask implements Runnable {
        int requestId;

        BleTimeoutTask(int requestId) { this.requestId = requestId; }

        @Override public void run() {
            // Besides reporting -1, the timeout asks a still-known reader to cancel the request.
            BleRequest request = (BleRequest) bleRequests.get(requestId);
            if (request != null) {
                OpenpathLogging.v("ble api " + request.requestId + " " + request.name + " timed out");
                bleRequests.remove(requestId);
                ReaderConnection reader = bleManager.getReader(request.readerId);
                if (reader != null) { reader.cancelApiRequest(requestId); }
                onApiResponse(request, "ble", -1, null);
            }
        }
    }

    private class RefreshAwsCredentialsTask implements Runnable {
        @Override
        public void run() {
            try {
                String userAccountCleaned = normalizeScientificNumber(userOpal);
                String orgFromOpal = extractDeviceId(userOpal);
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
                // The body is parsed before the status check, so an error response without a JSON
                // body throws JSONException and counts as an error.
                if (responseCode < 400) {
                    if (userOpal != null) {
                        boolean refreshing;
                        // When credentials are still valid, only topics and shadows are refreshed.
                        // MQTT is not reconnected, and pending topics are subscribed only if
                        // already connected.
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
                            // Credentials and the endpoint are stored before the connect below,
                            // which is issued only after updateMqttCredentials has run.
                            saveUserAwsCredentials(userOpal, s2_accessKeyId, s2_secretAccessKey, s2_sessionToken);
                            awsCredentialsRefreshTime = System.currentTimeMillis();
                            awsManager.onCredentialsRefreshed();
                            getSharedPreferences(prefsName + "-" + userOpal, 0)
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
                        // The topic list is replaced, not merged, so topics missing from this
                        // response are dropped.
                        subscribeTopics = new ArrayList<>();
                        JSONArray jsonArray = object.getJSONObject("data").getJSONArray("subscribeTopics");
                        for (int i = 0; i < jsonArray.length(); i++) { subscribeTopics.add(jsonArray.getString(i)); }
                        JSONArray jsonArray1 = object.getJSONObject("data").getJSONArray("things");
                        OpenpathLogging.v("updated shadow state: " + jsonArray1.toString());
                        for (int i = 0; i < jsonArray1.length(); i++) {
                            JSONObject jsonObj1 = jsonArray1.getJSONObject(i);
                            String opalWithDash = jsonObj1.getString("opal");
                            // entryConfigs is keyed by the opal after normalizeScientificNumber,
                            // and a value that is not an int throws NumberFormatException.
                            int opalCleaned = Integer.parseInt(normalizeScientificNumber(opalWithDash));
                            JSONObject object1 = jsonObj1.getJSONObject("shadow");
                            parseShadowIpVersion(opalCleaned, object1);
                            updateScheduleFromJson(object1);
                            entryConfigs.put(opalCleaned, object1);
                        }
                        if (!(refreshing)) mqttClient.connect();
                        else if (mqttClient.isConnected()) subscribePendingTopics();
                    }
                } else {
                    OpenpathLogging.e("refresh mqtt credentials helium error " + responseCode + " " + object.toString());
                    // Only 401, 403, or a 400 whose message is exactly "Credential not found."
                    // clears the user's credentials. A 400 without a message field throws
                    // JSONException, which is counted as an error instead.
                    if (responseCode == 403 || responseCode == 401 || (responseCode == 400 && object.getString("message").equals("Credential not found."))) {
                        OpenpathLogging.v("clearing acu configs and tokens");
                        mainHandler.removeCallbacks(mqttRefreshTask);
                        mqttRetryScheduled = false;
                        mqttClient.disconnect();
                        // A refresh time of -1 marks that no credentials are loaded.
                        awsCredentialsRefreshTime = -1;
                        logger.reset();
                        credentialStore.removeCredentials(userOpal);
                        loadUserSavedData();
                    }
                    // Every error response and every caught exception raises errorCount.
                    ++errorCount;
                }
            } catch (ParseException | UnrecoverableKeyException | IOException | JSONException | InvalidKeyException | KeyStoreException | NoSuchAlgorithmException | NoSuchProviderException | CertificateException | InvalidAlgorithmParameterException | IllegalBlockSizeException | BadPaddingException | NoSuchPaddingException e) {
                ++errorCount;
                OpenpathLogging.e("error while refreshing aws credentials", e);
            }
        }
    }

    private class LockdownPlanNameComparator implements Comparator<OpenpathLockdownPlan> {
        /**
         * String.compareTo orders by UTF-16 code units, so uppercase names sort before lowercase
         * ones. A null name throws NullPointerException.
         */
        @Override public int compare(OpenpathLockdownPlan plan, OpenpathLockdownPlan plan1) {
            return plan.name.compareTo(plan1.name);
        }
    }

    private class ItemNameComparator implements Comparator<OpenpathItem> {
        @Override public int compare(OpenpathItem item, OpenpathItem item1) {
            return item.name.compareTo(item1.name);
        }
    }
}
