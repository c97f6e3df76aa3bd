package com.valtenor.sdk;

import app.beacon.core.OperationCallback;

public class BCBeaconApi extends BCBeacon {

    /** Receives the result of the beacon's API requests (downloads, confirmations). */
    public volatile BCBeaconCallback mBeaconCallback;
    public volatile OperationCallback mOperationCallback;
}
