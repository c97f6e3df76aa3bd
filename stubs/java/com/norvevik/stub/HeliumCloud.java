/*
 * Stand-in for the MQTT side of the door-access cloud (part of HeliumServer's stand-in): a Paho
 * client on the broker the API hands out as atsEndpoint. When a phone reports "restarted" on
 * <user opal>/status it pushes the ACU configs and the user's access tokens on <user opal>/command;
 * it takes the signed door requests phones publish on opal/<env>/helium/alpha/<org>/acu/<acu>/notify,
 * checks the certificate and signature, carries them out and answers on <user opal>/notify.
 */
package com.norvevik.stub;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Base64;
import org.eclipse.paho.client.mqttv3.MqttClient;
import org.eclipse.paho.client.mqttv3.MqttConnectOptions;
import org.eclipse.paho.client.mqttv3.MqttException;
import org.eclipse.paho.client.mqttv3.MqttMessage;
import org.eclipse.paho.client.mqttv3.persist.MemoryPersistence;
import org.json.JSONObject;

class HeliumCloud {
  private final HeliumServer server;
  volatile String brokerUri;
  private MqttClient client;

  HeliumCloud(HeliumServer server) {
    this.server = server;
  }

  void connect(String brokerUri) throws MqttException {
    this.brokerUri = brokerUri;
    client = new MqttClient(brokerUri, "helium-cloud", new MemoryPersistence());
    MqttConnectOptions options = new MqttConnectOptions();
    options.setCleanSession(true);
    client.connect(options);
    // Paho calls back on its own thread; a reply published from there would wait on itself, so
    // each message is handled on a thread of its own.
    client.subscribe("opal/+/helium/alpha/+/user/+/status", 1,
        (topic, message) -> new Thread(() -> onStatus(topic, text(message))).start());
    client.subscribe("opal/+/helium/alpha/+/acu/+/notify", 1,
        (topic, message) -> new Thread(() -> onDoorRequest(topic, text(message))).start());
  }

  void close() {
    try {
      if (client != null && client.isConnected()) {
        client.disconnect();
      }
      if (client != null) {
        client.close();
      }
    } catch (MqttException e) {
      // already gone
    }
  }

  private void onStatus(String topic, String message) {
    try {
      JSONObject status = new JSONObject(message);
      String opal = topic.substring(0, topic.length() - "/status".length()).replace('/', ':');
      HeliumServer.User user = server.userByOpal(opal);
      // A revoked or superseded credential's session gets nothing pushed.
      if (user == null || user.credential == null || user.credential.revoked || user.credential.superseded
          || !status.getString("type").equals("restarted")) {
        return;
      }
      String commandTopic = opal.replace(':', '/') + "/command";
      for (HeliumServer.Acu acu : server.acusOf(user)) {
        publish(commandTopic, new JSONObject().put("command", "set_acu_config")
            .put("data", new JSONObject().put("acu_config", server.acuConfig(acu))));
        publish(commandTopic, new JSONObject().put("command", "add_token")
            .put("data", server.accessToken(acu, user)));
      }
    } catch (Exception e) {
      System.err.println("helium cloud: bad status message on " + topic + ": " + e);
    }
  }

  /** Sends the ACU's new config to every user who has something there. */
  void pushConfig(HeliumServer.Acu acu) {
    for (HeliumServer.User user : server.users.values()) {
      if (user.credential != null && server.acusOf(user).contains(acu)) {
        try {
          publish(user.opal().replace(':', '/') + "/command", new JSONObject().put("command", "set_acu_config")
              .put("data", new JSONObject().put("acu_config", server.acuConfig(acu))));
        } catch (Exception e) {
          System.err.println("helium cloud: could not push config: " + e);
        }
      }
    }
  }

  private void onDoorRequest(String topic, String message) {
    try {
      String[] parts = topic.split("/");
      HeliumServer.Acu acu = server.acus.get(Integer.parseInt(parts[6]));
      if (acu != null && !acu.online) {
        return;
      }
      JSONObject request = new JSONObject(message);
      String action = request.getString("command");
      JSONObject signed = request.getJSONObject("data");
      JSONObject payload = signed.getJSONObject("data");
      X509Certificate cert = (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(
          new ByteArrayInputStream(signed.getString("certificate").getBytes(StandardCharsets.US_ASCII)));
      HeliumServer.User user = server.userOfCertificate(cert);
      String userOpal = payload.getString("userOpal");
      int status;
      if (acu == null || user == null || !user.opal().equals(userOpal)) {
        status = 401;
      } else {
        Signature verifier = Signature.getInstance("SHA256withECDSA");
        verifier.initVerify(cert.getPublicKey());
        verifier.update(payload.toString().replace("\\", "").getBytes(StandardCharsets.US_ASCII));
        if (!verifier.verify(Base64.getDecoder().decode(signed.getString("auth")))) {
          status = 401;
        } else {
          int id = action.equals("unlock") || action.equals("revertState")
              ? payload.getInt("entryId") : payload.getInt("lockdownPlanId");
          status = server.perform("cloud", acu, user, action, id);
        }
      }
      JSONObject answer = new JSONObject().put("command", "unlock_notification").put("data", new JSONObject()
          .put("requestId", String.valueOf(payload.getLong("requestId")))
          .put("responseStatus", status)
          .put("responseMessage", new JSONObject().put("intCode", status).toString()));
      publish(userOpal.replace(':', '/') + "/notify", answer);
    } catch (Exception e) {
      System.err.println("helium cloud: bad door request on " + topic + ": " + e);
    }
  }

  private void publish(String topic, JSONObject message) throws MqttException {
    client.publish(topic, message.toString().getBytes(StandardCharsets.UTF_8), 1, false);
  }

  private static String text(MqttMessage message) {
    return new String(message.getPayload(), StandardCharsets.UTF_8);
  }
}
