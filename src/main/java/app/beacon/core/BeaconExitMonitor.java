/*
 * Turns each batch of scanned beacons into enter and exit events for registered listeners. Beacons
 * with a serial number are tracked by serial in one map, and their visit state is saved through
 * the owning storage manager. Unsynced iBeacon or Eddystone beacons are tracked by cache
 * identifier in a second map that is never saved. Each update first ages every known record,
 * counting missed batches until one passes the limit from getScanInterval and is reported as
 * exited, then adds records for newly heard beacons. Without setOwner, updates still run, but
 * nothing is loaded on service start or written during updates.
 */
package app.beacon.core;

import com.valtenor.sdk.BCBeacon;
import com.valtenor.sdk.BCError;
import com.valtenor.sdk.BCLog;
import com.valtenor.sdk.ValteNorSDKService;
import com.valtenor.sdk.IValteNorSDKServiceCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class BeaconExitMonitor {

    /**
     * Weak, so the monitor does not keep the storage manager alive; once it is unset or cleared,
     * saving and loading are skipped.
     */
    public WeakReference<LocalStorageManager> monitorRef;
    /**
     * Held for the whole of onBeaconsUpdated, so batches are processed one at a time.
     */
    public final Object lock = new Object();
    /**
     * Keyed by serial number. Records with priority 2 have exited but stay here, so a later
     * sighting is reported as a new entry.
     */
    public Map<String, ProximityRecord> serialEntries;
    /**
     * Keyed by cache identifier, for beacons without a serial number.
     */
    public Map<String, ProximityRecord> identifierEntries;
    /**
     * Keyed by class name, so adding a second listener under the same name replaces the first.
     */
    public Map<String, BeaconListListener> listeners;
    /**
     * Filled lazily by getScanInterval.
     */
    public BeaconScanner scanService;
    /**
     * Turns a map key back into a beacon object for listener callbacks; on a null result the
     * record still changes state, but the beacon is left out of the event lists.
     */
    public BeaconLookup identifierLookup = new BeaconLookup() {
        @Override
        public BCBeacon lookupBeacon(String identifier) {
            return ServiceRegistry.getInstance().getHandler().getBeaconById(identifier);
        }
    };
    public BeaconLookup serialLookup = new BeaconLookup() {

        @Override
        public BCBeacon lookupBeacon(String serialNumber) {
            return ServiceRegistry.getInstance().getHandler().getBeaconBySerialNumber(serialNumber);
        }
    };
    public IValteNorSDKServiceCallback serviceCallback = new IValteNorSDKServiceCallback() {

        @Override
        public void onDidStartService() {
            BCLog.Log.d("BCExitMonitor", "onDidStartService");
            if (monitorRef == null || monitorRef.get() == null) {
                return;
            }

            // copy visit status store
            List<ProximityRecord> statuses = monitorRef.get().getVisitStatuses("", null);
            // Loads the stored records into the serial map, keyed by their identifier, and then
            // empties the store. processExits and processEntries write records back as their state
            // changes.
            synchronized (serialEntries) {

                for (ProximityRecord status : statuses) {
                    serialEntries.put(status.getIdentifier(), status);
                }
            }

            monitorRef.get().clearVisitStatuses();
        }

        @Override
        public void onScanStart(String s, long i) {

        }

        @Override
        public void onScanStop(String s, long i) {

        }

        @Override
        public void onScanResult(String s) {

        }

        @Override
        public void onDidStopService() {

        }

        @Override
        public void onDidFailWithError(BCError bcError) {

        }
    };

    public BeaconExitMonitor() {

        // Concurrent maps, because onDidStartService writes serialEntries under that map's own
        // monitor rather than under lock, while onBeaconsUpdated may be iterating it.
        serialEntries = new ConcurrentHashMap<String, ProximityRecord>();
        identifierEntries = new ConcurrentHashMap<String, ProximityRecord>();
        listeners = new ConcurrentHashMap<String, BeaconListListener>();
    }

    public BeaconExitMonitor setOwner(LocalStorageManager plmManager) {
        this.monitorRef = new WeakReference<LocalStorageManager>(plmManager);
        return this;
    }

    public void start() {
        ValteNorSDKService.a(BeaconExitMonitor.class.getName(), serviceCallback);
    }

    public void addListener(String className, BeaconListListener listener) {

        synchronized (listeners) {
            listeners.put(className, listener);
        }
    }

    public void removeListener(String className) {

        synchronized (listeners) {
            listeners.remove(className);
        }
    }

    /**
     * Expects the full set of beacons heard in one batch: any tracked beacon missing from
     * bcBeacons counts as one miss, so a partial list ages beacons that are still present.
     */
    public void onBeaconsUpdated(List<? extends BCBeacon> bcBeacons) {
        synchronized (lock) {

            Set<String> spotSerialsHeard = new HashSet<String>();
            Set<String> andpSerialsHeard = new HashSet<String>();

            //Beacons that we'll notify the user have exited
            List<BCBeacon> beaconsExited_identifier = new ArrayList<BCBeacon>();
            List<BCBeacon> beaconsExited_serial = new ArrayList<BCBeacon>();

            //Beacons that we'll notify the user have entered
            List<BCBeacon> beaconsHeard_identifier = new ArrayList<BCBeacon>();
            List<BCBeacon> beaconsHeard_serial = new ArrayList<BCBeacon>();

            for (BCBeacon beacon : bcBeacons) {

                // Spot beacon with serial
                //
                if (beacon.getSerialNumber() != null) {

                    // Remove from compatible bucket
                    identifierEntries.remove(beacon.getCacheIdentifier());
                    // A beacon that now reports a serial leaves the identifier map without an exit
                    // event and is tracked by serial from here on.
                    spotSerialsHeard.add(beacon.getSerialNumber());

                } else {

                    // track unsynced iBeacon/Eddystone beacons by cache identifier
                    //
                    if (!beacon.isSyncedOrRestored() && beacon.getCacheIdentifier() != null && (beacon.isIBeacon() || beacon.isEddystone())) {

                        // Synced or restored beacons, and other beacon kinds without a serial, are
                        // not tracked at all.
                        andpSerialsHeard.add(beacon.getCacheIdentifier());
                    }
                }
            }

            // filter exits
            //
            processExits(spotSerialsHeard, serialEntries, beaconsExited_serial, beaconsHeard_serial, serialLookup, true);
            // False keeps identifier-tracked records out of storage. Exits run before entries, so
            // records created below in this batch are not walked by processExits until the next
            // batch.
            processExits(andpSerialsHeard, identifierEntries, beaconsExited_identifier, beaconsHeard_identifier, identifierLookup, false);

            // filter entries
            //
            processEntries(spotSerialsHeard, serialEntries, beaconsHeard_serial, serialLookup, true);
            processEntries(andpSerialsHeard, identifierEntries, beaconsHeard_identifier, identifierLookup, false);

            // notify listeners of exits and entries if any
            //
            List<BeaconListListener> listenersToNotify = new ArrayList<BeaconListListener>(listeners.values());

            // exited, both kinds
            List<BCBeacon> allExited = new ArrayList<BCBeacon>(beaconsExited_serial);
            allExited.addAll(beaconsExited_identifier);
            // entered, both kinds
            List<BCBeacon> allEntered = new ArrayList<BCBeacon>(beaconsHeard_serial);
            allEntered.addAll(beaconsHeard_identifier);

            // The listener snapshot lets callbacks add or remove listeners without affecting this
            // loop; callbacks still run while lock is held, so a slow listener delays the next
            // batch.
            for (BeaconListListener listener : listenersToNotify) {

                // Listeners that do not want all beacons hear only serial-tracked beacons. Exits
                // are reported before entries, and empty lists are not sent.
                if (!listener.wantsAllBeacons()) {

                    if (!beaconsExited_serial.isEmpty()) {
                        listener.onBeaconsExited(beaconsExited_serial);
                    }
                    if (!beaconsHeard_serial.isEmpty()) {
                        listener.onBeaconsEntered(beaconsHeard_serial);
                    }

                } else {

                    if (!allExited.isEmpty()) {
                        listener.onBeaconsExited(allExited);
                    }
                    if (!allEntered.isEmpty()) {
                        listener.onBeaconsEntered(allEntered);
                    }
                }

            }
        }

    }

    public interface BeaconLookup {

        BCBeacon lookupBeacon(String identifier);
    }

    /**
     * Walks every record in mapEntry once per batch. A heard record gets its miss count reset and
     * priority 1, and if it had exited (priority 2) it is reported as entered again. An unheard
     * exited record is skipped, so its count stops growing. Any other unheard record gains one
     * miss. With a limit of 3 it is saved after misses 1 to 3, and on miss 4, since 4 > 3, it is
     * reported as exited and its stored visit status is deleted.
     */
    public final void processExits(Set<String> beaconsHeard, Map<String, ProximityRecord> mapEntry, List<BCBeacon> beaconsExited, List<BCBeacon> beaconsEntered, BeaconLookup lookup, boolean save) {

        Date now = new Date();
        LocalStorageManager plmManager = null;
        if (monitorRef != null) {
            plmManager = monitorRef.get();
        }
        for (String entryCacheIdentifier : mapEntry.keySet()) {

            ProximityRecord proximityRecord = mapEntry.get(entryCacheIdentifier);

            if (beaconsHeard.contains(entryCacheIdentifier)) {
                // Heard in this scan: reset the miss count
                proximityRecord.setCount(0);
                proximityRecord.setLastSeenAt(now);

                if (proximityRecord.getPriority() == 2) {

                    BCBeacon beacon = lookup.lookupBeacon(entryCacheIdentifier);
                    if (beacon != null) {
                        beaconsEntered.add(beacon);
                    }

                    proximityRecord.setPriority(1);
                    if (save && plmManager != null) {
                        plmManager.saveVisitStatus(proximityRecord);
                    }
                } else {

                    // Already present: no event and no save, only the in-memory count, lastSeenAt
                    // and priority are refreshed.
                    proximityRecord.setPriority(1);
                }

                // Not heard in this scan, stays in the list until it times out
            } else {

                if (proximityRecord.getPriority() == 2) {

                    continue;
                }

                proximityRecord.setCount(proximityRecord.getCount() + 1);

                /*
                 * Once it has expired, add it to the exited list, mark it exited
                 * and delete its stored visit status.
                 */
                if (isExpired(proximityRecord, now)) {

                    BCBeacon beacon = lookup.lookupBeacon(entryCacheIdentifier);
                    if (beacon != null) {
                        beaconsExited.add(beacon);
                    }

                    // Kept in the map with priority 2 rather than removed, so a later sighting
                    // goes through the re-entry branch above.
                    proximityRecord.setPriority(2);

                    BCLog.Log.d("BCExitMonitor", "exiting beacon %s", entryCacheIdentifier);

                    if (save && plmManager != null) {

                        plmManager.deleteVisitStatus(proximityRecord);
                    }

                } else {

                    if (save && plmManager != null) {

                        plmManager.saveVisitStatus(proximityRecord);
                    }
                }
            }
        }
    }

    /**
     * Adds a record for each heard key not yet in mapEntry, reports it as entered and, when save
     * is set, stores it. Keys already present, exited ones included, are left to processExits.
     * Because beaconsHeard is a set, each key is handled at most once per batch.
     */
    public final void processEntries(Set<String> beaconsHeard, Map<String, ProximityRecord> mapEntry, List<BCBeacon> beaconsEntered, BeaconLookup lookup, boolean save) {

        Date now = new Date();
        LocalStorageManager plmManager = null;
        if (monitorRef != null) {
            plmManager = monitorRef.get();
        }
        for (String heardCacheIdentifier : beaconsHeard) {

            if (!mapEntry.containsKey(heardCacheIdentifier)) {

                ProximityRecord proximityRecord = new ProximityRecord(now, heardCacheIdentifier);
                mapEntry.put(heardCacheIdentifier, proximityRecord);

                BCBeacon beacon = lookup.lookupBeacon(heardCacheIdentifier);
                if (beacon != null) {
                    beaconsEntered.add(beacon);
                }

                if (save && plmManager != null) {

                    plmManager.saveVisitStatus(proximityRecord);
                }

                BCLog.Log.d("BCExitMonitor", "First heard %s", heardCacheIdentifier);
            }
        }
    }

    // number of missed scan cycles after which a beacon counts as exited
    public final long getScanInterval() {

        // The result is kept once it is non-null; while the call returns null it is repeated on
        // every check.
        if (scanService == null) {

            scanService = ValteNorSDKService.i();
        }

        ScanSettings settings = ServiceRegistry.getInstance().getSettings();
        BeaconScanner scanner = scanService;
        int interval;

        if (scanner == null) {

            interval = settings.getExitMonitorMissesCounter(3);

        } else {

            // States 1 and 2 use the configured count, passing 3; states 3 and 4 allow 20 misses,
            // and any other state allows 40.
            int state = scanner.getApplicationState();
            if (state != 1 && state != 2) {

                if (state != 3 && state != 4) {
                    return 40L;
                }
                return 20L;
            }
            interval = settings.getExitMonitorMissesCounter(3);
        }

        return interval;
    }

    /**
     * Compares only the record's miss count with a limit that is recomputed on each call, so a
     * change of application state alters the limit for every record at once. A null record never
     * expires.
     */
    public final boolean isExpired(ProximityRecord record, Date date) {

        if (record == null) {
            return false;
        }

        return record.getCount() > getScanInterval();
    }
}
