package app.beacon.core;

import com.valtenor.sdk.BCError;

/**
 * Answer of a request whose reply has no body.
 */
public interface RequestCallback {
    void onDidSucceed();

    void onDidFailWithError(BCError error);
}
