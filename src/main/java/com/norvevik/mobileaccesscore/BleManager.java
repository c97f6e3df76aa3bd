/*
 * Manages BLE discovery of access readers. Scans filtered by the reader service UUID report to
 * onReaderSeen, which takes the reader id from the trailing digits of the advertised name, records
 * the device and creates or updates one ReaderConnection per id, marking readers with no activity
 * for over ten seconds as out of range. connect() then links a connection to the last device seen
 * for it. start() only records readiness; scanning begins from onAdapterEnabled() or an explicit
 * startScan(), and stop() ends the scan and releases every connection.
 */
package com.norvevik.mobileaccesscore;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.ParcelUuid;
import android.util.SparseArray;
import android.util.SparseIntArray;

import java.util.ArrayList;
import java.util.Collections;

import javax.net.ssl.SSLContext;

/**
 * Scans for readers (the reader GATT service), keeps one ReaderConnection per reader id and
 * restarts the Bluetooth adapter on request (the BluetoothStateReceiver re-enables it).
 */
class BleManager {

  /**
   * What a reader connection needs from the service: the TLS context, the ACU host behind each
   * reader, the user agent and the access payload.
   */
  interface ServerSettings {
    SSLContext getSslContext();

    String getHost(int readerId);

    String getUserAgent();

    int getAccessPayload();

    boolean isReaderSaved(int readerId);
  }

  private static final ParcelUuid READER_SERVICE = ParcelUuid.fromString("6E400001-B5A3-F393-E0A9-E50E24DCCA9E");
  // A reader not seen for this long is out of range.
  private static final long OUT_OF_RANGE_MS = 10000;

  private final Context context;
  private final ReaderEventDispatcher dispatcher;
  private final ServerSettings settings;
  /**
   * Taken from the dispatcher and given to every ReaderConnection this class creates.
   */
  final Handler handler;
  /**
   * restart() sets the request flag and clears the schedule flag; onAdapterEnabled() clears the
   * schedule flag. Both are package-visible so other classes of the package can read and set them.
   */
  boolean adapterRestartRequested;
  boolean adapterRestartScheduled;
  /**
   * Keyed by reader id; entries are created on first sighting or by setAutoUnlock() and removed
   * only by stop().
   */
  private final SparseArray<ReaderConnection> connections = new SparseArray<>();
  /**
   * Last BluetoothDevice seen for each reader id, used by connect().
   */
  private final SparseArray<BluetoothDevice> devices = new SparseArray<>();
  /**
   * Touch unlock RSSI per reader id; getTouchUnlockRssi() gives 0 for an id never set.
   */
  private final SparseIntArray touchUnlockRssi = new SparseIntArray();
  private boolean started;
  /**
   * Whether a scan is believed to be running; cleared on scan failure, stopScan(), the adapter
   * turning off and before a scan started by onAdapterEnabled().
   */
  private boolean scanning;
  private String environment;

  BleManager(Context context, ReaderEventDispatcher dispatcher, ServerSettings settings) {
    this.context = context;
    this.dispatcher = dispatcher;
    this.settings = settings;
    this.handler = dispatcher.getHandler();
  }

  private final ScanCallback scanCallback = new ScanCallback() {
    @Override
    public void onScanResult(int callbackType, ScanResult result) {
      onReaderSeen(result);
    }

    @Override
    public void onBatchScanResults(java.util.List<ScanResult> results) {
      for (ScanResult r : results) {
        onReaderSeen(r);
      }
    }

    @Override
    public void onScanFailed(int errorCode) {
      OpenpathLogging.e("ble scan failed " + errorCode);
      // Clearing the flag lets a later startScan() try again.
      scanning = false;
    }
  };

  // The reader id is the number at the end of the advertised name.
  @SuppressLint("MissingPermission")
  private void onReaderSeen(ScanResult result) {
    // Prefers the name in the advertisement and falls back to the device's own name.
    String name = result.getScanRecord() != null ? result.getScanRecord().getDeviceName() : null;
    if (name == null) {
      name = result.getDevice().getName();
    }
    if (name == null || !name.matches(".*?\\d+$")) {
      return;
    }
    // Captures every trailing digit, e.g. "Door 0042" gives 42 and "A1B23" gives 23.
    int readerId = Integer.parseInt(name.replaceAll("^.*?(\\d+)$", "$1"));
    // Replaces the earlier device for this id, so connect() uses the latest sighting.
    devices.put(readerId, result.getDevice());
    ReaderConnection connection = connections.get(readerId);
    if (connection == null) {
      connection = new ReaderConnection(context, dispatcher, settings, readerId);
      connection.setHandler(handler);
      connections.put(readerId, connection);
    }
    // Each sighting refreshes the connection's RSSI and in-range flag, then re-checks every reader
    // for staleness.
    connection.onRssiUpdate(result.getRssi());
    connection.setInRange(true);
    markStaleReaders();
  }

  private void markStaleReaders() {
    long now = System.currentTimeMillis();
    for (int i = 0; i < connections.size(); i++) {
      ReaderConnection c = connections.valueAt(i);
      // e.g. last activity 12000 ms ago is over 10000 ms, so the reader leaves range until its
      // next sighting.
      if (c.isInRange() && now - c.getLastActivityTime() > OUT_OF_RANGE_MS) {
        c.setInRange(false);
      }
    }
  }

  /** Connects a reader that came into range to the device last seen for it. */
  void connect(ReaderConnection connection) {
    BluetoothDevice device = devices.get(connection.getReaderId());
    // Does nothing for a reader with no recorded device, such as one created only by
    // setAutoUnlock().
    if (device == null) {
      return;
    }
    // A failed connect is only logged.
    connection.connect(device, (d, status) -> OpenpathLogging.e("reader " + connection.getReaderId() + " connect failed " + status));
  }

  void start(String environment) {
    this.environment = environment;
    this.started = true;
  }

  void stop() {
    // Ends the scan, then releases each connection and clears both maps; touch unlock RSSI values
    // are kept.
    stopScan();
    for (int i = 0; i < connections.size(); i++) {
      connections.valueAt(i).release();
    }
    connections.clear();
    devices.clear();
    started = false;
  }

  // Turns the adapter off; BluetoothStateReceiver turns it on again 10 s after it is off.
  @SuppressLint("MissingPermission")
  void restart() {
    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    // Without an adapter no restart is requested.
    if (adapter == null) {
      return;
    }
    adapterRestartRequested = true;
    adapterRestartScheduled = false;
    adapter.disable();
  }

  void refresh() {
    // Only a scan that is running is restarted; when idle this does nothing.
    if (scanning) {
      stopScan();
      startScan();
    }
  }

  void onAdapterEnabled() {
    adapterRestartScheduled = false;
    if (started) {
      // The scan from before the adapter went off is gone, and startScan() returns early while the
      // flag is set, so it is cleared first.
      scanning = false;
      startScan();
    }
  }

  void onAdapterTurningOff() {
    // The scan ends with the adapter, so the flag and every reader's in-range state are reset.
    scanning = false;
    resetScanState();
  }

  boolean hasBluetoothAdapter() {
    return BluetoothAdapter.getDefaultAdapter() != null;
  }

  boolean isBluetoothEnabled() {
    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    return adapter != null && adapter.isEnabled();
  }

  boolean isAvailable() {
    // Needs both an enabled adapter and the BLE system feature.
    return isBluetoothEnabled() && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
  }

  boolean isReady() {
    return started;
  }

  boolean hasLocationPermission() {
    return context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
  }

  boolean isScanning() {
    return scanning;
  }

  @SuppressLint("MissingPermission")
  void startScan() {
    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    // No scanner when the adapter is missing or off.
    BluetoothLeScanner scanner = adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
    // Also returns while a scan is marked running, so repeated calls don't start a second scan.
    if (scanner == null || scanning) {
      return;
    }
    ScanFilter filter = new ScanFilter.Builder().setServiceUuid(READER_SERVICE).build();
    ScanSettings scanSettings = new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build();
    try {
      scanner.startScan(Collections.singletonList(filter), scanSettings, scanCallback);
      scanning = true;
    } catch (SecurityException e) {
      OpenpathLogging.e("no permission to scan", e);
    }
  }

  @SuppressLint("MissingPermission")
  void stopScan() {
    BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    BluetoothLeScanner scanner = adapter != null && adapter.isEnabled() ? adapter.getBluetoothLeScanner() : null;
    if (scanner != null && scanning) {
      try {
        scanner.stopScan(scanCallback);
      } catch (SecurityException e) {
        OpenpathLogging.e("no permission to stop scan", e);
      }
    }
    // Cleared even when no scanner was reachable, e.g. with the adapter off.
    scanning = false;
  }

  // After a scan stops, no reader counts as in range until it is seen again.
  void resetScanState() {
    for (int i = 0; i < connections.size(); i++) {
      connections.valueAt(i).setInRange(false);
    }
  }

  ReaderConnection getReaderConnection(int readerId) {
    return connections.get(readerId);
  }

  // Readers in range whose last RSSI is at least the given level.
  ArrayList<OpenpathReader> getReadersInRange(int range) {
    // Stale readers are dropped before filtering; e.g. with range -70 a reader at -65 is returned
    // and one at -80 is not.
    markStaleReaders();
    ArrayList<OpenpathReader> readers = new ArrayList<>();
    for (int i = 0; i < connections.size(); i++) {
      ReaderConnection c = connections.valueAt(i);
      if (c.isInRange() && c.getRssi() >= range) {
        readers.add(new OpenpathReader(c.getReaderId(), c.getRssi()));
      }
    }
    return readers;
  }

  void setAutoUnlock(int readerId, boolean enabled, int threshold) {
    ReaderConnection c = connections.get(readerId);
    if (c == null) {
      // Creating the connection ahead of its first sighting keeps this config, since onReaderSeen
      // reuses an existing connection.
      c = new ReaderConnection(context, dispatcher, settings, readerId);
      c.setHandler(handler);
      connections.put(readerId, c);
    }
    c.setAutoUnlockConfig(enabled, threshold);
  }

  void setTouchUnlockRssi(int readerId, int rssi) {
    touchUnlockRssi.put(readerId, rssi);
  }

  int getTouchUnlockRssi(int readerId) {
    return touchUnlockRssi.get(readerId, 0);
  }
}
