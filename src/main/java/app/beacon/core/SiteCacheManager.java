/*
 * Keeps an in-memory cache of sites keyed by site ID, fills it from ranged beacons, local storage
 * and server sync results, and turns beacon ranging into site enter, exit and ranged events for
 * registered callbacks. The constructor hooks a beacon listener into the registry's handler and an
 * exit listener into its background monitor. Ranged batches drive per-site activity monitors and
 * serial sets, while exit batches remove serials and exit a site once none remain. Beacons
 * reported as updated or lost create or restore their sites and queue refreshes through the event
 * bus, and server sync results are handed in through cacheSitesFromSyncResult, which routes each
 * site through cacheSite. Last-sync and last-modified timestamps decide whether a refresh of all
 * sites is due, and every listener callback runs on a snapshot of the listener map taken under its
 * lock.
 */
package app.beacon.core;

import android.content.Intent;
import android.location.Location;

import com.valtenor.sdk.BCBeacon;
import com.valtenor.sdk.BCBeacon.BCProximity;
import com.valtenor.sdk.BCBeacon.BCSyncStatus;
import com.valtenor.sdk.BCBeaconInternal;
import com.valtenor.sdk.BCError;
import com.valtenor.sdk.BCInternalDefinitions;
import com.valtenor.sdk.BCLog;
import com.valtenor.sdk.BCSite;
import com.valtenor.sdk.BCSite.BCSiteState;
import com.valtenor.sdk.BCSiteActivityMonitor;
import com.valtenor.sdk.BCSiteInternal;
import com.valtenor.sdk.BCSiteSyncResult;
import com.valtenor.sdk.ValteNorSDKService;
import com.valtenor.sdk.IValteNorSDKServiceCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

public class SiteCacheManager {

    /**
     * Separate locks guard lastSyncAt and lastModifiedAt, so reading one timestamp never waits on
     * a writer of the other; each getter and setter takes only its own lock.
     */
    private final Object syncLock = new Object();
    private final Object modifiedLock = new Object();

    private SiteListener siteCallback;
    private SiteRangeListener rangeListener;

    private volatile Date lastSyncAt;
    private volatile Date lastModifiedAt;
    /**
     * Held weakly, so getStorage yields null both before withStorage is called and after the
     * storage object is collected; callers check for null before using it.
     */
    private WeakReference<LocalStorageManager> storage;
    /**
     * Site ID to cached site; values are the live instances returned by getSite and updated in
     * place by cacheSite, while getCachedSiteCopies hands out copyInternal results instead.
     */
    private Map<String, BCSiteInternal> sites = new ConcurrentHashMap<>();
    /**
     * Site ID to activity monitor; an entry is created on the first ranging of a cached site and
     * no method here removes it, not even clearAllSites or onFinish.
     */
    private Map<String, BCSiteActivityMonitor> monitors = new ConcurrentHashMap<>();
    /**
     * Site ID to serial numbers of beacons ranged for it, with beacons lacking a site ID under the
     * empty key; the inner sets are plain HashSets, so they are read and written only while
     * holding the beaconSerials monitor.
     */
    private Map<String, Set<String>> beaconSerials = new ConcurrentHashMap<>();
    /**
     * Weak keys let an entry disappear once its key object is otherwise unreachable; all access is
     * synchronized on the map because WeakHashMap is not thread safe.
     */
    private WeakHashMap<Object, LocationDataCallback> listeners = new WeakHashMap<>();
    private LocationClient service = ServiceRegistry.getInstance().getStorage();

    /**
     * Registers both listeners under this class name first, then runs onServiceReady right away
     * when the service context exists, or defers it to serviceCallback's onDidStartService when it
     * does not.
     */
    public SiteCacheManager() {
        ServiceRegistry.getInstance().getHandler().addListener(SiteCacheManager.class.getName(), beaconListener);
        ServiceRegistry.getInstance().getBackgroundMonitor().addListener(SiteCacheManager.class.getName(), syncListener);

        if (ValteNorSDKService.getServiceContext() == null) {
            ValteNorSDKService.a(SiteCacheManager.class.getName(), serviceCallback);
        } else {
            onServiceReady();
        }
    }

    private void onServiceReady() {
    }

    /**
     * Whether sites have been synced before or caching is enabled in the settings
     */
    public boolean hasCachedSites() {
        // True even before any sync when local storage is enabled in settings, which sends
        // fetchSiteIfStale down its app-wide refresh path.
        return getLastSyncAt() != null || ServiceRegistry.getInstance().getSettings().isUseLocalStorage();
    }

    /**
     * Updates the modifiedAt and syncAt timestamps
     */
    void updateSyncTimes() {
        // Starts from the stored value so the timestamp only moves forward; e.g. stored 10:00 with
        // sites modified at 09:00 and 11:00 gives 11:00, while sites all older than 10:00 leave it
        // at 10:00.
        Date modifiedAt = getLastModifiedAt();
        List<BCSiteInternal> cached = getCachedSiteCopies();
        for (BCSiteInternal s : cached) {
            if (s.getModifiedAt() != null) {
                if (modifiedAt == null || s.getModifiedAt().getTime() - modifiedAt.getTime() > 0) {
                    modifiedAt = s.getModifiedAt();
                }
            }
        }
        // With no stored timestamp and no site carrying one, lastModifiedAt stays null, but the
        // sync time is stamped regardless.
        if (modifiedAt != null) {
            setLastModifiedAt(modifiedAt);
        }
        setLastSyncAt(new Date());
    }

    /**
     * Returns the last time the sites were synced, or null if they were not synced yet.
     *
     * @return The date of the last sync
     */
    public Date getLastSyncAt() {
        synchronized (syncLock) {
            return lastSyncAt;
        }
    }

    /**
     * Returns the latest modification time reported for the synced sites, or null if none is known.
     *
     * @return The date the sites were last modified
     */
    public Date getLastModifiedAt() {
        synchronized (modifiedLock) {
            return lastModifiedAt;
        }
    }

    private LocalStorageManager getStorage() {
        if (storage != null) {
            return storage.get();
        }
        return null;
    }

    public boolean isSyncDue() {
        // Compares elapsed milliseconds with the refresh interval from settings; e.g. an interval
        // of 3600000 and a last sync 7200000 ms ago makes the sync due. A null last sync, as after
        // clearTimestamps, always counts as due.
        return getLastSyncAt() == null || (System.currentTimeMillis() - getLastSyncAt().getTime() > ServiceRegistry.getInstance().getSettings().getCacheRefreshInterval());
    }

    private void setLastModifiedAt(Date date) {
        synchronized (modifiedLock) {
            lastModifiedAt = date;
        }
    }

    public List<BCSiteInternal> getCachedSiteCopies() {
        List<BCSiteInternal> sites = new ArrayList<>();
        for (BCSiteInternal b : this.sites.values()) {
            sites.add(b.copyInternal());
        }
        return sites;
    }

    public boolean isSiteStale(String siteID) {
        BCSiteInternal site = getSite(siteID);
        // An uncached site or one never stamped with syncedAt is stale; since updateSyncStatus
        // stamps syncedAt for UNAUTHORIZED as well as SYNCED, a rejected site also counts as fresh
        // until the interval passes.
        return site == null || site.getSyncedAt() == null || (System.currentTimeMillis() - site.getSyncedAt().getTime() > ServiceRegistry.getInstance().getSettings().getCacheRefreshInterval());
    }

    private void setLastSyncAt(Date date) {
        synchronized (syncLock) {
            lastSyncAt = date;
        }
    }

    public void clearAllSites() {
        // Iterates a snapshot of copies so storage deletion works over a fixed list; storage
        // entries go before the in-memory map is emptied.
        List<BCSiteInternal> sites = getCachedSiteCopies();
        if (getStorage() != null) {
            for (BCSiteInternal s : sites) {
                getStorage().deleteSite(s);
            }
            getStorage().clearCacheStatesOfType(3);
        }
        this.sites.clear();
        // Resetting the timestamps makes isSyncDue true and, unless local storage is enabled,
        // hasCachedSites false, so the next fetchSiteIfStale falls back to a per-site refresh.
        clearTimestamps();
    }

    public void removeSite(BCSiteInternal site) {
        // Acts only when the ID is cached, so removing an unknown site sends no broadcast and
        // keeps the timestamps; only the in-memory entry is dropped here.
        if (sites.get(site.getSiteID()) != null) {
            sites.remove(site.getSiteID());
            clearTimestamps();
            if (ValteNorSDKService.getServiceContext() != null) {
                // The action name is suffixed with the app package, giving e.g.
                // "com.valtenor.sdk.ACTION_DID_REMOVE_CACHED_SITE_<package>".
                Intent broadcast = new Intent(String.format(Locale.US, "%s_%s", "com.valtenor.sdk.ACTION_DID_REMOVE_CACHED_SITE", ValteNorSDKService.getServiceContext().getPackageName()));
                // Receivers get just the site ID, as the site object has already left the cache.
                broadcast.putExtra("ValteNorSDK_SITE_ID", site.getSiteID());
                ValteNorSDKService.getServiceContext().sendBroadcast(broadcast);
            }
        }
    }

    public SiteCacheManager withStorage(LocalStorageManager storage) {
        // Returns this so the call chains after construction; because only a weak reference is
        // kept, the caller must hold its own strong reference to the storage.
        this.storage = new WeakReference<>(storage);
        return this;
    }

    public void setSiteCallback(SiteListener callback) {
        this.siteCallback = callback;
    }

    public void addListener(Object key, LocationDataCallback listener) {
        // A second put with the same key replaces the earlier listener.
        synchronized (listeners) {
            listeners.put(key, listener);
        }
    }

    public void removeListener(Object key) {
        synchronized (listeners) {
            listeners.remove(key);
        }
    }

    /**
     * A stored record without a site ID is treated as missing and yields null; a usable one is
     * marked RESTORED before being returned.
     */
    private BCSiteInternal restoreSite(final String uuid) {
        if (getStorage() != null) {
            BCSiteInternal restored = getStorage().getSiteById(uuid);
            if (restored != null && restored.getSiteID() != null) {
                updateSyncStatus(restored, BCSyncStatus.BC_SYNC_STATUS_RESTORED);
                return restored;
            }
        }
        return null;
    }

    /**
     * With cached sites present, a due sync queues a refresh of all app sites since lastModifiedAt
     * and nothing else, and a sync not yet due stops here unless settings ask to cache all beacons
     * for a site. Otherwise only a stale site is queued by ID. E.g. last sync five minutes ago,
     * one-hour interval, setting off: nothing is queued.
     */
    private void fetchSiteIfStale(BCSite site) {
        if (site == null) {
            return;
        }

        if (hasCachedSites()) {
            if (isSyncDue()) {
                // if the sync period has expired, refresh *all*
                ServiceRegistry.getInstance().getEventBus().queueAllSitesForApp(getLastModifiedAt());
                return;
            }
            if (!ServiceRegistry.getInstance().getSettings().isCacheAllBeaconsForSite()) {
                return;
            }
        }

        if (isSiteStale(site.getSiteID())) {
            try {
                ServiceRegistry.getInstance().getEventBus().queueSiteCacheBySiteId(site.getSiteID());
            } catch (Exception e) {
                BCLog.Log.e("BCSiteManagerInternal", e.toString());
            }
        }
    }

    public void setRangeListener(SiteRangeListener listener) {
        this.rangeListener = listener;
    }

    public Set<BCSite> getSitesNear(double radius) {
        // The last known location may be null, in which case the distance filter is skipped.
        Location location = service.getLastLocation();
        List<BCSiteInternal> sites = getCachedSiteCopies();
        List<BCSiteInternal> inside = new ArrayList<>();

        // Without a location or cached sites, only the sites entered through ranged beacons are returned
        if (location != null && sites.size() > 0) {
            List<BCSiteInternal> nearby = BeaconListFilters.filterByDistance(sites, location, radius);
            if (nearby.size() > 0) {
                inside.addAll(nearby);
            }
        }

        // Sites whose monitor reports INSIDE are added even when outside the radius or when no
        // location is known, but only if they are synced or restored.
        for (BCSiteActivityMonitor monitor : monitors.values()) {
            if (monitor.getSiteState() == BCSiteState.BC_SITE_STATE_INSIDE) {
                BCSiteInternal site = getSite(monitor.getSiteID());
                if (site != null && site.isSyncedOrRestored() && !inside.contains(site)) {
                    inside.add(site);
                }
            }
        }

        List<BCSiteInternal> output = BeaconListFilters.sortSitesByDistance(inside, location, true);

        Set<BCSite> nearby = new HashSet<>();
        nearby.addAll(output);

        return nearby;
    }

    /**
     * Beacons without a site ID are grouped under the empty string rather than dropped; e.g.
     * A(S1), B(S1), C(null) give {S1:[A,B], "":[C]}. Each element must be a BCBeaconInternal or
     * the cast fails, and null or empty input returns an empty map.
     */
    private Map<String, List<BCBeaconInternal>> groupBeaconsBySite(List<? extends BCBeacon> beacons) {
        Map<String, List<BCBeaconInternal>> ranged = new HashMap<>();
        // start building the set
        if (beacons != null && beacons.size() > 0) {
            for (BCBeacon b : beacons) {
                BCBeaconInternal beacon = (BCBeaconInternal)b;
                String siteId = beacon.getSiteID();
                if (siteId == null) {
                    siteId = "";
                }
                List<BCBeaconInternal> g = ranged.get(siteId);
                if (g != null) {
                    g.add(beacon);
                } else {
                    g = new ArrayList<>();
                    g.add(beacon);
                    ranged.put(siteId, g);
                }
            }// end for
        }
        return ranged;
    }

    /**
     * Creates and registers a monitor under the site ID on first use; later calls return the same
     * instance, so inside state carries across ranging rounds.
     */
    private BCSiteActivityMonitor getOrCreateMonitor(BCSiteInternal site) {
        BCSiteActivityMonitor monitor = monitors.get(site.getSiteID());
        if (monitor == null) {
            monitor = new BCSiteActivityMonitor(site.getSiteID());
            monitors.put(site.getSiteID(), monitor);
        }
        return monitor;
    }

    /**
     * Must run while holding the beaconSerials monitor, as the check-then-put and the returned
     * HashSet are not otherwise synchronized. A null ID maps to the empty-string set, matching
     * groupBeaconsBySite.
     */
    private Set<String> getSerialSet(String siteId) {
        if (siteId == null) siteId = "";
        Set<String> s = beaconSerials.get(siteId);
        if (s == null) {
            s = new HashSet<>();
            beaconSerials.put(siteId, s);
        }
        return s;
    }

    /**
     * For each site currently inside, removes from its serial set every serial listed as exited
     * and exits the site once the set is empty. E.g. serials {a,b} with exits [a] leave {b} and
     * the site stays inside; a later list [b,c] empties it and triggers notifySiteExit.
     */
    private void exitSitesMissing(List<String> serials) {
        // get a snapshot of keys to avoid concurrent modification with the loop
        Set<String> set = new HashSet<>(monitors.keySet());

        synchronized (beaconSerials) {
            for (String siteId : set) {
                BCSiteActivityMonitor monitor = monitors.get(siteId);
                if (monitor.getSiteState() == BCSiteState.BC_SITE_STATE_INSIDE) {
                    BCSiteInternal site = getSite(siteId);
                    if (site != null) {
                        Set<String> set1 = beaconSerials.get(siteId);
                        Set<String> difference = new HashSet<>();

                        for (String serial : set1) {
                            if (serials.contains(serial)) {
                                difference.add(serial);
                            }
                        }

                        set1.removeAll(difference);
                        if (set1.isEmpty()) {
                            notifySiteExit(monitor, site);
                        }
                    }
                }
            }
        }
    }

    /**
     * Blank IDs, as judged by BeaconUtils.isBlank, return null without a map lookup; otherwise the
     * live cached instance is returned, not a copy.
     */
    public BCSiteInternal getSite(String siteID) {
        if (!BeaconUtils.isBlank(siteID)) {
            return sites.get(siteID);
        }
        return null;
    }

    /**
     * IDs missing from the cache are skipped, so the result can be smaller than the input; null or
     * empty input yields a new empty set.
     */
    public Set<BCSite> getSitesById(Set<String> sites) {
        if (sites != null && sites.size() > 0) {
            Set<BCSite> output = new HashSet<>();
            for (String uuid : sites) {
                BCSiteInternal s = getSite(uuid);
                if (s != null) {
                    output.add(s);
                }
            }
            return output;
        }
        return new HashSet<>();
    }

    public BCInternalDefinitions.BCCachingStatus cacheSite(BCSiteInternal site) throws Exception {
        return cacheSite(site, false);
    }

    /**
     * An unknown ID stores the incoming object itself, giving CACHED_AND_SYNCED when it is SYNCED
     * and CACHED otherwise. A known ID merges API properties into the existing instance only when
     * forced or SYNCED, giving SYNCED or CACHED, and is SKIPPED otherwise. E.g. a RESTORED site
     * already cached, without force, is SKIPPED.
     */
    public BCInternalDefinitions.BCCachingStatus cacheSite(BCSiteInternal site, boolean forceUpdate) throws Exception {
        if (site == null) {
            throw new Exception("Expected BCSiteInternal is null");
        }
        if (!(site instanceof BCSiteInternal)) {
            throw new Exception("Expected an object of type BCSiteInternal, got " + site.getClass().getName());
        }

        BCInternalDefinitions.BCCachingStatus cacheOutcome = BCInternalDefinitions.BCCachingStatus.BC_CACHING_STATUS_SKIPPED;
        BCSiteInternal cached = getSite(site.getSiteID());

        if (cached == null) {
            // brand new site
            sites.put(site.getSiteID(), site);
            // cachedAt is stamped only on first insertion, not on later merges.
            site.setCachedAt(new Date());
            cached = site;
            cacheOutcome = site.getSyncStatus() == BCSyncStatus.BC_SYNC_STATUS_SYNCED ? BCInternalDefinitions.BCCachingStatus.BC_CACHING_STATUS_CACHED_AND_SYNCED : BCInternalDefinitions.BCCachingStatus.BC_CACHING_STATUS_CACHED;

            // Broadcast the newly cached site
            if (ValteNorSDKService.getServiceContext() != null) {
                Intent broadcast = new Intent(String.format(Locale.US, "%s_%s", "com.valtenor.sdk.ACTION_DID_CACHE_SITE", ValteNorSDKService.getServiceContext().getPackageName()));
                // The whole site goes into the extra, so its type must be one Intent can carry as
                // an extra.
                broadcast.putExtra("ValteNorSDK_SITE", site);
                ValteNorSDKService.getServiceContext().sendBroadcast(broadcast);
            }

        } else {
            // update the cached site when forced or when the incoming site is synced
            if (forceUpdate || site.getSyncStatus() == BCSyncStatus.BC_SYNC_STATUS_SYNCED) {
                cached.copyApiPropertiesFromSite(site);
                cacheOutcome = site.getSyncStatus() == BCSyncStatus.BC_SYNC_STATUS_SYNCED ? BCInternalDefinitions.BCCachingStatus.BC_CACHING_STATUS_SYNCED : BCInternalDefinitions.BCCachingStatus.BC_CACHING_STATUS_CACHED;

                // Update remaining beacons references
                for (BCBeacon beacon : site.getCachedBeacons()) {
                    BCBeaconInternal b = (BCBeaconInternal)beacon;
                    b.setSite(cached);
                }
            }
        }

        // Runs for every outcome, SKIPPED included, so the cached instance always takes the
        // incoming sync status and, for SYNCED or UNAUTHORIZED, a fresh syncedAt.
        updateSyncStatus(cached, site.getSyncStatus());

        // Only notify when the site was cached or synced
        if (cacheOutcome != BCInternalDefinitions.BCCachingStatus.BC_CACHING_STATUS_SKIPPED) {
            if (cacheOutcome == BCInternalDefinitions.BCCachingStatus.BC_CACHING_STATUS_SYNCED || cacheOutcome == BCInternalDefinitions.BCCachingStatus.BC_CACHING_STATUS_CACHED_AND_SYNCED) {
                // Only outcomes that include a sync are written to storage; a merely CACHED site
                // stays in memory.
                LocalStorageManager localStorage = getStorage();
                if (localStorage != null) {
                    localStorage.saveSite(cached);
                }
            }

            List<LocationDataCallback> listeners;
            // Broadcast the new site availability to the listeners
            synchronized (this.listeners) {
                // Copying the values under the lock lets callbacks run without holding it, so a
                // callback may add or remove listeners without a ConcurrentModificationException.
                listeners = new ArrayList<>(this.listeners.values());
            }
            for (LocationDataCallback lis : listeners) {
                if (lis != null) {
                    if (cacheOutcome == BCInternalDefinitions.BCCachingStatus.BC_CACHING_STATUS_CACHED || cacheOutcome == BCInternalDefinitions.BCCachingStatus.BC_CACHING_STATUS_CACHED_AND_SYNCED) {
                        lis.onSitesCached(Arrays.asList(cached));
                    }
                    if (cacheOutcome == BCInternalDefinitions.BCCachingStatus.BC_CACHING_STATUS_SYNCED || cacheOutcome == BCInternalDefinitions.BCCachingStatus.BC_CACHING_STATUS_CACHED_AND_SYNCED) {
                        lis.onSitesSynced(Arrays.asList(cached));
                    }
                }
            }// end for

            // Only report synced sites to the site callback
            if (siteCallback != null) {
                if (cacheOutcome == BCInternalDefinitions.BCCachingStatus.BC_CACHING_STATUS_SYNCED || cacheOutcome == BCInternalDefinitions.BCCachingStatus.BC_CACHING_STATUS_CACHED_AND_SYNCED) {
                    siteCallback.onSitesRemoved(Arrays.asList(cached));
                }
            }
        }
        return cacheOutcome;
    }

    /**
     * Attaches cached sites to beacons and caches the sites of beacons whose site is not yet
     * known, restoring them from storage when possible or building them from the beacon's site ID
     * and name; new or not-yet-synced sites are passed to fetchSiteIfStale.
     */
    private final void cacheSitesForBeacons(List<BCBeaconInternal> beaconsInReportingRange) {
        List<String> siteCompleted = new ArrayList<>();
        List<BCSiteInternal> sitesSync = new ArrayList<>();
        List<BCSiteInternal> restored = new ArrayList<>();

        for (BCBeaconInternal b : beaconsInReportingRange) {
            // && binds tighter than ||, so a beacon is skipped when it is neither SYNCED nor
            // RESTORED, or when its site ID is blank.
            if (b.getSyncStatus() != BCSyncStatus.BC_SYNC_STATUS_SYNCED && b.getSyncStatus() != BCSyncStatus.BC_SYNC_STATUS_RESTORED || BeaconUtils.isBlank(b.getSiteID())) {
                continue;
            }
            BCSiteInternal site = getSite(b.getSiteID());
            if (site != null) {
                // Relinks only when the beacon has no site or one with a different ID, leaving a
                // link to the same ID untouched.
                if (b.getSite() == null || !b.getSite().getSiteID().equals(site.getSiteID())) {
                    b.setSite(site);
                }
                // siteCompleted limits the refresh check to the first beacon of each site in this
                // batch; a later beacon of a site cached earlier in the same loop reaches this
                // branch too, since cacheSite has just stored it.
                if (!siteCompleted.contains(b.getSiteID())) {
                    if (site.getSyncStatus() != BCSyncStatus.BC_SYNC_STATUS_SYNCED) {
                        fetchSiteIfStale(site);
                    }
                }
            } else {
                // A site restored from storage arrives as RESTORED, which cacheSite turns into a
                // CACHED outcome for a new ID.
                site = restoreSite(b.getSiteID());
                if (site == null) {
                    site = new BCSiteInternal();
                    site.setSiteID(b.getSiteID());
                    site.setName(b.getSiteName());
                } else {
                    // Restored sites are collected before caching, so they reach siteCallback even
                    // if cacheSite then throws.
                    restored.add(site);
                }

                try {
                    BCInternalDefinitions.BCCachingStatus outcome = cacheSite(site);
                    if (outcome == BCInternalDefinitions.BCCachingStatus.BC_CACHING_STATUS_CACHED || outcome == BCInternalDefinitions.BCCachingStatus.BC_CACHING_STATUS_CACHED_AND_SYNCED) {
                        sitesSync.add(site);
                        fetchSiteIfStale(site);
                        b.setSite(site);
                    }
                } catch (Exception e) {
                    BCLog.Log.e("BCSiteManagerInternal", e.toString());
                }
            }
            siteCompleted.add(b.getSiteID());
        }

        // Listeners get one onSitesCached call with every site newly cached in this batch, in
        // addition to the per-site call already made inside cacheSite.
        if (sitesSync.size() > 0) {
            List<LocationDataCallback> listeners;
            synchronized (this.listeners) {
                listeners = new ArrayList<>(this.listeners.values());
            }
            for (LocationDataCallback lis : listeners) {
                if (lis != null) {
                    lis.onSitesCached(sitesSync);
                }
            }
        }

        if (restored.size() > 0) {
            if (siteCallback != null) {
                siteCallback.onSitesAdded(restored);
            }
        }
    }

    /**
     * Results are ignored while the handler is not discovering, so those arriving after discovery
     * stops leave the cache unchanged.
     */
    public void cacheSitesFromSyncResult(BCSiteSyncResult result) {
        List<BCSiteInternal> sitesSync = new ArrayList<>();
        List<BCSiteInternal> siteSynced = new ArrayList<>();

        // Don't process the result unless beacons are being discovered
        if (!ServiceRegistry.getInstance().getHandler().isDiscovering()) {
            BCLog.Log.d("BCSiteManagerInternal", "cacheSitesFromSyncResult when isDiscoveringBeacons() returns false.");
            return;
        }

        BCLog.Log.d("BCSiteManagerInternal", String.format("Sync result %d with %d sites for siteID: %s", result.getHttpStatusCode(), result.getSites().size(), result.getSiteID()));
        switch (result.getHttpStatusCode()) {
            case 200:
                // Process the array of incoming sites
                for (BCSiteInternal bcSite : result.getSites()) {
                    try {
                        // Each site is cached independently; an exception from one is logged and
                        // the rest of the batch still proceeds.
                        BCInternalDefinitions.BCCachingStatus outcome = cacheSite(bcSite);
                        if (outcome == BCInternalDefinitions.BCCachingStatus.BC_CACHING_STATUS_CACHED || outcome == BCInternalDefinitions.BCCachingStatus.BC_CACHING_STATUS_CACHED_AND_SYNCED) {
                            sitesSync.add(bcSite);
                        }
                        if (outcome == BCInternalDefinitions.BCCachingStatus.BC_CACHING_STATUS_SYNCED || outcome == BCInternalDefinitions.BCCachingStatus.BC_CACHING_STATUS_CACHED_AND_SYNCED) {
                            // Looked up by ID because for an already cached site cacheSite merges
                            // into the existing object instead of keeping bcSite.
                            siteSynced.add(getSite(bcSite.getSiteID()));
                        }
                    } catch (Exception e) {
                        BCLog.Log.e("BCSiteManagerInternal", e.toString());
                    }
                }

                // Timestamps advance only when the result covers the app's latest data; a per-site
                // result leaves isSyncDue as it was.
                if (result.isIncludingLatestForApp()) {
                    updateSyncTimes();
                }

                List<LocationDataCallback> listeners;
                synchronized (this.listeners) {
                    listeners = new ArrayList<>(this.listeners.values());
                }
                for (LocationDataCallback lis : listeners) {
                    if (lis != null) {
                        if (sitesSync.size() > 0) {
                            lis.onSitesCached(sitesSync);
                        }
                        if (siteSynced.size() > 0) {
                            lis.onSitesSynced(siteSynced);
                        }
                    }
                }

                if (siteCallback != null) {
                    if (siteSynced.size() > 0) {
                        siteCallback.onSitesRemoved(siteSynced);
                    }
                }

                break;
            // These four codes fall through to default, which marks the cached site UNAUTHORIZED
            // for them and for any code of 500 or more; other codes such as 302 change nothing.
            // E.g. 503 sets UNAUTHORIZED and stamps syncedAt, so isSiteStale holds off a retry for
            // one refresh interval.
            case 400:
            case 401:
            case 403:
            case 404:
                // Error cases
            default: {
                // 4x, 5x codes
                if (result.getHttpStatusCode() >= 500
                        || result.getHttpStatusCode() == 400
                        || result.getHttpStatusCode() == 401
                        || result.getHttpStatusCode() == 403
                        || result.getHttpStatusCode() == 404) {
                    // something went wrong, mark the site as unauthorized

                    BCSiteInternal site = getSite(result.getSiteID());
                    if (site != null) {
                        updateSyncStatus(site, BCSyncStatus.BC_SYNC_STATUS_UNAUTHORIZED);
                    }
                }
                break;
            }
        }
    }

    /**
     * The RESTORED check must read the old status before setSyncStatus overwrites it. Only a
     * RESTORED to UNAUTHORIZED transition saves the site to storage here, while SYNCED and
     * UNAUTHORIZED both stamp syncedAt.
     */
    private void updateSyncStatus(BCSiteInternal site, BCSyncStatus status) {
        boolean unauthorizedRetain = site.getSyncStatus() == BCSyncStatus.BC_SYNC_STATUS_RESTORED && status == BCSyncStatus.BC_SYNC_STATUS_UNAUTHORIZED;
        site.setSyncStatus(status);
        if (status == BCSyncStatus.BC_SYNC_STATUS_SYNCED || status == BCSyncStatus.BC_SYNC_STATUS_UNAUTHORIZED) {
            site.setSyncedAt(new Date());
        }
        if (unauthorizedRetain) {
            LocalStorageManager localStorage = getStorage();
            if (localStorage != null) {
                localStorage.saveSite(site);
            }
        }
    }

    /**
     * Serials are only added here and removed only by exitSitesMissing, so a set gathers every
     * serial ranged for the site until exits arrive; repeated serials collapse in the set.
     */
    private void addSerialsForSite(String siteId, List<BCBeaconInternal> rangedBeaconsForSite) {
        synchronized (beaconSerials) {
            Set<String> serials = getSerialSet(siteId);
            for (BCBeaconInternal beacon : rangedBeaconsForSite) {
                serials.add(beacon.getSerialNumber());
            }
        }
    }

    /**
     * The monitor is updated through exitedSite before any callback runs, so a listener calling
     * notifySiteState reads the updated monitor.
     */
    private void notifySiteExit(BCSiteActivityMonitor monitor, BCSiteInternal site) {
        BCLog.Log.d("BCSiteManagerInternal", "Did EXIT site %s:%s", site.getName(), site.getSiteID());

        monitor.exitedSite();
        ValteNorSDKService.h();

        List<LocationDataCallback> listeners;
        synchronized (this.listeners) {
            listeners = new ArrayList<>(this.listeners.values());
        }
        for (LocationDataCallback lis : listeners) {
            if (lis != null) {
                lis.onSiteExited(site);
            }
        }
        if (siteCallback != null) {
            siteCallback.onSiteAdded(site);
        }
    }

    /**
     * Reports UNKNOWN when no monitor exists, meaning the site was never ranged while cached;
     * otherwise the monitor's current state.
     */
    public void notifySiteState(BCSite site) {
        BCSiteActivityMonitor monitor = monitors.get(site.getSiteID());
        BCSiteState siteState = BCSiteState.BC_SITE_STATE_UNKNOWN;
        if (monitor != null) {
            siteState = monitor.getSiteState();
        }
        List<LocationDataCallback> listeners;
        synchronized (this.listeners) {
            listeners = new ArrayList<>(this.listeners.values());
        }
        for (LocationDataCallback lis : listeners) {
            if (lis != null) {
                lis.onSiteStateChanged(siteState, site);
            }
        }
    }

    private void clearTimestamps() {
        setLastSyncAt(null);
        setLastModifiedAt(null);
    }

    /**
     * Updated and lost batches both go through cacheSitesForBeacons, so beacons that disappear
     * still get their sites cached.
     */
    private BeaconListener beaconListener = new BeaconListener() {
        @Override
        public void onBeaconsUpdated(List<? extends BCBeacon> updated) {
            if (updated != null && updated.size() > 0) {
                // Unchecked cast: elements are assumed to be BCBeaconInternal, and any other type
                // fails only when an element is accessed.
                cacheSitesForBeacons((List<BCBeaconInternal>)updated);
            }
        }

        @Override
        public void onBeaconsLost(List<? extends BCBeacon> lost) {
            if (lost != null && lost.size() > 0) {
                cacheSitesForBeacons((List<BCBeaconInternal>)lost);
            }
        }

        @Override
        public void onBeaconsChanged(List<? extends BCBeacon> ranged) {
            BCLog.Log.d("BCSiteManagerInternal", "ranged %d beacons", ranged.size());
            // parse beacons and group into site uuid sets

            if (ranged != null && ranged.size() > 0) {
                // Groups for uncached site IDs, the empty key included, still get serials
                // recorded, but no monitor, event or refresh.
                Map<String, List<BCBeaconInternal>> rangedBeacons = groupBeaconsBySite(ranged);
                List<BCSiteInternal> sitesInRange = new ArrayList<>();

                // parse and store known/unknown sites and iterate
                if (rangedBeacons.size() > 0) {
                    Iterator<Entry<String, List<BCBeaconInternal>>> it = rangedBeacons.entrySet().iterator();
                    while (it.hasNext()) {
                        Entry<String, List<BCBeaconInternal>> entry = it.next();
                        String siteId = entry.getKey();
                        List<BCBeaconInternal> rangedBeaconsForSite = entry.getValue();

                        addSerialsForSite(siteId, rangedBeaconsForSite);

                        BCSiteInternal site = getSite(siteId);
                        if (site != null) {
                            sitesInRange.add(site);
                            BCSiteActivityMonitor monitor = getOrCreateMonitor(site);
                            // Entry is decided only for a site not already inside and needs at
                            // least one beacon with a known proximity; e.g. three beacons all
                            // UNKNOWN keep the site outside, while one NEAR among them enters it.
                            if (monitor.getSiteState() != BCSiteState.BC_SITE_STATE_INSIDE) {
                                boolean unknownDiscovery = true;
                                for (BCBeacon b : rangedBeaconsForSite) {
                                    if (((BCBeaconInternal)b).getProximity() != BCProximity.BC_PROXIMITY_UNKNOWN) {
                                        unknownDiscovery = false;
                                        break;
                                    }
                                }
                                if (!unknownDiscovery) {
                                    // Consider a site 'Entered' when a ranged beacon has a proximity other than 'UNKNOWN'
                                    BCLog.Log.d("BCSiteManagerInternal", "Did ENTER site " + site.getName() +":" + site.getSiteID());
                                    monitor.enteredSite();
                                    ValteNorSDKService.g();

                                    List<LocationDataCallback> listeners;
                                    synchronized (SiteCacheManager.this.listeners) {
                                        listeners = new ArrayList<>(SiteCacheManager.this.listeners.values());
                                    }
                                    for (LocationDataCallback lis : listeners) {
                                        if (lis != null) {
                                            lis.onSiteEntered(site);
                                        }
                                    }
                                    if (siteCallback != null) {
                                        siteCallback.onSiteRemoved(site);
                                    }
                                }
                            }

                            // Update the activity, regardless if status changed
                            monitor.setRangedBeacons(rangedBeaconsForSite);

                            if (rangeListener != null) {
                                rangeListener.onSiteRanged(site, rangedBeaconsForSite);
                            }
                            // Refresh the site if it is stale
                            fetchSiteIfStale(site);
                        }
                    }
                    // end iterator
                }

                // Clear any monitors that aren't here
                for (BCSiteActivityMonitor monitor : monitors.values()) {
                    if (rangedBeacons.get(monitor.getSiteID()) == null) {
                        monitor.setRangedBeacons(new ArrayList<BCBeaconInternal>());
                    }
                }// end iterator

                // Call the notification listeners
                if (rangedBeacons.size() > 0) {
                    List<LocationDataCallback> listeners;
                    synchronized (SiteCacheManager.this.listeners) {
                        listeners = new ArrayList<>(SiteCacheManager.this.listeners.values());
                    }
                    for (LocationDataCallback lis : listeners) {
                        if (lis != null) {
                            // rangedBeacons still holds the empty-key group and groups of uncached
                            // sites, while sitesInRange lists only cached sites.
                            lis.onSitesRanged(sitesInRange, rangedBeacons);
                        }
                    }// end for
                }// end send ranged beacon callbacks
            }
        }

        @Override
        public void onFinish() {
            // Ends the session by emptying the in-memory cache and timestamps and detaching from
            // the background monitor; storage, monitors and serial sets are left as they are.
            sites.clear();
            clearTimestamps();
            ServiceRegistry.getInstance().getBackgroundMonitor().removeListener(SiteCacheManager.this.getClass().getName());
        }
    };

    private BeaconListListener syncListener = new BeaconListListener() {
        @Override
        public boolean wantsAllBeacons() {
            return false;
        }

        @Override
        public void onBeaconsExited(List<BCBeacon> discovered) {
            // collect the serial numbers of these beacons and exit the sites that have none of their beacons left
            List<String> serials = new ArrayList<>();
            // Beacons without a serial are dropped, since serial sets hold serial numbers only.
            for (BCBeacon b : discovered) {
                if (b.getSerialNumber() != null) {
                    serials.add(b.getSerialNumber());
                }
            }
            exitSitesMissing(serials);
        }

        @Override
        public void onBeaconsEntered(List<BCBeacon> removed) {
            // Not being used, currently
        }
    };

    /**
     * Only onDidStartService has an effect: it runs the deferred onServiceReady that the
     * constructor left pending when the service context was missing.
     */
    private IValteNorSDKServiceCallback serviceCallback = new IValteNorSDKServiceCallback() {
        @Override
        public void onDidStartService() {
            BCLog.Log.d("BCSiteManagerInternal", "onDidStartService");
            onServiceReady();
        }
        @Override
        public void onScanStart(String packageName, long timestamp) {}
        @Override
        public void onScanStop(String packageName, long timestamp) {}
        @Override
        public void onScanResult(String result) {}
        @Override
        public void onDidStopService() {}
        @Override
        public void onDidFailWithError(BCError error) {}
    };
}
