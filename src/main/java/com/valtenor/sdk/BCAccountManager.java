/*
 * Runs one asynchronous API operation per verification call and turns its outcome into the
 * SDK-wide status and a call on the optional callback, setting the status before the callback in
 * both outcomes.
 */
package com.valtenor.sdk;

import android.os.Bundle;

import app.beacon.core.ApiClient;
import app.beacon.core.GsonProvider;
import app.beacon.core.OperationCallback;

/**
 * The app account: verifies the app token against the API (GET apps/{token}). The outcome sets the SDK's
 * app-token verification status, which gates downloads, uploads and scan-state notifications.
 */
public class BCAccountManager {

    public void verifyAppWithToken(String appToken, final BCAccountManagerCallback callback) {
        // Set before the request starts, so readers see VERIFYING until a reply arrives.
        ValteNorSDK.setAppTokenVerificationStatus(ValteNorSDK.BCAppTokenVerificationStatus.BC_APP_TOKEN_VERIFICATION_STATUS_VERIFYING);
        ApiClient operation = ApiClient.getOperation("apps/" + appToken);
        operation.setOperationType(BCOperation.BCOperationType.BC_OPERATION_TYPE_START_PURRING);
        operation.execute(new OperationCallback() {
            @Override
            public void operationProgressed(BCOperation operation, Bundle progress) {
            }

            @Override
            public void operationCompleted(BCOperation operation, Bundle result) {
                // The reply JSON is read from the result bundle under ValteNorSDK_JSON_DATA and
                // mapped to BCApp with the shared Gson; malformed JSON throws here before the
                // status changes.
                BCApp app = GsonProvider.getGson().fromJson(result.getString("ValteNorSDK_JSON_DATA"), BCApp.class);
                ValteNorSDK.setAppTokenVerificationStatus(ValteNorSDK.BCAppTokenVerificationStatus.BC_APP_TOKEN_VERIFICATION_STATUS_VERIFIED);
                if (callback != null) {
                    callback.onDidVerifyApp(app);
                }
            }

            @Override
            public void operationFailed(BCOperation operation, BCError error) {
                // Only 401, 403 and 404 mark the token INVALID; any other code, for example 500,
                // leaves it NOT_VERIFIED.
                ValteNorSDK.setAppTokenVerificationStatus(error.getStatusCode() == 401 || error.getStatusCode() == 403 || error.getStatusCode() == 404
                        ? ValteNorSDK.BCAppTokenVerificationStatus.BC_APP_TOKEN_VERIFICATION_STATUS_INVALID
                        : ValteNorSDK.BCAppTokenVerificationStatus.BC_APP_TOKEN_VERIFICATION_STATUS_NOT_VERIFIED);
                // callback may be null; the status is set either way.
                if (callback != null) {
                    callback.onDidFailWithError(error);
                }
            }
        });
    }
}
