/*
 * Downloads firmware from the base URL plus the resource path, reads a JSON reply for a status
 * flag and a header length, and passes the header length and the downloaded firmware bytes to the
 * callback as a HexFirmwareListener. A missing client, a non-success HTTP status, a blank reply, a
 * false status flag, missing bytes or any exception inside the try is reported through
 * onDidFailWithError, and the method always returns null.
 */
package app.beacon.core;

import com.valtenor.sdk.BCError;
import com.valtenor.sdk.BCLog;

import org.json.JSONObject;

public class HexVersionOperation extends GetOperation {
    private static final String TAG = "BCHexVersionOperation";

    /**
     * Passed straight to downloadFirmware; the field is public, so callers can set it directly as
     * well as through the setter.
     */
    public boolean forceRefresh;

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    @Override
    public Void doInBackground(Void... voids) {
        BCLog.Log.d(TAG, "getting hex version %s/%s", this.getBaseUrl(), this.resourcePath);
        if (this.httpClient == null) {
            final BCError error = new BCError(0, "Client Resource is not initialized");
            this.callback.onDidFailWithError(error);
            return null;
        }
        // The cast sits outside the try, so the callback must implement HexFirmwareListener or a
        // ClassCastException leaves this method without an error callback.
        HexFirmwareRequestOperation.HexFirmwareListener listener = (HexFirmwareRequestOperation.HexFirmwareListener)this.callback;

        this.httpClient.setUrl(this.getBaseUrl() + "/" + this.resourcePath);
        String dataRequest = null;
        BCError error = null;

        try {
            this.httpClient.downloadFirmware(forceRefresh);

            if (this.httpClient.getStatus().isSuccess()) {
                dataRequest = this.httpClient.getResponseBody();
                // Check json equals null
                if (BeaconUtils.isBlank(dataRequest)) {
                    error = new BCError(this.httpClient.getStatus().getStatusCode(), "jsonResult is null");
                    this.callback.onDidFailWithError(error);
                } else {
                    JSONObject jsonObject = new JSONObject(dataRequest);
                    // getBoolean and getInt throw JSONException when a key is absent or has the
                    // wrong type; the catch below turns that into an error carrying the HTTP
                    // status code.
                    boolean success = jsonObject.getBoolean("status");
                    int headerLength = jsonObject.getInt("header-length"); //headerLength
                    byte[] hexData  = httpClient.getFirmwareBytes();
                    if(!success ||  hexData == null) {
                        error = new BCError(this.httpClient.getStatus().getStatusCode(), "hexBytes is null or download fails.");
                        this.callback.onDidFailWithError(error);
                    } else {
                        listener.onHexData(headerLength, hexData);
                    }
                }
            } else {
                error = new BCError(this.httpClient.getStatus().getStatusCode(), "An error occured: " + this.httpClient.getStatus().getMessage());
                this.callback.onDidFailWithError(error);
            }
        } catch (Exception ex) {
            // Falls back to -1 when the client has no status object, so building the error cannot
            // throw a second time.
            if (this.httpClient.getStatus() == null) {
                error = new BCError(-1, ex.toString());
            } else {
                error = new BCError(this.httpClient.getStatus().getStatusCode(), ex.toString());
            }

            this.callback.onDidFailWithError(error);
        }

        return null;
    }
}
