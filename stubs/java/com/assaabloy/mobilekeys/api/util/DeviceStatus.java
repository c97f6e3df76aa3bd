// Stand-in for the ASSA ABLOY mobile keys SDK (not served): only the members this project calls, own code.
package com.assaabloy.mobilekeys.api.util;

import android.content.Context;
import android.content.pm.PackageManager;

public final class DeviceStatus {

    private final Context context;

    public DeviceStatus(Context context) {
        this.context = context;
    }

    public boolean supportsBle() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE);
    }

    public boolean supportsNfc() {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC);
    }
}
