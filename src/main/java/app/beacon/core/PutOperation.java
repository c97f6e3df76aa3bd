/*
 * Runs one PUT of requestBody as an operation. execute stores the callback and starts a PutTask on
 * BeaconExecutors.executor, with resultListener receiving the task's outcome. On a JSON response,
 * the listener fills the operation bundle before reporting completion. For the beacon-update type,
 * it first adds a BCBeaconInternal parsed from the "beacon" member and synced from the API. Errors
 * go straight to operationFailed. Both listener paths read the callback through getCallback, so
 * execute must have stored it before the task reports.
 */
package app.beacon.core;

import android.os.Bundle;

import com.valtenor.sdk.BCBeaconInternal;
import com.valtenor.sdk.BCError;
import com.valtenor.sdk.BCLog;
import com.valtenor.sdk.BCOperation;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;

public class PutOperation extends BCOperation {

    public PutTask putTask;
    public OperationCallback callback;
    /**
     * Created lazily by getOperationBundle, so the listener always has a bundle even when none was
     * set.
     */
    public Bundle operationBundle;
    public JSONObject requestBody;

    public Bundle getOperationBundle() {
        if (operationBundle == null) {
            operationBundle = new Bundle();
        }

        return operationBundle;
    }

    public void setOperationBundle(Bundle operationBundle) {
        this.operationBundle = operationBundle;
    }

    public void setRequestBody(JSONObject requestBody) {
        this.requestBody = requestBody;
    }


    /**
     * Without a requestBody, the task still starts and reports the "JSON object is null" error
     * through resultListener.
     */
    public void execute(OperationCallback callback) {
        BCLog.Log.d("BCPutObjectsRequestOperation", "Executing operation %s", c());
        this.callback = callback;
        putTask = new PutTask();
        putTask.setPath(d());
        putTask.setListener(resultListener);
        if (requestBody != null) {
            putTask.setBody(requestBody);
        }
        putTask.executeOnExecutor(BeaconExecutors.executor);

    }

    /**
     * Cancels any running task with interruption, then passes the cancelled state to the
     * one-argument a.
     */
    @Override
    public synchronized void a() {
        if (putTask != null) {
            putTask.cancel(true);
        }

        a(BCOperationState.BC_OPERATION_CANCELLED_STATE);
    }

    public JsonRequestCallback resultListener = new JsonRequestCallback() {

        @Override
        public void onResponse(String jsonString) {
            Bundle bundle = getOperationBundle();
            bundle.putSerializable("ValteNorSDK_OPERATION_TYPE", c());

            // The listener runs on the task's background thread, so the callback is invoked there.
            // Valid JSON that is not an object, such as an array, skips the beacon step but still
            // completes with the bundle.
            JsonElement element = new JsonParser().parse(jsonString);
            if (element.isJsonObject()) {
                JsonObject jsonObject = element.getAsJsonObject();

                if (c() == BCOperationType.BC_OPERATION_TYPE_UPDATE_BEACON) {
                    // create a beacon and update it with this information.
                    BCBeaconInternal beacon = GsonProvider.getGson().fromJson(jsonObject.get("beacon"), BCBeaconInternal.class);
                    beacon.syncBeaconFromApi();
                    bundle.putParcelable("ValteNorSDK_BEACON", beacon);
                }
            }

            getCallback(PutOperation.this).operationCompleted(PutOperation.this, bundle);
        }


        @Override
        public void onDidFailWithError(BCError error) {
            getCallback(PutOperation.this).operationFailed(PutOperation.this, error);
        }

    };

    public static OperationCallback getCallback(PutOperation putOperation) {
        return putOperation.callback;
    }

}
