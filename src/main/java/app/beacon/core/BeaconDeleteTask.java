/*
 * Sends an HTTP DELETE for one resource on a background thread and reports the outcome through a
 * RequestCallback. The constructor takes a client from the session manager. setPath and
 * setCallback must be called before execute, because doInBackground joins the base URL and the
 * path, then calls the callback on every outcome.
 */
package app.beacon.core;

import android.os.AsyncTask;

import com.valtenor.sdk.BCError;
import com.valtenor.sdk.BCLog;

public class BeaconDeleteTask extends AsyncTask<Void, Void, Void> {

    public String path;

    public RequestCallback callback;

    public HttpClientResource client;

    public BeaconDeleteTask() {
        // The client comes from the session manager at construction; if it is null, doInBackground
        // reports error code 0 instead of sending.
        this.client = ServiceRegistry.getInstance().getSessionManager().createClient();
    }

    @SuppressWarnings("WeakerAccess")
    public void setPath(String path) {
        this.path = path;
    }

    @SuppressWarnings("WeakerAccess")
    public void setCallback(RequestCallback callback) {
        this.callback = callback;
    }

    public final String getBasePath() {
        return ServiceRegistry.getInstance().getSessionManager().getBaseUrl();
    }

    @Override
    public Void doInBackground(Void... params) {
        BCLog.Log.d("BCDeleteOperation", "deleting %s/%s", getBasePath(), path);

        if (this.client == null) {
            BCError error = new BCError(0, "Client Resource is not initialized");
            this.callback.onDidFailWithError(error);
            return null;
        }

        this.client.setUrl(getBasePath() + "/" + path);

        try {
            this.client.delete();

            if (this.client.getStatus().isSuccess()) {
                this.callback.onDidSucceed();
            } else {
                BCError error = new BCError(this.client.getStatus().getStatusCode(), this.client.getStatus().getMessage());
                this.callback.onDidFailWithError(error);
            }
        } catch (Exception ex) {
            // Status code -1 marks an exception thrown before any status was set on the client.
            BCError error = (this.client.getStatus() == null) ?
                    new BCError(-1, ex.toString()) :
                    new BCError(this.client.getStatus().getStatusCode(), ex.toString());
            this.callback.onDidFailWithError(error);
        }

        return null;
    }
}
