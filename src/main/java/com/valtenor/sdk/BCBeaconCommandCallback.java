package com.valtenor.sdk;

import java.nio.ByteBuffer;
import java.util.List;

/**
 * Progress and result of a GATT command run on a beacon.
 */
public interface BCBeaconCommandCallback {
    void onDidUpdateStatus();

    void onDidUpdateProgress(int currentPacket, int progress, String message);

    void onDidComplete(BCError error);

    void onDidResponseData(List<ByteBuffer> responseData);
}
