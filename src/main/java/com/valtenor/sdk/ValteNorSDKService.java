/*
 * Runs the SDK as a started Android service. On creation it hands one local store to every shared
 * registry component that persists data, configures settings, verifies the app token, starts the
 * event bus, log upload and handler queues, and then creates the BLE scanner. The scanner reports
 * through scanObserver, which passes scan start and stop on to every registered service callback.
 * It also turns each advertisement into an ad-data map for the handler, trying iBeacon first and
 * Eddystone second. The static instance field lets the static helpers reach the running scanner,
 * and onDestroy tears the same pieces down before clearing it.
 */
package com.valtenor.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import app.beacon.core.BeaconManager;
import app.beacon.core.BeaconScanner;
import app.beacon.core.EddystoneParser;
import app.beacon.core.JellyBeanScanner;
import app.beacon.core.LocalStorageManager;
import app.beacon.core.ScanObserver;
import app.beacon.core.ScanRecord;
import app.beacon.core.SdkCallback;
import app.beacon.core.ServiceRegistry;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The SDK's Android service: it configures the SDK, wires local storage, verifies the app token, starts the
 * download and upload queues and the BLE scanner, turns scanned advertisements into ad data for the beacon
 * manager, and tells the registered callbacks of service and scan events.
 */
public class ValteNorSDKService extends Service {

    public static volatile Context serviceContext;
    public static volatile ValteNorSDKService instance;
    /**
     * Callbacks are keyed by name, so registering again under the same name replaces the earlier
     * callback. The concurrent maps let registration happen while events are being dispatched.
     */
    public static final Map<String, IValteNorSDKServiceCallback> serviceCallbacks = new ConcurrentHashMap<String, IValteNorSDKServiceCallback>();
    public static final Map<String, SdkCallback> sdkCallbacks = new ConcurrentHashMap<String, SdkCallback>();

    public BeaconScanner scanner;
    public LocalStorageManager storage;

    public static Context getServiceContext() {
        return serviceContext;
    }

    public static void registerServiceCallback(String name, IValteNorSDKServiceCallback callback) {
        serviceCallbacks.put(name, callback);
    }

    /** The short name the core uses for registerServiceCallback. */
    public static void a(String name, IValteNorSDKServiceCallback callback) {
        registerServiceCallback(name, callback);
    }

    public static void registerSDKCallback(String name, SdkCallback callback) {
        sdkCallbacks.put(name, callback);
    }

    /** The running service's scanner, or null. */
    public static BeaconScanner i() {
        // The volatile field is read once into a local, so the null check and the scanner read
        // refer to the same service.
        ValteNorSDKService service = instance;
        return service == null ? null : service.scanner;
    }

    /** A site was entered. */
    public static void g() {
        // Does nothing while no service is running. Otherwise the scanner counts the sites
        // currently inside, and h() removes one from that count.
        if (i() != null) {
            i().incrementSitesInsideCount();
        }
    }

    /** A site was exited. */
    public static void h() {
        if (i() != null) {
            i().decrementSitesInsideCount();
        }
    }

    public final ScanObserver scanObserver = new ScanObserver() {
        @Override
        public void onServiceStarted() {
            ServiceRegistry.getInstance().getHandler().startDiscovery();
        }

        @Override
        public void onServiceStopped() {
            ServiceRegistry.getInstance().getHandler().stopDiscovery();
        }

        @Override
        public void onScanStart(String scanID, long endAt) {
            // Dispatch runs over a snapshot of the callbacks, so a callback registered during the
            // loop does not change which callbacks this event reaches.
            for (IValteNorSDKServiceCallback callback : new ArrayList<IValteNorSDKServiceCallback>(serviceCallbacks.values())) {
                callback.onScanStart(scanID, endAt);
            }
        }

        @Override
        public void onScanStop(String scanId, long foundAt) {
            for (IValteNorSDKServiceCallback callback : new ArrayList<IValteNorSDKServiceCallback>(serviceCallbacks.values())) {
                callback.onScanStop(scanId, foundAt);
            }
        }

        @Override
        public void onVisitUpdate(ScanRecord record) {
            // The iBeacon layout is tried first. Service data is parsed as Eddystone only when the
            // manufacturer data does not match, and an advertisement that matches neither is
            // dropped.
            Map<String, String> adData = adDataFromManufacturerData(record.getManufacturerData());
            if (adData == null) {
                adData = EddystoneParser.parse(record.getServiceData());
            }
            if (adData != null) {
                ServiceRegistry.getInstance().getHandler().onDeviceDiscovered(record.getDevice(), adData, record.getRssi(),
                        scanner.getScanId() == null ? null : scanner.getScanId().toString());
            }
        }
    };

    /**
     * The ad data of an iBeacon advertisement (company 0x004C, type 0x02, length 0x15: UUID, major, minor, measured
     * power), or null for other manufacturer data.
     */
    public static Map<String, String> adDataFromManufacturerData(byte[] data) {
        // Needs at least 25 bytes: the company ID low byte first, then type, then length, 16 UUID
        // bytes at 4 to 19, major at 20 to 21, minor at 22 to 23, and measured power at 24.
        // Shorter or differently tagged data yields null.
        if (data == null || data.length < 25 || data[0] != 0x4C || data[1] != 0x00 || data[2] != 0x02 || data[3] != 0x15) {
            return null;
        }
        StringBuilder uuid = new StringBuilder();
        for (int index = 4; index < 20; index++) {
            // A hyphen goes before bytes 8, 10, 12 and 14, which groups the 16 bytes as 4-2-2-2-6
            // and gives the usual upper-case 8-4-4-4-12 hex form.
            if (index == 8 || index == 10 || index == 12 || index == 14) {
                uuid.append('-');
            }
            uuid.append(String.format(Locale.US, "%02X", data[index]));
        }
        Map<String, String> adData = new HashMap<String, String>();
        adData.put(BCBeaconUpdates.BC_AD_DATA_TYPE_KEY, BCBeaconUpdates.BC_AD_DATA_TYPE_APPLE_IBEACON_KEY);
        adData.put("BC_AD_DATA_PROXIMITY_UUID_STRING_KEY", uuid.toString());
        // Major and minor are unsigned big-endian 16-bit values: bytes 0x01 and 0x02 give 258.
        // Masking with 0xFF keeps a byte such as 0xFF at 255 rather than -1.
        adData.put("BC_AD_DATA_MAJOR_KEY", String.valueOf(((data[20] & 0xFF) << 8) | (data[21] & 0xFF)));
        adData.put("BC_AD_DATA_MINOR_KEY", String.valueOf(((data[22] & 0xFF) << 8) | (data[23] & 0xFF)));
        // Measured power stays signed, so the byte 0xC5 is stored as "-59".
        adData.put(BCBeaconUpdates.BC_AD_DATA_MEASURED_POWER_AT_1_METER_KEY, String.valueOf(data[24]));
        return adData;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both statics are set first, so getServiceContext and i() already answer while the rest
        // of onCreate runs.
        serviceContext = getApplicationContext();
        instance = this;
        ServiceRegistry registry = ServiceRegistry.getInstance();

        // The store is wired into every component before settings are configured or any queue or
        // scanner starts, so nothing begins work without its storage.
        storage = new LocalStorageManager(serviceContext);
        registry.getHandler().setCacheStore(storage);
        registry.getTracker().withStorage(storage);
        registry.getScanner().setStore(storage);
        registry.getBackgroundMonitor().setOwner(storage);
        registry.getLogger().setListener(storage);
        BCEventManager.getInstance().with(storage);

        registry.getSettings().configure();
        // Verification uses the token that startPurringWithAppToken put into settings, after
        // configure has run.
        registry.getSettings().verifyApp(registry.getSettings().getAppToken(), null);

        registry.getEventBus().startProcessing();
        registry.getLogger().startUploading();
        registry.getHandler().activate();
        registry.getHandler().startCommandQueue();
        registry.getHandler().startScheduledTasks();

        // The scanner reports through scanObserver, whose handlers forward discoveries to the
        // handler activated above.
        scanner = new JellyBeanScanner(scanObserver);
        scanner.registerReceivers();
        registry.getHandler().startDiscovery();
        // The default region is monitored at startup only when the settings option asks for it.
        if (registry.getSettings().isMonitorValteNorRegionOnStartup()) {
            registry.getHandler().startMonitoringDefaultRegion();
        }
        ((JellyBeanScanner) scanner).onScanReset();

        for (IValteNorSDKServiceCallback callback : new ArrayList<IValteNorSDKServiceCallback>(serviceCallbacks.values())) {
            callback.onDidStartService();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Each start (the app's, or the scanner's wake-up alarm) resumes scanning; it does nothing while scanning or unverified.
        ((JellyBeanScanner) scanner).onScanReset();
        // START_STICKY asks Android to recreate the service after the system kills it. Such a
        // restart may pass a null intent, which this method never reads.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Scanning is paused and the receivers are unregistered before the handler stops discovery
        // and its queues.
        if (scanner != null) {
            ((JellyBeanScanner) scanner).onScanPaused();
            scanner.unregisterReceivers();
        }
        ServiceRegistry registry = ServiceRegistry.getInstance();
        registry.getHandler().stopDiscovery();
        registry.getHandler().deactivate();
        registry.getHandler().stopScheduledTasks();
        registry.getEventBus().stopProcessing();
        registry.getLogger().stopUploading();
        for (IValteNorSDKServiceCallback callback : new ArrayList<IValteNorSDKServiceCallback>(serviceCallbacks.values())) {
            callback.onDidStopService();
        }
        // Cleared only after the stop callbacks, so i() still returns this scanner while they run.
        // After this point g() and h() do nothing.
        instance = null;
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started and stopped, never bound, so a bind request gets no
        // interface.
        return null;
    }
}
