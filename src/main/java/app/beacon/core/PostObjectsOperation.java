/*
 * Posts batches of beacon visits or events to the server and turns the reply into a Bundle for an
 * OperationCallback. execute asks an OperationDataSource for pending items, serializes them with
 * Gson into a JSON body, and starts a PostObjectsTask on the shared executor. The task's result
 * comes back through responseCallback. That handler branches on the value c() returns, parsing
 * created teams, apps, sites, categories or a moved beacon into the same Bundle that held the
 * items.
 */
package app.beacon.core;

import android.os.Bundle;

import com.valtenor.sdk.BCAppInternal;
import com.valtenor.sdk.BCBeaconInternal;
import com.valtenor.sdk.BCBeaconVisit;
import com.valtenor.sdk.BCCategory;
import com.valtenor.sdk.BCError;
import com.valtenor.sdk.BCEvent;
import com.valtenor.sdk.BCLog;
import com.valtenor.sdk.BCOperation;
import com.valtenor.sdk.BCSiteInternal;
import com.valtenor.sdk.BCTeam;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Operation class to report beacon activity
 *
 */
public class PostObjectsOperation extends BCOperation {

    public JSONObject body;
    public OperationCallback operationCallback;
    public PostObjectsTask postTask;
    /**
     * Created lazily by getBundle. After execute it is the bundle from the data source, and reply
     * results are added to it.
     */
    public Bundle bundle;

    public static PostObjectsOperation newBeaconVisitsOperation() {
        PostObjectsOperation postBeaconVisits = new PostObjectsOperation();
        postBeaconVisits.a(BCOperationType.BC_OPERATION_TYPE_POST_BEACON_VISITS);
        postBeaconVisits.a("beaconvisits");
        return postBeaconVisits;
    }

    public static PostObjectsOperation newEventsOperation() {
        PostObjectsOperation operation = new PostObjectsOperation();
        operation.a(BCOperationType.BC_OPERATION_TYPE_POST_EVENTS);
        operation.a("events");
        return operation;
    }

    public Bundle getBundle() {
        if (bundle == null) {
            bundle = new Bundle();
        }
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public void setBody(JSONObject body) {
        this.body = body;
    }
    /**
     * Runs on the PostObjectsTask background thread. operationCompleted is called after every
     * success response, even when the body is blank, is not a JSON object, or matches no branch;
     * in those cases the bundle holds only what it already had.
     */
    public JsonRequestCallback responseCallback = new JsonRequestCallback() {

        @Override
        public void onResponse(String rawJson) {
            Bundle b = getBundle();

            if (!BeaconUtils.isBlank(rawJson)) {
                JsonParser parser = new JsonParser();
                JsonElement element = parser.parse(rawJson);
                if (element.isJsonObject()) {
                    // Has a JsonObject, now we can get any object we need.
                    JsonObject jsonObject = element.getAsJsonObject();

                    // Each created object is read from its named field in the reply and stored
                    // under its own key; CREATE_CATEGORY and CREATE_CATEGORIES read the same field
                    // and use the same key.
                    if (c() == BCOperationType.BC_OPERATION_TYPE_CREATE_TEAM) {
                        BCTeam createdTeam = GsonProvider.getGson().fromJson(jsonObject.get("team"), BCTeam.class);
                        b.putParcelable("ValteNorSDK_TEAM", createdTeam);
                    } else if (c() == BCOperationType.BC_OPERATION_TYPE_CREATE_APP) {
                        BCAppInternal createdApp = GsonProvider.getGson().fromJson(jsonObject.get("app"), BCAppInternal.class);
                        b.putParcelable("ValteNorSDK_APP", createdApp);
                    } else if (c() == BCOperationType.BC_OPERATION_TYPE_CREATE_SITE) {
                        BCSiteInternal createdSite = GsonProvider.getGson().fromJson(jsonObject.get("site"), BCSiteInternal.class);
                        b.putParcelable("ValteNorSDK_SITE", createdSite);
                    } else if (c() == BCOperationType.BC_OPERATION_TYPE_CREATE_CATEGORY) {
                        BCCategory createdCategory = GsonProvider.getGson().fromJson(jsonObject.get("category"), BCCategory.class);
                        b.putParcelable("ValteNorSDK_CATEGORY", createdCategory);
                    } else if (c() == BCOperationType.BC_OPERATION_TYPE_CREATE_CATEGORIES) {
                        BCCategory createdCategory = GsonProvider.getGson().fromJson(jsonObject.get("category"), BCCategory.class);
                        b.putParcelable("ValteNorSDK_CATEGORY", createdCategory);
                    } else if (c() == BCOperationType.BC_OPERATION_TYPE_MOVE_BEACON) {
                        BCBeaconInternal beacon = GsonProvider.getGson().fromJson(jsonObject.get("beacon"), BCBeaconInternal.class);
                        // A null parse result skips the two upper-case setters but is still stored
                        // under the beacon key.
                        if (beacon != null) {
                            beacon.setBluetoothAddressUpperCase();
                            beacon.setProximityUUIDStringUpperCase();
                        }
                        b.putParcelable("ValteNorSDK_BEACON", beacon);
                    } else if (c() == BCOperationType.BC_OPERATION_TYPE_START_PURRING) {
                        // START_PURRING keeps the whole raw reply string rather than a parsed
                        // object.
                        b.putString("ValteNorSDK_START_PURRING", rawJson);
                    }
                }
            }

            operationCallback.operationCompleted(PostObjectsOperation.this, b);
        }

        @Override
        public void onDidFailWithError(BCError error) {
            operationCallback.operationFailed(PostObjectsOperation.this, error);
        }
    };

    public void execute(OperationCallback callback, OperationDataSource dataSource) {
        BCLog.Log.d("BCPostObjectsRequestOperation", "Executing operation %s", c());
        this.operationCallback = callback;
        // Without a data source, the body given to setBody is posted as is.
        if (dataSource != null) {
            int count = dataSource.getItemCount(c());
            // With zero or fewer items, or a null bundle, execute returns before creating a task,
            // so the callback is never called.
            if (count <= 0) {
                return;
            } else {
                bundle = dataSource.getItems(count, c());
            }
            if (bundle == null) {
                return;
            }
            try {
                if (c() == BCOperationType.BC_OPERATION_TYPE_POST_BEACON_VISITS) {
                    List list = bundle.getParcelableArrayList("ValteNorSDK_BEACON_VISITS");
                    // The parcelable list is converted to an array, serialized with Gson, and
                    // wrapped as {"beaconVisits": [...]}; events are wrapped under the key
                    // "events" the same way.
                    final JSONArray jsonArray = new JSONArray(GsonProvider.getGson().toJson(list.toArray(), BCBeaconVisit[].class));
                    body = new JSONObject().put("beaconVisits", jsonArray);
                } else if (c() == BCOperationType.BC_OPERATION_TYPE_POST_EVENTS) {
                    List list = bundle.getParcelableArrayList("ValteNorSDK_EVENTS");
                    final JSONArray jsonArray = new JSONArray(GsonProvider.getGson().toJson(list.toArray(), BCEvent[].class));
                    body = new JSONObject().put("events", jsonArray);
                }
            } catch (JSONException e) {
                BCLog.Log.e("BCPostObjectsRequestOperation", e.toString());
            }
        }

        this.postTask = new PostObjectsTask();
        this.postTask.setPath(this.d());
        this.postTask.setCallback(responseCallback);
        this.postTask.executeOnExecutor(BeaconExecutors.executor, body);

    }


    @Override
    public synchronized void a() {
        if (this.postTask != null) {
            this.postTask.cancel(true);
        }
        a(BCOperationState.BC_OPERATION_CANCELLED_STATE);
    }
}
