/*
 * Stand-in for what a phone gives the app and Robolectric leaves out, for the start (LaunchApp and
 * the drive tool start StubServer before the app is made): Bluetooth LE among the system features
 * (Robolectric's package manager lists none), and the app's own services bound for real, as
 * Android binds them (Robolectric's robolectric.bindRealServices). Tests that make their app
 * before starting the server set up their device themselves; outside Robolectric it does nothing.
 */
package com.fenrotra.stub.server;

import android.content.pm.PackageManager;
import java.lang.reflect.Field;
import java.util.Map;

final class Phone {
    private static final String REAL_SERVICES = "robolectric.bindRealServices";
    private static boolean set;

    private Phone() {}

    @SuppressWarnings("unchecked")
    static synchronized void atTheStart() {
        try {
            if (Class.forName("org.robolectric.RuntimeEnvironment").getField("application").get(null) != null) return;
            // the package manager's features, which Robolectric resets after each test
            Field features = Class.forName("org.robolectric.shadows.ShadowPackageManager").getDeclaredField("systemFeatureList");
            features.setAccessible(true);
            ((Map<String, Boolean>) features.get(null)).put(PackageManager.FEATURE_BLUETOOTH_LE, true);
            System.setProperty(REAL_SERVICES, "true");
            set = true;
        } catch (ReflectiveOperationException e) {
            // not under Robolectric
        }
    }

    static synchronized void reset() {
        if (set) System.clearProperty(REAL_SERVICES);
        set = false;
    }
}
