/*
 * Pages through a REST collection at resourcePath, turns each JSON page into SDK model objects and
 * pushes them to the beacon, site and region managers from ServiceRegistry. fetchPage starts a
 * PaginatedFetchTask whose JsonRequestCallback is the inner callback, and the loading flag keeps a
 * second fetch from starting until that callback runs. Each response replaces pagination and
 * appends its items to the list that matches the operation's type. When fetchingAll is set, the
 * callback keeps asking for the next page until hasMorePages is false, then delivers the
 * accumulated list and tells resultListener. Failures route selected HTTP statuses to the managers
 * before reporting operationFailed.
 */
package app.beacon.core;

import android.os.Bundle;

import com.valtenor.sdk.BCAlert;
import com.valtenor.sdk.BCAppInternal;
import com.valtenor.sdk.BCBeacon;
import com.valtenor.sdk.BCBeaconInternal;
import com.valtenor.sdk.BCBeaconRegion;
import com.valtenor.sdk.BCBeaconRegionManager;
import com.valtenor.sdk.BCBeaconUpdates;
import com.valtenor.sdk.BCCategory;
import com.valtenor.sdk.BCError;
import com.valtenor.sdk.BCLog;
import com.valtenor.sdk.BCOperation;
import com.valtenor.sdk.BCPagination;
import com.valtenor.sdk.BCPerson;
import com.valtenor.sdk.BCSiteInternal;
import com.valtenor.sdk.BCSiteSyncResult;
import com.valtenor.sdk.BCTeam;
import com.valtenor.sdk.BCTeammate;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Paginator {

    /**
     * Base path of the collection; fetchPage does nothing but log while this is blank.
     */
    public String resourcePath;
    /**
     * Extra query pairs appended after the paging placeholders; may be null.
     */
    public Map<String, String> queryParams;
    /**
     * Replaced with the server's pagination object on every successful response, so it always
     * describes the most recently received page.
     */
    public BCPagination pagination;
    /**
     * Task of the latest fetch only; each fetchPage overwrites it, so cancel reaches only that
     * one.
     */
    public PaginatedFetchTask task;
    /**
     * Set once a task is started and cleared at the top of both callback methods; while true,
     * fetchPage calls are dropped rather than queued.
     */
    public boolean loading;
    /**
     * Set by fetchAll and cleared after final delivery; while true, each response triggers the
     * next page.
     */
    public boolean fetchingAll;
    /**
     * Per-type accumulators; only the list matching the operation grows, across every page
     * received since the last initialize.
     */
    public List<BCBeaconInternal> beacons;
    public List<BCSiteInternal> sites;
    public List<BCCategory> categories;
    public List<BCBeaconRegion> beaconRegions;
    public List<BCTeam> teams;
    public List<BCAppInternal> apps;
    public List<BCPerson> persons;
    public List<BCAlert> alerts;
    /**
     * Receives operationCompleted once the last wanted page is handled, or operationFailed for any
     * error.
     */
    public OperationCallback resultListener;
    /**
     * Optional; when null, the long-operation requeue in onResponse never happens.
     */
    public OperationDataSource nextPageHandler;
    /**
     * Drives every decision in the callbacks, which read it without a null check.
     */
    public BCOperation operation;

    /**
     * Leaves operation, queryParams and both listeners null; the callbacks dereference operation
     * and resultListener, so those must be set before a response or error arrives.
     */
    public Paginator(String resourcePath) {
        this.resourcePath = resourcePath;
        initialize();
    }

    public Paginator(BCOperation operation,
                     String resourcePath,
                     Map<String, String> queryParams,
                     OperationCallback resultListener,
                     OperationDataSource nextPageHandler) {
        this.operation = operation;
        this.resourcePath = resourcePath;
        this.queryParams = queryParams;
        this.resultListener = resultListener;
        this.nextPageHandler = nextPageHandler;
        this.initialize();
    }

    public BCPagination getPagination() {
        return this.pagination;
    }

    /**
     * Builds the request template, not a final URL. For resourcePath "/sites" and params {q: "a
     * b"}, the result is "/sites?page=:currentPage&perPage=:perPage&q=a+b".
     */
    public final String buildUrl() {
        String result = this.resourcePath;
        // The :currentPage and :perPage tokens are left literal here; this method never fills
        // them.
        result += "?page=:currentPage&perPage=:perPage";
        if (this.queryParams != null) {
            Set<String> keys = this.queryParams.keySet();
            for (String k : keys) {
                try {
                    // Keys and values are URL-encoded as UTF-8 and appended in the map's key order.
                    String encodedKey = URLEncoder.encode(k, "UTF-8");
                    String encodedValue = URLEncoder.encode(this.queryParams.get(k), "UTF-8");
                    result += ("&" + encodedKey + "=" + encodedValue);
                } catch (UnsupportedEncodingException ex) {
                    BCLog.Log.e("BCPaginator", ex.toString());
                }
            }
        }
        return result;
    }

    /**
     * Reads the last response's pagination: page 2 of 3 gives true, page 3 of 3 gives false.
     */
    public boolean hasMorePages() {
        return this.pagination.getPage() < this.pagination.getPageCount();
    }

    /**
     * Resets all fetch state; calling it discards every accumulated item and the current page
     * number.
     */
    public final void initialize() {
        this.pagination = new BCPagination();
        this.loading = false;
        this.fetchingAll = false;
        // Wrapped in synchronized lists because items are appended from the callback while other
        // code may read them.
        this.beacons = Collections.synchronizedList(new ArrayList<>());
        this.sites = Collections.synchronizedList(new ArrayList<>());
        this.categories = Collections.synchronizedList(new ArrayList<>());
        this.beaconRegions = Collections.synchronizedList(new ArrayList<>());
        this.teams = Collections.synchronizedList(new ArrayList<>());
        this.apps = Collections.synchronizedList(new ArrayList<>());
        this.persons = Collections.synchronizedList(new ArrayList<>());
        this.alerts = Collections.synchronizedList(new ArrayList<>());

    }

    /**
     * Starts at page 1 regardless of the current page; onResponse then chains fetchNextPage until
     * the last page.
     */
    public void fetchAll() {
        this.fetchingAll = true;
        fetchPage(1);
    }

    /**
     * Page number comes from the last response, so after page 3 this requests page 4.
     */
    public final void fetchNextPage() {

        fetchPage(getCurrentPage() + 1);
    }

    public int getCurrentPage() {
        return this.pagination.getPage();
    }

    /**
     * Synchronized on this Paginator; cancel(true) allows the running task to be interrupted.
     */
    public synchronized void cancel() {
        if (this.task != null) {
            this.task.cancel(true);
        }
    }

    public final void fetchPage(int page) {
        if (BeaconUtils.isBlank(this.resourcePath)) {
            BCLog.Log.d("BCPaginator", "Need to set resourcePath.");
            return;
        }
        // A call made while a fetch is in flight is silently ignored, including one for a
        // different page.
        if (!this.loading) {
            this.task = new PaginatedFetchTask();
            this.task.setPagination(this.pagination);
            this.task.setBaseUrl(buildUrl());
            this.task.setCallback(this.callback);
            this.task.executeOnExecutor(BeaconExecutors.executor, page);
            // Set after the task is queued; both callback methods clear it before doing anything
            // else.
            this.loading = true;
        }
    }

    /**
     * Parses each page, files its items by operation type and decides between fetching more,
     * requeueing or finishing.
     */
    public JsonRequestCallback callback = new JsonRequestCallback() {
        @Override
        public void onResponse(String resultString) {
            BCLog.Log.d("BCPaginator", "OPERATION SUCCEEDED for %s", Paginator.this.operation.c());
            // Cleared first so fetchNextPage later in this method is not blocked by the in-flight
            // check.
            Paginator.this.loading = false;

            JsonParser parser = new JsonParser();
            JsonObject jsonObject = parser.parse(resultString).getAsJsonObject();
            JsonObject paginationObject = jsonObject.getAsJsonObject("pagination");
            // The new pagination replaces the old object, so hasMorePages and getCurrentPage now
            // reflect this page.
            Paginator.this.pagination = GsonProvider.getGson().fromJson(paginationObject.getAsJsonObject(), BCPagination.class);

            // With pageCount 5 or more, a null nextPageHandler, or operation.l() true, this branch
            // is skipped; otherwise the page's items are neither stored nor delivered and
            // resultListener is not called here.
            if ((!Paginator.this.operation.l()) && (Paginator.this.pagination.getPageCount() > 4 && Paginator.this.nextPageHandler != null)) {
                BCLog.Log.d("BCPaginator", "detected long operation for %s", Paginator.this.operation.c());
                if (Paginator.this.operation instanceof PaginatedBeaconRequest) {
                    Paginator beaconPaginator = ((PaginatedBeaconRequest) Paginator.this.operation).getPaginator();
                    // raise how many results the request's paginator fetches per page
                    if (beaconPaginator != null) {
                        beaconPaginator.getPagination().setPerPage(100);
                    }
                }

                // Hands the operation back to nextPageHandler and stops; loading is already false,
                // so this Paginator can fetch again.
                Paginator.this.nextPageHandler.requeueAsLongOperation(Paginator.this.operation);
                return;
            }

            // Only the first matching branch runs, so an operation matching several checks is
            // filed under the earliest one.
            if (Paginator.this.operation.h()) {
                JsonArray beaconArray = jsonObject.getAsJsonArray("beacons");
                List<BCBeaconInternal> receivedBeacons =
                        Arrays.asList(GsonProvider.getGson().fromJson(beaconArray.getAsJsonArray(), BCBeaconInternal[].class));

                // When operation.g() is true, an empty page is turned into a 403 failure, which
                // also runs the status-code handling and operationFailed below.
                if (Paginator.this.operation.g()) {
                    if (receivedBeacons == null || receivedBeacons.size() <= 0) {
                        BCLog.Log.d("BCPaginator", "result code 200, but object count <=0");
                        onDidFailWithError(new BCError(403, "result code 200, but object count <=0"));
                        return;
                    }
                }

                // Each beacon is updated through syncBeaconFromApi before it is stored or
                // delivered.
                for (BCBeaconInternal b : receivedBeacons) {
                    b.syncBeaconFromApi();
                }

                Paginator.this.beacons.addAll(receivedBeacons);

                // This page is delivered immediately; on the last page deliverResults runs again
                // below with the full accumulated list.
                Bundle data = new Bundle();
                data.putParcelableArrayList("ValteNorSDK_BEACONS", new ArrayList<>(receivedBeacons));
                deliverResults(data);

            } else if (Paginator.this.operation.m()) {

                JsonArray siteArray = jsonObject.getAsJsonArray("sites");
                List<BCSiteInternal> receivedSites =
                        Arrays.asList(GsonProvider.getGson().fromJson(siteArray.getAsJsonArray(), BCSiteInternal[].class));
                for (BCSiteInternal s : receivedSites) {
                    s.setSyncedAt(new Date());
                    s.setSyncStatus(BCBeacon.BCSyncStatus.BC_SYNC_STATUS_SYNCED);
                }
                Paginator.this.sites.addAll(receivedSites);
                Bundle data = new Bundle();
                data.putParcelableArrayList("ValteNorSDK_SITES", new ArrayList<>(receivedSites));
                deliverResults(data);

            } else if (Paginator.this.operation.c() == BCOperation.BCOperationType.BC_OPERATION_TYPE_GET_CATEGORIES) {

                // Categories, teams, apps, teammates and alerts are only accumulated here; they
                // reach the listener only in the final bundle.
                JsonArray catArray = jsonObject.getAsJsonArray("categories");
                List<BCCategory> items =
                        Arrays.asList(GsonProvider.getGson().fromJson(catArray.getAsJsonArray(), BCCategory[].class));
                Paginator.this.categories.addAll(items);

            } else if (Paginator.this.operation.f()) {
                JsonArray regionArray = jsonObject.getAsJsonArray("beaconRegions");
                List<BCBeaconRegion> items =
                        Arrays.asList(GsonProvider.getGson().fromJson(regionArray.getAsJsonArray(), BCBeaconRegion[].class));

                Paginator.this.beaconRegions.addAll(items);

                // The region objects were already added to beaconRegions, so the uppercase change
                // applies to the stored list too.
                for (BCBeaconRegion item : items) {
                    item.setProximityUUIDStringUpperCase();
                    item.setKeepAliveProximityUUIDStringUpperCase();
                }

                Bundle data = new Bundle();
                data.putParcelableArrayList("ValteNorSDK_BEACON_REGIONS", new ArrayList<>(items));
                this.deliverResults(data);

            } else if (Paginator.this.operation.c() == BCOperation.BCOperationType.BC_OPERATION_TYPE_GET_TEAMS) {
                JsonArray teamArray = jsonObject.getAsJsonArray("teams");
                List<BCTeam> teams =
                        Arrays.asList(GsonProvider.getGson().fromJson(teamArray.getAsJsonArray(), BCTeam[].class));
                Paginator.this.teams.addAll(teams);

            } else if (Paginator.this.operation.c() == BCOperation.BCOperationType.BC_OPERATION_TYPE_GET_APPS) {
                JsonArray appArray = jsonObject.getAsJsonArray("apps");
                List<BCAppInternal> apps =
                        Arrays.asList(GsonProvider.getGson().fromJson(appArray.getAsJsonArray(), BCAppInternal[].class));
                Paginator.this.apps.addAll(apps);

            } else if (Paginator.this.operation.c() == BCOperation.BCOperationType.BC_OPERATION_TYPE_GET_TEAMMATES) {
                JsonArray teammatesArray = jsonObject.getAsJsonArray("teammates");
                List<BCTeammate> teammates =
                        Arrays.asList(GsonProvider.getGson().fromJson(teammatesArray.getAsJsonArray(), BCTeammate[].class));

                // Only each teammate's person is kept, so the TEAMMATES bundle holds BCPerson
                // objects.
                for (BCTeammate bcTeammate : teammates) {
                    Paginator.this.persons.add(bcTeammate.getPerson());
                }
            } else if (Paginator.this.operation.c() == BCOperation.BCOperationType.BC_OPERATION_TYPE_GET_ALERTS) {

                JsonArray alertsArray = jsonObject.getAsJsonArray("alerts");
                List<BCAlert> alerts =
                        Arrays.asList(GsonProvider.getGson().fromJson(alertsArray.getAsJsonArray(), BCAlert[].class));
                Paginator.this.alerts.addAll(alerts);
            }

            // In single-page mode, or on the last page, this falls through to the final delivery
            // even if more pages exist.
            if (Paginator.this.fetchingAll && Paginator.this.hasMorePages()) {
                fetchNextPage();
            } else {
                // The final bundle holds every item gathered since initialize, not just this page.
                Bundle data = new Bundle();
                if (Paginator.this.operation.h()) {
                    data.putParcelableArrayList("ValteNorSDK_BEACONS", new ArrayList<>(Paginator.this.beacons));
                } else if (Paginator.this.operation.m()) {
                    data.putParcelableArrayList("ValteNorSDK_SITES", new ArrayList<>(Paginator.this.sites));
                } else if (Paginator.this.operation.f()) {
                    data.putParcelableArrayList("ValteNorSDK_BEACON_REGIONS", new ArrayList<>(Paginator.this.beaconRegions));
                } else if (Paginator.this.operation.c() == BCOperation.BCOperationType.BC_OPERATION_TYPE_GET_CATEGORIES) {
                    data.putParcelableArrayList("ValteNorSDK_CATEGORIES", new ArrayList<>(Paginator.this.categories));
                } else if (Paginator.this.operation.c() == BCOperation.BCOperationType.BC_OPERATION_TYPE_GET_TEAMS) {

                    data.putParcelableArrayList("ValteNorSDK_TEAMS", new ArrayList<>(Paginator.this.teams));
                } else if (Paginator.this.operation.c() == BCOperation.BCOperationType.BC_OPERATION_TYPE_GET_APPS) {
                    data.putParcelableArrayList("ValteNorSDK_APPS", new ArrayList<>(Paginator.this.apps));

                } else if (Paginator.this.operation.c() == BCOperation.BCOperationType.BC_OPERATION_TYPE_GET_TEAMMATES) {
                    data.putParcelableArrayList("ValteNorSDK_TEAMMATES", new ArrayList<>(Paginator.this.persons));

                } else if (Paginator.this.operation.c() == BCOperation.BCOperationType.BC_OPERATION_TYPE_GET_ALERTS) {
                    data.putParcelableArrayList("ValteNorSDK_ALERTS", new ArrayList<>(Paginator.this.alerts));

                }

                // Managers are updated before operationCompleted is called, so listeners see the
                // caches already filled.
                deliverResults(data);
                Paginator.this.resultListener.operationCompleted(Paginator.this.operation, data);
                // Cleared last, so a later fetchNextPage call fetches one page and then finishes.
                Paginator.this.fetchingAll = false;
            }
        }

        // Reports a failed page; items from earlier pages stay in the lists.
        @Override
        public void onDidFailWithError(BCError error) {
            BCLog.Log.d("BCPaginator", "OPERATION FAILED for %s", Paginator.this.operation.c());
            Paginator.this.loading = false;

            // A null error skips all status handling and goes straight to operationFailed.
            if (error != null) {

                // Statuses 400, 401, 403, 404 and any 500 or above get manager handling; others,
                // such as 409 or 429, only reach operationFailed.
                if (error.getStatusCode() == 400 ||
                        error.getStatusCode() == 401 ||
                        error.getStatusCode() == 404 ||
                        error.getStatusCode() == 403 ||
                        error.getStatusCode() >= 500 // code 5xx
                        ) {

                    // For these cache types the manager receives an empty beacon update whose
                    // count carries the HTTP status, e.g. 404, instead of 200.
                    if (Paginator.this.operation.c() == BCOperation.BCOperationType.BC_OPERATION_TYPE_CACHE_BEACONS_NEARBY_BEACON_WITH_BLUETOOTH_ADDRESS ||
                            Paginator.this.operation.c() == BCOperation.BCOperationType.BC_OPERATION_TYPE_CACHE_BEACONS_NEARBY_BEACON_WITH_IBEACON_KEY ||
                            Paginator.this.operation.c() == BCOperation.BCOperationType.BC_OPERATION_TYPE_CACHE_BEACONS_NEARBY_BEACON_WITH_EDDYSTONE_UID ||
                            Paginator.this.operation.c() == BCOperation.BCOperationType.BC_OPERATION_TYPE_CACHE_BEACONS_NEARBY_BEACON_WITH_SERIAL_NUMBER ||
                            Paginator.this.operation.c() == BCOperation.BCOperationType.BC_OPERATION_TYPE_CACHE_BEACON_WITH_BLUETOOTH_ADDRESS ||
                            Paginator.this.operation.c() == BCOperation.BCOperationType.BC_OPERATION_TYPE_CACHE_BEACONS_IN_SITE_WITH_SITE_ID ||
                            Paginator.this.operation.c() == BCOperation.BCOperationType.BC_OPERATION_TYPE_CACHE_BEACON_ACCESS_SUMMARIES_IN_SITE_WITH_SITE_ID) {

                        // The casts below require operation to be a PaginatedBeaconRequest for
                        // these operation types.
                        BeaconUpdateInfo updateInfo = new BeaconUpdateInfo();
                        updateInfo.setCount(error.getStatusCode());
                        updateInfo.setBeacons(new ArrayList<>());
                        if (Paginator.this.operation.c() == BCOperation.BCOperationType.BC_OPERATION_TYPE_CACHE_BEACONS_NEARBY_BEACON_WITH_IBEACON_KEY) {
                            updateInfo.setName(((PaginatedBeaconRequest) Paginator.this.operation).getIBeaconKey());
                            updateInfo.setIdentifierType(BCBeaconUpdates.BCBeaconIdentifierType.IBEACON_KEY);

                        } else if (Paginator.this.operation.c() == BCOperation.BCOperationType.BC_OPERATION_TYPE_CACHE_BEACONS_NEARBY_BEACON_WITH_BLUETOOTH_ADDRESS) {
                            updateInfo.setName(((PaginatedBeaconRequest) Paginator.this.operation).getBluetoothAddress());
                            updateInfo.setIdentifierType(BCBeaconUpdates.BCBeaconIdentifierType.BLUETOOTH_ADDRESS);

                        } else if (Paginator.this.operation.c() == BCOperation.BCOperationType.BC_OPERATION_TYPE_CACHE_BEACONS_NEARBY_BEACON_WITH_EDDYSTONE_UID) {
                            updateInfo.setName(((PaginatedBeaconRequest) Paginator.this.operation).getEddystoneUid());
                            updateInfo.setIdentifierType(BCBeaconUpdates.BCBeaconIdentifierType.EDDYSTONE_UID);

                        } else if (Paginator.this.operation.c() == BCOperation.BCOperationType.BC_OPERATION_TYPE_CACHE_BEACONS_NEARBY_BEACON_WITH_SERIAL_NUMBER) {
                            updateInfo.setName(((PaginatedBeaconRequest) Paginator.this.operation).getSerialNumber());
                            updateInfo.setIdentifierType(BCBeaconUpdates.BCBeaconIdentifierType.SERIAL_NUMBER);

                        } else if (Paginator.this.operation.c() == BCOperation.BCOperationType.BC_OPERATION_TYPE_CACHE_BEACON_WITH_BLUETOOTH_ADDRESS) {
                            updateInfo.setName(((PaginatedBeaconRequest) Paginator.this.operation).getBluetoothAddress());
                            updateInfo.setIdentifierType(BCBeaconUpdates.BCBeaconIdentifierType.BLUETOOTH_ADDRESS);

                        } else if (Paginator.this.operation.c() == BCOperation.BCOperationType.BC_OPERATION_TYPE_CACHE_BEACONS_IN_SITE_WITH_SITE_ID ||
                                Paginator.this.operation.c() == BCOperation.BCOperationType.BC_OPERATION_TYPE_CACHE_BEACON_ACCESS_SUMMARIES_IN_SITE_WITH_SITE_ID) {
                            // Site-ID requests carry the site ID in the note instead of a name and
                            // identifier type.
                            updateInfo.setNote(((PaginatedBeaconRequest) Paginator.this.operation).getSiteId());
                        }
                        BeaconManager handler = ServiceRegistry.getInstance().getHandler();
                        handler.handleBeaconUpdates(updateInfo);

                    } else if (Paginator.this.operation.c() == BCOperation.BCOperationType.BC_OPERATION_TYPE_CACHE_SITE_WITH_SITE_ID) {

                        // Tells the site cache about the failed site sync with its status code and
                        // site ID, but no sites.
                        BCSiteSyncResult syncResult = new BCSiteSyncResult();
                        syncResult.setHttpStatusCode(error.getStatusCode());
                        syncResult.setSiteID(((PaginatedBeaconRequest) Paginator.this.operation).getSiteId());
                        SiteCacheManager cacheManager = ServiceRegistry.getInstance().getTracker();
                        cacheManager.cacheSitesFromSyncResult(syncResult);
                    }
                    BCLog.Log.d("BCPaginator", String.format("opeation fail: code %d, op-type: %s", error.getStatusCode(), Paginator.this.operation.c()));
                }
            }
            // Runs for every failure, after any manager handling above.
            Paginator.this.resultListener.operationFailed(Paginator.this.operation, error);
        }

        // Pushes a bundle to the manager for beacon, site or region operations; other types pass
        // through without effect.
        public void deliverResults(Bundle data) {
            BCLog.Log.d("BCPaginator", "OPERATION SUCCEEDED for %s", Paginator.this.operation.c());

            // Uses the pagination just stored by onResponse, so on the final page this is true for
            // both the per-page and the accumulated delivery.
            boolean isLast = !Paginator.this.hasMorePages();
            if (Paginator.this.operation.h()) {
                List<BCBeaconInternal> receivedBeacons = data.getParcelableArrayList("ValteNorSDK_BEACONS");
                if (receivedBeacons != null) {
                    String siteIDToCompare = null;

                    // A site ID is attached only on the last page and when operation.i() is true.
                    if (isLast && Paginator.this.operation.i()) {
                        if (Paginator.this.operation.c() == BCOperation.BCOperationType.BC_OPERATION_TYPE_CACHE_BEACONS_IN_SITE_WITH_SITE_ID ||
                                (Paginator.this.operation.c() == BCOperation.BCOperationType.BC_OPERATION_TYPE_CACHE_BEACON_ACCESS_SUMMARIES_IN_SITE_WITH_SITE_ID)) {
                            siteIDToCompare = ((PaginatedBeaconRequest) Paginator.this.operation).getSiteId();
                        } else {
                            // Needs at least two beacons: a one-item page leaves siteIDToCompare
                            // null, so no note is set.
                            if (receivedBeacons.size() > 1) {
                                siteIDToCompare = receivedBeacons.get(0).getSiteID();
                            }
                        }
                    }

                    BeaconManager handler = ServiceRegistry.getInstance().getHandler();
                    BeaconUpdateInfo updateInfo = new BeaconUpdateInfo();
                    // 200 marks success here; the failure path sets the HTTP error status in this
                    // field instead.
                    updateInfo.setCount(200);
                    updateInfo.setBeacons(receivedBeacons);
                    if (siteIDToCompare != null) {
                        updateInfo.setNote(siteIDToCompare);
                    }
                    // When operation.e() is true, active is true only on the last page.
                    if (Paginator.this.operation.e()) {
                        updateInfo.setActive(isLast);
                    }
                    if (Paginator.this.operation instanceof PaginatedBeaconRequest) {
                        updateInfo.setDate(((PaginatedBeaconRequest) Paginator.this.operation).getModifiedAfter());
                    }
                    // When operation.g() is true, every delivery is marked finished, even a middle
                    // page.
                    if (Paginator.this.operation.g()) {
                        updateInfo.setFinished(true);
                    }
                    handler.handleBeaconUpdates(updateInfo);
                }
            } else if (Paginator.this.operation.m()) {
                // The site sync result carries 200 plus the received sites, and for
                // CACHE_ALL_SITES_FOR_APP it marks the last page through the include-latest flag.
                ArrayList receivedSites = data.getParcelableArrayList("ValteNorSDK_SITES");
                if (receivedSites != null) {
                    SiteCacheManager siteCacheManager = ServiceRegistry.getInstance().getTracker();

                    BCSiteSyncResult syncResult = new BCSiteSyncResult();
                    syncResult.setHttpStatusCode(200);
                    syncResult.setSites(receivedSites);

                    if (Paginator.this.operation.c() == BCOperation.BCOperationType.BC_OPERATION_TYPE_CACHE_ALL_SITES_FOR_APP) {
                        syncResult.setIsIncludeLatestForApp(isLast);
                        syncResult.setModifiedAfter(((PaginatedBeaconRequest) Paginator.this.operation).getModifiedAfter());
                    }

                    siteCacheManager.cacheSitesFromSyncResult(syncResult);
                    // The nearby-sites location is recorded only after the sites are cached.
                    if (Paginator.this.operation.c() == BCOperation.BCOperationType.BC_OPERATION_TYPE_CACHE_SITES_NEARBY_LOCATION) {
                        DownloadOperationManager.setLastLocation(((PaginatedBeaconRequest) Paginator.this.operation).getLocation());
                    }
                }
            } else if (Paginator.this.operation.f()) {
                // Regions go to the region manager as a set with level 200; a bundle without this
                // key does nothing.
                ArrayList<BCBeaconRegion> regions = data.getParcelableArrayList("ValteNorSDK_BEACON_REGIONS");
                if (regions != null) {
                    RegionSet receivedRegionSet = new RegionSet();
                    receivedRegionSet.setLevel(200);
                    receivedRegionSet.setRegions(regions);
                    BCBeaconRegionManager beaconRegionManager = ServiceRegistry.getInstance().getBeaconRegionManager();
                    beaconRegionManager.handleRegionSet(receivedRegionSet);
                }
            }
        }
    };
}
