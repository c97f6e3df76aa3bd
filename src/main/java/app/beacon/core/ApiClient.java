/*
 * Builds a GET request from a resource path and a parameter map, runs it on the shared beacon
 * executor and turns the reply into a Bundle for the operation callback. startOperation wires up a
 * GetOperation whose JsonRequestCallback puts the raw body in the Bundle and, depending on the
 * operation type, a decoded byte array beside it, then reports completion or failure. Cancelling
 * through a() reaches the same GetOperation held in task.
 */
package app.beacon.core;

import android.os.Bundle;
import android.util.Base64;

import com.valtenor.sdk.BCError;
import com.valtenor.sdk.BCLog;
import com.valtenor.sdk.BCOperation;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * An operation doing one GET of its path (plus its parameters as the query) against the API. The
 * completed Bundle carries the body under ValteNorSDK_JSON_DATA, and for milk and settings
 * requests the reply's bytes.
 */
public class ApiClient extends BCOperation {

    /**
     * Set by startOperation and cancelled by a(); it stays null while the operation has never
     * started.
     */
    public GetOperation task;
    public OperationCallback operationCallback;
    /**
     * getResourcePath appends these in the map's iteration order, and a HashMap gives no fixed
     * order.
     */
    public Map<String, String> parameters = new HashMap<>();

    /**
     * The operation for an API resource path: a GET of that path.
     */
    public static ApiClient getOperation(String operationId) {
        // Only the path is set here; parameters and callback come later through their setters.
        ApiClient operation = new ApiClient();
        operation.setPath(operationId);
        return operation;
    }

    public void setParameters(Map<String, String> parameters) {
        this.parameters = parameters;
    }

    public Map<String, String> getParameters() {
        return parameters;
    }

    public String getOperationName() {
        return String.valueOf(getOperationType());
    }

    public void setCallback(OperationCallback operationCallback) {
        this.operationCallback = operationCallback;
    }

    /**
     * The path with the parameters appended as a URL-encoded query.
     */
    public String getResourcePath() {
        StringBuilder builder = new StringBuilder(getPath());
        if (parameters != null) {
            for (Map.Entry<String, String> entry : parameters.entrySet()) {
                // The separator depends on the builder so far, not only on the original path: path
                // "beacons?x=1" with {a: "b c"} gives "beacons?x=1&a=b+c", and a plain "beacons"
                // gives "beacons?a=b+c".
                builder.append(builder.indexOf("?") < 0 ? '?' : '&');
                try {
                    builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
                } catch (UnsupportedEncodingException e) {
                    BCLog.Log.e("BCApiClient", e.toString());
                }
            }
        }
        return builder.toString();
    }

    @Override
    public void execute(OperationCallback callback) {
        startOperation(callback);
    }

    public void startOperation(final OperationCallback callback) {
        BCLog.Log.d("BCApiClient", "Executing operation %s", getOperationName());
        this.operationCallback = callback;
        a(BCOperationState.BC_OPERATION_EXECUTING_STATE);
        // A fresh GetOperation for each run, so starting again never reuses a finished task.
        task = new GetOperation();
        task.setResourcePath(getResourcePath());
        task.setCallback(new JsonRequestCallback() {
            @Override
            public void onResponse(String response) {
                Bundle bundle = new Bundle();
                bundle.putString("ValteNorSDK_JSON_DATA", response);
                if (getOperationType() == BCOperationType.BC_OPERATION_TYPE_GET_MILK) {
                    // Milk replies are kept as the trimmed text's bytes in the platform default
                    // charset, with no decoding.
                    bundle.putByteArray("ValteNorSDK_EXTRA_BEACON_MILK_BYTES_ARRAY", response.trim().getBytes());
                } else if (getOperationType() == BCOperationType.BC_OPERATION_TYPE_GET_SETTINGS_WITH_STATUS
                        || getOperationType() == BCOperationType.BC_OPERATION_TYPE_GET_FUTURE_SETTINGS) {
                    try {
                        // Settings replies are Base64 text; a malformed reply is logged and the
                        // key is left out, but the operation still completes.
                        bundle.putByteArray("ValteNorSDK_EXTRA_BEACON_SETTINGS_BYTES_ARRAY", Base64.decode(response.trim(), Base64.NO_WRAP));
                    } catch (IllegalArgumentException e) {
                        BCLog.Log.e("BCApiClient", "settings are not base64: %s", e.toString());
                    }
                }
                // The finished state goes in before the callback runs, on success and on failure
                // alike.
                a(BCOperationState.BC_OPERATION_FINISHED_STATE);
                if (callback != null) {
                    callback.operationCompleted(ApiClient.this, bundle);
                }
            }

            @Override
            public void onDidFailWithError(BCError error) {
                a(BCOperationState.BC_OPERATION_FINISHED_STATE);
                if (callback != null) {
                    callback.operationFailed(ApiClient.this, error);
                }
            }
        });
        task.executeOnExecutor(BeaconExecutors.executor);
    }

    @Override
    public synchronized void a() {
        // Before startOperation, task is null and only the cancelled state is passed.
        if (task != null) {
            task.cancel(true);
        }
        a(BCOperationState.BC_OPERATION_CANCELLED_STATE);
    }
}
