/*
 * Stand-in for the phone the README's start runs the app on. Robolectric's device has no Bluetooth LE,
 * grants no permission and has no radio; a phone has Bluetooth LE, switched on, the location, Bluetooth
 * and notification permissions its user granted, a validated network, the push token FCM gave it
 * (DeviceFcmToken), its app's default process named after the package (so WorkManager schedules there),
 * its app's own services bound for real, as Android binds them (Robolectric's robolectric.bindRealServices),
 * and hears what is on the air around it. When StubServer
 * starts before Robolectric builds the app (LaunchApp and the drive start it so), arrange() waits for the
 * app on a thread of its own, then, on the app's main thread, makes its device such a phone, whose radio
 * hands what the parking stand-in has on the air (ParkingServer.inRange) to the app's Bluetooth LE scans
 * once a second. A test that builds the app first sets up its device itself, and nothing is arranged.
 * Robolectric is reached by reflection: it is a test library, and the stand-ins build with the app.
 */
package com.fenrotra.stub.server;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;
import com.beltelor.ubiparksdk.ParkingServer;
import java.util.ArrayList;
import java.util.Collection;

@SuppressWarnings("unchecked")
final class Phone {
    private static final String[] GRANTED = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.POST_NOTIFICATIONS};

    private static final String REAL_SERVICES = "robolectric.bindRealServices";
    private static boolean arranged;

    private Phone() {}

    static synchronized void arrange(ParkingServer parking) {
        try {
            if (application() != null) return;
        } catch (ReflectiveOperationException notRobolectric) {
            return;
        }
        System.setProperty(REAL_SERVICES, "true");
        arranged = true;
        Thread wait = new Thread(() -> {
            try {
                Object app;
                while ((app = application()) == null) Thread.sleep(5);
                Application built = (Application) app;
                new Handler(Looper.getMainLooper()).post(() -> prepare(built, parking));
            } catch (ReflectiveOperationException | InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }, "phone");
        wait.setDaemon(true);
        wait.start();
    }

    static synchronized void reset() {
        if (arranged) System.clearProperty(REAL_SERVICES);
        arranged = false;
    }

    private static void prepare(Application app, ParkingServer parking) {
        try {
            shadow(app.getPackageManager()).getClass().getMethod("setSystemFeature", String.class, boolean.class)
                    .invoke(shadow(app.getPackageManager()), PackageManager.FEATURE_BLUETOOTH_LE, true);
            shadow(app).getClass().getMethod("grantPermissions", String[].class).invoke(shadow(app), (Object) GRANTED);
            ConnectivityManager network = app.getSystemService(ConnectivityManager.class);
            Object capabilities = shadow(network.getNetworkCapabilities(network.getActiveNetwork()));
            capabilities.getClass().getMethod("addCapability", int.class).invoke(capabilities, NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        app.getApplicationInfo().processName = app.getPackageName();
        DeviceFcmToken.install(app);
        BluetoothAdapter adapter = app.getSystemService(BluetoothManager.class).getAdapter();
        adapter.enable();
        Handler main = new Handler(Looper.getMainLooper());
        main.post(new Runnable() {
            @Override
            public void run() {
                BluetoothLeScanner scanner = adapter.getBluetoothLeScanner();
                if (scanner != null) {
                    try {
                        Collection<ScanCallback> scans = new ArrayList<>((Collection<ScanCallback>) shadow(scanner).getClass().getMethod("getScanCallbacks").invoke(shadow(scanner)));
                        for (ScanResult heard : parking.inRange()) for (ScanCallback scan : scans) scan.onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, heard);
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException(e);
                    }
                }
                main.postDelayed(this, 1000);
            }
        });
    }

    private static Object application() throws ReflectiveOperationException {
        return Class.forName("org.robolectric.RuntimeEnvironment").getField("application").get(null);
    }

    private static Object shadow(Object real) throws ReflectiveOperationException {
        return Class.forName("org.robolectric.shadow.api.Shadow").getMethod("extract", Object.class).invoke(null, real);
    }
}
