/*
 * Sends one PUT off the main thread. doInBackground builds the URL from the session manager's base
 * URL and path, calls HttpClientResource.put, and reports to the listener from the background
 * thread, returning null rather than a result. Success passes the body string. Failure passes a
 * BCError carrying the HTTP code, 0 for a missing body or client, or -1 when no response code was
 * read.
 */
package app.beacon.core;

import android.os.AsyncTask;

import com.valtenor.sdk.BCError;
import com.valtenor.sdk.BCLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PutTask extends AsyncTask<Void, Void, Void> {

    public JSONObject body;
    public JsonRequestCallback listener;
    public String path;

    /**
     * The client is taken when the task is constructed, so it holds the headers map current at
     * that moment. The base URL is read later, in doInBackground.
     */
    public HttpClientResource client = ServiceRegistry.getInstance().getSessionManager().createClient();

    public void setPath(String path) {
        this.path = path;
    }

    public void setListener(JsonRequestCallback listener) {
        this.listener = listener;
    }

    public void setBody(JSONObject body) {
        this.body = body;
    }



    public final String getBaseUrl() {
        return ServiceRegistry.getInstance().getSessionManager().getBaseUrl();
    }

    @Override
    public Void doInBackground(Void... params) {
        if (body == null) {
            BCError error = new BCError(0, "JSON object is null");
            listener.onDidFailWithError(error);
            return null;
        }

        BCLog.Log.d("BCPutOperation", "putting %s", body);

        if (client == null) {
            BCError error = new BCError(0, "Client Resource is not initialized");
            listener.onDidFailWithError(error);
            return null;
        }

        // setBaseUrl has already removed trailing slashes, so base "host/api" and path "beacons/5"
        // give "host/api/beacons/5".
        client.setUrl(getBaseUrl() + "/" + path);

        try {
            client.put(body);
            if (client.getStatus().isSuccess()) {
                String jsonString = client.getResponseBody();
                if (jsonString != null) {

                    listener.onResponse(jsonString);
                } else {
                    BCError bcError = new BCError(client.getStatus().getStatusCode(), "jsonResult is null");
                    listener.onDidFailWithError(bcError);
                }
            } else {
                BCError bcError = new BCError(client.getStatus().getStatusCode(), client.getStatus().getMessage());
                // For 400 and 422, handleResponse stored the error body, which is parsed here as a
                // map. Its message, plus the validationErrors value when present, replaces the
                // HTTP reason; message "Invalid" with validationErrors ["name"] becomes "Invalid
                // [name]".
                if (bcError.getStatusCode() == 400 || bcError.getStatusCode() == 422) {
                    String errorBody = client.getResponseBody();
                    if (errorBody != null) {
                        Map<String, Object> map = GsonProvider.getGson().fromJson(errorBody, HashMap.class);
                        if (map != null) {
                            String message = (String) map.get("message");
                            if (map.containsKey("validationErrors")) {
                                message += " ";
                                message += map.get("validationErrors").toString();
                            }
                            bcError.setMessage(message);
                        }
                    }
                }
                listener.onDidFailWithError(bcError);
            }

        } catch (Exception e) {
            // Covers exceptions thrown here and by the listener calls inside the try. The code
            // comes from the client's last status, which every path in HttpClientResource sets to
            // an ApiResult.
            BCError bcError;
            if (client.getStatus() == null) {
                bcError = new BCError(-1, e.toString());
            } else {
                bcError = new BCError(client.getStatus().getStatusCode(), e.toString());
            }
            listener.onDidFailWithError(bcError);
        }

        return null;
    }

}
