/*
 * Stand-in for a door reader the SDK (com.norvevik.mobileaccesscore) reaches over Bluetooth LE (part
 * of HeliumServer's stand-in, the BLE side of what AcuController is on the LAN). It offers the
 * reader's GATT service (phone writes on 6E400002, reader notifies on 6E400003) and speaks the
 * reader's packet protocol as the SDK's ReaderBleManager and ReaderDataCallback frame it: once the
 * phone enables notifications it announces its MTU (type 2); it takes the phone's access command
 * (type 3: unlock flag, 1, 112, mobile id big-endian), checks the mobile id is a live credential
 * and answers with a source port and status (type 4), or closes the session (type 5); then it
 * carries a TLS server inside type 20 packets [20, port low byte, port high byte, payload], with a
 * certificate named as the ACU (CN acu<id>.org<org>...) signed by the stand-in CA and the phone's
 * certificate checked against the same CA. Inside TLS it takes the raw HTTP/1.1 POSTs the SDK
 * sends: /tokens/addOne (the user's access token for this ACU), /entries|lockdownPlans/<id>/<action>
 * and /readers/<id>/unlock, carries the door request out in HeliumServer's door log ("ble ...")
 * and answers with the status, {"intCode": status} and X-OP-Request-Id. It advertises the reader
 * service and its name, and a finger on it (touch) is notified to the phone (type 10 with a touch
 * id) as a capacitive touch reader does.
 *
 * It holds no radio: the test hands the SDK its advertisement as a scan result, hands the reader
 * what the phone writes (onWrite, onNotificationsEnabled) and delivers the packets it returns as
 * notifications.
 */
package com.norvevik.stub;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLEngine;
import javax.net.ssl.SSLEngineResult;
import javax.net.ssl.SSLException;
import org.json.JSONObject;

public class BleReader {
  public static final UUID SERVICE = UUID.fromString("6E400001-B5A3-F393-E0A9-E50E24DCCA9E");
  public static final UUID WRITE = UUID.fromString("6E400002-B5A3-F393-E0A9-E50E24DCCA9E");
  public static final UUID NOTIFY = UUID.fromString("6E400003-B5A3-F393-E0A9-E50E24DCCA9E");
  private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
  /** The payload bytes of one packet (ATT MTU 247 less 3); the SDK adds 3 back. */
  private static final int MTU = 244;
  private static final Pattern PATH = Pattern.compile("/(entries|lockdownPlans|readers)/(\\d+)/(unlock|revertState|trigger|revert)");

  private final HeliumServer server;
  private final int readerId;
  private HeliumServer.Acu acu;
  private HeliumServer.Entry entry;
  private final SSLContext context;
  private final SecureRandom random = new SecureRandom();
  private int touches;
  private SSLEngine engine;
  private int port = -1;
  private ByteBuffer netIn = ByteBuffer.allocate(0);
  private final ByteArrayOutputStream appIn = new ByteArrayOutputStream();
  /** The access tokens the phone handed over, by user opal. */
  private final Map<String, JSONObject> tokens = new HashMap<>();

  public BleReader(HeliumServer server, int readerId) throws Exception {
    this.server = server;
    this.readerId = readerId;
    synchronized (server) {
      for (HeliumServer.Acu a : server.acus.values()) {
        for (HeliumServer.Entry e : a.entries.values()) {
          if (e.readerId == readerId) {
            acu = a;
            entry = e;
          }
        }
      }
    }
    if (acu == null) {
      throw new IllegalArgumentException("no entry has reader " + readerId);
    }
    context = server.serverContext(acu.hostName(), false);
  }

  /** The advertised name; the SDK takes the reader id from the digits at its end. */
  public String name() {
    return "Reader " + readerId;
  }

  /**
   * The advertisement and its scan response: flags, the reader service's UUID (complete list of
   * 128-bit UUIDs, little-endian) and the complete local name.
   */
  public byte[] advertisement() {
    byte[] name = name().getBytes(StandardCharsets.UTF_8);
    ByteBuffer uuid = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN)
        .putLong(SERVICE.getLeastSignificantBits()).putLong(SERVICE.getMostSignificantBits());
    return ByteBuffer.allocate(3 + 18 + 2 + name.length)
        .put(new byte[] {2, 0x01, 0x06, 17, 0x07}).put(uuid.array())
        .put((byte) (name.length + 1)).put((byte) 0x09).put(name).array();
  }

  /** The reader's GATT service. */
  public BluetoothGattService gattService() {
    BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    service.addCharacteristic(new BluetoothGattCharacteristic(WRITE,
        BluetoothGattCharacteristic.PROPERTY_WRITE | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE,
        BluetoothGattCharacteristic.PERMISSION_WRITE));
    BluetoothGattCharacteristic notify = new BluetoothGattCharacteristic(NOTIFY,
        BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
    notify.addDescriptor(new BluetoothGattDescriptor(CCCD,
        BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
    service.addCharacteristic(notify);
    return service;
  }

  /** The phone enabled notifications: the reader announces its MTU. */
  public synchronized List<byte[]> onNotificationsEnabled() {
    List<byte[]> out = new ArrayList<>();
    out.add(new byte[] {2, (byte) MTU});
    return out;
  }

  /** A finger on the reader: the touch it notifies, [10, touch id (little-endian)]. */
  public synchronized List<byte[]> touch() {
    int id = ++touches;
    List<byte[]> out = new ArrayList<>();
    out.add(new byte[] {10, (byte) id, (byte) (id >>> 8), (byte) (id >>> 16), (byte) (id >>> 24)});
    return out;
  }

  /** Whether the phone handed over the user's access token for this ACU. */
  public synchronized boolean holdsToken(String userOpal) {
    return tokens.containsKey(userOpal);
  }

  /** One packet the phone wrote; returns the packets the reader notifies back, in order. */
  public synchronized List<byte[]> onWrite(byte[] packet) {
    List<byte[]> out = new ArrayList<>();
    if (packet.length == 8 && packet[0] == 3) {
      // access command: [3, unlock flag, 1, 112, mobile id (big-endian)]
      int mobileId = ByteBuffer.wrap(packet, 4, 4).getInt();
      if (packet[2] != 1 || packet[3] != 112 || !liveMobile(mobileId)) {
        out.add(new byte[] {5});
        return out;
      }
      port = random.nextInt(0x10000);
      engine = context.createSSLEngine();
      engine.setUseClientMode(false);
      engine.setNeedClientAuth(true);
      netIn = ByteBuffer.allocate(0);
      appIn.reset();
      out.add(new byte[] {4, (byte) port, (byte) (port >>> 8), 1});
    } else if (packet.length >= 3 && packet[0] == 20 && engine != null
        && ((packet[1] & 0xff) | (packet[2] & 0xff) << 8) == port) {
      try {
        tls(Arrays.copyOfRange(packet, 3, packet.length), out);
      } catch (Exception e) {
        // a broken session is closed, as the reader does with one it cannot read
        engine = null;
        out.add(new byte[] {5});
      }
    }
    return out;
  }

  private boolean liveMobile(int mobileId) {
    synchronized (server) {
      for (HeliumServer.Credential credential : server.credentials.values()) {
        if (credential.mobileId == mobileId && !credential.revoked && !credential.superseded) {
          return true;
        }
      }
    }
    return false;
  }

  /** Feeds TLS bytes from the phone; sends back the engine's records and the answers to requests. */
  private void tls(byte[] bytes, List<byte[]> out) throws Exception {
    ByteBuffer in = ByteBuffer.allocate(netIn.remaining() + bytes.length);
    in.put(netIn).put(bytes).flip();
    while (true) {
      SSLEngineResult.HandshakeStatus status = engine.getHandshakeStatus();
      if (status == SSLEngineResult.HandshakeStatus.NEED_TASK) {
        Runnable task;
        while ((task = engine.getDelegatedTask()) != null) {
          task.run();
        }
      } else if (status == SSLEngineResult.HandshakeStatus.NEED_WRAP) {
        if (send(ByteBuffer.allocate(0), out) == 0 && engine.getHandshakeStatus() == status) {
          break;
        }
      } else if (in.hasRemaining()) {
        ByteBuffer app = ByteBuffer.allocate(engine.getSession().getApplicationBufferSize());
        SSLEngineResult result = engine.unwrap(in, app);
        appIn.write(app.array(), 0, app.position());
        if (result.getStatus() != SSLEngineResult.Status.OK) {
          break;
        }
      } else {
        break;
      }
    }
    netIn = in.slice();
    String request = appIn.toString(StandardCharsets.ISO_8859_1.name());
    int head = request.indexOf("\r\n\r\n");
    if (head < 0) {
      return;
    }
    Matcher length = Pattern.compile("(?i)\r\nContent-Length: (\\d+)").matcher(request.substring(0, head));
    int bodyLength = length.find() ? Integer.parseInt(length.group(1)) : 0;
    byte[] raw = appIn.toByteArray();
    if (raw.length < head + 4 + bodyLength) {
      return;
    }
    appIn.reset();
    appIn.write(raw, head + 4 + bodyLength, raw.length - head - 4 - bodyLength);
    String body = new String(raw, head + 4, bodyLength, StandardCharsets.UTF_8);
    String[] line = request.substring(0, request.indexOf("\r\n")).split(" ");
    answer(line[0], line.length > 1 ? line[1] : "", body, out);
  }

  private void answer(String method, String path, String body, List<byte[]> out) throws Exception {
    HeliumServer.User user = server.userOfCertificate((X509Certificate) engine.getSession().getPeerCertificates()[0]);
    String requestId = null;
    int status;
    try {
      JSONObject json = new JSONObject(body);
      JSONObject data = json.optJSONObject("data");
      if (data != null && data.has("requestId")) {
        requestId = "" + data.getLong("requestId");
      }
      Matcher door = PATH.matcher(path);
      if (user == null) {
        status = 401;
      } else if (!method.equals("POST")) {
        status = 404;
      } else if (path.equals("/tokens/addOne")) {
        // the token must be this ACU's and the caller's own
        boolean own = acu.opal().equals(json.getString("acuOpal"))
            && user.opal().equals(json.getJSONObject("token").getJSONObject("user").getString("opal"));
        if (own) {
          tokens.put(user.opal(), json);
        }
        status = own ? 200 : 403;
      } else if (!door.matches()) {
        status = 404;
      } else if (door.group(1).equals("readers")) {
        status = Integer.parseInt(door.group(2)) == readerId && door.group(3).equals("unlock")
            ? server.perform("ble", acu, user, "unlock", entry.id) : 404;
      } else {
        status = server.perform("ble", acu, user, door.group(3), Integer.parseInt(door.group(2)));
      }
    } catch (Exception e) {
      status = 400;
    }
    String content = "{\"intCode\":" + status + "}";
    String response = "HTTP/1.1 " + status + (status == 200 ? " OK" : " Error") + "\r\n"
        + "Content-Type: application/json\r\n"
        + "Content-Length: " + content.length() + "\r\n"
        + (requestId != null ? "X-OP-Request-Id: " + requestId + "\r\n" : "")
        + "\r\n" + content;
    send(ByteBuffer.wrap(response.getBytes(StandardCharsets.UTF_8)), out);
  }

  /** Wraps application bytes (or a handshake flight) and frames the records as type 20 packets. */
  private int send(ByteBuffer app, List<byte[]> out) throws SSLException {
    ByteBuffer net = ByteBuffer.allocate(engine.getSession().getPacketBufferSize());
    SSLEngineResult result = engine.wrap(app, net);
    byte[] record = Arrays.copyOf(net.array(), net.position());
    for (int offset = 0; offset < record.length; offset += MTU) {
      int n = Math.min(MTU, record.length - offset);
      byte[] packet = new byte[n + 3];
      packet[0] = 20;
      packet[1] = (byte) port;
      packet[2] = (byte) (port >>> 8);
      System.arraycopy(record, offset, packet, 3, n);
      out.add(packet);
    }
    return result.bytesProduced();
  }
}
