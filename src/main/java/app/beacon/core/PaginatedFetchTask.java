/*
 * Fetches one page of a paged list on a background thread and hands the raw response, or an error,
 * to a JsonRequestCallback. The page number comes in as the task's single parameter. buildPageUrl
 * fills it, together with the page size from pagination, into the path template. The result is
 * appended to the session base URL and requested with a GET.
 */
package app.beacon.core;

import android.os.AsyncTask;

import com.valtenor.sdk.BCError;
import com.valtenor.sdk.BCLog;
import com.valtenor.sdk.BCPagination;

public class PaginatedFetchTask extends AsyncTask<Integer, Void, Void> {

    public HttpClientResource httpResource;
    public JsonRequestCallback callback;
    public int currentPage;
    public BCPagination pagination;
    /**
     * Path template that may hold page=:currentPage and perPage=:perPage placeholders; the host
     * part comes from getBaseUrl(), not from this field.
     */
    public String baseUrl;

    public PaginatedFetchTask() {
        this.httpResource = ServiceRegistry.getInstance().getSessionManager().createClient();
        this.pagination = new BCPagination();
    }

    public void setPagination(BCPagination pagination) {
        this.pagination = pagination;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setCallback(JsonRequestCallback cb) {
        this.callback = cb;
    }

    @Override
    public Void doInBackground(Integer... params) {
        // A null parameter array returns without calling the callback.
        if (params == null) {
            return null;
        }

        currentPage = params[0];
        BCLog.Log.d("BCPaginatorOperation", buildPageUrl(currentPage));
        if (httpResource == null) {
            // Code 0 marks a missing client, an HTTP failure keeps its status code, and -1 marks
            // an exception thrown before any status existed.
            BCError error = new BCError(0, "Client Resource is not initialized");
            this.callback.onDidFailWithError(error);
            return null;
        }

        httpResource.setUrl(getBaseUrl() + "/" + buildPageUrl(currentPage));

        try {
            httpResource.get();
            if (httpResource.getStatus().isSuccess()) {
                String responseBody = httpResource.getResponseBody();
                // A success status with a blank body is reported as a failure carrying the status
                // code. Both callbacks run on this worker thread, not the main thread.
                if (!BeaconUtils.isBlank(responseBody)) {
                    callback.onResponse(responseBody);
                } else {
                    BCError error = new BCError(httpResource.getStatus().getStatusCode(), "jsonResult is null");
                    callback.onDidFailWithError(error);
                }
            } else {
                BCError error = new BCError(httpResource.getStatus().getStatusCode(), "An error occured: " + httpResource.getStatus().getMessage());
                callback.onDidFailWithError(error);
            }
        } catch (Exception e) {
            BCError error;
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

    public final String buildPageUrl(int currentPage) {
        String pageUrl = this.baseUrl;
        if (!BeaconUtils.isBlank(pageUrl)) {
            pageUrl = pageUrl.replace("page=:currentPage", "page=" + currentPage)
                    .replace("perPage=:perPage", "perPage=" + pagination.getPerPage());
        }

        // Page 0 and page size 0 drop their parameter instead of sending a zero. For example,
        // "beacons?page=:currentPage&perPage=:perPage" with page 0 and size 0 becomes
        // "beacons?page=0&perPage=0", then "beacons?perPage=0", then "beacons?". Page 2 with size
        // 20 gives "beacons?page=2&perPage=20".
        if (currentPage == 0 && pageUrl != null) {
            pageUrl = pageUrl.replace("&page=" + currentPage, "")
                    .replace("page=" + currentPage + "&", "")
                    .replace("page=" + currentPage, "");
        }
        if (pagination.getPerPage() == 0 && pageUrl != null) {
            pageUrl = pageUrl.replace("&perPage=" + pagination.getPerPage(), "")
                    .replace("perPage=" + pagination.getPerPage() + "&", "")
                    .replace("perPage=" + pagination.getPerPage(), "");
        }
        return pageUrl;
    }
}
