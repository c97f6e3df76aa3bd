package com.valtenor.sdk;

import java.nio.ByteBuffer;
import java.util.Map;

/**
 * The app's side of a Lasso exchange: presence notifications, the request to send and the
 * mapping used to read the response.
 */
public interface BCLassoManagerCallback {
    void didEnterLasso(BCLasso lasso);

    void didRangeLasso(BCLasso lasso);

    void didExitLasso(BCLasso lasso);

    boolean shouldBeginRedemptionRequest(BCLasso lasso);

    ByteBuffer getDataRequestForLasso(BCLasso lasso);

    Map<String, String> getMappingForLasso(BCLasso lasso);

    void didLassoResponse(BCLasso lasso, Map<String, Object> response, BCError error);
}
