package app.beacon.core;

import com.valtenor.sdk.BCError;

/**
 * Answer of one HTTP request: the response body, or the error.
 */
public interface JsonRequestCallback {
    void onResponse(String response);

    void onDidFailWithError(BCError error);
}
