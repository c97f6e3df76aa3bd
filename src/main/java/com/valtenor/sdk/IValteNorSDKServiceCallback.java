/*
 * Receives the beacon service's start, stop and failure notices, and the start, stop and result of
 * each scan, which are identified by scan name.
 */
package com.valtenor.sdk;

/**
 * Lifecycle and scan notifications from ValteNorSDKService.
 */
public interface IValteNorSDKServiceCallback {
    void onScanStart(String name, long duration);
    void onScanStop(String name, long time);
    void onScanResult(String name);
    void onDidStartService();
    void onDidStopService();
    void onDidFailWithError(BCError error);
}
