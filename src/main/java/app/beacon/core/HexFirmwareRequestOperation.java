/*
 * Fetches beacon firmware as hex by wrapping a HexVersionOperation. startOperation stores the
 * caller's callback, builds the inner request with the checksum flag as its force-refresh setting
 * and this operation's resource path, then runs it on the shared executor. The inner request
 * reports to hexListener, which passes on either the header length and hex bytes in a Bundle as
 * completion, or the error as failure.
 */
package app.beacon.core;

import android.os.Bundle;

import com.valtenor.sdk.BCError;
import com.valtenor.sdk.BCLog;

/**
 * An operation to request beacon firmware as hex bytes.
 *
 */
public class HexFirmwareRequestOperation extends ApiClient {

    public JsonRequestCallback hexListener = new HexFirmwareListener() {
        @Override
        public void onHexData(int headerLength, byte[] hexBytes) {
            Bundle bundle = new Bundle();
            bundle.putInt("ValteNorSDK_EXTRA_FIRMWARE_HEADER_LEN", headerLength);
            bundle.putByteArray("ValteNorSDK_EXTRA_FIRMWARE_HEX_BYTES_ARRAY", hexBytes);
            // The Bundle keys are how the receiver finds the header length and the byte array, so
            // they must match what the completion handler reads.
            operationCallback.operationCompleted(HexFirmwareRequestOperation.this, bundle);
        }

        @Override
        public void onDidFailWithError(BCError error) {
            operationCallback.operationFailed(HexFirmwareRequestOperation.this, error);
        }

        // A plain JSON response is ignored, so only onHexData or an error ends this operation.
        @Override
        public void onResponse(String responseJson) {

        }
    };

    public boolean checksumEnabled;
    /**
     * Sets whether the firmware request is forced to refresh
     */
    public void setChecksumEnabled(boolean checksumEnabled) {this.checksumEnabled = checksumEnabled; }


    @Override
    public void startOperation(OperationCallback operationCallback) {
        BCLog.Log.d("BCGetHexFirmwareRequestOperation",
                "Executing operation %s", getOperationName());

        // The callback is stored before the task runs because hexListener reads operationCallback
        // when the task reports back.
        this.operationCallback = operationCallback;

        HexVersionOperation hexVersionOperation = new HexVersionOperation();
        // The flag's value at the time startOperation runs is the one used, so setChecksumEnabled
        // must be called before starting.
        hexVersionOperation.setForceRefresh(checksumEnabled);
        task = hexVersionOperation;
        hexVersionOperation.setResourcePath(getResourcePath());
        task.setCallback(hexListener);
        task.executeOnExecutor(BeaconExecutors.executor);
    }

    /**
     * A result callback providing the firmware hex.
     */
    public interface HexFirmwareListener extends JsonRequestCallback {
        /**
         * Called with the firmware header length and hex bytes.
         */
        void onHexData(int headerLength, byte[] hexBytes);
    }

}
