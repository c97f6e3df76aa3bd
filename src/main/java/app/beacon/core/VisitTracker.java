/*
 * Tracks beacon visits in a map keyed by serial number. Ranging callbacks begin, resume and
 * refresh visits, while background-monitor exits and a staleness sweep end them. Each begin and
 * end is queued to the poster and saved to a weakly held local store. On service start it prunes
 * old stored visits, reloads recent or open ones into the map, resolving duplicates, and queues
 * stored visits that still need posting. Observers in a weak map are told which serials began or
 * ended. Compound updates synchronize on the visit map, and setStore must be called for any
 * persistence or reload.
 */
package app.beacon.core;

import com.valtenor.sdk.BCBeacon;
import com.valtenor.sdk.BCBeaconInternal;
import com.valtenor.sdk.BCBeaconVisit;
import com.valtenor.sdk.BCError;
import com.valtenor.sdk.BCLog;
import com.valtenor.sdk.ValteNorSDKService;
import com.valtenor.sdk.IValteNorSDKServiceCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

/* Beacon visit tracker. */
public class VisitTracker
{
    /* Active visits. */
    public Map<String, BCBeaconVisit> activeVisits = new ConcurrentHashMap<>();

    /* Service state. */
    public volatile Boolean active = false;

    /* Dependencies. */
    public DeviceIdProvider deviceIdentity;
    public UploadManager visitPoster;
    public LocationClient locationProvider;
    public BeaconManager ranger;
    /**
     * Held weakly, so once the storage manager is no longer referenced elsewhere, every load, save
     * and delete here is silently skipped; each use checks both the reference and its referent.
     */
    public WeakReference<LocalStorageManager> store;

    /**
     * Keyed by the registering object, so an entry drops out once that object is garbage
     * collected; every access synchronizes on the map because WeakHashMap is not thread-safe.
     */
    public WeakHashMap<Object, LocationDataCallback> observers;

    public VisitTracker()
    {
        deviceIdentity = ServiceRegistry.getInstance().getNetworkClient();
        visitPoster = ServiceRegistry.getInstance().getLogger();
        locationProvider = ServiceRegistry.getInstance().getStorage();

        observers = new WeakHashMap<>();
        ranger = ServiceRegistry.getInstance().getHandler();

        // Instance field initializers run before this constructor body even though the listener
        // fields are declared below it, so both registrations receive non-null listeners.
        ranger.addListener(VisitTracker.class.getName(), rangeListener);
        ServiceRegistry.getInstance().getBackgroundMonitor().addListener(VisitTracker.class.getName(), discoveryListener);
    }
    /* For beacon ranger. */
    public BeaconListener rangeListener = new BeaconListener()
    {
        @Override
        public void onBeaconsExited(List<? extends BCBeacon> beacons)
        {
            if (beacons != null && beacons.size() > 0) {
                // While inactive the tracker ignores ranging entirely, so no visit begins or
                // refreshes until setActive(true).
                if (!isActive()) {
                    return;
                }
                // matchBeacons must run first: it begins or resumes visits and returns the ranged
                // beacons by serial, which updateVisits then uses to stamp last-ranged times.
                Map<String, BCBeaconInternal> matched = matchBeacons((List<BCBeaconInternal>)beacons);
                updateVisits(matched);
            }
        }
    };
    /* For background beacon monitoring. */
    public BeaconListListener discoveryListener = new BeaconListListener()
    {
        @Override
        public boolean wantsAllBeacons() { return false; }

        @Override
        public void onBeaconsEntered(List<BCBeacon> beacons) { }

        @Override
        public void onBeaconsExited(List<BCBeacon> beacons)
        {
            // Entries are ignored; exits are reduced to their non-null serial numbers, and
            // endBeaconVisits decides per serial whether the visit really ends.
            List<String> foundBeacons = new ArrayList<>();
            for (BCBeacon b : beacons) {
                if (b.getSerialNumber() != null) {
                    foundBeacons.add(b.getSerialNumber());
                }
            }
            endBeaconVisits(foundBeacons);
        }
    };
    public IValteNorSDKServiceCallback serviceCallback = new IValteNorSDKServiceCallback()
    {
        @Override
        public void onScanStart(String scanUUIDString, long durationMillis)
        {}

        @Override
        public void onScanStop(String scanUUIDString, long durationMillis)
        {}

        @Override
        public void onScanResult(String scanUUIDString) { }

        /* For IValteNorSDKServiceCallback. */
        @Override
        public void onDidStartService() {
            BCLog.Log.d("BCVisitTracker", "onDidStartService");

            // Three days is 1000*60*60*24*3 = 259,200,000 ms, which fits in an int, so the product
            // does not overflow.
            final Date lookback = new Date(System.currentTimeMillis() - (1000 * 60 * 60 * 24 * 3)); //3 days

            // Pruning happens before restoreVisits so pruned rows are not reloaded; without a
            // store the prune, reload and posting are all skipped.
            if (store != null && store.get() != null) {
                store.get().deleteOldBeaconVisits(lookback, 2000);
            }

            /* Reload in-range visits from local store. */
            restoreVisits();

            /* Post unposted visits. */
            postUnpostedVisits();
        }

        @Override
        public void onDidFailWithError(BCError error)
        { }

        @Override
        public void onDidStopService()
        { }
    };

    //region VisitTracker Methods.
    public final void postUnpostedVisits()
    {
        /* Find ended visits that began before the lookback, or visits that ended after
           they were last posted. */
        List<BCBeaconVisit> visits = queryVisits("(beganAt < ? and endedAt is not null) or (endedAt > lastPostedAt)",
                new String[]{new Long(System.currentTimeMillis() - (1000 * 60 * 60 * 24 * 3)).toString()}); //3 days

        // The bound argument is the clock minus 259,200,000 ms, so an ended visit that began four
        // days ago matches the first clause; null means no store is attached.
        if (visits == null) {
            return;
        }
        BCLog.Log.d("BCVisitTracker", "posting %d unposted visits from local store", visits.size());

        /* Queue visit posts. */
        for (BCBeaconVisit v : visits) {
            // Visits without a serial are skipped; the rest are handed to the poster through
            // addBeaconVisit.
            if (v.getSerialNumber() != null) {
                visitPoster.addBeaconVisit(v);
            }
        }
    }

    //region Lifecycle.
    public void startService()
    {
        /* Wait for the scanning service to start. */
        ValteNorSDKService.a(VisitTracker.class.getName(), serviceCallback);
    }

    public void setActive(boolean enabled)
    {
        synchronized (active) {
            active = enabled;
        }
    }
    //endregion

    public void endStaleVisits() {
        // Holding the map lock keeps matchBeacons and endBeaconVisits, which lock the same map,
        // from interleaving between finding stale visits and removing them.
        synchronized (activeVisits) {
            if (activeVisits.size() <= 0) {
                return;
            }
            List<BCBeaconVisit> stale = new ArrayList<BCBeaconVisit>();
            Iterator<BCBeaconVisit> iterator = activeVisits.values().iterator();

            while (iterator.hasNext()) {
                BCBeaconVisit v = iterator.next();
                Date lastRanged = v.getLastRangedAt();

                // Stale means last ranged more than 120,000 ms ago: a visit last ranged 150 s ago
                // is collected, and one with no last-ranged time never is.
                if (lastRanged != null && (System.currentTimeMillis() - lastRanged.getTime()) > (1000 * 60 * 2)) {
                    stale.add(v);
                }
            }
            if (stale.size() <= 0) {
                return;
            }
            // Stale visits are ended, queued and saved before removal, so the removal only drops
            // them from memory.
            notifyVisitsEnded(stale);

            for (BCBeaconVisit v : stale) {
                activeVisits.remove(v.getSerialNumber());
            }
        }
    }

    //endregion

    //region VisitTracker Internal Methods.
    public final boolean isActive()
    {
        synchronized (active) {
            return active;
        }
    }

    public final void restoreVisits()
    {
        synchronized (activeVisits) {
            // The window grows with the time since the last scan, so after a long scanning gap it
            // still covers visits that were in range when scanning stopped.
            final Long lookback = System.currentTimeMillis() - getLookbackMillis();
            List<BCBeaconVisit> fixed = new ArrayList<BCBeaconVisit>();

            /* Get visits that last ranged within the lookback interval, or, are continuing. */
            List<BCBeaconVisit> persisted = queryVisits("endedAt is null or (lastRangedAt > ? and endedAt is not null) order by lastRangedAt asc", new String[]{lookback.toString()});
            // Keeps every open visit plus ended ones last ranged inside the window, oldest first;
            // null means no store.
            if (persisted == null) {
                return;
            }
            BCLog.Log.d("BCVisitTracker", "loaded %d visits from local store", persisted.size());

            /* Resolve conflicts with in-memory visits. */
            for (BCBeaconVisit v : persisted) {
                if (v.getSerialNumber() == null) {
                    continue;
                }
                BCBeaconVisit active = activeVisits.get(v.getSerialNumber());

                if (active != null) {
                    BCLog.Log.d("BCVisitTracker", "visit %s exists", v.getSerialNumber());

                    // For one serial in both memory and store, the later-begun visit stays active
                    // and the earlier one is ended at the later begin time; a tie keeps the
                    // in-memory one. With in-memory begin 5000 ms and stored begin 2000 ms, the
                    // stored visit is ended.
                    if ((active.getBeganAt().getTime() - v.getBeganAt().getTime()) >= 0) {
                        v.setEndedAt(active.getBeganAt());
                        fixed.add(v);
                    } else {
                        active.setEndedAt(v.getBeganAt());
                        fixed.add(active);
                        // The stored visit replaces the in-memory one, which was already queued to
                        // be ended.
                        activeVisits.put(v.getSerialNumber(), v);
                    }
                } else {
                    BCLog.Log.d("BCVisitTracker", "visit %s does not exist", v.getSerialNumber());

                    // A stored visit that had ended is flagged as currently visiting again, so
                    // endBeaconVisits will end it once more; open visits go in as loaded.
                    if (v.getEndedAt() != null) {
                        v.setIsCurrentlyVisiting(true); //resume
                    }
                    activeVisits.put(v.getSerialNumber(), v);
                }
            }
            // Every displaced visit is ended, queued and saved together; with a store, an empty
            // list still reaches the save call.
            notifyVisitsEnded(fixed);
        }
    }

    public final long getLookbackMillis()
    {
        // The window is the time since the last scan plus 40,000 ms, so a scan 60,000 ms ago gives
        // 100,000 ms; with no scanner or no recorded scan it is 40,000 ms.
        BeaconScanner s = ValteNorSDKService.i();
        if (s != null) {
            long lastScan = s.getLastScanTime();
            if (lastScan > 0) {
                Date lastScanTime = new Date(lastScan);

                BCLog.Log.d("BCVisitTracker", "last scanned at %s", lastScanTime);

                return (System.currentTimeMillis() - s.getLastScanTime()) + 40000L;
            }
        }
        return 40000L;
    }

    /**
     * Identifies beacons that are currently being visited, and beacons that have
     * been visited, then updates the state of the visit machine.
     *
     * @return the ranged beacons by serial number.
     */
    public final Map<String, BCBeaconInternal> matchBeacons(List<BCBeaconInternal> beacons)
    {
        // One timestamp is shared by every closest-distance and proximity change in this batch.
        Date accruedAt = new Date();
        // This local shadows the field and collects every ranged beacon with a serial, including
        // unknown-proximity ones that start no visit; a repeated serial keeps its last beacon.
        Map<String, BCBeaconInternal> activeVisits = new HashMap<>();
        List<BCBeaconVisit> beganVisits = new ArrayList<>();
        List<String> serials = new ArrayList<>();

        synchronized (this.activeVisits) {
            for (BCBeaconInternal b : beacons) {
                BCBeacon.BCProximity proximity = b.getProximity();
                BCBeaconVisit v = this.activeVisits.get(b.getSerialNumber());

                if (v != null) {
                    /* Start from where the visit had left off. */
                    if (!v.isCurrentlyVisiting()) {
                        // A visit not currently visiting is resumed by flipping the flag and
                        // saving at once; its begin time is kept.
                        v.setIsCurrentlyVisiting(true);
                        if (store != null && store.get() != null) {
                            store.get().saveBeaconVisit(v);
                        }
                        BCLog.Log.d("BCVisitTracker", "did resume beacon visit %s", v.getSerialNumber());
                    }
                    if (b.getBeaconMode() != null) {
                        v.setBeaconModeID(b.getBeaconMode().getBeaconModeID());
                    }
                    v.setBatteryLevel(b.getIntegerFromLatestValteNorAdDataForKey("BC_AD_DATA_BATTERY_LEVEL_KEY"));
                    v.setFirmwareUID(b.getStringFromLatestValteNorAdDataForKey("BC_AD_DATA_FIRMWARE_UID_KEY"));

                    // Accuracies at or below -0.5 are ignored; a smaller distance, such as 1.2
                    // after 3.0, replaces the recorded one with its time and RSSI.
                    if (b.getAccuracy() > -0.5 && (v.getCDist() == null || b.getAccuracy() < v.getCDist())) {
                        v.setCDist(b.getAccuracy());
                        v.setDeviceWasClosestAt(accruedAt);
                        v.setRSSIWhenDeviceWasClosest(b.getRSSI());
                    }
                    // A known proximity with a smaller value becomes the recorded one and clears
                    // the exit. Otherwise, with no exit stamped yet, a larger or unknown value
                    // stamps it once: recorded 2, then 3 stamps the exit, and a later 3 changes
                    // nothing until a smaller value resets it.
                    if ((proximity.getValue() < v.getCProx().getValue()) && proximity != BCBeacon.BCProximity.BC_PROXIMITY_UNKNOWN) {
                        v.setEnteredCProxAt(accruedAt);
                        v.setExitedCProxAt(null);
                        v.setCProx(proximity);
                        v.setRSSIWhenCProxEntered(b.getRSSI());
                    } else if ((v.getExitedCProxAt() == null) && (proximity.getValue() > v.getCProx().getValue() || proximity == BCBeacon.BCProximity.BC_PROXIMITY_UNKNOWN)) {
                        v.setExitedCProxAt(accruedAt);
                        v.setRSSIWhenCProxExited(b.getRSSI());
                    }
                    /* Start a new visit. */
                } else if (proximity != BCBeacon.BCProximity.BC_PROXIMITY_UNKNOWN && b.getSerialNumber() != null) {
                    // Visits start only for a known proximity and a serial; createVisit inserts
                    // into the field map itself, which is why it runs inside this lock.
                    v = createVisit(b);
                    beganVisits.add(v);
                    serials.add(b.getSerialNumber());
                    BCLog.Log.d("BCVisitTracker", "did begin beacon visit %s", v.getSerialNumber());
                }
                if (b.getSerialNumber() != null) {
                    activeVisits.put(b.getSerialNumber(), b);
                }
            }
        }
        if (beganVisits.size() > 0 && store != null && store.get() != null) {
            store.get().saveBeaconVisits(beganVisits);
        }
        List<LocationDataCallback> locations;
        synchronized (observers) {
            locations = new ArrayList<>(observers.values()); }
        // Callbacks run on a snapshot taken under the observer lock, so a callback that registers
        // or removes observers cannot disturb this iteration; onVisitsBegan is called even with no
        // serials.
        for (LocationDataCallback l : locations) {
            if (l != null) {
                l.onVisitsBegan(serials);
            }
        }
        return activeVisits;
    }

    /**
     * Update active beacon visits given a list of matched beacons.
     */
    public final void updateVisits(Map<String, BCBeaconInternal> matched)
    {
        // Runs without the map lock; the concurrent map's weakly consistent iterator never throws
        // ConcurrentModificationException but may miss concurrent changes.
        Iterator<BCBeaconVisit> iterator = this.activeVisits.values().iterator();

        while (iterator.hasNext()) {
            BCBeaconVisit v = iterator.next();
            if (!v.isCurrentlyVisiting()) {
                continue;
            }
            /* When a beacon is "ranged", it is evident that the active beacon
                 is still in range, and might still be updated. */
            BCBeaconInternal b = matched.get(v.getSerialNumber());

            // Every current visit has lastPostedAt cleared, ranged in this batch or not; only
            // matched ones also get a new last-ranged time, background flag and save.
            v.setLastPostedAt(null); //needs re-posting.

            if (b == null) {
                continue;
            }
            v.setLastRangedAt(b.getLastDiscoveredAt());
            v.setEndedInBackground(isBackground());

            if (store != null && store.get() != null) {
                store.get().saveBeaconVisit(v);
            }
        }
    }

    /**
     * Create a new beacon visit from matched, active beacon.
     */
    public final BCBeaconVisit createVisit(BCBeaconInternal beacon)
    {
        // One creation time is used for the begin, proximity-entry and closest-distance times, so
        // a new visit starts with all three equal.
        Date createdAt = new Date();
        String version = beacon.getStringFromLatestValteNorAdDataForKey("BC_AD_DATA_SETTINGS_VERSION_KEY");
        String firmwareUID = beacon.getStringFromLatestValteNorAdDataForKey("BC_AD_DATA_FIRMWARE_UID_KEY");
        Integer batteryLevel = beacon.getIntegerFromLatestValteNorAdDataForKey("BC_AD_DATA_BATTERY_LEVEL_KEY");
        BCBeaconVisit v = new BCBeaconVisit();

        // A fresh random ID per visit means a serial that leaves and returns begins a distinct
        // visit.
        v.setBeaconVisitID(UUID.randomUUID().toString());
        v.setProximityUUIDString(beacon.getProximityUUIDString());
        v.setBluetoothAddress(beacon.getBluetoothAddress());
        v.setMajor(beacon.getMajor());
        v.setMinor(beacon.getMinor());
        v.setVersion(version);
        v.setSerialNumber(beacon.getSerialNumber());
        v.setSDKVersion("2.1.8"); //send major, minor, patch.
        v.setFirmwareUID(firmwareUID);
        v.setBatteryLevel(batteryLevel);
        v.setSiteID(beacon.getSiteID());
        v.setLocation(locationProvider.getLastLocation());
        v.setDeviceUUID(deviceIdentity.getDeviceUUID(ValteNorSDKService.getServiceContext()));
        v.setSessionUUID(deviceIdentity.getSessionId());
        v.setBeganAt(createdAt);
        v.setRSSIWhenVisitBegan(beacon.getRSSI());
        v.setRSSIWhenVisitEnded(null);
        v.setCProx(beacon.getProximity());
        v.setEnteredCProxAt(createdAt);
        v.setRSSIWhenCProxEntered(beacon.getRSSI());
        v.setExitedCProxAt(null);
        v.setRSSIWhenCProxExited(null);
        v.setDeviceWasClosestAt(createdAt);
        v.setCDist(beacon.getAccuracy());
        v.setRSSIWhenDeviceWasClosest(beacon.getRSSI());
        // Starts from the beacon's discovery time, the value the staleness sweep and
        // endBeaconVisits measure against.
        v.setLastRangedAt(beacon.getLastDiscoveredAt());
        v.setEndedAt(null);
        v.setBeganInBackground(isBackground());
        if (beacon.getBeaconMode() != null) {
            v.setBeaconModeID(beacon.getBeaconMode().getBeaconModeID());
        }
        v.setIsCurrentlyVisiting(true);

        // Replaces any visit already under this serial; callers must hold the map lock, as
        // matchBeacons does.
        activeVisits.put(v.getSerialNumber(), v);

        // With tracking disabled the visit is still held in memory and saved by matchBeacons, but
        // not queued for posting at its start.
        if (ServiceRegistry.getInstance().getSettings().isBeaconVisitTrackingEnabled()) {
            startVisit(v);
        }
        return v;
    }

    /**
     * Persist and post ended beacon visits.
     */
    public final void endBeaconVisits(List<String> visits)
    {
        List<BCBeaconVisit> ended = new ArrayList<>();
        List<String> serials = new ArrayList<>();
        // Read once, so a single rule applies to every serial in this pass.
        boolean isVisitTrackingEnabled =
                ServiceRegistry.getInstance().getSettings().isBeaconVisitTrackingEnabled();

        synchronized (activeVisits) {
            for (String serial : visits) {
                BCBeaconVisit v = activeVisits.get(serial);

                // With tracking enabled a visit ends only if it exists, has a last-ranged time and
                // was last ranged longer ago than the minimum holding interval: with 30,000 ms, 10
                // s ago is skipped and 45 s ago ends. With tracking disabled only unknown serials
                // are skipped.
                if (isVisitTrackingEnabled) {
                    /* Only end visits that have not been ranged within the end threshold. */
                    if (v == null || v.getLastRangedAt() == null ||
                            (System.currentTimeMillis() - v.getLastRangedAt().getTime()) <= ServiceRegistry.getInstance().getSettings().getMinimumVisitHoldingInterval()) {
                        BCLog.Log.d("BCVisitTracker", "beacon visit for beacon " + serial + " ends too soon since " + ((v == null) ? "UNKNOWN" : v.getBeganAt()) + ", skipping.");
                        continue;
                    }
                } else if (v == null) {
                    continue;
                }
                // Only currently visiting visits are ended and posted, but every accepted serial
                // is removed from memory and reported to observers.
                if (v.isCurrentlyVisiting()) {
                    ended.add(v);
                }
                serials.add(serial);
            }
            notifyVisitsEnded(ended);

            for (String serial : serials) {
                BCLog.Log.d("BCVisitTracker", "did end beacon visit %s", serial);
                activeVisits.remove(serial);
            }
        }
        List<LocationDataCallback> locations;
        synchronized (observers) {
            locations = new ArrayList<>(observers.values());
        }
        // onVisitsEnded is called even when no serial was accepted.
        for (LocationDataCallback l : locations) {
            if (l != null) {
                l.onVisitsEnded(serials);
            }
        }
    }

    //region Repository
    public VisitTracker setStore(LocalStorageManager store)
    {
        // Replaces any earlier store and keeps only a weak reference, so the caller must keep the
        // manager reachable for persistence to continue; returns this for chaining.
        this.store = new WeakReference<>(store);
        return this;
    }

    public void addObserver(Object observer, LocationDataCallback listener) {
        synchronized (observers) {
            observers.put(observer, listener);
        }
    }

    public void removeObserver(Object observer) {
        synchronized (observers) {
            observers.remove(observer);
        }
    }

    public BCBeaconVisit getVisit(String serial) {
        // Blank serials return null without touching the map.
        if (BeaconUtils.isBlank(serial)) {
            return null;
        }
        return activeVisits.get(serial);
    }

    public List<BCBeaconVisit> queryVisits(String query, String[] selectionArgs)
    {
        if (store != null && store.get() != null) {
            return store.get().getBeaconVisits(query, selectionArgs);
        }
        return null;
    }
    //endregion

    /**
     * Visit state machine actions.
     */
    public final void startVisit(BCBeaconVisit visit)
    {
        // Starting clears any end time, stamps the device UUID and background flag as of now, and
        // hands the visit to the poster.
        visit.setIsCurrentlyVisiting(true);
        visit.setEndedAt(null);
        visit.setEndedInBackground(isBackground());
        visit.setDeviceUUID(deviceIdentity.getDeviceUUID(ValteNorSDKService.getServiceContext()));

        BCLog.Log.d("BCVisitTracker", "posting beacon visit on begin %s", visit.getSerialNumber());
        visitPoster.addBeaconVisit(visit);
    }

    public final void endVisit(BCBeaconVisit visit)
    {
        // Ending stamps the current time as the end, replacing any end time already set, then
        // queues the visit for posting.
        visit.setIsCurrentlyVisiting(false);
        visit.setEndedAt(new Date());
        visit.setEndedInBackground(isBackground());
        visit.setDeviceUUID(deviceIdentity.getDeviceUUID(ValteNorSDKService.getServiceContext()));
        BCLog.Log.d("BCVisitTracker", "posting beacon visit on end %s", visit.getSerialNumber());
        visitPoster.addBeaconVisit(visit);
    }

    public final void notifyVisitsEnded(List<BCBeaconVisit> ended)
    {
        // Each visit is ended and queued before the whole list is saved, so the saved rows carry
        // the end time and flag from endVisit.
        Iterator<BCBeaconVisit> iterator = ended.iterator();
        while (iterator.hasNext()) {
            BCBeaconVisit visit = iterator.next();
            endVisit(visit);
        }
        if (store != null && store.get() != null) {
            store.get().saveBeaconVisits(ended);
        }
    }
    //endregion

    //region Utilities.
    public final boolean isBackground()
    {
        // The scanner's site state is returned as the background flag; with no scanner every visit
        // counts as background.
        BeaconScanner scanner = ValteNorSDKService.i();
        if (scanner != null) {
            return scanner.isInSiteState();
        }
        /* No scanner.. therefor default to background. */
        return true;
    }
    //endregion
}
