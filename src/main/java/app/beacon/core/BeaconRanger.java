/*
 * Turns raw beacon signal readings, grouped into per-scan sessions, into a list of ranged beacons
 * that goes to a listener about once a second. recordBeaconSignal, didStartScanning and
 * didStopScanning fill and rotate the scanSessions map, where each session links to an earlier one
 * through getId(). A background thread started by startRanging reads the session of the current
 * scan, or once the previous one, and looks each beacon key up in the BeaconManager. It then
 * derives distance and proximity from RSSI and measured power. Every access to scanSessions
 * happens under the map's own monitor, each scan id has its own lock, and the ranging flag shares
 * the instance monitor with startRanging and stopRanging.
 */
package app.beacon.core;

import android.os.Build;

import com.valtenor.sdk.BCBeacon;
import com.valtenor.sdk.BCBeaconInternal;
import com.valtenor.sdk.BCLog;
import com.valtenor.sdk.ValteNorSDKService;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BeaconRanger {
    /**
     * Three separate locks guard the current, previous and fallback scan ids, so setting one id
     * never waits on a reader of another.
     */
    public final Object currentScanLock = new Object();
    public final Object previousScanLock = new Object();
    public final Object fallbackScanLock = new Object();
    public BeaconListener callback;
    /**
     * Read and written under the instance monitor through isRanging and setRanging, and checked by
     * the ranging thread at the top of each pass.
     */
    public volatile Boolean ranging;
    public volatile String currentScanId;
    public volatile String previousScanId;
    public volatile String fallbackScanId;
    /**
     * Maps a scan id to its session. HashMap is not thread-safe, so every access in this class
     * synchronizes on the map itself.
     */
    public Map<String, SessionStats> scanSessions;
    public BeaconManager sdk;

    /**
     * Each instance has its own thread. startRanging starts a new thread only when none is stored.
     */
    public Thread rangerThread = null;

    /**
     * Loop body of the ranging thread: each pass builds a fresh list, reports it even when empty,
     * then sleeps out the rest of a one-second period.
     */
    public Runnable rangingTask = new Runnable() {
        public void run() {
            while (BeaconRanger.this.isRanging()) {
                // Lets an interrupt from stopRanging end the loop even when it arrives outside the
                // sleep.
                if (Thread.currentThread().isInterrupted()) break;

                long lastryTime = System.currentTimeMillis();

                List<BCBeacon> rangedBeacons = new ArrayList<BCBeacon>(32);

                String scanId = BeaconRanger.this.getCurrentScanId();

                // With no current scan, the previous scan is used only if no fallback is recorded
                // yet, so the fallback lasts one pass. After didStopScanning("A"), pass 1 ranges A
                // and sets the fallback to A. Pass 2 finds the fallback set, keeps scanId null and
                // reports an empty list until didStartScanning clears the fallback.
                if (BeaconUtils.isBlank(scanId) && BeaconUtils.isBlank(BeaconRanger.this.getFallbackScanId()) && !BeaconUtils.isBlank(BeaconRanger.this.getPreviousScanId())) {
                    scanId = BeaconRanger.this.getPreviousScanId();
                    BeaconRanger.this.setFallbackScanId(scanId);
                    BCLog.Log.d("BCBeaconRanger", "Using previous scan %s", scanId);
                }

                BCLog.Log.d("BCBeaconRanger", "app state is background?%s, screenoff:%s", ValteNorSDKService.i().isInSiteState(), ValteNorSDKService.i().isScreenOff());

                if (!BeaconUtils.isBlank(scanId)) {
                    //this is scanning
                    BCLog.Log.d("BCBeaconRanger", "scanning %s", scanId);
                    // Holding the map lock for the whole pass keeps recordBeaconSignal and the
                    // start and stop callbacks from changing sessions mid-iteration. They block
                    // until the pass ends.
                    synchronized (BeaconRanger.this.scanSessions) {
                        SessionStats currentSessionStats = BeaconRanger.this.scanSessions.get(scanId);
                        if (currentSessionStats != null) {
                            for (String beaconKey : currentSessionStats.getEntries().keySet()) {
                                RssiSmoother beaconStat = currentSessionStats.getEntries().get(beaconKey);
                                // Keys with no matching beacon in the BeaconManager are skipped
                                // and never reported.
                                BCBeaconInternal savedBeacon = BeaconRanger.this.sdk.getBeaconById(beaconKey);

                                if (savedBeacon != null) {
                                    // Timestamps go on the stored beacon, so they persist across
                                    // passes. firstRangedAt is set only on the first pass that
                                    // sees the beacon.
                                    savedBeacon.setLastRangedAt(new Date());

                                    if (savedBeacon.getFirstRangedAt() == null) {
                                        savedBeacon.setFirstRangedAt(new Date());
                                    }

                                    // RSSI, accuracy and proximity below are set on the object
                                    // returned by copyInternal, not on savedBeacon.
                                    final BCBeaconInternal rangedBeacon = savedBeacon.copyInternal();

                                    // A negative value counts as a usable signal reading. Zero or
                                    // positive falls to the else branch.
                                    if (beaconStat.getRssi() < 0) {
                                        rangedBeacon.setRSSI(beaconStat.getRssi());

                                        int measuredPowerAt1MeterInt = resolveMeasuredPower(savedBeacon);
                                        // Integer.MAX_VALUE means no measured power was found, so
                                        // the beacon is left out of this pass.
                                        if (measuredPowerAt1MeterInt == Integer.MAX_VALUE) continue;

                                        rangedBeacon.setAccuracy(BeaconMatchers.rssiToDistance(rangedBeacon.getRSSI().intValue(), measuredPowerAt1MeterInt));
                                        rangedBeacon.setProximity(BeaconMatchers.distanceToProximity(rangedBeacon.getAccuracy()));

                                        rangedBeacons.add(rangedBeacon);
                                    } else {
                                        // Walks back at most three sessions along the getId()
                                        // chain. An earlier session that holds this key with a
                                        // smoothed RSSI of zero or more moves the walk one step
                                        // further. The first session without the key, or with a
                                        // negative smoothed RSSI, reports the beacon as present
                                        // but unknown: RSSI 0, accuracy -1, BC_PROXIMITY_UNKNOWN.
                                        // If the chain ends, reaches a blank getId(), or three
                                        // steps pass first, the beacon is not reported.
                                        if (!BeaconUtils.isBlank(currentSessionStats.getId())) {
                                            SessionStats nextSession = BeaconRanger.this.scanSessions.get(currentSessionStats.getId());
                                            int tries = 0;
                                            while (nextSession != null && !BeaconUtils.isBlank(nextSession.getId()) && tries < 3) {
                                                RssiSmoother nextBeaconSignal = nextSession.getEntries().get(beaconKey);
                                                if (nextBeaconSignal != null && nextBeaconSignal.getSmoothedRssi() >= 0) {
                                                    nextSession = BeaconRanger.this.scanSessions.get(nextSession.getId());
                                                    tries++;
                                                } else {
                                                    rangedBeacon.setRSSI(0);
                                                    rangedBeacon.setAccuracy(-1.0d);
                                                    rangedBeacon.setProximity(BCBeacon.BCProximity.BC_PROXIMITY_UNKNOWN);

                                                    rangedBeacons.add(rangedBeacon);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                BCLog.Log.medium("BCBeaconRanger", "bcbeaconranger ranged %d beacons", rangedBeacons.size());
                // The listener runs on the ranging thread, after the map lock is released.
                BeaconRanger.this.callback.onBeaconsRanged(BeaconListFilters.sortByAccuracy(rangedBeacons, true));

                try {
                    // Paces passes to one second: a pass that took 300 ms sleeps 700 ms, and one
                    // that took 1200 ms does not sleep.
                    long diff = 1000 - (System.currentTimeMillis() - lastryTime);

                    if (diff > 0) {
                        Thread.sleep(diff);
                    }
                } catch (InterruptedException e) {
                    // Restores the interrupt flag, which the exception cleared, before leaving the
                    // loop.
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
    };

    /**
     * Starts with ranging off and an empty session map. No thread exists until startRanging.
     */
    public BeaconRanger(BeaconManager aSdk, BeaconListener aCallback) {
        callback = aCallback;
        ranging = false;
        sdk = aSdk;
        scanSessions = new HashMap<String, SessionStats>();
    }

    /**
     * Takes the power at one meter from the first source that is set: the beacon's own value, then
     * its loudness, then the advertisement data. A null beacon, or one with none of the three,
     * gives Integer.MAX_VALUE.
     */
    public static int resolveMeasuredPower(final BCBeaconInternal savedBeacon) {
        if (savedBeacon == null) return Integer.MAX_VALUE;

        int measuredPowerAt1MeterInt = Integer.MAX_VALUE;
        if (savedBeacon.getMeasuredPowerAt1Meter() != null) {
            BCLog.Log.d("BCBeaconRanger", "beacon.getMeasuredPowerAt1Meter");
            measuredPowerAt1MeterInt = savedBeacon.getMeasuredPowerAt1Meter();
        } else if (savedBeacon.getBeaconLoudness() != null) {
            BCLog.Log.d("BCBeaconRanger", "beacon.getBeaconLoudness().getMeasuredPowerAt1Meter");
            measuredPowerAt1MeterInt = savedBeacon.getBeaconLoudness().getMeasuredPowerAt1Meter();
        } else {
            Integer measuredPower = savedBeacon.getMeasuredPowerAt1MeterFromAdData();
            BCLog.Log.d("BCBeaconRanger", "beacon.getMeasuredPowerAt1MeterFromAdData");
            if (measuredPower != null) {
                measuredPowerAt1MeterInt = measuredPower;
            }
        }
        return measuredPowerAt1MeterInt;
    }

    public final String getPreviousScanId() {
        synchronized (previousScanLock) {
            return previousScanId;
        }
    }

    public final String getFallbackScanId() {
        synchronized (fallbackScanLock) {
            return fallbackScanId;
        }
    }

    public final boolean isRanging() {
        // Uses the same monitor as the synchronized startRanging and stopRanging, so their flag
        // checks and updates cannot interleave with these calls.
        synchronized (this) {
            return ranging;
        }
    }

    public synchronized void startRanging() {
        // Below API level 18 the call returns without ranging.
        if (Build.VERSION.SDK_INT < 18) return;

        if (!isRanging()) {
            setRanging(true);
            if (rangerThread == null) {
                rangerThread = new Thread(rangingTask, "mBeaconRangerThread");
                rangerThread.setPriority(Thread.MIN_PRIORITY);
                rangerThread.start();
            }
        }
    }

    public synchronized void stopRanging() {
        if (isRanging()) {
            setRanging(false);
            if (rangerThread != null) {
                // The interrupt wakes the thread from its sleep so it exits promptly. Clearing the
                // field lets a later startRanging create a new thread.
                rangerThread.interrupt();
                rangerThread = null;
            }
        }
    }

    public final String getCurrentScanId() {
        synchronized (currentScanLock) {
            return currentScanId;
        }
    }

    public final void setPreviousScanId(String aPreviousScanId) {
        synchronized (previousScanLock) {
            this.previousScanId = aPreviousScanId;
        }
    }

    public final void setFallbackScanId(String aFallbackScanId) {
        synchronized (fallbackScanLock) {
            this.fallbackScanId = aFallbackScanId;
        }
    }

    public final void setCurrentScanId(String aCurrentScanId) {
        synchronized (currentScanLock) {
            this.currentScanId = aCurrentScanId;
        }
    }

    /**
     * Stamps the session of aScanID with aEnteredAt, makes it the previous scan and clears the
     * current one. While more than five sessions are stored, it prunes at most one.
     */
    public void didStopScanning(String aScanID, long aEnteredAt) {
        BCLog.Log.d("BCBeaconRanger", "didStopScanning for scanID %s", aScanID);

        if (!BeaconUtils.isBlank(aScanID)) {
            synchronized (scanSessions) {
                SessionStats session = scanSessions.get(aScanID);
                // didStartScanning compares against this stop time to choose between merging and
                // clearing.
                if (session != null)
                    session.setDate(new Date(aEnteredAt));

                setPreviousScanId(aScanID);
                setCurrentScanId(null);

                SessionStats parentSession = scanSessions.get(aScanID);

                // Follows getId() links from the stopped session to the last one still in the map,
                // removes that session's getName() entry and stops. For example, with six sessions
                // and a chain C to B to A, where A's getId() is blank, A's entry is removed.
                while (parentSession != null && scanSessions.size() > 5) {
                    if (BeaconUtils.isBlank(parentSession.getId())) {
                        scanSessions.remove(parentSession.getName()); // clean up
                        break;
                    }

                    SessionStats parent = scanSessions.get(parentSession.getId());
                    if (parent == null) {
                        scanSessions.remove(parentSession.getName()); // clean up
                        break;
                    }

                    parentSession = parent;
                }
            }
        }
    }

    public final void setRanging(boolean ranging) {
        synchronized (this) {
            this.ranging = ranging;
        }
    }

    /**
     * Makes scanId current and clears the fallback so the ranging thread switches to it. A new
     * session links to the previous scan id. If the previous session ended within 60000 ms it
     * inherits that session's entries through mergeFrom; otherwise every stored session is dropped
     * first. With a previous stop at 100000, a start at 150000 gives 50000 and a merge, while a
     * start at 170001 gives 70001 and a clear.
     */
    public void didStartScanning(String scanId, long startDateTs) {
        BCLog.Log.d("BCBeaconRanger", "didStartScanning for scanID %s", scanId);

        if (!BeaconUtils.isBlank(scanId)) {
            setCurrentScanId(scanId);
            setFallbackScanId(null);

            synchronized (scanSessions) {
                SessionStats x = scanSessions.get(scanId);
                // An id already in the map keeps its existing session untouched.
                if (x == null) {
                    String prevSessionId = getPreviousScanId();
                    SessionStats newSessionStats = new SessionStats(scanId, prevSessionId, new Date(startDateTs));

                    if (!BeaconUtils.isBlank(prevSessionId)) {
                        SessionStats prevStats = scanSessions.get(prevSessionId);
                        // If the previous session is gone or has no date, the new session starts
                        // without merged entries and nothing is cleared.
                        if (prevStats != null && prevStats.getDate() != null) {
                            long diff = startDateTs - prevStats.getDate().getTime();

                            if (diff > 60000) {
                                scanSessions.clear();
                            } else {
                                newSessionStats.mergeFrom(prevStats);
                            }
                        }
                    }

                    // After a clear, the new session still stores the previous id as its link, but
                    // that id no longer resolves, so backward walks stop there.
                    scanSessions.put(scanId, newSessionStats);
                }
            }
        }
    }

    /**
     * Readings with a blank scan id are dropped. An unknown id is treated as a stop of the
     * current scan and a start of this one. This works because synchronized is reentrant for the
     * nested calls.
     */
    public void recordBeaconSignal(String scanId, String beaconKey, int rssi) {
        if (!BeaconUtils.isBlank(scanId)) {
            synchronized (scanSessions) {
                SessionStats currentSessionStats = scanSessions.get(scanId);

                if (currentSessionStats == null) {
                    didStopScanning(getCurrentScanId(), System.currentTimeMillis());
                    didStartScanning(scanId, System.currentTimeMillis());
                    // Not null here, because didStartScanning stores a session under any non-blank
                    // id the map does not already hold.
                    currentSessionStats = scanSessions.get(scanId);
                }

                currentSessionStats.addCount(beaconKey, rssi);
            }
        }
    }

    /** The timer behind scheduleRange and scheduleRangeTimeout. */
    public final java.util.Timer scheduleTimer = new java.util.Timer("BCBeaconRangerSchedule", true);

    /** Starts ranging once delayMillis have passed. */
    public void scheduleRange(String bluetoothAddress, long delayMillis) {
        BCLog.Log.d("BCBeaconRanger", "schedule range for %s in %d ms", bluetoothAddress, delayMillis);
        // Runs on the timer's single daemon thread. startRanging's synchronization orders it with
        // calls from other threads, and the address is used only for logging.
        scheduleTimer.schedule(new java.util.TimerTask() {
            @Override
            public void run() {
                startRanging();
            }
        }, delayMillis);
    }

    /** Stops ranging once timeoutMillis have passed. */
    public void scheduleRangeTimeout(String bluetoothAddress, long timeoutMillis) {
        BCLog.Log.d("BCBeaconRanger", "schedule range timeout for %s in %d ms", bluetoothAddress, timeoutMillis);
        // Stops ranging no matter what started it, including a later scheduleRange.
        scheduleTimer.schedule(new java.util.TimerTask() {
            @Override
            public void run() {
                stopRanging();
            }
        }, timeoutMillis);
    }
}
