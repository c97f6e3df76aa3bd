/*
 * Stand-in for a beacon the SDK (app.beacon.core + com.valtenor.sdk) reaches over Bluetooth LE: the
 * GATT side of what BeaconApi is on the REST side. It offers the beacon's characteristics as
 * BCBeaconCommand names them (indicator with its configuration descriptor, water, milk, control) and
 * answers what the SDK's commands send:
 * - login ("one key" security): the indicator read gives the beacon's status; a water read gives
 *   [0x06, 16, challenge of 16 random bytes]; the milk written back must be the first 16 bytes of
 *   HMAC-SHA256(key = the beacon's secret, UTF-8; data = the challenge), the rule BeaconApi's
 *   beacons/{id}/milk uses. The indicator then says 0x0001 (logged in) or 0x0002 (refused).
 * - settings (logged in only, else 0x0002): opcode 0x1C indicates the status; packets [0x18, index,
 *   16 bytes] are gathered, and [0x19, packet count] applies them when the count matches and indicates
 *   the new status, else indicates 0x0004 (settings format error).
 * - Lasso data requests: frames [0x13, 0xF0, request length, up to 17 bytes] are gathered into the
 *   request [length][0x01] + fields [length][type][value]; a Redeem request is approved (response
 *   code "00", message "Redeemed", the next sequence number, its reference id echoed), any other is
 *   answered "12" / "Invalid request". The response goes out in frames [response length, up to 19
 *   bytes].
 * The status is the first 16 bytes of HMAC-SHA256(secret, the settings held), so the server can tell
 * which settings the beacon runs.
 *
 * It holds no radio: the test hands it what the phone reads and writes (onRead, onWrite) and delivers
 * the packets onWrite returns as indications on the indicator characteristic.
 */
package com.valtenor.stub;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class BeaconPeripheral {
  /** The SDK finds the beacon's service by its control characteristic; this UUID is the stand-in's own. */
  public static final UUID SERVICE = UUID.fromString("8F3A0001-5C2E-4B7A-9D41-0B1E7C6A2F10");
  public static final UUID INDICATOR = UUID.fromString("EB459771-C9D6-4841-8748-DF477740AC0B");
  public static final UUID WATER = UUID.fromString("9993F233-AC1E-4139-84C2-62DB29EA081C");
  public static final UUID MILK = UUID.fromString("233E302C-8BD5-42C7-9868-2F8D67555051");
  public static final UUID CONTROL = UUID.fromString("67A29537-CA4A-4536-ABEC-8B5C0A5B425B");
  private static final UUID CCCD = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

  private static final byte ONE_KEY = 0x06;
  private static final byte[] LOGGED_IN = {0x00, 0x01};
  private static final byte[] REFUSED = {0x00, 0x02};
  private static final byte[] SETTINGS_FORMAT_ERROR = {0x00, 0x04};

  private final String secret;
  private final SecureRandom random = new SecureRandom();
  private byte[] settings;
  private byte[] challenge;
  private boolean loggedIn;
  private final ByteArrayOutputStream settingsIn = new ByteArrayOutputStream();
  private int settingsPackets;
  private final ByteArrayOutputStream requestIn = new ByteArrayOutputStream();
  private int sequence;

  public BeaconPeripheral(String secret, byte[] settings) {
    this.secret = secret;
    this.settings = settings.clone();
  }

  /** The settings the beacon runs. */
  public synchronized byte[] settings() {
    return settings.clone();
  }

  /** The beacon's GATT service. */
  public BluetoothGattService gattService() {
    BluetoothGattService service = new BluetoothGattService(SERVICE, BluetoothGattService.SERVICE_TYPE_PRIMARY);
    BluetoothGattCharacteristic indicator = new BluetoothGattCharacteristic(INDICATOR,
        BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_INDICATE,
        BluetoothGattCharacteristic.PERMISSION_READ);
    indicator.addDescriptor(new BluetoothGattDescriptor(CCCD,
        BluetoothGattDescriptor.PERMISSION_READ | BluetoothGattDescriptor.PERMISSION_WRITE));
    service.addCharacteristic(indicator);
    service.addCharacteristic(new BluetoothGattCharacteristic(WATER,
        BluetoothGattCharacteristic.PROPERTY_READ, BluetoothGattCharacteristic.PERMISSION_READ));
    service.addCharacteristic(new BluetoothGattCharacteristic(MILK,
        BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
    service.addCharacteristic(new BluetoothGattCharacteristic(CONTROL,
        BluetoothGattCharacteristic.PROPERTY_WRITE, BluetoothGattCharacteristic.PERMISSION_WRITE));
    for (BluetoothGattCharacteristic characteristic : service.getCharacteristics()) {
      characteristic.setValue(new byte[0]);
    }
    return service;
  }

  /** A new connection: logged out, nothing half received. */
  public synchronized void onConnected() {
    loggedIn = false;
    challenge = null;
    settingsIn.reset();
    settingsPackets = 0;
    requestIn.reset();
  }

  /** The value the phone reads from a characteristic. */
  public synchronized byte[] onRead(UUID characteristic) {
    if (INDICATOR.equals(characteristic)) {
      return status();
    }
    if (WATER.equals(characteristic)) {
      challenge = new byte[16];
      random.nextBytes(challenge);
      byte[] water = new byte[18];
      water[0] = ONE_KEY;
      water[1] = 16;
      System.arraycopy(challenge, 0, water, 2, 16);
      return water;
    }
    return new byte[0];
  }

  /** One value the phone wrote; returns what the beacon indicates back, in order. */
  public synchronized List<byte[]> onWrite(UUID characteristic, byte[] value) {
    List<byte[]> out = new ArrayList<>();
    if (MILK.equals(characteristic)) {
      loggedIn = challenge != null && MessageDigest.isEqual(value, milk(challenge));
      challenge = null;
      out.add(loggedIn ? LOGGED_IN : REFUSED);
    } else if (CONTROL.equals(characteristic) && value.length > 0) {
      control(value, out);
    }
    return out;
  }

  private void control(byte[] value, List<byte[]> out) {
    int opcode = value[0] & 0xff;
    if (opcode == 0x13) {
      request(value, out);
    } else if (!loggedIn) {
      out.add(REFUSED);
    } else if (opcode == 0x1C) {
      out.add(status());
    } else if (opcode == 0x18 && value.length >= 2) {
      // [0x18, index, data]: packets arrive in order
      if ((value[1] & 0xff) == (settingsPackets & 0xff)) {
        settingsIn.write(value, 2, value.length - 2);
        settingsPackets++;
      }
    } else if (opcode == 0x19 && value.length >= 2) {
      if ((value[1] & 0xff) == settingsPackets && settingsPackets > 0) {
        settings = settingsIn.toByteArray();
        out.add(status());
      } else {
        out.add(SETTINGS_FORMAT_ERROR);
      }
      settingsIn.reset();
      settingsPackets = 0;
    }
  }

  /** Gathers a Lasso request's frames; once whole, answers it. */
  private void request(byte[] frame, List<byte[]> out) {
    if (frame.length < 3) {
      return;
    }
    int length = frame[2] & 0xff;
    requestIn.write(frame, 3, frame.length - 3);
    if (requestIn.size() < length) {
      return;
    }
    byte[] request = Arrays.copyOf(requestIn.toByteArray(), length);
    requestIn.reset();
    byte[] response = answer(request);
    for (int offset = 0; offset < response.length; offset += 19) {
      int n = Math.min(19, response.length - offset);
      byte[] packet = new byte[n + 1];
      packet[0] = (byte) response.length;
      System.arraycopy(response, offset, packet, 1, n);
      out.add(packet);
    }
  }

  private byte[] answer(byte[] request) {
    byte function = 0;
    byte[] reference = null;
    // [packet length][data type] then fields [field length][type][value]
    int end = Math.min(request.length, (request[0] & 0xff) + 1);
    for (int at = 2; at + 1 < end; ) {
      int fieldLength = request[at] & 0xff;
      if (fieldLength < 1 || at + fieldLength + 1 > end) {
        break;
      }
      byte type = request[at + 1];
      if (type == 0x04) {
        function = request[at + 2];
      } else if (type == 0x26) {
        reference = Arrays.copyOfRange(request, at + 2, at + 1 + fieldLength);
      }
      at += fieldLength + 1;
    }
    ByteArrayOutputStream fields = new ByteArrayOutputStream();
    if (function == 0x01) {
      sequence++;
      field(fields, 0x2A, "00".getBytes(StandardCharsets.US_ASCII));
      field(fields, 0x2B, "Redeemed".getBytes(StandardCharsets.US_ASCII));
      field(fields, 0x2C, ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN).putInt(sequence).array());
      if (reference != null) {
        field(fields, 0x26, reference);
      }
    } else {
      field(fields, 0x2A, "12".getBytes(StandardCharsets.US_ASCII));
      field(fields, 0x2B, "Invalid request".getBytes(StandardCharsets.US_ASCII));
    }
    ByteArrayOutputStream packet = new ByteArrayOutputStream();
    packet.write(fields.size() + 1);
    packet.write(0x01);
    packet.write(fields.toByteArray(), 0, fields.size());
    return packet.toByteArray();
  }

  private static void field(ByteArrayOutputStream out, int type, byte[] value) {
    out.write(value.length + 1);
    out.write(type);
    out.write(value, 0, value.length);
  }

  private byte[] status() {
    return milk(settings);
  }

  /** The first 16 bytes of HMAC-SHA256(secret, data). */
  private byte[] milk(byte[] data) {
    try {
      Mac mac = Mac.getInstance("HmacSHA256");
      mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
      return Arrays.copyOf(mac.doFinal(data), 16);
    } catch (GeneralSecurityException e) {
      throw new IllegalStateException(e);
    }
  }
}
