/*
 * Adapts a NetworkRequest.ResponseCallback to an OrigoDeviceEligibilityCallback.ResponseHandler:
 * each response is handed, together with the held handler, to
 * OrigoDeviceEligibilityCallback.access$13900.
 */
package com.selbevia.origo.network.eligibility;

import com.selbevia.origo.network.NetworkRequest;

import okhttp3.Response;

final class ResponseForwarder implements NetworkRequest.ResponseCallback {

    private final OrigoDeviceEligibilityCallback.ResponseHandler listener;

    public ResponseForwarder(OrigoDeviceEligibilityCallback.ResponseHandler listener) {
        this.listener = listener;
    }

    @Override
    public final void onResponse(int buttonId, Response response, String errorDescription) {
        OrigoDeviceEligibilityCallback.access$13900(this.listener, buttonId, response, errorDescription);
    }
}
