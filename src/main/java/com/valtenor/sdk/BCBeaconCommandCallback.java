package com.valtenor.sdk;

import java.nio.ByteBuffer;
import java.util.List;

public interface BCBeaconCommandCallback {

    void onDidUpdateStatus();

    void onDidUpdateProgress(int current, int total, String message);

    void onDidComplete(BCError error);

    void onDidResponseData(List<ByteBuffer> response);
}
