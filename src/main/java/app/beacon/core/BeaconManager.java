/*
 * Keeps an in-memory cache of discovered beacons and coordinates their discovery, their syncing
 * with a remote API, region matching and queued device commands. Scan results enter through
 * onDeviceDiscovered, which resolves each advertisement to a cached beacon through several
 * identifier-to-cache-id index maps, restores or creates the beacon if needed, and then lets
 * updateBeaconSyncState decide whether an app, site or per-beacon download is queued on apiClient.
 * Download results come back through handleBeaconUpdates, which merges beacons with
 * cacheBeaconInternal, updates the global, site and beacon SyncTimestamps and persists them
 * through the LocalStorageManager. Ranging results arrive through rangingListener, which sorts
 * them with categorizeBeacons and passes them to every registered listener. Most of this work is
 * gated on the discovering flag, which startDiscovery sets and stopDiscovery clears along with
 * every in-memory cache.
 */
package app.beacon.core;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Build;
import android.os.Bundle;

import com.valtenor.sdk.BCBeacon;
import com.valtenor.sdk.BCBeaconCommand;
import com.valtenor.sdk.BCBeaconCommandCallback;
import com.valtenor.sdk.BCBeaconInternal;
import com.valtenor.sdk.BCBeaconRegion;
import com.valtenor.sdk.BCBeaconRegionManager;
import com.valtenor.sdk.BCBeaconShutdownCommand;
import com.valtenor.sdk.BCBeaconUpdates;
import com.valtenor.sdk.BCEddystone;
import com.valtenor.sdk.BCError;
import com.valtenor.sdk.BCInternalDefinitions;
import com.valtenor.sdk.BCLog;
import com.valtenor.sdk.BCNetworkAccess;
import com.valtenor.sdk.BCNetworkAccessOwnerShip;
import com.valtenor.sdk.BCNetworkAccessRole;
import com.valtenor.sdk.BCOperation;
import com.valtenor.sdk.BCPredicate;
import com.valtenor.sdk.ValteNorSDKService;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * This is the main class responsible for coordinating the Beacon data.
 */
@SuppressWarnings("WeakerAccess")
public class BeaconManager implements ScanSettings.ConfigListener {


    /**
     * Set by activate and deactivate through setRunning. rangingListener.onStart reads it and only
     * refreshes region monitoring while it is true.
     */
    public volatile Boolean running = false;
    /**
     * True between startDiscovery and stopDiscovery. cacheBeaconInternal, onDeviceDiscovered,
     * handleBeaconUpdates and the ranging callback all return early while it is false.
     */
    public volatile Boolean discovering = false;


    /**
     * Handed both to the region manager (in the constructor) and to the BeaconRanger (in the field
     * initializer below). onStart reacts to a change in the region set, and onBeaconsRanged
     * handles one ranging result.
     */
    public BeaconListener rangingListener = new BeaconListener() {
        @Override public void onStart() {
            BCLog.Log.d("BCBeaconManagerInternal", "onDidChangeBeaconRegionCache");
            // Only while running. Regions missing from the new list are dropped from
            // monitoredRegions first, then every region in the list is put back, so afterwards
            // monitoredRegions holds exactly the identifiers in that list. Only then is the
            // scanner told, if one exists.
            if (BeaconManager.this.isRunning()) {
                List<BCBeaconRegion> beaconRegions = BeaconManager.this.regionManager.d();
                removeStaleRegions(beaconRegions);
                startMonitoringRegionsFrom(beaconRegions);
                BeaconScanner scanner = ValteNorSDKService.i();
                if(scanner != null) {
                    scanner.onRegionsChanged(beaconRegions);
                }
            }

        }

        @Override public void onBeaconsRanged(List<? extends BCBeacon> beacons) {
            BCLog.Log.d("BCBeaconManagerInternal", "BCBeaconRanger ranged %d beacons", beacons.size());

            // Ranging results are ignored entirely unless discovery is on, including the visit
            // posting below.
            if (!BeaconManager.this.isDiscovering()) {
                return;
            }

            if (beacons != null && beacons.size() > 0) {
                // Index 2 holds the beacons whose permitted role id is 3. Those beacons are the
                // only candidates for a crowd-sourced settings update.
                List<List<BCBeaconInternal>> result = categorizeBeacons(beacons);
                List<BCBeaconInternal> crowdSourceBeacons = result.get(2);

                // Fixed mapping of lists to callbacks: entered gets list 0, exited list 1, failed
                // list 3, removed list 5, ranged list 4, changed list 6 and discovered list 8.
                // List 2 goes only to the crowd-source path, and list 7 is not delivered to
                // listeners at all.
                for (BeaconListener listener : BeaconManager.this.listeners.values()) {
                    listener.onBeaconsEntered(result.get(0));
                    listener.onBeaconsExited(result.get(1));
                    listener.onBeaconsFailed(result.get(3));
                    listener.onBeaconsRemoved(result.get(5));
                    listener.onBeaconsRanged(result.get(4));
                    listener.onBeaconsChanged(result.get(6));
                    listener.onBeaconsDiscovered(result.get(8));
                }

                // crowdSourceEnabled is refreshed by startDiscovery and onConfigChanged. An empty
                // role-3 list skips the update even when the feature is on.
                if (BeaconManager.this.crowdSourceEnabled && crowdSourceBeacons != null && crowdSourceBeacons.size() > 0) {
                    triggerCrowdSourceUpdate(crowdSourceBeacons);
                }
            }

            // Runs on every ranging callback while discovering, even when no beacons were ranged,
            // as long as the setting asks for posting when a visit begins.
            if(ServiceRegistry.getInstance().getSettings().isPostOnVisitBegins()){
                ServiceRegistry.getInstance().getScanner().postUnpostedVisits();
            }

            // Discovery may have been stopped while the listeners were notified.
            if (!BeaconManager.this.isDiscovering()) {
                return;
            }

            // The background monitor receives the raw ranged list, not the categorized lists, so
            // beacons filtered out by categorizeBeacons still reach it.
            BeaconManager.this.settingsListener.onBeaconsUpdated(beacons);
        }
    };

    /**
     * Background monitor taken from the service registry in the constructor. Its only use here is
     * receiving each raw ranged list.
     */
    public BeaconExitMonitor settingsListener;

    // Hold the UUIDs that were seen before.
    public Map<String, Boolean > uuidSeen;
    // Hold the ad data for beacons that were seen before.
    public Map<String, Object > adDataCounts;

    public BCBeaconRegionManager regionManager;
    /**
     * Field initializers run in textual order, so rangingListener is already assigned when the
     * ranger is built with it here. Moving this field above rangingListener would hand the ranger
     * a null listener.
     */
    public BeaconRanger ranger = new BeaconRanger(this, rangingListener);
    /**
     * Primary store, keyed by an upper-case random UUID that cacheBeaconInternal assigns. The maps
     * below are secondary indexes from one identifier to that cache id. Lookups go identifier,
     * then cache id, then beacon, so a beacon removed here but still indexed resolves to null.
     */
    public Map<String, BCBeaconInternal> beaconsByCacheId = new ConcurrentHashMap<>();
    public Map<String, String> cacheIdByIBeaconKey = new ConcurrentHashMap<>();
    public Map<String, String> cacheIdByBluetoothAddress = new ConcurrentHashMap<>();
    public Map<String, String> cacheIdByEddystoneUid = new ConcurrentHashMap<>();
    /**
     * Keyed by the address the Android BluetoothDevice reports, which is separate from the
     * bluetooth address carried in the advertisement data and indexed in
     * cacheIdByBluetoothAddress.
     */
    public Map<String, String> cacheIdByPeripheralId = new ConcurrentHashMap<>();
    public Map<String, String> cacheIdBySerialNumber = new ConcurrentHashMap<>();
    /**
     * Keyed by region identifier. shouldMonitorBeacon accepts an Eddystone or iBeacon beacon only
     * if it matches at least one region in here.
     */
    public Map<String, BCBeaconRegion> monitoredRegions = new ConcurrentHashMap<>();
    public Map<String, Date> syncDatesBySite = new ConcurrentHashMap<>();
    /**
     * Listeners keyed by a caller-chosen string. A concurrent map lets callbacks iterate the
     * listeners while another thread adds or removes one.
     */
    public Map<String, BeaconListener> listeners;
    public boolean crowdSourceEnabled;
    /**
     * Keyed by site id and persisted with state type 1. loadCacheState replaces this whole map
     * with what the store returns.
     */
    public Map<String, SyncTimestamps> siteSyncStates = new ConcurrentHashMap<>();
    /**
     * Keyed by the first non-blank of beacon id, bluetooth address, Eddystone uid or iBeacon key
     * (see getBeaconSyncState). Persisted with state type 2.
     */
    public Map<String, SyncTimestamps> beaconSyncStates = new ConcurrentHashMap<>();
    /**
     * App-wide state, persisted with type 0 under the network client id. In this class
     * lastFailureAt is set to the newest modifiedAt of downloaded beacons and then passed as the
     * since-date for incremental downloads, and retryCount is set to the number of recently synced
     * beacons.
     */
    public SyncTimestamps globalSyncState = new SyncTimestamps();
    /**
     * All downloads (app, site and nearby lookups) are queued through this object, which comes
     * from the registry's event bus.
     */
    public DownloadOperationManager apiClient = ServiceRegistry.getInstance().getEventBus();
    /**
     * May be null. Every method that writes through it checks for null, and the restore lookups
     * used by onDeviceDiscovered are only called after that caller has checked it.
     */
    public LocalStorageManager cacheStore;
    /**
     * Created lazily by getDefaultRegion, so starting and stopping the default region act on the
     * same identifier.
     */
    public BCBeaconRegion defaultRegion;
    /**
     * Only created on API level 18 and up (see the constructor). The command methods that check it
     * return without doing anything while it is null.
     */
    public CommandQueue commandQueue;
    /**
     * Time of the last crowd-sourced settings update. triggerCrowdSourceUpdate uses it to allow at
     * most one such update every three minutes.
     */
    public Date lastCrowdSourceAt;

    /**
     * The manager registers itself as a settings ConfigListener so that crowdSourceEnabled follows
     * later configuration changes without a restart.
     */
    public BeaconManager() {
        this.regionManager = ServiceRegistry.getInstance().getBeaconRegionManager();
        this.regionManager.a(this.rangingListener);

        this.settingsListener = ServiceRegistry.getInstance().getBackgroundMonitor();

        uuidSeen             = new ConcurrentHashMap<>();
        adDataCounts         = new ConcurrentHashMap<>();
        listeners            = new ConcurrentHashMap<>();

        this.crowdSourceEnabled = ServiceRegistry.getInstance().getSettings().isCrowdSourceBeaconUpdates();
        ServiceRegistry.getInstance().getSettings().addListener(this);

        // Android added the Bluetooth Low Energy central APIs in API level 18. Below that the
        // command queue is never created and device commands cannot be queued.
        if(Build.VERSION.SDK_INT >= 18) {
            this.commandQueue = new CommandQueue();
        }
    }

    // region -- Beacon API requests


    public final boolean syncStaleCache() {
        Date lastFailureAt;
        // Nothing is queued unless the app-wide caching setting is on. An incremental refresh is
        // preferred; it passes the global lastFailureAt as its since-date. Otherwise a full
        // download is queued with a null date once it is due. A true result means a download was
        // queued, and updateBeaconSyncState and syncSite stop there.
        if (isSyncAllowed()) {
            if (isCacheRefreshPending()) {
                BCLog.Log.d("BCBeaconManagerInternal", "cache refresh for app...");
                lastFailureAt = globalSyncState.getLastFailureAt();
                apiClient.queueAllBeaconsForApp(lastFailureAt);
                return true;
            } else if (isFullSyncDue()) {
                BCLog.Log.d("BCBeaconManagerInternal", "cache full sync for app...");
                apiClient.queueAllBeaconsForApp(null);
                return true;
            }
        }
        return false;
    }

    /**
     * Only acts when the setting asks for an app-state update after sync results and the scanner
     * service instance is present. It requests that update with an argument of 1.
     */
    public final void refreshScanner() {
        if (!ServiceRegistry.getInstance().getSettings().isUpdateAppStateWhenSyncResultReturns()) {
            return;
        }
        if (ValteNorSDKService.i() != null) {
            ValteNorSDKService.i().updateApplicationStateWithTimer(1);
        }
    }

    public void syncBeacons() {
        // Same incremental request as the first branch of syncStaleCache. The gate is effectively
        // the same too, because isCacheRefreshPending goes through isSyncIntervalElapsed, which
        // checks isSyncAllowed.
        if (isCacheRefreshPending()) {
            Date lastFailureAt;
            lastFailureAt = globalSyncState.getLastFailureAt();
            apiClient.queueAllBeaconsForApp(lastFailureAt);
        }
    }

    public final boolean syncBeaconsForSite(String siteId) {
        // A blank site id or a disabled site-caching setting queues nothing and returns false.
        if (BeaconUtils.isBlank(siteId)) {
            return false;
        }
        if (!ServiceRegistry.getInstance().getSettings().isCacheAllBeaconsForSite()) {
            return false;
        }
        // A site with no stored state always counts as stale, so its first request goes out with a
        // null since-date and downloads everything. A failure to queue is only logged, and true is
        // still returned, so the caller does not try other syncs.
        if (isSiteSyncStale(siteId)) {
            try {
                Date lastFailureAt = null;
                SyncTimestamps siteSyncState = siteSyncStates.get(siteId);
                if (siteSyncState != null) {
                    lastFailureAt = siteSyncState.getLastFailureAt();
                }
                apiClient.queueBeaconsInSiteSince(siteId, lastFailureAt);
            } catch (Exception ex) {
                BCLog.Log.d("BCBeaconManagerInternal", ex.toString());
            }

            return true;
        }
        // A missing state was already handled above, so this branch needs both the daily site
        // check and a start older than one week. It then queues a full download for the site with
        // a null date.
        if (isSiteWeeklySyncDue(siteId)) {
            try {
                apiClient.queueBeaconsInSiteSince(siteId, null);
            } catch (Exception ex) {
                BCLog.Log.d("BCBeaconManagerInternal", ex.toString());
            }

            return true;
        }
        return false;
    }

    // endregion

    // region -- Cache Requests

    // Restores a beacon from the local store; only a beacon with a beacon ID is returned.
    public final BCBeaconInternal getBeaconByCacheKey(String key) {
        // The lookup goes to the store's bluetooth-address query. It needs a non-null cache store,
        // and onDeviceDiscovered only calls it after checking for one. RESTORED is not among the
        // statuses that make setSyncStatus stamp syncedAt, so the stored syncedAt survives the
        // restore.
        BCBeaconInternal beacon = getCacheStore().getBeaconByBluetoothAddress(key);
        if (beacon != null && !BeaconUtils.isBlank(beacon.getBeaconID())) {
            setSyncStatus(beacon, BCBeacon.BCSyncStatus.BC_SYNC_STATUS_RESTORED);
            return beacon;
        }

        return null;
    }

    public final BCBeaconInternal restoreBeaconById(String eddystoneUid) {
        // Same restore rule as above, looked up by Eddystone uid in the store.
        BCBeaconInternal beacon = getCacheStore().getBeaconByEddystoneUid(eddystoneUid);
        if (beacon != null && !BeaconUtils.isBlank(beacon.getBeaconID())) {
            setSyncStatus(beacon, BCBeacon.BCSyncStatus.BC_SYNC_STATUS_RESTORED);
            return beacon;
        }

        return null;
    }

    public final BCBeaconInternal getBeaconByUniqueKey(String key) {
        // Same restore rule, looked up by serial number in the store.
        BCBeaconInternal beacon = getCacheStore().getBeaconBySerialNumber(key);
        if (beacon != null && !BeaconUtils.isBlank(beacon.getBeaconID())) {
            setSyncStatus(beacon, BCBeacon.BCSyncStatus.BC_SYNC_STATUS_RESTORED);
            return beacon;
        }

        return null;
    }

    public final BCBeaconInternal getBeaconByCacheId(String cacheId) {
        // Same restore rule, looked up by iBeacon key. onDeviceDiscovered tries this lookup before
        // the other store lookups.
        BCBeaconInternal beacon = getCacheStore().getBeaconByIBeaconKey(cacheId);
        if (beacon != null && !BeaconUtils.isBlank(beacon.getBeaconID())) {
            setSyncStatus(beacon, BCBeacon.BCSyncStatus.BC_SYNC_STATUS_RESTORED);
            return beacon;
        }

        return null;
    }
    // endregion =======================================================================================

    // region -- Ranging

    public void startRanging() {
        // Unlike startDiscovery, this does not check first whether Bluetooth is enabled.
        this.ranger.startRanging();
    }

    public void stopRanging() {
        this.ranger.stopRanging();
    }

    // endregion =======================================================================================

    // region -- Cache Handling
    public final LocalStorageManager getCacheStore() {
        return cacheStore;
    }

    public BeaconManager setCacheStore(LocalStorageManager cacheStore) {
        this.cacheStore = cacheStore;
        return this;
    }

    /**
     * Loads the saved global, site and beacon sync states from the local store.
     */
    public final void loadCacheState() {
        // Without a store nothing is loaded and the in-memory states stay as they are.
        LocalStorageManager cacheStore = getCacheStore();
        if (cacheStore == null) {
            return;
        }

        String clientId = ServiceRegistry.getInstance().getNetworkClient().getClientId();

        // The type codes 0, 1 and 2 match the saveCacheStates calls for global, site and beacon
        // states. The global state is only replaced when the store has an entry for the current
        // client id. The site and beacon maps are replaced wholesale, so entries added in memory
        // before this call are discarded.
        Map<String, SyncTimestamps> states = cacheStore.getCacheStates(0);
        if (states.containsKey(clientId)) {
            this.globalSyncState = states.get(clientId);
        }

        this.siteSyncStates = cacheStore.getCacheStates(1);
        this.beaconSyncStates = cacheStore.getCacheStates(2);
    }

    public final BCInternalDefinitions.BCCachingStatus cacheBeaconInternal(BCBeaconInternal beacon) {
        return cacheBeaconInternal(beacon, false);
    }

    public final BCInternalDefinitions.BCCachingStatus cacheBeaconInternal(BCBeaconInternal beacon, boolean shouldUpdateCache) {
        // SKIPPED is returned unchanged when not discovering, for a null beacon, or for a beacon
        // that has no identifier to index.
        BCInternalDefinitions.BCCachingStatus cachingStatus = BCInternalDefinitions.BCCachingStatus.BC_CACHING_STATUS_SKIPPED;
        if (!isDiscovering()) {
            return cachingStatus;
        }

        if (beacon == null) {
            return cachingStatus;
        }
        // A beacon needs at least one of: iBeacon key, bluetooth address, Eddystone uid or URL, or
        // serial number. A beacon known only by an Eddystone URL passes this check but gets no
        // index entry below, so onDeviceDiscovered reaches it later only through the peripheral id
        // index.
        if (BeaconUtils.isBlank(beacon.getIBeaconKey()) && BeaconUtils.isBlank(beacon.getBluetoothAddress())
                && (beacon.getEddystone() == null || (BeaconUtils.isBlank(beacon.getEddystone().getUid()) && BeaconUtils.isBlank(beacon.getEddystone().getURL())))
                && BeaconUtils.isBlank(beacon.getSerialNumber())) {
            return cachingStatus;
        }

        // Resolution goes through the index maps (see getCacheIdentifierFor), so the result may be
        // a different object than the argument.
        BCBeaconInternal cachedBeacon = this.getCachedBeacon(beacon);
        if (cachedBeacon == null) {
            // A beacon seen for the first time becomes the cached instance and gets a fresh cache
            // id. It reports CACHED_AND_SYNCED when it arrives already synced and CACHED
            // otherwise.
            beacon.setCacheIdentifier(UUID.randomUUID().toString().toUpperCase(Locale.US));
            this.beaconsByCacheId.put(beacon.getCacheIdentifier(), beacon);
            Date date = new Date();
            beacon.setCachedAt(date);
            if (beacon.getSyncStatus() == BCBeacon.BCSyncStatus.BC_SYNC_STATUS_SYNCED) {
                cachingStatus = BCInternalDefinitions.BCCachingStatus.BC_CACHING_STATUS_CACHED_AND_SYNCED;
            } else {
                cachingStatus = BCInternalDefinitions.BCCachingStatus.BC_CACHING_STATUS_CACHED;
            }
            cachedBeacon = beacon;
        } else if (shouldUpdateCache || beacon.getSyncStatus() == BCBeacon.BCSyncStatus.BC_SYNC_STATUS_SYNCED) {
            BCLog.Log.d("BCBeaconManagerInternal", "synced beacon");
            cachedBeacon.copyApiPropertiesFromBeacon(beacon);
            if(beacon.getSyncStatus() == BCBeacon.BCSyncStatus.BC_SYNC_STATUS_SYNCED) {
                cachingStatus = BCInternalDefinitions.BCCachingStatus.BC_CACHING_STATUS_SYNCED;
            } else {
                cachingStatus = BCInternalDefinitions.BCCachingStatus.BC_CACHING_STATUS_CACHED;
            }
        }


        // These steps run even for SKIPPED. The incoming serial number's index entry is removed,
        // then the cached beacon's serial is pointed at this cache id. When both serials are
        // equal, the net effect is re-pointing that serial to this beacon.
        String cacheId = cachedBeacon.getCacheIdentifier();
        if(!BeaconUtils.isBlank(beacon.getSerialNumber())) {
            this.cacheIdBySerialNumber.remove(beacon.getSerialNumber());
        }
        if(!BeaconUtils.isBlank(cachedBeacon.getSerialNumber())) {
            this.cacheIdBySerialNumber.put(cachedBeacon.getSerialNumber(), cacheId);
        }

        // The cached instance takes the incoming sync status. setSyncStatus may stamp syncedAt
        // and, on a first move to UNAUTHORIZED, persist the beacon.
        setSyncStatus(cachedBeacon, beacon.getSyncStatus());
        // Index writes overwrite existing keys, so when two beacons share an identifier, the one
        // cached last owns it.
        if (cachingStatus != BCInternalDefinitions.BCCachingStatus.BC_CACHING_STATUS_SKIPPED
                && !BeaconUtils.isBlank(cacheId)) {

            // Index the cached beacon by each of its non-blank keys.
            if (!BeaconUtils.isBlank(cachedBeacon.getBluetoothAddress())) {
                this.cacheIdByBluetoothAddress.put(cachedBeacon.getBluetoothAddress(), cacheId);
                BCLog.Log.d("BCBeaconManagerInternal", "cached beacon for bluetooth address");
            }

            if (!BeaconUtils.isBlank(cachedBeacon.getIBeaconKey())) {
                this.cacheIdByIBeaconKey.put(cachedBeacon.getIBeaconKey(), cacheId);
                BCLog.Log.d("BCBeaconManagerInternal", "cached beacon for IBeacon key");
            }

            if (cachedBeacon.getEddystone() != null && !BeaconUtils.isBlank(cachedBeacon.getEddystone().getUid())) {
                this.cacheIdByEddystoneUid.put(cachedBeacon.getEddystone().getUid(), cacheId);
                BCLog.Log.d("BCBeaconManagerInternal", "cached beacon for eddystone uid key");
            }

            if (!BeaconUtils.isBlank(cachedBeacon.getSerialNumber())) {
                this.cacheIdBySerialNumber.put(cachedBeacon.getSerialNumber(), cacheId);
                BCLog.Log.d("BCBeaconManagerInternal", "cached beacon for Serial Number");
            }

            // Only results that carry sync data are written to the store. A plain CACHED beacon
            // stays in memory only.
            if(cachingStatus == BCInternalDefinitions.BCCachingStatus.BC_CACHING_STATUS_SYNCED
                    || cachingStatus == BCInternalDefinitions.BCCachingStatus.BC_CACHING_STATUS_CACHED_AND_SYNCED) {
                LocalStorageManager cacheStore = getCacheStore();
                if (cacheStore != null) {
                    cacheStore.saveBeaconWithTransaction(cachedBeacon, cacheId);
                }
            }


            // Each listener gets single-element lists. onBeaconsUpdated receives the incoming
            // beacon for CACHED or CACHED_AND_SYNCED. onBeaconsLost receives the cached instance
            // for SYNCED or CACHED_AND_SYNCED, so a new synced beacon triggers both.
            // handleBeaconUpdates later sends the same beacons again in its batched lists.
            for (BeaconListener listener : this.listeners.values()) {

                if(cachingStatus == BCInternalDefinitions.BCCachingStatus.BC_CACHING_STATUS_CACHED
                        || cachingStatus == BCInternalDefinitions.BCCachingStatus.BC_CACHING_STATUS_CACHED_AND_SYNCED) {
                    List<BCBeaconInternal> expiredBeaconList = Arrays.asList(beacon);
                    listener.onBeaconsUpdated(expiredBeaconList);
                }

                if(cachingStatus == BCInternalDefinitions.BCCachingStatus.BC_CACHING_STATUS_SYNCED
                        || cachingStatus == BCInternalDefinitions.BCCachingStatus.BC_CACHING_STATUS_CACHED_AND_SYNCED) {
                    List<BCBeaconInternal> lostBeaconList = Arrays.asList(cachedBeacon);
                    listener.onBeaconsLost(lostBeaconList);
                }
            }
        }

        return cachingStatus;
    }

    public final void updateBeaconSyncState(BCBeaconInternal beacon) {
        // Called by onDeviceDiscovered for each resolved beacon, so it runs on every sighting and
        // has to cheaply decide to do nothing.
        if (beacon == null) { return; }
        // UNAUTHORIZED beacons are left alone for one day (86,400,000 ms) after syncedAt. Example:
        // synced 23 hours ago, 82,800,000 is at most 86,400,000, so it returns.
        // handleBeaconUpdates stamps syncedAt when it marks failures, which starts this quiet
        // period.
        if (beacon.getSyncStatus() == BCBeacon.BCSyncStatus.BC_SYNC_STATUS_UNAUTHORIZED) {
            if(beacon.getSyncedAt() != null) {
                long diffTime = System.currentTimeMillis() - beacon.getSyncedAt().getTime();
                if(diffTime <= 24 * 60 * 60 * 1000) {
                    return;
                }
            }
        }
        // The state is fetched before updateSyncStatus can change the status. getBeaconSyncState
        // creates an entry when none exists, so every identifiable beacon gets a state here.
        SyncTimestamps beaconSyncState = getBeaconSyncState(beacon);
        // A NOT_SYNCED beacon whose state is marked syncing and succeeded within the last day is
        // skipped, so the same request is not queued again while one is outstanding.
        if (beacon.getSyncStatus() == BCBeacon.BCSyncStatus.BC_SYNC_STATUS_NOT_SYNCED) {
            if (beaconSyncState != null && beaconSyncState.isSyncing() && !beaconSyncState.isSuccessExpired(24 * 60 * 60 * 1000L)) {
                return;
            }
        }
        // After the status is re-evaluated, the app-wide sync, then the site sync, then the
        // per-beacon lookup are tried in order, and the first one that queues something ends the
        // method. Only when none queued does the beacon's state record lastAttemptAt.
        updateSyncStatus(beacon);
        if (syncStaleCache()) {
            return;
        }
        if (syncBeaconsForSite(beacon.getSiteID())) {
            return;
        }
        if (isSyncDue(beacon)) {
            return;
        }
        if (beaconSyncState != null) {
            beaconSyncState.setLastAttemptAt(new Date());
        }
    }

    public final SyncTimestamps getBeaconSyncState(BCBeaconInternal beacon) {
        // Key precedence: beacon id, bluetooth address, Eddystone uid, iBeacon key. Serial number
        // is not used, so a beacon known only by serial gets null. A beacon first keyed by address
        // keeps that old entry and gets a new one once it has a beacon id.
        if (beacon == null) { return null; }
        String key;
        if (!BeaconUtils.isBlank(beacon.getBeaconID())) {
            key = beacon.getBeaconID();
        } else if (!BeaconUtils.isBlank(beacon.getBluetoothAddress())) {
            key = beacon.getBluetoothAddress();
        } else if (beacon.getEddystone() != null && !BeaconUtils.isBlank(beacon.getEddystone().getUid())) {
            key = beacon.getEddystone().getUid();
        } else if (!BeaconUtils.isBlank(beacon.getIBeaconKey())) {
            key = beacon.getIBeaconKey();
        } else {
            return null;
        }

        SyncTimestamps state = this.beaconSyncStates.get(key);
        if (state == null) {
            state = new SyncTimestamps();
            this.beaconSyncStates.put(key, state);
        }
        return state;
    }

    public final void updateSyncStatus(BCBeaconInternal beacon) {
        // Only SYNCED, ACCESS_SYNCED and RESTORED beacons are re-evaluated. A beacon in one of
        // these states without network access drops to NOT_SYNCED, and a beacon without ownership
        // data is left unchanged.
        if (beacon.getSyncStatus() == BCBeacon.BCSyncStatus.BC_SYNC_STATUS_SYNCED
                || beacon.getSyncStatus() == BCBeacon.BCSyncStatus.BC_SYNC_STATUS_ACCESS_SYNCED
                || beacon.getSyncStatus() == BCBeacon.BCSyncStatus.BC_SYNC_STATUS_RESTORED) {
            BCNetworkAccess networkAccess = beacon.getNetworkAccess();

            if(networkAccess == null && beacon.getSyncStatus() != BCBeacon.BCSyncStatus.BC_SYNC_STATUS_UNAUTHORIZED) {
                BCLog.Log.d("BCBeaconManagerInternal",  "updateBeacon(beacon, BCSyncStatus.BC_SYNC_STATUS_NOT_SYNCED)");
                setSyncStatus(beacon, BCBeacon.BCSyncStatus.BC_SYNC_STATUS_NOT_SYNCED);
                return;
            }
            if(networkAccess == null) {
                return;
            }

            BCNetworkAccessOwnerShip ownerShip = networkAccess.getOwnerShip();
            if (ownerShip == null) {
                return;
            }
            int ownerShipId = ownerShip.getId();
            // The ownership id picks the expiry rule. 3 expires three days (259,200,000 ms) after
            // syncedAt. 2 expires when endsAt has passed or the sync is older than the
            // revalidation interval. 0 becomes NOT_SYNCED if never synced and UNAUTHORIZED
            // otherwise. Any other id is left unchanged.
            switch (ownerShipId) {
                case 3:
                    if (beacon.getSyncedAt() != null) {
                        long diffTime = System.currentTimeMillis() - beacon.getSyncedAt().getTime();
                        if (diffTime > 3 * 24 * 60 * 60 * 1000L) {
                            setSyncStatus(beacon, BCBeacon.BCSyncStatus.BC_SYNC_STATUS_EXPIRED);
                        }
                    }
                    break;
                case 2:
                    // Example: 3,600 seconds gives 3,600,000 ms, so a beacon synced two hours ago
                    // (7,200,000 ms) expires. A zero or negative setting falls back to three days.
                    long beaconExpireInterval = networkAccess.getMaxSecondsBeforeRevalidation() * 1000L;
                    if (beaconExpireInterval <= 0) {
                        beaconExpireInterval = 3 * 24 * 60 * 60 * 1000L;
                    }
                    Date endsAt = networkAccess.getEndsAt();
                    // With no endsAt, diffTime stays 0, which is not greater than 0, so only the
                    // synced-age check in the else branch applies. A future endsAt gives a
                    // negative difference and also falls through to that check.
                    long diffTime = 0;
                    if (endsAt != null) {
                        diffTime = System.currentTimeMillis() - endsAt.getTime();
                    }
                    if (diffTime > 0) {
                        setSyncStatus(beacon, BCBeacon.BCSyncStatus.BC_SYNC_STATUS_EXPIRED);
                    } else {
                        diffTime = System.currentTimeMillis() - beacon.getSyncedAt().getTime();
                        if (diffTime > beaconExpireInterval) {
                            setSyncStatus(beacon, BCBeacon.BCSyncStatus.BC_SYNC_STATUS_EXPIRED);
                        }
                    }
                    break;
                case 0:
                    if (beacon.getSyncedAt() == null) {
                        if (beacon.getSyncStatus() != BCBeacon.BCSyncStatus.BC_SYNC_STATUS_NOT_SYNCED) {
                            setSyncStatus(beacon, BCBeacon.BCSyncStatus.BC_SYNC_STATUS_NOT_SYNCED);
                        }
                    } else {
                        if (beacon.getSyncStatus() != BCBeacon.BCSyncStatus.BC_SYNC_STATUS_UNAUTHORIZED) {
                            setSyncStatus(beacon, BCBeacon.BCSyncStatus.BC_SYNC_STATUS_UNAUTHORIZED);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void handleBeaconUpdates(BeaconUpdateInfo beaconUpdateInfo) {
        // Results that arrive after discovery has stopped are dropped, because stopDiscovery has
        // already cleared the caches they would merge into.
        if (!isDiscovering()) {
            BCLog.Log.d("BCBeaconManagerInternal", "beacon manager is not discovering beacons.1");
            return;
        }

        List<BCBeaconInternal> expiredBeaconList = new ArrayList<>();
        List<BCBeaconInternal> lostBeaconList = new ArrayList<>();
        Date date = new Date();

        // The count value selects the branch. 200 merges downloaded beacons; 400, 401, 403, 404
        // and 500 and up mark beacons unauthorized; any other value does nothing.
        if (beaconUpdateInfo.getCount() == 200) {
            // The finished flag is acted on once: it triggers refreshScanner and is then cleared,
            // so handling the same info object again does not repeat the refresh.
            if(beaconUpdateInfo.isFinished()) {
                refreshScanner();
                beaconUpdateInfo.setFinished(false);
            }
            // Each downloaded beacon is merged with a forced update and sorted into the two
            // notification lists by caching status. Its sync state is then marked successful now
            // and no longer syncing.
            for (BCBeaconInternal beacon : beaconUpdateInfo.getBeacons()) {
                BCInternalDefinitions.BCCachingStatus cachingStatus = cacheBeaconInternal(beacon, true);
                if (cachingStatus == BCInternalDefinitions.BCCachingStatus.BC_CACHING_STATUS_CACHED) {
                    expiredBeaconList.add(beacon);
                } else if (cachingStatus == BCInternalDefinitions.BCCachingStatus.BC_CACHING_STATUS_CACHED_AND_SYNCED) {
                    expiredBeaconList.add(beacon);
                    lostBeaconList.add(beacon);
                } else if(cachingStatus == BCInternalDefinitions.BCCachingStatus.BC_CACHING_STATUS_SYNCED) {
                    // For SYNCED, the cached instance is reported, because that object received
                    // the copied API properties.
                    BCBeaconInternal cachedBeacon = getCachedBeacon(beacon);
                    if (cachedBeacon != null) {
                        lostBeaconList.add(cachedBeacon);
                    }
                }

                SyncTimestamps beaconSyncState = getBeaconSyncState(beacon);
                if (beaconSyncState != null) {
                    beaconSyncState.setLastSuccessAt(date);
                    beaconSyncState.setSyncing(false);
                }
            }
            LocalStorageManager cacheStore = getCacheStore();
            if (cacheStore != null) {
                cacheStore.saveCacheStates(this.beaconSyncStates, 2);
            }

            // A non-blank note is used as a site id. Seeding that site with an empty list means
            // its state is still updated when no cached beacon counts toward it.
            Map<String, List<BCBeaconInternal>> beaconsBySiteId = new HashMap<>();
            boolean isForAllSites = BeaconUtils.isBlank(beaconUpdateInfo.getNote());
            if (!isForAllSites) {
                beaconsBySiteId.put(beaconUpdateInfo.getNote(), new ArrayList<BCBeaconInternal>());
            }

            int beaconCount = 0;
            // The recount only runs for full downloads (null date) that are app-wide or
            // site-specific. It walks every cached beacon, skips those without ownership data or
            // belonging to another site, and on active results also skips ownership id 3.
            if(beaconUpdateInfo.getDate() == null && (beaconUpdateInfo.isActive() || !isForAllSites)) {
                for (BCBeaconInternal beacon : getBeacons()) {
                    BCNetworkAccess networkAccess = beacon.getNetworkAccess();
                    if (networkAccess == null) {
                        continue;
                    }
                    BCNetworkAccessOwnerShip ownerShip = networkAccess.getOwnerShip();
                    if (ownerShip == null) {
                        continue;
                    }

                    int ownerShipId = ownerShip.getId();
                    if(!isForAllSites && beaconUpdateInfo.getNote() != null && !beaconUpdateInfo.getNote().equals(beacon.getSiteID())) {
                        continue;
                    }
                    if(beaconUpdateInfo.isActive() && ownerShipId == 3) {
                        continue;
                    }

                    // Beacons synced within one day are counted and grouped by site. Others are
                    // marked UNAUTHORIZED. Example: a site download where one beacon synced two
                    // hours ago is counted, and one synced two days ago becomes UNAUTHORIZED.
                    // Counted beacons with a null site id are not grouped under any site.
                    if(beacon != null && beacon.getSyncedAt() != null && System.currentTimeMillis() - beacon.getSyncedAt().getTime() <= 24 * 60 * 60 * 1000) {
                        beaconCount++;
                        if(beacon.getSiteID() != null) {
                            List<BCBeaconInternal> beaconInternals = beaconsBySiteId.get(beacon.getSiteID());
                            if (beaconInternals == null) {
                                beaconInternals = new ArrayList<>();
                                beaconsBySiteId.put(beacon.getSiteID(), beaconInternals);
                            }
                            beaconInternals.add(beacon);
                        }
                    } else {
                        if (beacon.getSyncStatus() != null && beacon.getSyncStatus() != BCBeacon.BCSyncStatus.BC_SYNC_STATUS_UNAUTHORIZED) {
                            setSyncStatus(beacon, BCBeacon.BCSyncStatus.BC_SYNC_STATUS_UNAUTHORIZED);
                        }
                    }
                }
            }

            // For active results the global state records the counted total, the success time, the
            // newest modifiedAt as the next since-date and, for a full download, the start time.
            // Changing only lastSuccessAt does not set changed, so in that case nothing is saved.
            if (beaconUpdateInfo.isActive()) {
                boolean changed = false;
                if(beaconCount > 0) {// update the cache states.
                    globalSyncState.setRetryCount(beaconCount);
                    changed = true;
                }
                globalSyncState.setLastSuccessAt(date);
                Date modifiedAt = getLatestModifiedAt(beaconUpdateInfo.getBeacons());
                if(modifiedAt != null) {
                    globalSyncState.setLastFailureAt(modifiedAt);
                    changed = true;
                }

                if (beaconUpdateInfo.getDate() == null) {
                    globalSyncState.setStartedAt(date);
                    changed = true;
                } else if(modifiedAt != null) {
                    globalSyncState.setLastFailureAt(modifiedAt);
                    changed = true;
                }

                if(changed && getCacheStore() != null) {
                    Map<String,SyncTimestamps> globalSyncStates = new HashMap<>();
                    String clientId = ServiceRegistry.getInstance().getNetworkClient().getClientId();
                    globalSyncStates.put(clientId, globalSyncState);
                    getCacheStore().saveCacheStates(globalSyncStates, 0);
                }

            }

            boolean changed = false;
            // Every collected site gets its beacon count, success time and newest modifiedAt. A
            // full download also stamps startedAt. An incremental one assigns lastFailureAt
            // directly, even when no beacon had a modifiedAt, which leaves it null.
            for (Map.Entry<String, List<BCBeaconInternal>> siteBeacons : beaconsBySiteId.entrySet()) {
                String siteKey = siteBeacons.getKey();
                List<BCBeaconInternal> beL = siteBeacons.getValue();
                SyncTimestamps siteSyncState = getOrCreateSiteState(siteKey);
                siteSyncState.setRetryCount(beL.size());
                siteSyncState.setLastSuccessAt(date);
                Date latestModifiedAt = getLatestModifiedAt(beL);
                BCLog.Log.d("BCBeaconManagerInternal", "site: %s, latest modified at:%s", siteKey, latestModifiedAt ==null ? "null" : latestModifiedAt.toString());
                if (latestModifiedAt != null) {
                    siteSyncState.setLastFailureAt(latestModifiedAt);
                }

                if (beaconUpdateInfo.getDate() == null) {
                    siteSyncState.setStartedAt(date);
                } else {
                    siteSyncState.setLastFailureAt(latestModifiedAt);
                }
                changed = true;
            }

            if (changed && getCacheStore() != null) {
                getCacheStore().saveCacheStates(this.siteSyncStates, 1);
            }

            // Listeners get the batched lists once per result, even when they are empty.
            for (BeaconListener listener : this.listeners.values()) {
                listener.onBeaconsUpdated(expiredBeaconList);
                listener.onBeaconsLost(lostBeaconList);
            }
        } else if(beaconUpdateInfo.getCount() == 400
                || beaconUpdateInfo.getCount() == 401
                || beaconUpdateInfo.getCount() == 403
                || beaconUpdateInfo.getCount() == 404
                || beaconUpdateInfo.getCount() >= 500) {
            // With an identifier type, the one beacon named by the result's name is looked up in
            // memory. Without one, every cached beacon of the site in the note is affected. A
            // result with neither affects nothing, but the states are still saved.
            List<BCBeaconInternal> authFailedBeaconList = new ArrayList<>();
            if(beaconUpdateInfo.getIdentifierType() != null) {
                if (BCBeaconUpdates.BCBeaconIdentifierType.BLUETOOTH_ADDRESS == beaconUpdateInfo.getIdentifierType()) {
                    BCBeaconInternal beacon = getBeaconByBluetoothAddress(beaconUpdateInfo.getName());
                    if (beacon != null) {
                        authFailedBeaconList.add(beacon);
                    }
                } else if (BCBeaconUpdates.BCBeaconIdentifierType.IBEACON_KEY == beaconUpdateInfo.getIdentifierType()) {
                    BCBeaconInternal beacon = getBeaconByIBeaconKey(beaconUpdateInfo.getName());
                    if (beacon != null) {
                        authFailedBeaconList.add(beacon);
                    }
                } else if (BCBeaconUpdates.BCBeaconIdentifierType.EDDYSTONE_UID == beaconUpdateInfo.getIdentifierType()) {
                    // Only a 32-character uid can match (see getBeaconByEddystoneUid). Any other
                    // length finds nothing.
                    BCBeaconInternal beacon = getBeaconByEddystoneUid(beaconUpdateInfo.getName());
                    if (beacon != null) {
                        authFailedBeaconList.add(beacon);
                    }
                } else if (BCBeaconUpdates.BCBeaconIdentifierType.SERIAL_NUMBER == beaconUpdateInfo.getIdentifierType()) {
                    BCBeaconInternal beacon = getBeaconBySerialNumber(beaconUpdateInfo.getName());
                    if (beacon != null) {
                        authFailedBeaconList.add(beacon);
                    }
                }
            } else {
                if(!BeaconUtils.isBlank(beaconUpdateInfo.getNote())) {
                    List<BCBeaconInternal> beaconsBySiteId = BeaconListFilters.filterBySiteId(getBeacons(), beaconUpdateInfo.getNote());
                    authFailedBeaconList.addAll(beaconsBySiteId);
                }
            }

            // Marking UNAUTHORIZED stamps syncedAt, so updateBeaconSyncState leaves these beacons
            // alone for a day. The state is left as syncing with a fresh success time.
            for(BCBeaconInternal beacon : authFailedBeaconList) {
                setSyncStatus(beacon, BCBeacon.BCSyncStatus.BC_SYNC_STATUS_UNAUTHORIZED);
                SyncTimestamps beaconSyncState = getBeaconSyncState(beacon);
                if (beaconSyncState != null) {
                    beaconSyncState.setLastSuccessAt(date);
                    beaconSyncState.setSyncing(true);
                }
            }
            LocalStorageManager cacheStore = getCacheStore();
            if (cacheStore != null) {
                cacheStore.saveCacheStates(this.beaconSyncStates, 2);
            }
        }
    }

    public final Date getLatestModifiedAt(List<BCBeaconInternal> expiredBeacons) {
        // Returns the newest non-null modifiedAt, or null for a null or empty list. Trace for
        // [null, t5, t3]: the first beacon sets null, the second sets t5 because modifiedAt is
        // null, and the third (t3 earlier than t5) keeps t5. Once a non-null date is held, later
        // null dates are skipped.
        Date modifiedAt = null;
        if (expiredBeacons != null && expiredBeacons.size() > 0) {
            for (BCBeaconInternal beacon : expiredBeacons) {
                if (modifiedAt == null || (modifiedAt != null && beacon.getModifiedAt() != null && beacon.getModifiedAt().getTime() > modifiedAt.getTime())) {
                    modifiedAt = beacon.getModifiedAt();
                }
            }
        }
        return modifiedAt;
    }

    public boolean isBluetoothEnabled() {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Devices without Bluetooth hardware have no default adapter, so they report disabled.
        if (bluetoothAdapter == null) { // If there is no bluetooth adapter.
            return false;
        }
        return bluetoothAdapter.isEnabled();
    }

    //endregion

    //region -- Handling beacons from discovery

    public void onDeviceDiscovered(final BluetoothDevice deviceExtra, final Map<String, String> adData, final int receivedSignalStrength, final String scanId) {

        // Handles one advertisement: find the cached beacon, update it, or restore or create one,
        // then check whether a sync is due. Nothing happens while discovery is off or when there
        // is no device.
        if (!isDiscovering()) {
            BCLog.Log.d("BCBeaconManagerInternal", "beacon manager is not discovering beacons.2");
            return;
        }

        BCBeaconInternal cachedBeacon = null;

        if (deviceExtra == null) {
            BCLog.Log.d("BCBeaconManagerInternal","bluetooth device is null.");
            return;
        }
        final String bluetoothAddress = deviceExtra.getAddress();

        // Proximity UUIDs seen in advertisements are recorded under a lock. Any entry written here
        // ends up true.
        String uuidString = adData.get("BC_AD_DATA_PROXIMITY_UUID_STRING_KEY");
        if(!BeaconUtils.isBlank(uuidString)) {
            synchronized (uuidSeen) {
                if(uuidSeen.get(uuidString) == null || !uuidSeen.get(uuidString)) {
                    uuidSeen.put(uuidString, true);
                }
            }
        }
        // recordAdDiscovery adds the per-address, per-type counters and timestamps into this same
        // adData map before setAdData stores it on the beacon.
        this.recordAdDiscovery(adData, bluetoothAddress);
        final String adDataType = adData.get("BC_AD_DATA_TYPE_KEY");

        Integer major = null;
        Integer minor = null;

        uuidString          = adData.get("BC_AD_DATA_PROXIMITY_UUID_STRING_KEY");
        // Integer.parseInt throws NumberFormatException for null as well as for non-numeric text,
        // so a missing major or minor leaves it null without failing the whole advertisement.
        try{
            String majorStr = adData.get("BC_AD_DATA_MAJOR_KEY");
            major   = Integer.parseInt(majorStr);
        }
        catch(NumberFormatException ignore){}
        try{
            String minorStr = adData.get("BC_AD_DATA_MINOR_KEY");
            minor   = Integer.parseInt(minorStr);
        }
        catch(NumberFormatException ignore){}
        String bcBluetoothAddress = adData.get("BC_AD_DATA_BLUETOOTH_ADDRESS_STRING_KEY");
        String eddystoneUid = adData.get("BC_AD_DATA_EDDYSTONE_UID_STRING_KEY");
        String eddystoneUrl = adData.get("BC_AD_DATA_EDDYSTONE_URL_STRING_KEY");
        String identifierData = adData.get("BC_AD_DATA_TYPE_VALTENOR_IDENTIFIER_KEY");
        String serialNumber = null;

        String iBeaconKey = BeaconMatchers.cacheKey(uuidString, major, minor);

        final Date date = new Date();

        // In-memory lookup order: advertised bluetooth address, Eddystone uid, iBeacon key, then
        // the Android device address index below. The first hit wins.
        if(!BeaconUtils.isBlank(bcBluetoothAddress)) {
            cachedBeacon = this.getBeaconByBluetoothAddress(bcBluetoothAddress);
        }
        if(cachedBeacon == null && !BeaconUtils.isBlank(eddystoneUid)) {
            cachedBeacon = this.getBeaconByEddystoneUid(eddystoneUid);
        }
        if(cachedBeacon == null && !BeaconUtils.isBlank(iBeaconKey)) {
            cachedBeacon = this.getBeaconByIBeaconKey(iBeaconKey);
        }

        // Check cached beacon by peripheral identifier and check parameters with advertising data
        if(cachedBeacon == null && !BeaconUtils.isBlank(bluetoothAddress)) {
            String cacheId = cacheIdByPeripheralId.get(bluetoothAddress);
            if(!BeaconUtils.isBlank(cacheId)) {
                cachedBeacon = getBeaconById(cacheId);
                if(cachedBeacon != null) {
                    if(!BeaconUtils.isBlank(bcBluetoothAddress) && BeaconUtils.isBlank(cachedBeacon.getBluetoothAddress())) {
                        cachedBeacon.setBluetoothAddress(bcBluetoothAddress);
                        this.cacheIdByBluetoothAddress.put(bcBluetoothAddress, cacheId);
                    } else if(!BeaconUtils.isBlank(iBeaconKey) && BeaconUtils.isBlank(cachedBeacon.getIBeaconKey())) {
                        cachedBeacon.setProximityUUIDString(uuidString);
                        cachedBeacon.setMajor(major);
                        cachedBeacon.setMinor(minor);
                        this.cacheIdByIBeaconKey.put(iBeaconKey, cacheId);
                    } else if(!BeaconUtils.isBlank(eddystoneUid) && cachedBeacon.getEddystone() != null && BeaconUtils.isBlank(cachedBeacon.getEddystone().getUid())) {
                        cachedBeacon.getEddystone().setUid(eddystoneUid);
                        this.cacheIdByEddystoneUid.put(eddystoneUid, cacheId);
                    } else if(!BeaconUtils.isBlank(eddystoneUrl) && cachedBeacon.getEddystone() != null) {
                        cachedBeacon.getEddystone().setURL(eddystoneUrl);
                    } else if(!BeaconUtils.isBlank(identifierData) && BeaconUtils.isBlank(cachedBeacon.getIdentifierData())) {
                        cachedBeacon.setIdentifierData(identifierData);
                    }
                }
            }
        }

        if(cachedBeacon != null) {
            final BCBeaconInternal beacon = cachedBeacon;

            // Only telemetry-type advertisements carry the uptime value that is copied here.
            if(adDataType.equals("BC_AD_DATA_TYPE_EDDYSTONE_TEL_KEY")) {
                beacon.setUptime(adData.get("BC_AD_DATA_UPTIME_IN_SECONDS_KEY"));
            }

            beacon.setLastDiscoveredAt(date);

            // Update peripheral id & cache identifier in memory.
            if(!bluetoothAddress.equalsIgnoreCase(beacon.getPeripheralIdentifier())) {
                beacon.removeSequenceNumberFromAdData();
                if (!BeaconUtils.isBlank(beacon.getPeripheralIdentifier())) {
                    this.cacheIdByPeripheralId.remove(beacon.getPeripheralIdentifier());
                }
                if (!BeaconUtils.isBlank(bluetoothAddress)) {
                    beacon.setPeripheralIdentifier(bluetoothAddress);
                    this.cacheIdByPeripheralId.put(bluetoothAddress, beacon.getCacheIdentifier());
                }
            }

            // Ad data and device are replaced on every sighting. RSSI is not set on this path; the
            // signal only goes to the ranger below.
            beacon.setAdData(adData, adDataType);
            beacon.setDevice(deviceExtra);

            // onBeaconDiscovered fires once per cached instance, on the first sighting that sets
            // firstDiscoveredAt.
            if (beacon.getFirstDiscoveredAt()==null) {
                if (!BeaconUtils.isBlank(beacon.getBluetoothAddress())) {
                    BCLog.Log.d("BCBeaconManagerInternal", "First discovered cached beacon with btAddress %s and RSSI %d", beacon.getBluetoothAddress(), receivedSignalStrength);
                }
                if (!BeaconUtils.isBlank(beacon.getIBeaconKey())) {
                    BCLog.Log.d("BCBeaconManagerInternal", "First discovered cached beacon with iBeaconKey %s and RSSI %d", beacon.getIBeaconKey(), receivedSignalStrength);
                }
                beacon.setFirstDiscoveredAt(date);
                for (BeaconListener listener : this.listeners.values()) {
                    listener.onBeaconDiscovered(beacon);
                }
            }

            // With the API setting on, UNAUTHORIZED beacons are kept out of ranging. With it off,
            // this path records no signal at all.
            if(ServiceRegistry.getInstance().getSettings().useApi()) {
                if (beacon.getSyncStatus() != BCBeacon.BCSyncStatus.BC_SYNC_STATUS_UNAUTHORIZED) {
                    this.ranger.recordBeaconSignal(scanId, beacon.getCacheIdentifier(), receivedSignalStrength);
                }
            }

        } else { // A beacon that is not in the memory cache was discovered.
            // An advertisement without any identifier is ignored. serialNumber is part of the
            // check but is not read from adData.
            if (!BeaconUtils.isBlank(iBeaconKey) || !BeaconUtils.isBlank(bcBluetoothAddress) || !BeaconUtils.isBlank(eddystoneUid) || !BeaconUtils.isBlank(eddystoneUrl)
                    || !BeaconUtils.isBlank(identifierData) || !BeaconUtils.isBlank(serialNumber)) {

                // Store lookups in order: iBeacon key, bluetooth address, Eddystone uid, serial. A
                // restored beacon must have a beacon id and comes back marked RESTORED.
                if(getCacheStore() != null) {
                    if(!BeaconUtils.isBlank(iBeaconKey)) {
                        cachedBeacon = getBeaconByCacheId(iBeaconKey);
                    }
                    if(cachedBeacon == null && !BeaconUtils.isBlank(bcBluetoothAddress)) {
                        cachedBeacon = getBeaconByCacheKey(bcBluetoothAddress);
                    }
                    if(cachedBeacon == null && !BeaconUtils.isBlank(eddystoneUid)) {
                        cachedBeacon = restoreBeaconById(eddystoneUid);
                    }
                    if(cachedBeacon == null  && !BeaconUtils.isBlank(serialNumber)) {
                        cachedBeacon = getBeaconByUniqueKey(serialNumber);
                    }
                } else {
                    cachedBeacon = null;
                }

                // A new beacon always gets an Eddystone object, so the device-address fallback
                // above can later set a uid or URL on it.
                if(cachedBeacon == null) {
                    cachedBeacon = new BCBeaconInternal();
                    cachedBeacon.setProximityUUIDString(uuidString);
                    cachedBeacon.setMajor(major);
                    cachedBeacon.setMinor(minor);
                    cachedBeacon.setBluetoothAddress(bcBluetoothAddress);
                    cachedBeacon.setEddystone(new BCEddystone());
                    if(!BeaconUtils.isBlank(eddystoneUid)) {
                        cachedBeacon.getEddystone().setUid(eddystoneUid);
                    }
                    if(!BeaconUtils.isBlank(eddystoneUrl)) {
                        cachedBeacon.getEddystone().setURL(eddystoneUrl);
                    }
                    if(!BeaconUtils.isBlank(identifierData)) {
                        cachedBeacon.setIdentifierData(identifierData);
                    }
                    if(!BeaconUtils.isBlank(serialNumber)) {
                        cachedBeacon.setSerialNumber(serialNumber);
                    }
                }
                
                // Restored or new, the beacon takes this sighting's timestamps, device address, ad
                // data, RSSI and device.
                final BCBeaconInternal beacon = cachedBeacon;
                beacon.setLastDiscoveredAt(date);
                beacon.setPeripheralIdentifier(bluetoothAddress);
                beacon.setAdData(adData, adDataType);
                beacon.setRSSI(receivedSignalStrength);
                beacon.setDevice(deviceExtra);

                if (beacon.getFirstDiscoveredAt() == null) {
                    beacon.setFirstDiscoveredAt(date);
                }

                // Beacons outside every monitored region are dropped here. They are not cached,
                // not announced, and get no sync check, because this return also skips the update
                // at the end of the method.
                if(!shouldMonitorBeacon(beacon)) {
                    return;
                }

                // The caching status is not checked, and listeners hear about the beacon either
                // way. The device-address index is written afterwards because cacheBeaconInternal
                // is what assigns the cache id.
                this.cacheBeaconInternal(beacon);
                for (BeaconListener listener : this.listeners.values()) {
                    listener.onBeaconDiscovered(beacon);
                }
                if (!BeaconUtils.isBlank(bluetoothAddress) && !BeaconUtils.isBlank(beacon.getCacheIdentifier())) {
                    this.cacheIdByPeripheralId.put(bluetoothAddress, beacon.getCacheIdentifier());
                }

                this.ranger.recordBeaconSignal(scanId, beacon.getCacheIdentifier(), receivedSignalStrength);
            }
        }
        // Both the known-beacon and new-beacon paths end here, so every accepted sighting can
        // trigger a sync.
        if (cachedBeacon != null) {
            updateBeaconSyncState(cachedBeacon);
        }
    }

    public final boolean  shouldMonitorBeacon(BCBeaconInternal beaconInternal) {
        if(beaconInternal == null) {
            return false;
        }

        // Without regions nothing can match, so the beacon is rejected.
        if (this.monitoredRegions == null) {
            BCLog.Log.d("BCBeaconManagerInternal", "mMonitoredRegions is null");
            return false;
        }

        boolean inRegion = false;
        BeaconMatchers.RegionMatcher regionMatcher;
        ScanSettings configurator = ServiceRegistry.getInstance().getSettings();
        // Eddystone is tested before iBeacon, so a beacon that is both is matched by namespace
        // only. ValteNor-type beacons skip region matching and are accepted when the API or a
        // local token is in use. Any other type is rejected.
        if(beaconInternal.isEddystone()) {
            regionMatcher = BeaconMatchers.eddystoneNamespaceMatcher;
        } else if(beaconInternal.isIBeacon()) {
            regionMatcher = BeaconMatchers.beaconMatcher;
        } else if(beaconInternal.isValteNor()) {
            if(configurator.useApi()) {
                return true;
            } else if(configurator.isLocalToken()) {
                return true;
            } else {
                return false;
            }
        } else {
            return false;
        }

        // A beacon is accepted on the first matching region. An empty monitoredRegions map rejects
        // every Eddystone and iBeacon beacon.
        for (BCBeaconRegion beaconRegion : this.monitoredRegions.values()) {
            if (regionMatcher.matches(beaconInternal, beaconRegion)) {
                inRegion = true;
                break;
            }
        }

        return inRegion;
    }
    //region -- Handling Beacon Updates from Devices.

    public void updateFirmware(BCBeacon beacon, BCBeaconCommandCallback callback) {
        // A null site id becomes "latest" in updateFirmwareForSite.
        this.updateFirmwareForSite(beacon, null, callback);
    }

    public void updateFirmwareForSite(BCBeacon beacon, String siteId, BCBeaconCommandCallback callback) {
        // The site id argument is used as the firmware version string passed to the command, with
        // "latest" replacing a blank value.
        if (BeaconUtils.isBlank(siteId)) {
            siteId = "latest";
        }
        BCBeaconInternal cachedBeacon = this.getCachedBeacon(((BCBeaconInternal) beacon));
        // The command acts on the cached instance, found through the index maps, so a beacon never
        // cached gets an error right away.
        if (cachedBeacon == null) {
            if (callback != null) {
                callback.onDidComplete(new BCError(-1, "beacon is null."));
            }
            return;
        }
        FirmwareUpdateCommand command = null;
        // The encrypted update is preferred, then the unencrypted one, then the legacy one. Each
        // command targets the cached beacon's device address.
        if (cachedBeacon.supportsAES128CMACBLEFirmwareUpdate()) {
            command = new EncryptedFirmwareUpdateCommand(cachedBeacon, cachedBeacon.getPeripheralIdentifier());
        } else if (cachedBeacon.supportsUnencryptedBLEFirmwareUpdate()) {
            command = new UnencryptedFirmwareUpdateCommand(cachedBeacon, cachedBeacon.getPeripheralIdentifier());
        } else if (cachedBeacon.supportsLegacyBLEFirmwareUpdate()) {
            command = new LegacyFirmwareUpdateCommand(cachedBeacon, cachedBeacon.getPeripheralIdentifier());
        }

        // With no supported update method, the callback gets code 503 and the serial number. With
        // a null callback the call does nothing.
        if (command == null) {
            BCError error = new BCError(503, "Firmware update not supported. " + cachedBeacon.getSerialNumber());
            if (callback != null) {
                callback.onDidComplete(error);
                return;
            }
        } else {
            command.setFirmwareVersion(siteId);
            command.setBeaconCommandCallback(callback);
            this.commandQueue.enqueue(command);
        }
    }

    public void updateBeaconSettings(BCBeacon beacon, BCBeaconCommandCallback callback) {
        updateSettings(((BCBeaconInternal) beacon), callback);
    }

    public void updateSettings(BCBeaconInternal newBeacon, BCBeaconCommandCallback callback) {
        // Returns silently without a command queue, so the callback is never invoked in that case.
        if (commandQueue == null) {
            return;
        }
        BCBeaconInternal cachedBeacon = this.getCachedBeacon(newBeacon);
        if (cachedBeacon == null) {
            if (callback != null) {
                callback.onDidComplete(new BCError(-1, "beacon is null."));
            }
            return;
        }
        BCBeaconCommand beaconSettingsUpdateCommand = null;
        // The legacy settings command takes precedence when supported. The newer command needs
        // AES-CMAC support, or both unencrypted and one-key support. When neither applies, the
        // callback gets the feature bitmask in its error.
        if (cachedBeacon.supportsLegacyBLESettingsUpdate()) {
            beaconSettingsUpdateCommand = new BeaconSettingsUpdateLegacyCommand(cachedBeacon, cachedBeacon.getPeripheralIdentifier());
        }
        else if ((cachedBeacon.supportsAES128CMACBLESettingsUpdate()) || ((cachedBeacon.supportsUnencryptedBLESettingsUpdate()) && (cachedBeacon.supportsOneKeyBLESettingsUpdate()))) {
            beaconSettingsUpdateCommand = new BeaconSettingsUpdateCommand(cachedBeacon, cachedBeacon.getPeripheralIdentifier());
        } else {
            beaconSettingsUpdateCommand = null;
        }

        if (beaconSettingsUpdateCommand == null) {
            if (callback != null) {
                callback.onDidComplete(new BCError(-1, "feature flag (" +  cachedBeacon.getFeatureBitMask() + ") is not allowed."));
            }
            return;
        }

        // The callback may be null; triggerCrowdSourceUpdate queues settings updates this way.
        beaconSettingsUpdateCommand.setBeaconCommandCallback(callback);
        this.commandQueue.enqueue(beaconSettingsUpdateCommand);
    }

    public void shutdownBeaconAsync(BCBeacon beacon, BCBeaconCommandCallback callback) {
        shutdownBeacon(beacon, callback);
    }

    public void shutdownBeacon(BCBeacon beacon, BCBeaconCommandCallback callback) {
        if(commandQueue == null) {
            return;
        }
        BCBeaconInternal cachedBeacon = this.getCachedBeacon(((BCBeaconInternal) beacon));
        if(cachedBeacon == null) {
            if(callback != null) {
                callback.onDidComplete(new BCError(-1, "beacon is null."));
            }
            return;
        }
        // Shutdown is only queued for beacons whose feature flags report button support.
        if (!cachedBeacon.supportsButton()) {
            if (callback != null) {
                callback.onDidComplete(new BCError(-1, "feature flag (" +  cachedBeacon.getFeatureBitMask() + ") is not allowed."));
            }
            return;
        }

        BCBeaconShutdownCommand command = new BCBeaconShutdownCommand(cachedBeacon, cachedBeacon.getPeripheralIdentifier());
        command.setBeaconCommandCallback(callback);
        this.commandQueue.enqueue(command);
    }

    public void sendCommandBytes(BCBeaconInternal beacon, List<ByteBuffer> bytes, BCBeaconCommandCallback callback) {
        // A priority of -1 is out of range and becomes 5 in sendPrioritizedCommandBytes.
        sendPrioritizedCommandBytes(beacon, bytes, -1, false, callback);
    }

    public void sendPrioritizedCommandBytes(BCBeaconInternal newBeacon, List<ByteBuffer> bytes, int priority, boolean isImmediateCommand, BCBeaconCommandCallback callback) {
        if(commandQueue == null) {
            return;
        }
        BCBeaconInternal cachedBeacon = getCachedBeacon(newBeacon);

        if (cachedBeacon == null) {
            if (callback != null) {
                callback.onDidComplete(new BCError(-1, "beacon is null"));
            }

            return;
        }
        BeaconRequestDataCommand dataCommand = new BeaconRequestDataCommand(cachedBeacon, cachedBeacon.getPeripheralIdentifier());
        dataCommand.setBeaconCommandCallback(callback);
        dataCommand.setRequestParts(bytes);
        // Priorities outside 0 to 5 become 5, and the result is stored as the command's retry
        // count. Example: -1 becomes 5, 2 stays 2, 9 becomes 5.
        if(priority < 0 || priority > 5) {
            priority = 5;
        }
        dataCommand.setRetryCount(priority);
        dataCommand.setImmediateCommand(isImmediateCommand);
        this.commandQueue.enqueue(dataCommand);
    }

    /**
     * Unlike the other command methods, this does not look up the cached instance. It uses the
     * given beacon and its device address as is, with retry count 0.
     */
    public void sendBuffer(final BCBeaconInternal beacon, final ByteBuffer buffer, final BCBeaconCommandCallback callback) {

        if(commandQueue == null) {
            return;
        }
        if (beacon == null) {
            if (callback != null) {
                callback.onDidComplete(new BCError(-1, "beacon is null"));
            }

            return;
        }

        BeaconBufferCommand command = new BeaconBufferCommand(beacon, beacon.getPeripheralIdentifier());
        command.setBuffer(buffer);
        command.setRetryCount(0);
        command.setBeaconCommandCallback(callback);
        this.commandQueue.enqueue(command);
    }

    public boolean isSyncIntervalElapsed() {
        // False whenever app-wide caching is off. Otherwise the global start time is checked
        // against one day, 86,400,000 ms.
        if (!isSyncAllowed()) {return false;}
        long syncInterval = 24 * 60 * 60 * 1000L;
        return this.globalSyncState.isStartExpired(syncInterval);
    }

    public final boolean isCacheRefreshPending() {
        return isRefreshNeeded();
    }

    public final boolean isSyncAllowed() {
        return ServiceRegistry.getInstance().getSettings().isCacheAllBeaconsForApp();
    }

    public boolean isRefreshNeeded() {
        long refreshInterval = ServiceRegistry.getInstance().getSettings().getCacheRefreshInterval();
        // Both the one-day start check and a success older than the configured refresh interval
        // are required.
        return this.isSyncIntervalElapsed() && this.globalSyncState.isSuccessExpired(refreshInterval);
    }

    public boolean isFullSyncDue() {
        long fullSyncInterval = 7 * 24 * 60 * 60 * 1000L;
        // Both the one-day check and a start older than one week (604,800,000 ms) are required.
        return this.isSyncIntervalElapsed() && this.globalSyncState.isStartExpired(fullSyncInterval);
    }

    public final boolean isAutoSyncEnabled() {
        return ServiceRegistry.getInstance().getSettings().isCacheAllBeaconsForSite();
    }

    public boolean isSiteUpdateDue(String forSiteId) {
        // True when the site has no state or its last success is more than five minutes (300,000
        // ms) old.
        SyncTimestamps state = this.siteSyncStates.get(forSiteId);
        long cacheRefreshInterval = 5 * 60 * 1000;
        return state == null || state.isSuccessExpired(cacheRefreshInterval);
    }

    public boolean isSiteSyncDue(String siteId) {
        SyncTimestamps state = this.siteSyncStates.get(siteId);
        int oneDay = 1000 * 60 * 60 * 24;
        // Requires the site-caching setting. A missing state or a start older than one day counts
        // as due.
        return isAutoSyncEnabled() && (state == null || state.isStartExpired(oneDay));
    }

    public final boolean isSiteWeeklySyncDue(String siteId) {
        SyncTimestamps state = this.siteSyncStates.get(siteId);
        long oneWeek = 7 * 24 * 60 * 60 * 1000;
        return state == null || (isSiteSyncDue(siteId) && state != null && state.isStartExpired(oneWeek));
    }

    public final boolean isSiteSyncStale(String siteId) {
        SyncTimestamps state = this.siteSyncStates.get(siteId);
        // A missing state is stale. Otherwise both the five-minute and the configured refresh
        // checks must pass, so the larger interval wins. Example: with a 10-minute interval and a
        // success 7 minutes ago, 7 exceeds 5 but not 10, so the site is not stale.
        if (state == null) {
            return true;
        }
        return isSiteUpdateDue(siteId) && state.isSuccessExpired(ServiceRegistry.getInstance().getSettings().getCacheRefreshInterval());
    }

    public void syncSite(String siteID) {
        // An app-wide download takes priority; the site is only synced when syncStaleCache queued
        // nothing.
        if (!BeaconUtils.isBlank(siteID) && !syncStaleCache()) {
            syncBeaconsForSite(siteID);
        }
    }

    public Date getLastSyncDate() {
        return this.globalSyncState.getLastSuccessAt();
    }

    public final boolean isSyncDue(BCBeaconInternal beacon) {
        long refreshInterval = ServiceRegistry.getInstance().getSettings().getCacheRefreshInterval();
        // active: synced, restored or unauthorized. stale: synced or restored, with app caching
        // off, site caching unusable, and syncedAt older than the refresh interval. unauthorized:
        // UNAUTHORIZED and synced more than a day ago.
        boolean active = beacon.isSyncedOrRestored() || beacon.getSyncStatus() == BCBeacon.BCSyncStatus.BC_SYNC_STATUS_UNAUTHORIZED;
        boolean stale = beacon.isSyncedOrRestored() && (!ServiceRegistry.getInstance().getSettings().isCacheAllBeaconsForApp())
                && (BeaconUtils.isBlank(beacon.getSiteID()) || !ServiceRegistry.getInstance().getSettings().isCacheAllBeaconsForSite())
                && (beacon.getSyncedAt() != null && System.currentTimeMillis() - beacon.getSyncedAt().getTime() > refreshInterval);
        boolean unauthorized = beacon.getSyncStatus() == BCBeacon.BCSyncStatus.BC_SYNC_STATUS_UNAUTHORIZED
                && (beacon.getSyncedAt() != null && System.currentTimeMillis() - beacon.getSyncedAt().getTime() > 24 * 60 * 60 * 1000);
        boolean needLoadAllBeacons = ServiceRegistry.getInstance().getSettings().isDiscoverBeaconsNearby();
        // A beacon that was never synced, while nearby discovery is off, is marked UNAUTHORIZED.
        // That stamps syncedAt, so updateBeaconSyncState skips it for a day.
        if(!active && !needLoadAllBeacons) {
            setSyncStatus(beacon, BCBeacon.BCSyncStatus.BC_SYNC_STATUS_UNAUTHORIZED);
            return false;
        }
        String bleDeviceName = beacon.getIBeaconKey();
        String bcBluetoothAddress = beacon.getBluetoothAddress();
        String eddystoneUid = null;
        if(beacon.getEddystone() != null && !BeaconUtils.isBlank(beacon.getEddystone().getUid())) {
            eddystoneUid = beacon.getEddystone().getUid();
        }
        String serialNumber = beacon.getSerialNumber();
        // Nearby lookups are only queued when the nearby-discovery setting is on. Precedence is
        // bluetooth address, iBeacon key, Eddystone uid, serial number. Only the first two return
        // true; the last two still queue but return false, so updateBeaconSyncState then records
        // lastAttemptAt.
        if (!active || stale || unauthorized) {
            if(needLoadAllBeacons) {
                if (!BeaconUtils.isBlank(bcBluetoothAddress)) {
                    try {
                        apiClient.queueNearbyBeaconsByBluetoothAddress(bcBluetoothAddress);
                    } catch (Exception ex) {
                        BCLog.Log.d("BCBeaconManagerInternal", ex.toString());
                    }

                    return true;
                }

                if (!BeaconUtils.isBlank(bleDeviceName)) {
                    try {
                        apiClient.queueNearbyBeaconsByIBeaconKey(bleDeviceName);
                    } catch (Exception ex) {
                        BCLog.Log.d("BCBeaconManagerInternal", ex.toString());
                    }
                    return true;
                }

                if (!BeaconUtils.isBlank(eddystoneUid)) {
                    try {
                        apiClient.queueNearbyBeaconsByEddystoneUid(eddystoneUid);
                    } catch (Exception ex) {
                        BCLog.Log.d("BCBeaconManagerInternal", ex.toString());
                    }
                } else if (!BeaconUtils.isBlank(serialNumber)) {
                    try {
                        apiClient.queueNearbyBeaconsBySerialNumber(serialNumber);
                    } catch (Exception ex) {
                        BCLog.Log.d("BCBeaconManagerInternal", ex.toString());
                    }
                }
            }
        }

        return false;
    }

    public final void startMonitoringRegionsFrom(List<BCBeaconRegion> beaconRegions) {
        // A null or empty list changes nothing. Each region replaces any monitored region with the
        // same identifier.
        if (beaconRegions != null && beaconRegions.size() > 0) {
            for (BCBeaconRegion beaconRegion : beaconRegions) {
                startMonitoringRegion(beaconRegion);
            }
        }
    }

    // Stops monitoring every region that is no longer in the given region list.
    public final void removeStaleRegions(List<BCBeaconRegion> beaconRegions) {

        if (this.monitoredRegions == null) {
            return;
        }
        if (this.monitoredRegions.size() == 0) {
            return;
        }

        List<BCBeaconRegion> expiredRegions = new ArrayList<>();
        // Regions are matched by identifier only. Stale ones are collected first and removed
        // afterwards, so the map is not changed while its values are being iterated.
        for (BCBeaconRegion region : this.monitoredRegions.values()) {
            List<BCBeaconRegion> regionsWithMatchingId = BeaconListFilters.filterByIdentifier(beaconRegions, region.getIdentifier());
            if (regionsWithMatchingId.size() == 0) {
                expiredRegions.add(region);
            }
        }
        if (expiredRegions.size() > 0) {
            for (BCBeaconRegion region : expiredRegions) {
                stopMonitoringRegion(region);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public final void recordAdDiscovery(Map<String, String> adData, String bluetoothAddress) {

        // The lock covers the whole read-count-write sequence. A concurrent map alone would not
        // keep the count correct, and the inner HashMaps are only touched while it is held.
        synchronized (this.adDataCounts) {
            String currentType = adData.get("BC_AD_DATA_TYPE_KEY");
            if (BeaconUtils.isBlank(currentType)) {
                return;
            }

            // Two levels: device address to advertisement type, and advertisement type to string
            // fields.
            Map<String, Object> adDataForDevice = (Map<String, Object>) this.adDataCounts.get(bluetoothAddress);
            if (adDataForDevice == null) {
                adDataForDevice = new HashMap<>();
                this.adDataCounts.put(bluetoothAddress, adDataForDevice);
            }

            Map<String, String> adDataForType = (Map<String, String>) adDataForDevice.get(currentType);

            int current = 1;


            long now = System.currentTimeMillis();
            String nowTxt = String.valueOf(now);
            boolean didDiscoverBefore = (adDataForType != null);
            // A repeat sighting increments the stored count, so "4" becomes "5". An unparseable
            // count leaves current at 1, which restarts the count. The first sighting stores the
            // first-discovered time.
            if (didDiscoverBefore) {
                String discoveryCount = adDataForType.get("BC_AD_DATA_DISCOVERED_COUNT_KEY");
                try{
                    current = Integer.parseInt(discoveryCount);
                    current = current + 1;

                } catch (NumberFormatException ignore) {
                    BCLog.Log.d("BCBeaconManagerInternal",  "1: %s", ignore);
                }
            }
            else {
                adDataForType = new HashMap<>();
                adDataForDevice.put(currentType, adDataForType);

                adDataForType.put("BC_AD_DATA_FIRST_DISCOVERED_AT_KEY", nowTxt);
            }
            adDataForType.put("BC_AD_DATA_DISCOVERED_COUNT_KEY", String.valueOf(current));
            adDataForType.put("BC_AD_DATA_TIMESTAMP_NAME_KEY", nowTxt);

            // Copying back overwrites any same-named keys in the advertisement map, so downstream
            // code sees the counters as part of the ad data.
            adData.putAll(adDataForType);
        }
    }

    // endregion

    //  region -- Listeners

    public void addListener(String key, BeaconListener listener) {
        // Blank keys are ignored, and an existing key is replaced. ConcurrentHashMap rejects null
        // values, so a null listener makes put throw.
        if(BeaconUtils.isBlank(key)) {
            return;
        }

        this.listeners.put(key, listener);
    }

    public void removeListener(String key) {
        listeners.remove(key);
    }

    //  endregion =======================================================================================

    // region -- Cache Handling

    public final void resetCaches() {
        // Only sync bookkeeping is reset, both in memory and in the store. Cached beacons and
        // their indexes are kept.
        this.globalSyncState = new SyncTimestamps();
        this.siteSyncStates.clear();
        this.beaconSyncStates.clear();

        LocalStorageManager cacheStore = this.getCacheStore();
        if (cacheStore != null) {
            cacheStore.clearAllCacheStates();
        }
    }

    public void clearBeaconCache() {

        // Each beacon is saved to the store before its indexes are removed, so the store keeps the
        // beacons while memory is emptied. A beacon that has no indexed key stays in
        // beaconsByCacheId.
        for (BCBeaconInternal bc : getBeacons()) {
            if(getCacheStore() != null) {
                getCacheStore().saveBeacon(bc);
            }
            removeBeaconIndexes(bc);
        }

        resetCaches();
        ServiceRegistry.getInstance().getCacheObserver().onCacheCleared();
    }

    public final void removeBeacons(List<BCBeaconInternal> beaconsToKeep) {
        // Removes the index entries and the primary entries of every beacon in the given list. A
        // null or empty list does nothing.
        if (beaconsToKeep != null && beaconsToKeep.size() > 0) {
            for(BCBeaconInternal beaconInternal : beaconsToKeep) {
                removeBeaconIndexes(beaconInternal);
            }
        }
    }

    public final void setSyncStatus(BCBeaconInternal beacon, BCBeacon.BCSyncStatus syncStatus) {

        if (beacon == null) {
            return;
        }

        // Computed before the status is overwritten, so only a move into UNAUTHORIZED from another
        // status triggers a save.
        boolean needsSaveUpdate = ((beacon.getSyncStatus()!= BCBeacon.BCSyncStatus.BC_SYNC_STATUS_UNAUTHORIZED) && (syncStatus == BCBeacon.BCSyncStatus.BC_SYNC_STATUS_UNAUTHORIZED));

        beacon.setSyncStatus(syncStatus);

        // syncedAt is stamped for SYNCED, ACCESS_SYNCED and UNAUTHORIZED, not for RESTORED,
        // NOT_SYNCED or EXPIRED. Example: UNAUTHORIZED set again refreshes syncedAt but is not
        // saved.
        if((syncStatus == BCBeacon.BCSyncStatus.BC_SYNC_STATUS_SYNCED)
                || (syncStatus == BCBeacon.BCSyncStatus.BC_SYNC_STATUS_ACCESS_SYNCED)
                || (syncStatus == BCBeacon.BCSyncStatus.BC_SYNC_STATUS_UNAUTHORIZED)) {
            beacon.setSyncedAt(new Date());
        }

        // The save also needs a serial number and a store.
        if (needsSaveUpdate && beacon.getSerialNumber() != null) {
            LocalStorageManager cacheStore = getCacheStore();
            if (cacheStore != null) {
                cacheStore.saveBeaconWithTransaction(beacon, beacon.getCacheIdentifier());
            }
        }
    }

    public final SyncTimestamps getOrCreateSiteState(String siteId) {
        // A blank site id gets null, and nothing is stored for it.
        if (BeaconUtils.isBlank(siteId)) { return null; }
        SyncTimestamps state = this.siteSyncStates.get(siteId);
        if (state == null) {
            state = new SyncTimestamps();
            this.siteSyncStates.put(siteId, state);
        }
        return state;
    }

    public final void removeBeaconIndexes(BCBeaconInternal beacon) {
        if(beacon == null) {
            return;
        }
        // Only the identifiers the beacon currently holds are cleared. Each removes whatever cache
        // id its index held, which may belong to another beacon when a key is shared.
        String iB = beacon.getIBeaconKey();
        String btAddress = beacon.getBluetoothAddress();
        String eddystoneUid = null;
        if(beacon.getEddystone() != null && !BeaconUtils.isBlank(beacon.getEddystone().getUid())) {
            eddystoneUid = beacon.getEddystone().getUid();
        }
        String btPeripheralId = beacon.getPeripheralIdentifier();
        String serialNumber = beacon.getSerialNumber();

        if(!BeaconUtils.isBlank(iB)) {
            String cacheId = this.cacheIdByIBeaconKey.get(iB);
            if(cacheId != null) {
                this.cacheIdByIBeaconKey.remove(iB);
                this.beaconsByCacheId.remove(cacheId);
            }
        }
        if(!BeaconUtils.isBlank(btAddress)) {
            String cacheId = this.cacheIdByBluetoothAddress.get(btAddress);
            if(cacheId != null) {
                this.cacheIdByBluetoothAddress.remove(btAddress);
                this.beaconsByCacheId.remove(cacheId);
            }
        }
        if(!BeaconUtils.isBlank(eddystoneUid)) {
            String cacheId = this.cacheIdByEddystoneUid.get(eddystoneUid);
            if(cacheId != null) {
                this.cacheIdByEddystoneUid.remove(eddystoneUid);
                this.beaconsByCacheId.remove(cacheId);
            }
        }
        if(!BeaconUtils.isBlank(btPeripheralId)) {
            String cacheId = this.cacheIdByPeripheralId.get(btPeripheralId);
            if(cacheId != null) {
                this.cacheIdByPeripheralId.remove(btPeripheralId);
                this.beaconsByCacheId.remove(cacheId);
            }
        }
        if(!BeaconUtils.isBlank(serialNumber)) {
            String cacheId = this.cacheIdBySerialNumber.get(serialNumber);
            if(cacheId != null) {
                this.cacheIdBySerialNumber.remove(serialNumber);
                this.beaconsByCacheId.remove(cacheId);
            }
        }

    }

    // endregion

    // region -- General Helpers

    public void activate() {
        setRunning(true);
    }

    public void deactivate() {
        setRunning(false);
    }

    public String getCacheIdentifierFor(BCBeaconInternal beacon) {
        // Lookup order: bluetooth address, iBeacon key, Eddystone uid, serial number, then device
        // address. The first non-blank hit is returned, or null.
        String cacheIdentifier = null;
        if(beacon == null) {
            return cacheIdentifier;
        }
        String btAddress = beacon.getBluetoothAddress();
        String btPeripheralIdentifier = beacon.getPeripheralIdentifier();
        String iBKey = beacon.getIBeaconKey();
        String eddystoneUid = null;
        if(beacon.getEddystone() != null && !BeaconUtils.isBlank(beacon.getEddystone().getUid())) {
            eddystoneUid = beacon.getEddystone().getUid();
        }
        String serialNumber = beacon.getSerialNumber();

        if(!BeaconUtils.isBlank(btAddress)) {
            cacheIdentifier = this.cacheIdByBluetoothAddress.get(btAddress);
        }
        if(BeaconUtils.isBlank(cacheIdentifier) && !BeaconUtils.isBlank(iBKey)) {
            cacheIdentifier = this.cacheIdByIBeaconKey.get(iBKey);
        }
        if(BeaconUtils.isBlank(cacheIdentifier) && !BeaconUtils.isBlank(eddystoneUid)) {
            cacheIdentifier = this.cacheIdByEddystoneUid.get(eddystoneUid);
        }
        if(BeaconUtils.isBlank(cacheIdentifier) && !BeaconUtils.isBlank(serialNumber)) {
            cacheIdentifier = this.cacheIdBySerialNumber.get(serialNumber);
        }
        if (BeaconUtils.isBlank(cacheIdentifier) && !BeaconUtils.isBlank(btPeripheralIdentifier)) {
            cacheIdentifier = this.cacheIdByPeripheralId.get(btPeripheralIdentifier);
        }
        return cacheIdentifier;
    }

    public final boolean isRunning() {
        synchronized (this.running) {
            return this.running;
        }
    }

    public final void setRunning(boolean isRunning) {
        synchronized (this.running) {
            this.running = isRunning;
        }
    }

    public boolean isDiscovering() {
        synchronized (this.discovering) {
            return this.discovering;
        }
    }
    public final void setDiscovering(boolean isDiscovering) {
        synchronized (this.discovering) {
            this.discovering = isDiscovering;
        }
    }
    //endregion

    //region -- Beacons

    public List<BCBeaconInternal> getBeaconsMatching(BCPredicate<BCBeaconInternal> predicate) {
        // Works on a snapshot. The predicate is optional, and the permitted-role-2 filter is
        // applied on every call.
        List<BCBeaconInternal> filteredList = getBeacons();

            if (predicate != null) {
                filteredList = BeaconListFilters.filter(filteredList, predicate);
            }
        filteredList = BeaconListFilters.filterByPermittedRole(filteredList, 2);

        return filteredList;
    }

    public List<BCBeaconInternal> getBeacons() {
        // A new list of the current values, so callers can iterate it while other threads change
        // the map.
        List<BCBeaconInternal> aggregatestoResults = new ArrayList<>(this.beaconsByCacheId.values());

        return aggregatestoResults;
    }

    public BCBeaconInternal getCachedBeacon(BCBeaconInternal theBeacon) {
        // Resolution goes through the index maps, and the cached instance is returned, which may
        // not be the argument. Commands and merges act on that instance.
        if (theBeacon == null) {
            return null;
        }
        BCBeaconInternal cachedBeacon = null;
        String cacheId = this.getCacheIdentifierFor(theBeacon);
        if (!BeaconUtils.isBlank(cacheId)) {
            cachedBeacon = this.beaconsByCacheId.get(cacheId);
        }

        return cachedBeacon;
    }

    public BCBeaconInternal getBeaconById(String id) {
        if(BeaconUtils.isBlank(id)) {
            return null;
        }
        return this.beaconsByCacheId.get(id);
    }
    public BCBeaconInternal getBeaconByBluetoothAddress(String btAddress) {
        if(BeaconUtils.isBlank(btAddress)) {
            return null;
        }
        BCBeaconInternal beacon = null;
        String cacheId = this.cacheIdByBluetoothAddress.get(btAddress);
        if(cacheId != null) {
            beacon = this.beaconsByCacheId.get(cacheId);
        }
        return beacon;
    }

    public BCBeaconInternal getBeaconByEddystoneUid(String eddystoneUid) {
        // Only a 32-character uid is looked up; any other length returns null.
        if(BeaconUtils.isBlank(eddystoneUid) || eddystoneUid.length() != 32) {
            return null;
        }
        BCBeaconInternal beacon = null;
        String cacheId = this.cacheIdByEddystoneUid.get(eddystoneUid);
        if(cacheId != null) {
            beacon = this.beaconsByCacheId.get(cacheId);
        }
        return beacon;
    }
    public BCBeaconInternal getBeaconByIBeaconKey(String iBeaconKey) {
        if(BeaconUtils.isBlank(iBeaconKey)) {
            return null;
        }
        BCBeaconInternal beacon = null;
        String cacheId = this.cacheIdByIBeaconKey.get(iBeaconKey);
        if(cacheId != null) {
            beacon = this.beaconsByCacheId.get(cacheId);
        }
        return beacon;
    }
    public BCBeaconInternal getBeaconBySerialNumber(String serialNumber) {
        if(BeaconUtils.isBlank(serialNumber)) {
            return null;
        }
        BCBeaconInternal beacon = null;
        String cacheId = this.cacheIdBySerialNumber.get(serialNumber);
        if(cacheId != null) {
            beacon = this.beaconsByCacheId.get(cacheId);
        }
        return beacon;
    }

    /**
     * The argument is used as a site id. Every cached beacon of that site loses its index and
     * primary entries.
     */
    public void removeBeaconsByIdentifier(String siteId) {
        if(BeaconUtils.isBlank(siteId)){
            return;
        }
        List<BCBeaconInternal> beaconsToRemove = BeaconListFilters.filterBySiteId(this.getBeacons(), siteId);
        removeBeacons(beaconsToRemove);
    }

    //Scheduling
    public void scheduleRangeFor(String bluetoothAddress, long timeout) {
        // Blank addresses are ignored; the ranger handles the schedule.
        if(!BeaconUtils.isBlank(bluetoothAddress))
            this.ranger.scheduleRange(bluetoothAddress, timeout);
    }

    public void scheduleRangeTimeout(String bluetoothAddress, long timeout) {
        if(!BeaconUtils.isBlank(bluetoothAddress))
            this.ranger.scheduleRangeTimeout(bluetoothAddress, timeout);
    }

    public void startScheduledTasks() {
        // Scheduled command tasks only run while the API setting is on and a queue exists.
        if (!ServiceRegistry.getInstance().getSettings().useApi()) return;
        if ((this.commandQueue != null)) {
            this.commandQueue.startScheduledTasks();
        }
    }

    public void cancelPendingCommands() {
        if(this.commandQueue == null) {
            return;
        }
        this.commandQueue.cancelAll();
    }

    public void startDiscovery() {
        // Ranging only starts with Bluetooth on. Persisted states are loaded before the flag is
        // set and before isFullSyncDue reads globalSyncState, so that check sees the stored start
        // time instead of a blank state.
        if (!isDiscovering()) {
            BCLog.Log.less("BCBeaconManagerInternal", "startDiscoveringBeacons");
            if(isBluetoothEnabled()) {
                this.ranger.startRanging();
            }
            this.loadCacheState();

            this.setDiscovering(true);
            if (isFullSyncDue()) {
                apiClient.queueAllBeaconsForApp(null);
            }
            this.crowdSourceEnabled = ServiceRegistry.getInstance().getSettings().isCrowdSourceBeaconUpdates();
        }
    }

    public void stopScheduledTasks() {
        if (!ServiceRegistry.getInstance().getSettings().useApi()) return;
        if ((this.commandQueue != null)) {
            this.commandQueue.stopScheduledTasks();
        }
    }

    public void stopDiscovery() {
        // The flag is cleared first, so discovery and caching calls on other threads return early
        // while the maps are emptied. Monitored regions and listeners are kept; beacons, indexes,
        // sync states and counters are dropped from memory only.
        if (isDiscovering()) {
            this.setDiscovering(false);
            this.ranger.stopRanging();
            this.beaconsByCacheId.clear();
            this.cacheIdByIBeaconKey.clear();
            this.cacheIdByBluetoothAddress.clear();
            this.cacheIdByEddystoneUid.clear();
            this.cacheIdByPeripheralId.clear();
            this.cacheIdBySerialNumber.clear();
            this.siteSyncStates.clear();
            this.beaconSyncStates.clear();
            this.globalSyncState = new SyncTimestamps();
            this.syncDatesBySite.clear();
            this.uuidSeen.clear();
            this.adDataCounts.clear();

            this.setDiscovering(false);
            BCLog.Log.less("BCBeaconManagerInternal", "Stopped discovering beacons.");

            // onFinish tells each listener that discovery has ended.
            for (BeaconListener listener: this.listeners.values()) {
                listener.onFinish();
            }
        }
    }

    public void startCommandQueue() {
        if(this.commandQueue != null) {
            this.commandQueue.start();
        }
    }

    //endregion

    // region =======================================================================================

    // region -- Monitoring DefaultRegion

    public void startMonitoringDefaultRegion() {
        // Uses the lazily built default region, so the matching stop call removes the same
        // identifier.
        startMonitoringRegion(getDefaultRegion());
    }

    public void stopMonitoringDefaultRegion() {
        stopMonitoringRegion(getDefaultRegion());
    }

    public final BCBeaconRegion getDefaultRegion() {
        if (this.defaultRegion == null) {
            this.defaultRegion = new BCBeaconRegion("61687109-905F-4436-91F8-E602F514C96D", "com.valtenor.ValteNor");
            this.defaultRegion.setNamespaceID("61687109E602F514C96D");
        }
        return this.defaultRegion;
    }

    // endregion

    //region -- Region Monitoring

    public final void startMonitoringRegion(BCBeaconRegion beaconRegion) {
        // Keyed by identifier, so starting a region with an existing identifier replaces the
        // earlier one.
        this.monitoredRegions.put(beaconRegion.getIdentifier(), beaconRegion);
        BCLog.Log.d("BCBeaconManagerInternal",  "STARTED MONITORING beacon region with identifier %s", beaconRegion.getIdentifier());
    }

    public final void stopMonitoringRegion(BCBeaconRegion beaconRegion) {
        this.monitoredRegions.remove(beaconRegion.getIdentifier());
        BCLog.Log.d("BCBeaconManagerInternal", "STOPPED MONITORING beacon region with identifier %s", beaconRegion.getIdentifier());
    }

    // Sorts the ranged beacons into nine lists by beacon type, permitted role and measurement support.
    public final List<List<BCBeaconInternal>> categorizeBeacons(List<? extends BCBeacon> beacons) {
        // Index meaning: 0 holds every beacon sorted by any rule below, without duplicates. 1
        // holds permitted role 1, 2 role 3, 3 new-born beacons, 4 iBeacons, 5 Eddystone beacons, 6
        // ValteNor-type beacons, 7 beacons with identifier data, and 8 ValteNor or Eddystone
        // beacons with measurement types. While the API setting is on, beacons that are not synced
        // or restored are left out of every list.
        List<List<BCBeaconInternal>> categorizedBeacons = new ArrayList<>();

        // With the API setting on, beacons that are neither synced nor restored are left out of
        // every list.
        boolean needToConnect = ServiceRegistry.getInstance().getSettings().useApi();

        // Always nine lists, so callers can index 0 to 8 without bounds checks.
        for(int i=0; i<9; i++)
            categorizedBeacons.add(new ArrayList<BCBeaconInternal>());

        for(BCBeacon beacon : beacons) {
            BCBeaconInternal beaconInternal = (BCBeaconInternal)(beacon);
            BCNetworkAccess networkAccess = beaconInternal.getNetworkAccess();

            boolean isSyncedRestored = beaconInternal.isSyncedOrRestored();
            if(needToConnect && !isSyncedRestored) {
                continue;
            }
            if(beaconInternal.isValteNor()) {
                if(!categorizedBeacons.get(6).contains(beaconInternal)) {
                    categorizedBeacons.get(6).add(beaconInternal);
                }
                if(!categorizedBeacons.get(0).contains(beaconInternal)) {
                    categorizedBeacons.get(0).add(beaconInternal);
                }

                // Beacons of this type with at least one measurement type also go to list 8.
                if (beaconInternal.getAvailableMeasurementTypes().size() > 0) {
                    if(!categorizedBeacons.get(8).contains(beaconInternal)) {
                        categorizedBeacons.get(8).add(beaconInternal);
                    }
                }
            }
            // Roles are only read for synced or restored beacons. Role-1 and role-3 entries are
            // added without a duplicate check and are not added to list 0.
            if(isSyncedRestored && networkAccess != null && networkAccess.getPermittedRoles() != null){
                for(BCNetworkAccessRole role : networkAccess.getPermittedRoles()){
                    if(role.getId() == 2) {
                        if (!categorizedBeacons.get(0).contains(beaconInternal)) {
                            categorizedBeacons.get(0).add(beaconInternal);
                        }
                    } else if(role.getId() == 1) {
                        categorizedBeacons.get(1).add(beaconInternal);
                    } else if(role.getId() == 3) {
                        categorizedBeacons.get(2).add(beaconInternal);
                    }
                }
            }

            if(beaconInternal.isNewBorn()) {
                if (!categorizedBeacons.get(3).contains(beaconInternal)) {
                    categorizedBeacons.get(3).add(beaconInternal);
                }
            }
            //init iBeacons list.
            if(beaconInternal.isIBeacon()) {
                // Lists 4, 5 and 7 take one entry per input beacon. Lists 0, 3, 6 and 8 use
                // contains checks, which scan the list each time.
                categorizedBeacons.get(4).add(beaconInternal);
                if(!categorizedBeacons.get(0).contains(beaconInternal)) {
                    categorizedBeacons.get(0).add(beaconInternal);
                }
            }
            //init Eddystone list.
            if(beaconInternal.isEddystone()) {
                categorizedBeacons.get(5).add(beaconInternal);
                if(!categorizedBeacons.get(0).contains(beaconInternal)) {
                    categorizedBeacons.get(0).add(beaconInternal);
                }
                if (beaconInternal.getAvailableMeasurementTypes().size() > 0) {
                    if(!categorizedBeacons.get(8).contains(beaconInternal)) {
                        categorizedBeacons.get(8).add(beaconInternal);
                    }
                }
            }
            //init byIdentifier list
            if(!BeaconUtils.isBlank(beaconInternal.getIdentifierData())){
                categorizedBeacons.get(7).add(beaconInternal);
                if (!categorizedBeacons.get(0).contains(beaconInternal)) {
                    categorizedBeacons.get(0).add(beaconInternal);
                }
            }
        }
        return categorizedBeacons;
    }

    public void runOperation(final String operationId, final BCBeaconCommandCallback callback) {
        try {
            // Success is reported as a BCError with code 0 and "finished", a failure passes the
            // operation's errors through, and progress is ignored. The callback must be non-null.
            ApiClient.getOperation(operationId).execute(new OperationCallback() {
                @Override
                public void operationCompleted(BCOperation operation, Bundle results) {
                    BCError error = new BCError(0, "finished");
                    callback.onDidComplete(error);
                }

                @Override
                public void operationFailed(BCOperation operation, BCError errors) {
                    callback.onDidComplete(errors);
                }

                @Override
                public void operationProgressed(BCOperation operation, Bundle operationStatus) {
                }
            });
        }
        catch (Exception ex) {
            // Exceptions thrown while getting or starting the operation reach the callback as code
            // -1 with the exception message.
            ex.printStackTrace();
            BCError error = new BCError(-1, ex.getMessage());
            callback.onDidComplete(error);
        }
    }

    //endregion =======================================================================================

    // region -- Crowd Source configs update

    public final void triggerCrowdSourceUpdate(List<BCBeaconInternal> beconsForCrowdSourceUpdate) {

        // Skipped while the command queue is busy. Also skipped within three minutes (180,000 ms)
        // of the last crowd-sourced update.
        if(commandQueue.isBusy()) {
            return;
        }

        Date now = new Date();

        if(lastCrowdSourceAt != null && now.getTime() - lastCrowdSourceAt.getTime() < 3 * 60 * 1000) {
            return;
        }

        // Takes the first beacon whose cached instance has a usable status (not null, UNAUTHORIZED
        // or EXPIRED), an RSSI above -80 and a pending crowd-sourced version. Example: -75
        // qualifies, -85 does not. At most one settings update is queued per call, and the
        // timestamp is set when it is.
        for(BCBeaconInternal beacon : beconsForCrowdSourceUpdate) {
            BCBeaconInternal cachedBc = this.getCachedBeacon(beacon);
            if (cachedBc == null || cachedBc.getSyncStatus() == null || cachedBc.getSyncStatus() == BCBeacon.BCSyncStatus.BC_SYNC_STATUS_UNAUTHORIZED || cachedBc.getSyncStatus() == BCBeacon.BCSyncStatus.BC_SYNC_STATUS_EXPIRED) {
                continue;
            }
            if((beacon.getRSSI() != null) && (beacon.getRSSI().intValue() > -80) && cachedBc.shouldUpdateVersionCrowdSourced(true)) {
                this.updateSettings(beacon, null);
                lastCrowdSourceAt = now;
                BCLog.Log.d("BCBeaconManagerInternal", "crowd_source_update:%s, ver:%s", cachedBc.getSerialNumber(), cachedBc.getPendingVersion());
                break;
            }
        }
    }

    // endregion

    @Override
    public void onConfigChanged() {
        // Keeps the crowd-source flag in line with the settings after configuration changes.
        this.crowdSourceEnabled = ServiceRegistry.getInstance().getSettings().isCrowdSourceBeaconUpdates();
    }
}
