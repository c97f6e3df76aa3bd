/*
 * Declares the eligibility response handler and a static helper that forwards a request id,
 * response and error text to a given handler.
 */
package com.selbevia.origo.network.eligibility;

import okhttp3.Response;

public final class OrigoDeviceEligibilityCallback {

    public interface ResponseHandler {
        void onResponse(int requestId, Response response, String errorDescription);
    }

    static void access$13900(ResponseHandler handler, int requestId, Response response, String errorDescription) {
        handler.onResponse(requestId, response, errorDescription);
    }
}
