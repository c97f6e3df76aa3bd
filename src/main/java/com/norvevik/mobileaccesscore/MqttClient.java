/*
 * Keeps one MQTT connection and reports its progress to an MqttListener. setCredentials supplies
 * the endpoint and AWS credentials. connect then builds the broker URI, which is the endpoint as
 * given or a SigV4-presigned wss URL for a bare host, and creates a fresh Paho async client. State
 * changes, text messages and failures go to the listener. subscribe, unsubscribe and publish act
 * only while connected, and they share the instance lock with connect and disconnect. The
 * connecting flag is raised before the asynchronous connect and lowered by its callbacks, so
 * repeated connect calls are ignored while one is in flight.
 */
package com.norvevik.mobileaccesscore;

import android.content.Context;

import com.amazonaws.auth.AWSCredentials;
import com.amazonaws.auth.AWSCredentialsProvider;
import com.amazonaws.auth.AWSSessionCredentials;

import org.eclipse.paho.client.mqttv3.IMqttActionListener;
import org.eclipse.paho.client.mqttv3.IMqttDeliveryToken;
import org.eclipse.paho.client.mqttv3.IMqttToken;
import org.eclipse.paho.client.mqttv3.MqttAsyncClient;
import org.eclipse.paho.client.mqttv3.MqttCallbackExtended;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * MQTT session to the cloud broker over Paho. An endpoint with a scheme (tcp://, ssl://, ws://,
 * wss://) is used as given; a bare AWS IoT host is reached over wss with a SigV4-signed URL.
 */
class MqttClient {

  enum MqttConnectionState { Connecting, Connected, ConnectionLost }

  /**
   * Connecting and exceptions thrown inside connect are reported on the thread that called
   * connect; the other callbacks come from Paho's callback threads.
   */
  abstract static class MqttListener {
    abstract void onConnectionStateChanged(MqttConnectionState state);
    abstract void onMessage(String topic, String message);
    abstract void onFailure(Throwable exception);
  }

  final Context context;
  final MqttListener listener;
  /**
   * True from just before client.connect until its success or failure callback or connectComplete
   * runs. It is volatile because those Paho callbacks clear it outside the lock.
   */
  volatile boolean connecting;
  /**
   * Read on each connect to turn Paho's automatic reconnect on or off; prepare sets it back to
   * true.
   */
  volatile boolean reconnectEnabled = true;
  private String endpoint;
  private AWSCredentialsProvider credentialsProvider;
  private MqttAsyncClient client;
  /**
   * Topics whose subscribe call did not throw; unsubscribe removes one, and disconnect clears them
   * all.
   */
  private final Set<String> topics = new HashSet<>();
  /**
   * One random id per instance, reused by every Paho client this object creates.
   */
  private final String clientId = UUID.randomUUID().toString();

  MqttClient(Context context, MqttListener listener) {
    this.context = context;
    this.listener = listener;
  }

  void prepare() {
    reconnectEnabled = true;
  }

  void setCredentials(String endpoint, AWSCredentialsProvider credentialsProvider) {
    this.endpoint = endpoint;
    this.credentialsProvider = credentialsProvider;
  }

  synchronized boolean isConnected() {
    return client != null && client.isConnected();
  }

  synchronized void connect() {
    // Without setCredentials the endpoint is null, and connect does nothing; it also does nothing
    // while an attempt is pending or a connection is live.
    if (endpoint == null || connecting || isConnected()) {
      return;
    }
    try {
      // A previous client, for example one left after a lost connection, is shut down first, so at
      // most one Paho client exists at a time.
      closeClient();
      client = new MqttAsyncClient(buildUri(), clientId, new MemoryPersistence());
      client.setCallback(new MqttCallbackExtended() {
        @Override
        public void connectComplete(boolean reconnect, String serverURI) {
          // Paho calls this for the first connect and for each automatic reconnect, so every
          // successful connection clears connecting.
          connecting = false;
          listener.onConnectionStateChanged(MqttConnectionState.Connected);
        }

        @Override
        public void connectionLost(Throwable cause) {
          listener.onConnectionStateChanged(MqttConnectionState.ConnectionLost);
        }

        @Override
        public void messageArrived(String topic, MqttMessage message) {
          // The payload is decoded as UTF-8, the same charset publish uses.
          listener.onMessage(topic, new String(message.getPayload(), StandardCharsets.UTF_8));
        }

        @Override
        public void deliveryComplete(IMqttDeliveryToken token) {
        }
      });
      MqttConnectOptions options = new MqttConnectOptions();
      // With a clean session, the broker carries no subscriptions over from an earlier session.
      options.setCleanSession(true);
      // Keep-alive interval in seconds.
      options.setKeepAliveInterval(30);
      options.setAutomaticReconnect(reconnectEnabled);
      // Set before the asynchronous call so that a concurrent connect sees it and returns.
      connecting = true;
      listener.onConnectionStateChanged(MqttConnectionState.Connecting);
      client.connect(options, null, new IMqttActionListener() {
        @Override
        public void onSuccess(IMqttToken asyncActionToken) {
          connecting = false;
        }

        @Override
        public void onFailure(IMqttToken asyncActionToken, Throwable exception) {
          // The failure is reported first, then the state moves to ConnectionLost.
          connecting = false;
          listener.onFailure(exception);
          listener.onConnectionStateChanged(MqttConnectionState.ConnectionLost);
        }
      });
    } catch (Exception e) {
      // Reached when buildUri, client creation or the connect call throws. This path sends
      // onFailure only and no ConnectionLost state.
      connecting = false;
      OpenpathLogging.e("error connecting to mqtt", e);
      listener.onFailure(e);
    }
  }

  synchronized void disconnect() {
    topics.clear();
    closeClient();
    connecting = false;
  }

  private void closeClient() {
    if (client == null) {
      return;
    }
    try {
      if (client.isConnected()) {
        // Waits up to 1000 ms for the disconnect; a client that is not connected is only closed.
        client.disconnectForcibly(1000);
      }
      client.close(true);
    } catch (MqttException e) {
      OpenpathLogging.e("error disconnecting mqtt", e);
    }
    // Cleared even if disconnecting threw, so isConnected turns false and the next connect builds
    // a new client.
    client = null;
  }

  synchronized void subscribe(String topic) {
    if (!isConnected()) {
      return;
    }
    try {
      // QoS 1. The topic is recorded only when this call does not throw.
      client.subscribe(topic, 1);
      topics.add(topic);
    } catch (MqttException e) {
      OpenpathLogging.e("error subscribing to " + topic, e);
    }
  }

  synchronized void unsubscribe(String topic) {
    // Removed from the tracked set even while offline, before the connection check.
    topics.remove(topic);
    if (!isConnected()) {
      return;
    }
    try {
      client.unsubscribe(topic);
    } catch (MqttException e) {
      OpenpathLogging.e("error unsubscribing from " + topic, e);
    }
  }

  synchronized boolean publish(String topic, String message) {
    if (!isConnected()) {
      return false;
    }
    try {
      // QoS 1, not retained. A true result means Paho accepted the message, not that the broker
      // received it.
      client.publish(topic, message.getBytes(StandardCharsets.UTF_8), 1, false);
      return true;
    } catch (MqttException e) {
      OpenpathLogging.e("error publishing to " + topic, e);
      return false;
    }
  }

  private String buildUri() throws Exception {
    // An endpoint with a scheme is a ready URI and is used without the credentials.
    if (endpoint.contains("://")) {
      return endpoint;
    }
    // AWS IoT websocket URL, signed with SigV4 (service iotdevicegateway).
    AWSCredentials creds = credentialsProvider.getCredentials();
    // The region is the third dot-separated label, e.g. "abc-ats.iot.eu-west-1.amazonaws.com"
    // gives "eu-west-1"; a host with two labels or fewer falls back to us-east-1.
    String region = endpoint.split("\\.").length > 2 ? endpoint.split("\\.")[2] : "us-east-1";
    SimpleDateFormat fmt = new SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US);
    fmt.setTimeZone(TimeZone.getTimeZone("UTC"));
    String amzDate = fmt.format(new Date());
    String day = amzDate.substring(0, 8);
    String scope = day + "/" + region + "/iotdevicegateway/aws4_request";
    // Parameters are listed in alphabetical order, as the SigV4 canonical query needs. The slashes
    // in the credential become %2F through enc.
    String query = "X-Amz-Algorithm=AWS4-HMAC-SHA256"
        + "&X-Amz-Credential=" + enc(creds.getAWSAccessKeyId() + "/" + scope)
        + "&X-Amz-Date=" + amzDate
        + "&X-Amz-SignedHeaders=host";
    // The canonical request holds the method, the path /mqtt, the query, the host header (the only
    // signed header) and the SHA-256 of an empty payload.
    String canonical = "GET\n/mqtt\n" + query + "\nhost:" + endpoint + "\n\nhost\n" + hex(sha256(""));
    String toSign = "AWS4-HMAC-SHA256\n" + amzDate + "\n" + scope + "\n" + hex(sha256(canonical));
    // The signing key is an HMAC chain that starts from "AWS4" plus the secret key and then covers
    // the day, the region, the service and "aws4_request", in that order.
    byte[] key = hmac(("AWS4" + creds.getAWSSecretKey()).getBytes(StandardCharsets.UTF_8), day);
    key = hmac(key, region);
    key = hmac(key, "iotdevicegateway");
    key = hmac(key, "aws4_request");
    query += "&X-Amz-Signature=" + hex(hmac(key, toSign));
    if (creds instanceof AWSSessionCredentials) {
      // The session token is appended after signing, so it is not part of the signed query.
      query += "&X-Amz-Security-Token=" + enc(((AWSSessionCredentials) creds).getSessionToken());
    }
    return "wss://" + endpoint + "/mqtt?" + query;
  }

  /**
   * Turns form encoding into percent encoding, e.g. "a b*~" becomes "a+b*%7E" from URLEncoder,
   * then "a%20b%2A~".
   */
  private static String enc(String s) throws Exception {
    return URLEncoder.encode(s, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
  }

  private static byte[] sha256(String s) throws Exception {
    return MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8));
  }

  private static byte[] hmac(byte[] key, String data) throws Exception {
    Mac mac = Mac.getInstance("HmacSHA256");
    mac.init(new SecretKeySpec(key, "HmacSHA256"));
    return mac.doFinal(data.getBytes(StandardCharsets.UTF_8));
  }

  /**
   * Two lowercase digits per byte; a negative byte is formatted unsigned, e.g. -1 gives "ff".
   */
  private static String hex(byte[] b) {
    StringBuilder sb = new StringBuilder();
    for (byte x : b) {
      sb.append(String.format("%02x", x));
    }
    return sb.toString();
  }
}
