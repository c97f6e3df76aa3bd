package com.valtenor.sdk;

public interface IValteNorSDKServiceCallback {

    void onDidStartService();

    void onDidStopService();

    void onDidFailWithError(BCError error);

    void onScanStart(String scanId, long scanStartedAt);

    void onScanResult(String scanId);

    void onScanStop(String scanId, long scanStoppedAt);
}
