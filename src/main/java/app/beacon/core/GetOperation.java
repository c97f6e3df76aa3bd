/*
 * Performs one HTTP GET on a background thread against the session manager's base URL joined with
 * resourcePath, and hands a non-blank body or an error to the callback. Set the resource path and
 * callback before executing the task; callbacks are called from doInBackground, so they run off
 * the UI thread.
 */
package app.beacon.core;

import android.os.AsyncTask;

import com.valtenor.sdk.BCError;
import com.valtenor.sdk.BCLog;

public class GetOperation extends AsyncTask<Void, Void, Void> {

    public JsonRequestCallback callback;

    public String resourcePath;

    public HttpClientResource httpClient;


    /**
     * The client comes from the session manager; if it is null, doInBackground reports error code
     * 0.
     */
    public GetOperation() {
        httpClient = ServiceRegistry.getInstance().getSessionManager().createClient();
    }

    public void setResourcePath(String resourcePath) {
        this.resourcePath = resourcePath;
    }

    public void setCallback(JsonRequestCallback callback) {
        this.callback = callback;

    }

    public String getBaseUrl() {
        return ServiceRegistry.getInstance().getSessionManager().getBaseUrl();
    }

    @Override
    public Void doInBackground(Void... voids) {
        BCLog.Log.d("BCGetOperation", "getting %s/%s", getBaseUrl(), resourcePath);
        if (httpClient != null) {
            // The base URL and path are joined with one slash, so a path of "beacons/7" is
            // appended after it.
            httpClient.setUrl(getBaseUrl() + "/" + resourcePath);
            try {
                httpClient.get();

                // A successful status with a blank body is still reported as an error carrying
                // that status code.
                if (httpClient.getStatus().isSuccess()) {
                    String jsonResult = httpClient.getResponseBody();
                    if (!BeaconUtils.isBlank(jsonResult)) {
                        callback.onResponse(jsonResult);
                    } else {
                        BCError error = new BCError( httpClient.getStatus().getStatusCode(), "jsonResult is null");
                        callback.onDidFailWithError(error);
                    }


                } else {
                    BCError error = new BCError( httpClient.getStatus().getStatusCode(), httpClient.getStatus().getMessage());
                    callback.onDidFailWithError(error);
                }
            } catch (Exception e) {
                // The code is -1 when no status was recorded, otherwise the HTTP status code; the
                // message is the exception text.
                BCError error;
                if ( httpClient.getStatus() == null) {
                    error = new BCError( -1, e.toString());
                } else {
                    error = new BCError( httpClient.getStatus().getStatusCode(), e.toString());
                }

                callback.onDidFailWithError(error);
            }

        } else {
            BCError error = new BCError( 0, "Client Resource is not initialized");
            callback.onDidFailWithError(error);
        }

        return null;
    }
}
