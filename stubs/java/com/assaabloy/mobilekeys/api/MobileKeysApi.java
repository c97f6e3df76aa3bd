// Stand-in for the ASSA ABLOY mobile keys SDK (not served): only the members this project calls, own code.
package com.assaabloy.mobilekeys.api;

import android.content.Context;

public final class MobileKeysApi {

    private static MobileKeysApi instance;

    private MobileKeys mobileKeys;

    private MobileKeysApi() {}

    public static synchronized MobileKeysApi getInstance() {
        if (instance == null) {
            instance = new MobileKeysApi();
        }
        return instance;
    }

    public synchronized void initialize(Context context) {
        if (mobileKeys == null) {
            mobileKeys = new MobileKeys(context.getApplicationContext());
        }
    }

    public synchronized boolean isInitialized() {
        return mobileKeys != null;
    }

    public synchronized MobileKeys getMobileKeys() {
        if (mobileKeys == null) {
            throw new IllegalStateException("MobileKeysApi is not initialized");
        }
        return mobileKeys;
    }
}
