/*
 * Downloads a single site for the cache: forSiteId builds the operation with its type and a
 * "sites/{id}" path, and execute runs a GetOperation on the shared executor. The reply is parsed
 * with the shared Gson into a BCSiteInternal stamped as synced. a() cancels the request through
 * the same task field.
 */
package app.beacon.core;

import android.os.Bundle;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valtenor.sdk.BCBeacon;
import com.valtenor.sdk.BCError;
import com.valtenor.sdk.BCLog;
import com.valtenor.sdk.BCOperation;
import com.valtenor.sdk.BCSiteInternal;

import java.util.Date;

/**
 * Fetches one site (GET sites/{id}); the completed Bundle carries it under ValteNorSDK_SITE.
 */
public class DownloadSiteOperation extends BCOperation {

    public String siteId;
    public GetOperation task;

    public static DownloadSiteOperation forSiteId(String siteId) {
        DownloadSiteOperation operation = new DownloadSiteOperation();
        operation.siteId = siteId;
        operation.a(BCOperationType.BC_OPERATION_TYPE_CACHE_SITE_WITH_SITE_ID);
        // Site id "s1" gives the path "sites/s1".
        operation.a("sites/" + siteId);
        return operation;
    }

    public String getSiteId() {
        return siteId;
    }

    @Override
    public void execute(final OperationCallback callback) {
        BCLog.Log.d("BCDownloadSiteOperation", "Executing operation %s", c());
        task = new GetOperation();
        task.setResourcePath(d());
        task.setCallback(new JsonRequestCallback() {
            @Override
            public void onResponse(String response) {
                JsonElement element = new JsonParser().parse(response);
                JsonObject object = element.getAsJsonObject();
                // Accepts both a reply wrapped as {"site": {...}} and the bare site object.
                JsonElement siteElement = object.has("site") ? object.get("site") : object;
                BCSiteInternal site = GsonProvider.getGson().fromJson(siteElement, BCSiteInternal.class);
                // A site from the API is synced now, as the paged site lists mark theirs.
                site.setSyncedAt(new Date());
                site.setSyncStatus(BCBeacon.BCSyncStatus.BC_SYNC_STATUS_SYNCED);
                Bundle bundle = new Bundle();
                bundle.putParcelable("ValteNorSDK_SITE", site);
                // callback is used without a null check, so execute needs a non-null callback.
                callback.operationCompleted(DownloadSiteOperation.this, bundle);
            }

            @Override
            public void onDidFailWithError(BCError error) {
                callback.operationFailed(DownloadSiteOperation.this, error);
            }
        });
        task.executeOnExecutor(BeaconExecutors.executor);
    }

    @Override
    public synchronized void a() {
        // Before execute, task is null and only the cancelled state is passed.
        if (task != null) {
            task.cancel(true);
        }
        a(BCOperationState.BC_OPERATION_CANCELLED_STATE);
    }
}
