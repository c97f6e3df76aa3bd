package com.valtenor.sdk;

import java.nio.ByteBuffer;
import java.util.Map;

public interface BCLassoManagerCallback {

    void didEnterLasso(BCLasso lasso);

    void didRangeLasso(BCLasso lasso);

    void didExitLasso(BCLasso lasso);

    void didLassoResponse(BCLasso lasso, Map<String, Object> response, BCError error);

    boolean shouldBeginRedemptionRequest(BCLasso lasso);

    ByteBuffer getDataRequestForLasso(BCLasso lasso);

    Map<String, String> getMappingForLasso(BCLasso lasso);
}
