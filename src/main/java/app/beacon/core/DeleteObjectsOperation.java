/*
 * Runs one delete request as an asynchronous operation. execute stores the caller's callback and
 * starts a BeaconDeleteTask on the shared executor. The task's listener then reports success or
 * failure back through that callback. Cancelling through a() stops the running task and marks the
 * operation cancelled.
 */
package app.beacon.core;

import android.os.AsyncTask;
import android.os.Bundle;

import com.valtenor.sdk.BCError;
import com.valtenor.sdk.BCLog;
import com.valtenor.sdk.BCOperation;

public class DeleteObjectsOperation extends BCOperation {


    public OperationCallback callback;
    public Bundle extras;
    public BeaconDeleteTask task;

    /**
     * On success, the extras bundle (created on first use) is tagged with c() under the
     * operation-type key and passed on. The stored extras object itself is changed, so a bundle
     * given to setExtras gains that key.
     */
    public RequestCallback taskListener = new RequestCallback() {

        @Override
        public void onDidSucceed() {
            // success
            Bundle bundle = getExtras();
            bundle.putSerializable("ValteNorSDK_OPERATION_TYPE", DeleteObjectsOperation.this.c());
            callback.operationCompleted(DeleteObjectsOperation.this, bundle);
        }

        @Override
        public void onDidFailWithError(BCError error) {
            // error
            callback.operationFailed(DeleteObjectsOperation.this, error);
        }
    };

    public Bundle getExtras() {
        if (extras == null) {
            this.extras = new Bundle();
        }
        return extras;
    }

    public void setExtras(Bundle extras) {
        this.extras = extras;
    }


    public void execute(OperationCallback callback) {
        BCLog.Log.d("BCDeleteObjectsRequestOperation", "Executing operation %s", c());
        this.callback = callback;

        task = new BeaconDeleteTask();
        task.setPath(d());
        task.setCallback(taskListener);

        task.executeOnExecutor(BeaconExecutors.executor, new Void[]{});
    }


    /**
     * Before execute there is no task, so only the state changes. Otherwise the task is cancelled
     * with interruption allowed, then the state is set.
     */
    @Override
    public synchronized void a() {
        AsyncTask task = this.task;
        if (task != null) {
            task.cancel(true);
        }
        a(BCOperationState.BC_OPERATION_CANCELLED_STATE);
    }
}
