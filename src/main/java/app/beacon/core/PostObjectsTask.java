/*
 * Runs a single HTTP POST off the main thread and turns every outcome into one callback call. The
 * first task parameter becomes the request body, and the URL is built from the session manager's
 * base URL and the path. setCallback must be called before executing, since every branch,
 * including input checks, uses the callback. setPath should be called too, since the path is
 * appended to the URL.
 */
package app.beacon.core;

import android.os.AsyncTask;

import com.valtenor.sdk.BCError;
import com.valtenor.sdk.BCLog;

import org.json.JSONObject;

/**
 * Posts one JSON body to the session base URL plus path and reports through a JsonRequestCallback.
 */
public class PostObjectsTask extends AsyncTask<JSONObject, Void, Void> {

    public HttpClientResource httpResource;
    public String path;
    public JsonRequestCallback callback;
    public JSONObject body;

    public PostObjectsTask() {
        this.httpResource = ServiceRegistry.getInstance().getSessionManager().createClient();
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setCallback(JsonRequestCallback cb) {
        this.callback = cb;
    }

    @Override
    public Void doInBackground(JSONObject... params) {
        // A null parameter array or a null body is reported with code 0 before any request is
        // made.
        if (params == null) {
            BCError error = new BCError(0, "params is null");
            callback.onDidFailWithError(error);
            return null;
        }

        body = params[0];

        if (body == null) {
            BCError error = new BCError(0, "JSON object is null");
            callback.onDidFailWithError(error);
            return null;
        }

        BCLog.Log.d("BCPostOperation", "posting %s", body);
        // The client is created in the constructor, so a null here means the session manager
        // returned none at that time.
        if (httpResource == null) {
            BCError error = new BCError(0, "Client Resource is not initialized");
            callback.onDidFailWithError(error);
            return null;
        }
        httpResource.setUrl(getBaseUrl() + "/" + path);

        try {
            httpResource.post(body);
            if (httpResource.getStatus().isSuccess()) {
                String responseBody = httpResource.getResponseBody();
                // Unlike PaginatedFetchTask, an empty but non-null reply counts as a success here.
                if (responseBody != null) {
                    callback.onResponse(responseBody);
                } else {
                    BCError error = new BCError(httpResource.getStatus().getStatusCode(), "jsonResult is null");
                    callback.onDidFailWithError(error);
                }
            } else {
                BCError error = new BCError(httpResource.getStatus().getStatusCode(), httpResource.getStatus().getMessage());
                callback.onDidFailWithError(error);
            }
        } catch (Exception e) {
            BCError error;
            // -1 marks an exception thrown before any status existed; otherwise the status code is
            // kept together with the exception text.
            if (httpResource.getStatus() == null) {
                error = new BCError(-1, e.toString());
            } else {
                error = new BCError(httpResource.getStatus().getStatusCode(), e.toString());
            }
            callback.onDidFailWithError(error);
        }
        return null;
    }

    public final String getBaseUrl() {
        return ServiceRegistry.getInstance().getSessionManager().getBaseUrl();
    }
}
