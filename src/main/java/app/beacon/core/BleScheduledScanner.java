/*
 * Runs BLE scanning on a repeating schedule: a low-priority worker thread scans for one period,
 * stops, then idles for another, while a second thread checks every 100 ms for a restart request
 * and replaces the worker. onScanReset starts both threads and a handler thread, and onScanPaused
 * stops them again; the thread fields are static, so they are shared by every instance. Subclasses
 * supply startBleScan and stopBleScan. Each scanned device becomes a ScanRecord on the handler
 * thread and goes to the callback. Timing comes from settings and is reloaded on every settings
 * change, because the constructor registers this object as a config listener.
 */
package app.beacon.core;

import android.bluetooth.BluetoothDevice;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.PowerManager;

import com.valtenor.sdk.BCLog;
import com.valtenor.sdk.ValteNorSDK;

import java.util.Date;

public abstract class BleScheduledScanner extends BeaconScanner implements ScanSettings.ConfigListener {

    /**
     * Static, so one worker is tracked across all instances; onScanReset starts a new worker only
     * when this is null.
     */
    public static volatile Thread scanScheduleThread;
    public static volatile Thread restartScheduleThread;
    /**
     * These three flags are read and written through the synchronized getters and setters below;
     * scanRunning false ends the worker loop, and scheduleEnabled false ends the restart loop.
     */
    public volatile Boolean restartRequested = false;
    public volatile Boolean scanRunning = false;
    public volatile Boolean scheduleEnabled = false;
    /**
     * Created lazily by acquireWakeLock, and only when powerManager is set; while it is null,
     * releaseWakeLock does nothing.
     */
    public PowerManager.WakeLock wakeLock = null;
    public Handler handler2;
    public boolean foregroundScanning = true;
    /**
     * The defaults equal the ones loadScanTiming uses above API 23; the loop uses scanWindowMillis
     * as the idle gap and scanIntervalMillis as the scan length, matching the on/off order in
     * loadScanTiming's log.
     */
    public long scanWindowMillis = 1400;
    public long scanIntervalMillis = 6000;
    /**
     * One cycle cancels any alarm, checks location, starts the scan, sleeps getScanSleepMillis,
     * stops the scan, records the time, then sleeps getIdleSleepMillis. An interrupt during any
     * sleep clears scanRunning and returns, which is how ensureScanScheduleThread and onScanPaused
     * end this thread.
     */
    public Runnable scanScheduleProcessor = new Runnable() {
        @Override
        public void run() {
            while (isScanRunning()) {
                BCLog.Log.d("ValteNorBLEScheduledScanner", "mScanScheduleProcessor cancelAlarmManager one");
                cancelAlarm();

                // With location services off, no scan is started; the thread sleeps one scan
                // period and checks again.
                if (!ServiceRegistry.getInstance().getStorage().locationManager.isLocationEnabled()) {
                    releaseWakeLock();
                    try {
                        Thread.sleep(getScanSleepMillis());
                    } catch (InterruptedException ie) {
                        BCLog.Log.d("ValteNorBLEScheduledScanner", "location manager disabled sleep interrupted");
                        setScanRunning(false);
                        return;
                    }
                    BCLog.Log.more("ValteNorBLEScheduledScanner", "location service disabled");
                    continue;
                }

                // Start Scan
                if (!startBleScan()) {
                    releaseWakeLock();
                    try {
                        Thread.sleep(getScanSleepMillis());
                    } catch (InterruptedException ie) {
                        BCLog.Log.d("ValteNorBLEScheduledScanner", "did not start BLE scan sleep interrupted");
                        setScanRunning(false);
                        return;
                    }
                    continue;
                }

                try {
                    Thread.sleep(getScanSleepMillis());
                } catch (InterruptedException ie) {
                    // Interrupted while scanning, so the scan is stopped and the time recorded
                    // here; the normal stop path below is skipped.
                    BCLog.Log.d("ValteNorBLEScheduledScanner", "Scan sleep interrupted");
                    stopBleScan();
                    setLastScanTime((long) System.currentTimeMillis());
                    setScanRunning(false);
                    releaseWakeLock();
                    return;
                }

                if (!stopBleScan()) {
                    releaseWakeLock();
                    try {
                        Thread.sleep(getScanSleepMillis());
                    } catch (InterruptedException ie) {
                        BCLog.Log.d("ValteNorBLEScheduledScanner", "did not stop BLE scan sleep interrupted");
                        setScanRunning(false);
                        return;
                    }
                    continue;
                }

                setLastScanTime((long) System.currentTimeMillis());

                // Location may have been turned off during the scan; the loop restarts without
                // idling, and the check at the top then sleeps.
                if (!ServiceRegistry.getInstance().getStorage().locationManager.isLocationEnabled()) {
                    releaseWakeLock();
                    continue;
                }

                // Wait between scans
                if (isScreenOff()) {
                    scheduleAlarm();
                }
                releaseWakeLock(); // release now that timer has been scheduled

                try {
                    Thread.sleep(getIdleSleepMillis());
                } catch (InterruptedException ie) {
                    BCLog.Log.d("ValteNorBLEScheduledScanner", "Time between scans sleep interrupted");
                    setScanRunning(false);
                    return;
                }
            }
            // Reached only when scanRunning is false at the loop check; the interrupted exits
            // above return before this point.
            releaseWakeLock();
            BCLog.Log.d("ValteNorBLEScheduledScanner", "mScanScheduleProcessor cancelAlarmManager two");
            cancelAlarm();
            BCLog.Log.d("ValteNorBLEScheduledScanner", "mScanScheduleProcessor finished");
        }
    };
    /**
     * While scheduleEnabled holds, a pending request clears scanRunning, replaces the worker
     * through restartScanScheduleThread, then clears the request. An interrupt ends the loop.
     */
    public Runnable scanRestartProcessor = new Runnable() {
        @Override
        public void run() {
            while (isScheduleEnabled()) {
                if (isRestartRequested()) {
                    setScanRunning(false);
                    restartScanScheduleThread(BleScheduledScanner.this);
                    setRestartRequested(false);
                }

                try {
                    Thread.sleep(100);
                } catch (InterruptedException ie) {
                    BCLog.Log.d("ValteNorBLEScheduledScanner", "mScanScheduleRestartProcessor interrupted");
                    setRestartRequested(false);
                    break;
                }
            }
            BCLog.Log.d("ValteNorBLEScheduledScanner", "mScanScheduleRestartProcessor finished");
        }
    };

    /**
     * Timing is loaded before the listener is registered, so the fields hold settings values
     * before any config callback arrives.
     */
    public BleScheduledScanner(ScanObserver callback) {
        super(callback);
        loadScanTiming();
        ServiceRegistry.getInstance().getSettings().addListener(this);
    }

    /**
     * Static entry point used by the restart thread to replace the given scanner's worker.
     */
    public static void restartScanScheduleThread(BleScheduledScanner scanner) {
        scanner.ensureScanScheduleThread();
    }

    public boolean isScanRunning() {
        synchronized (scanRunning) {
            return scanRunning;
        }
    }

    /**
     * Releases until the lock is no longer held, so a lock acquired several times is fully
     * released.
     */
    public void releaseWakeLock() {
        if (wakeLock != null) {
            while (wakeLock.isHeld()) {
                wakeLock.release();
                BCLog.Log.d("ValteNorBLEScheduledScanner", "wake lock released.");
            }
        }
    }

    /**
     * Interrupts the current worker and polls every 10 ms until it has died, then starts a fresh
     * worker. Synchronized on this object, so the restart thread and onStateChanged run it one at
     * a time.
     */
    public final synchronized void ensureScanScheduleThread() {

        try {
            while (true) {
                // is the thread still running?
                if (scanScheduleThread != null && scanScheduleThread.isAlive()) {
                    try {
                        // interrupt the thread and wait for it to die.
                        BCLog.Log.d("ValteNorBLEScheduledScanner", "Interrupting scan schedule thread");
                        scanScheduleThread.interrupt();
                        // wait for the thread to die.
                        Thread.sleep(10);
                    } catch (InterruptedException ie) {
                        BCLog.Log.e("ValteNorBLEScheduledScanner", "mScanScheduleRestartProcessor interrupted");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Goes back to check isAlive again; an interrupt of the caller's own 10 ms
                    // sleep is only logged.
                    continue;
                }
                scanScheduleThread = null;

                // has the thread died?
                if (scanScheduleThread == null ) {
                    // this has failed, restart it.
                    setScanRunning(true);
                    BCLog.Log.medium("ValteNorBLEScheduledScanner", "Restart new scan schedule thread");
                    // scanRunning was set true before start, so the new worker's loop condition
                    // holds at its first check.
                    scanScheduleThread = new Thread(scanScheduleProcessor, "ScanScheduleQueueProcessor");
                    scanScheduleThread.setPriority(Thread.MIN_PRIORITY);
                    scanScheduleThread.start();
                } else {
                    releaseWakeLock();
                }
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Above API 23, the setting getters get 1400 ms idle and 6000 ms scan as defaults; otherwise
     * 700 and 3000.
     */
    public void loadScanTiming() {
        foregroundScanning = ServiceRegistry.getInstance().getSettings().isEnergySaverScanStrategy();
        if (Build.VERSION.SDK_INT > 23) {
            scanWindowMillis = ServiceRegistry.getInstance().getSettings().getTimeBetweenScansHighFrequency(1400); /* in milliseconds */
            scanIntervalMillis = ServiceRegistry.getInstance().getSettings().getScanTime(6000); /* in milliseconds */
        } else {
            scanWindowMillis = ServiceRegistry.getInstance().getSettings().getTimeBetweenScansHighFrequency(700); /* in milliseconds */
            scanIntervalMillis = ServiceRegistry.getInstance().getSettings().getScanTime(3000); /* in milliseconds */
        }
        BCLog.Log.less("ValteNorBLEScheduledScanner", "scan time: %s on %s off in foreground", scanIntervalMillis, scanWindowMillis);
    }

    public void setScheduleEnabled(boolean enabled) {
        synchronized (scheduleEnabled) {
            scheduleEnabled = enabled;
        }
    }

    public void setScanRunning(boolean enabled) {
        synchronized (scanRunning) {
            scanRunning = enabled;
        }
    }

    public void setRestartRequested(boolean enabled) {
        synchronized (restartRequested) {
            restartRequested = enabled;
        }
    }

    @Override
    public void onBluetoothEnabled() {
        BCLog.Log.d("ValteNorBLEScheduledScanner", "restartScanning");
    }

    @Override
    public synchronized void onScanReset() {
        if (ServiceRegistry.getInstance().getSettings().useApi()) {
            if (ValteNorSDK.getAppTokenVerificationStatus() != ValteNorSDK.BCAppTokenVerificationStatus.BC_APP_TOKEN_VERIFICATION_STATUS_VERIFIED) {
                BCLog.Log.less("ValteNorBLEScheduledScanner", "sdk is using api and app token is not verified.");
                return;
            }
        }
        if (!isScanning()) {
            BCLog.Log.less("ValteNorBLEScheduledScanner", "startScanning");
            registerReceivers();

            // This handler thread delivers results in onDeviceScanned; onScanPaused sets handler2
            // to null, after which results are dropped.
            if (handlerThread == null) {
                handlerThread = new HandlerThread("ValtenorBLEScannerHandlerThread");
                handlerThread.start();
                handler2 = new Handler(handlerThread.getLooper());
            }

            if (scanScheduleThread == null) {
                setScanRunning(true);
                BCLog.Log.medium("ValteNorBLEScheduledScanner", "Starting new scan schedule thread");
                scanScheduleThread = new Thread(scanScheduleProcessor, "ScanScheduleQueueProcessor");
                scanScheduleThread.setPriority(Thread.MIN_PRIORITY);
                scanScheduleThread.start();
            }

            if (restartScheduleThread == null) {
                setScheduleEnabled(true);
                BCLog.Log.medium("ValteNorBLEScheduledScanner", "Starting new scan restart schedule thread");
                restartScheduleThread = new Thread(scanRestartProcessor, "ScanScheduleRestartProcessor");
                restartScheduleThread.setPriority(Thread.MIN_PRIORITY);
                restartScheduleThread.start();
            }


            setScanning(true);
        }
    }

    @Override
    public synchronized void onScanPaused() {
        try {
            if (isScanning()) {
                BCLog.Log.less("ValteNorBLEScheduledScanner", "stopScanning");
                unregisterReceivers();

                if (handlerThread != null) {
                    handlerThread.quitSafely();
                    handlerThread.interrupt();
                    handlerThread = null;
                    handler2 = null;
                }

                setScanRunning(false);
                setScheduleEnabled(false);
                setRestartRequested(false);

                // Every exception, InterruptedException included, is ignored, so polling goes on
                // until the thread exits.
                while (restartScheduleThread != null && restartScheduleThread.isAlive()) {
                    try {
                        restartScheduleThread.interrupt();
                        Thread.sleep(10);
                    } catch (Exception e) {
                    }
                }

                restartScheduleThread = null;

                while (scanScheduleThread != null && scanScheduleThread.isAlive()) {
                    try {
                        scanScheduleThread.interrupt();
                        Thread.sleep(10);
                    } catch (Exception e) {
                    }
                }

                scanScheduleThread = null;
                stopBleScan();
                setLastScanTime(0L);

                BCLog.Log.d("ValteNorBLEScheduledScanner", "stopScanning cancelAlarmManager");
                cancelAlarm();
                cancelTimer();

                setScanning(false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract boolean startBleScan();

    public abstract boolean stopBleScan();

    /**
     * Acquires only when not already held. onStateChanged calls this; the worker releases the lock
     * after scans and failures.
     */
    public void acquireWakeLock() {
        if (wakeLock == null && powerManager != null) {
            BCLog.Log.d("ValteNorBLEScheduledScanner", "mPowerManager is not null");
            wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "ValteNorBLEScheduledScanner:");
        }
        if ( wakeLock != null && (! wakeLock.isHeld()) ) {
            wakeLock.acquire();
            BCLog.Log.d("ValteNorBLEScheduledScanner", "wake lock acquired!");
        }
    }

    @Override
    public void onStateChanged() {
        BCLog.Log.d("ValteNorBLEScheduledScanner", "forceRestartScanning");
        if (!isScanning()) {
            return;
        }

        acquireWakeLock();
        setRestartRequested(false);
        ensureScanScheduleThread();

    }

    public boolean isRestartRequested() {
        synchronized (restartRequested) {
            return restartRequested;
        }
    }

    /**
     * Scan length. With foregroundScanning false it is always scanIntervalMillis; otherwise
     * applicationState 1 or 2 gives scanIntervalMillis, and 0, 3, 4 or any other value gives 3000
     * ms.
     */
    public long getScanSleepMillis() {
        synchronized (applicationState) {
            if ( ! foregroundScanning ) {
                return scanIntervalMillis;
            }
            switch (applicationState) {
                default:
                case 0:
                    return 3000;
                case 1:
                case 2:
                    return scanIntervalMillis;
                case 3:
                case 4:
                    return 3000;
            }
        }
    }

    /**
     * Idle gap. With foregroundScanning false, or applicationState 1 or 2, it is scanWindowMillis;
     * 3 or 4 give 9800 ms, and 0 or any other value 29400 ms. State 0 thus means 3000 ms scanning,
     * then 29400 ms idle.
     */
    public long getIdleSleepMillis() {
        synchronized (applicationState) {
            if ( ! foregroundScanning ) {
                return scanWindowMillis;
            }
            switch (applicationState) {
                default:
                case 0:
                    return 29400;
                case 1:
                case 2:
                    return scanWindowMillis;
                case 3:
                case 4:
                    return 9800;
            }
        }
    }

    public boolean isScheduleEnabled() {
        synchronized (scheduleEnabled) {
            return scheduleEnabled;
        }
    }

    @Override
    public void onConfigChanged() {
        loadScanTiming();
    }

    @Override
    public void onDeviceScanned(final BluetoothDevice device, final String name, final int rssi, final byte[] rawBytes) {
        // Copied to a local so that onScanPaused setting handler2 to null during the checks below
        // cannot cause a null dereference; if the handler thread is missing or dead, the result is
        // dropped.
        final Handler handler = handler2;
        if ( handler != null && handler.getLooper() != null && handler.getLooper().getThread() != null && handler.getLooper().getThread().isAlive() ) {
            handler.post(new Runnable() {
                @Override
                public void run() {

                    // The Date is taken when the posted runnable runs on the handler thread.
                    ScanRecord record = new ScanRecord(device, getScanId(), new Date(), name, rssi, rawBytes);
                    if (callback != null) {
                        callback.onVisitUpdate(record);
                    }
                }
            });
        }
    }
}
