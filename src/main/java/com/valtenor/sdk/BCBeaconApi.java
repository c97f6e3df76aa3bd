package com.valtenor.sdk;

import app.beacon.core.OperationCallback;

public abstract class BCBeaconApi extends BCBeacon {

    /** Receives the result of the beacon's API requests (downloads, confirmations). */
    public transient volatile BCBeaconCallback mBeaconCallback;
    public transient volatile OperationCallback mOperationCallback;
}
