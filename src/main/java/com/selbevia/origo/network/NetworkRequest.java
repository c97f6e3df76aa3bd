/*
 * Holder for the callback that receives a request id, response and error text.
 */
package com.selbevia.origo.network;

import okhttp3.Response;

public final class NetworkRequest {

    public interface ResponseCallback {
        void onResponse(int requestId, Response response, String errorDescription);
    }
}
