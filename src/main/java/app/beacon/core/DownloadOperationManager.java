/*
 * Schedules beacon and site download operations across four lanes: general, site, beacon region
 * and long operation. Each lane is a concurrent queue drained by its own low-priority polling
 * thread. The public queue methods check the API setting, validate input, skip requests equal to
 * one already pending, and append a new operation to a lane. A worker polls one operation at a
 * time, and only while its lane's busy flag is clear; it records that operation as the lane's
 * current one and dispatches it with this class's data source and callback. The callback caches a
 * single beacon or site for two operation types, then clears a busy flag so the lane can poll
 * again. startProcessing starts the threads that do all dispatching; stopProcessing halts them and
 * empties every queue.
 */
package app.beacon.core;

import android.location.Location;
import android.os.Bundle;

import com.valtenor.sdk.BCBeaconInternal;
import com.valtenor.sdk.BCError;
import com.valtenor.sdk.BCLog;
import com.valtenor.sdk.BCOperation;
import com.valtenor.sdk.BCSiteInternal;
import com.valtenor.sdk.BCSiteSyncResult;
import com.valtenor.sdk.ValteNorSDK;
import com.valtenor.sdk.ValteNorSDKService;

import java.util.Arrays;
import java.util.Date;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class DownloadOperationManager {
    /**
     * The constructor makes each lane a ConcurrentLinkedQueue, so producers on any thread can add
     * while the worker polls. The duplicate checks iterate these queues with weakly consistent
     * iterators, which never throw ConcurrentModificationException.
     */
    public Queue<BCOperation> generalQueue;
    public Queue<BCOperation> siteQueue;
    public Queue<BCOperation> beaconRegionQueue;
    public Queue<BCOperation> longOperationQueue;

    /**
     * The running flags are the worker loops' exit condition. The process methods read them again
     * after polling, so an operation taken while the lanes are stopping is not dispatched.
     */
    public volatile Boolean beaconThreadRunning = false;
    public volatile Boolean siteThreadRunning = false;
    public volatile Boolean beaconRegionThreadRunning = false;
    public volatile Boolean longOperationThreadRunning = false;
    /**
     * The constructor sets each current operation to an IdleOperation. Each is replaced when its
     * lane polls a new operation, and both the duplicate checks and cancelAllOperations read it.
     */
    public volatile BCOperation currentGeneralOperation = null;
    public volatile BCOperation currentSiteOperation = null;
    public volatile BCOperation currentBeaconRegionOperation = null;
    public volatile BCOperation currentLongOperation = null;
    /**
     * A busy flag is set just before an operation is dispatched, and finishProcessingOperation,
     * requeueAsLongOperation or stopProcessing clear it. While it is set, its loop only sleeps, so
     * a lane waits for the dispatched operation before polling again.
     */
    public volatile Boolean beaconThreadBusy = false;
    public volatile Boolean siteThreadBusy = false;
    public volatile Boolean beaconRegionThreadBusy = false;
    public volatile Boolean longOperationThreadBusy = false;

    /**
     * These fields are static, so every instance shares the threads. startProcessing creates a
     * thread only when its field is null, and stopProcessing sets the field back to null after
     * interrupting it.
     */
    public static Thread beaconThread;
    public static Thread siteThread;
    public static Thread beaconRegionThread;
    public static Thread longOperationThread;

    /**
     * Guards the static lastLocation. getLastLocation takes the shared read lock so readers can
     * overlap, and setLastLocation takes the exclusive write lock.
     */
    public final static ReentrantReadWriteLock locationLock = new ReentrantReadWriteLock();
    public final static Lock locationReadLock = locationLock.readLock();
    public final static Lock locationWriteLock = locationLock.writeLock();
    public static Location lastLocation = null;

    public final Runnable beaconRunnable = new Runnable() {
        @Override
        public void run() {
            BCLog.Log.d("BCDownloadOperationManager", "started mBeaconThread");

            // Polls at most one operation per pass, then sleeps 200 ms. The loop ends when the
            // running flag is cleared or the thread's interrupt status is set.
            while (isBeaconThreadRunning() && !Thread.currentThread().isInterrupted()) {
                if (!isBeaconThreadBusy()) {
                    processGeneralQueue();
                }

                try {
                    Thread.sleep(200L);
                } catch (InterruptedException e) {
                    BCLog.Log.d("BCDownloadOperationManager", "mBeaconThread interrupted");
                    Thread.currentThread().interrupt();
                    return;
                }
            }

            BCLog.Log.d("BCDownloadOperationManager", "stopped mBeaconThread");
        }
    };

    public final Runnable siteRunnable = new Runnable() {
        @Override
        public void run() {
            BCLog.Log.d("BCDownloadOperationManager", "started mSiteThread");

            // Same polling pattern as the beacon loop, draining siteQueue through processSiteQueue
            // every 200 ms.
            while (isSiteThreadRunning() && !Thread.currentThread().isInterrupted()) {
                if (!isSiteThreadBusy()) {
                    processSiteQueue();
                }
                try {
                    Thread.sleep(200L);
                } catch (InterruptedException e) {
                    BCLog.Log.d("BCDownloadOperationManager", "mSiteThread interrupted");
                    Thread.currentThread().interrupt();
                    return;
                }
            }

            BCLog.Log.d("BCDownloadOperationManager", "stopped mSiteThread");
        }
    };

    public final Runnable beaconRegionRunnable = new Runnable() {
        @Override
        public void run() {
            BCLog.Log.d("BCDownloadOperationManager", "started mBeaconRegionThread");

            // Same polling pattern again, draining beaconRegionQueue through
            // processBeaconRegionQueue every 200 ms.
            while (isBeaconRegionThreadRunning() && !Thread.currentThread().isInterrupted()) {
                if (!isBeaconRegionThreadBusy()) {
                    processBeaconRegionQueue();
                }
                try {
                    Thread.sleep(200L);
                } catch (InterruptedException e) {
                    BCLog.Log.d("BCDownloadOperationManager", "mBeaconRegionThread interrupted");
                    Thread.currentThread().interrupt();
                    return;
                }
            }

            BCLog.Log.d("BCDownloadOperationManager", "stopped mBeaconRegionThread");
        }
    };

    public final Runnable longOperationRunnable = new Runnable() {
        @Override
        public void run() {
            BCLog.Log.d("BCDownloadOperationManager", "started mLongOperaionThread");

            // Sleeps 1000 ms between passes, five times the 200 ms of the other lanes, so the
            // long-operation queue is checked less often.
            while (isLongOperationThreadRunning() && !Thread.currentThread().isInterrupted()) {
                if (!isLongOperationThreadBusy()) {
                    processLongOperationQueue();
                }
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException e) {
                    BCLog.Log.d("BCDownloadOperationManager", "mLongOperaionThread interrupted");
                    Thread.currentThread().interrupt();
                    return;
                }
            }

            BCLog.Log.d("BCDownloadOperationManager", "stopped mLongOperaionThread");
        }
    };

    /**
     * One callback object serves all four lanes. Every outcome except progress ends in
     * finishProcessingOperation, and that call is what unblocks the lane that ran the operation.
     */
    public OperationCallback mOperationCallback = new OperationCallback() {
        @Override
        public void operationCompleted(BCOperation operation, Bundle result) {
            BCLog.Log.d("BCDownloadOperationManager", "OPERATION SUCCEEDED for %s", operation.c());

            // For the single-beacon cache type, the beacon stored under ValteNorSDK_BEACON is
            // wrapped in a BeaconUpdateInfo with count 200 and a one-element list. It is then
            // handed to the registry's BeaconManager. A missing beacon skips this step, but the
            // operation is still finished.
            if (operation.c() == BCOperation.BCOperationType.BC_OPERATION_TYPE_CACHE_BEACON_WITH_BLUETOOTH_ADDRESS) {
                BCBeaconInternal beacon = result.getParcelable("ValteNorSDK_BEACON");

                if (beacon != null) {
                    BeaconManager handler = ServiceRegistry.getInstance().getHandler();
                    BeaconUpdateInfo tracker = new BeaconUpdateInfo();
                    tracker.setCount(200);
                    tracker.setBeacons(Arrays.asList(beacon));
                    handler.handleBeaconUpdates(tracker);
                }
            } else if (operation.c() == BCOperation.BCOperationType.BC_OPERATION_TYPE_CACHE_SITE_WITH_SITE_ID) {
                // Likewise, the site stored under ValteNorSDK_SITE is wrapped in a
                // BCSiteSyncResult with status code 200 and a one-element list. It is then passed
                // to the registry's SiteCacheManager.
                BCSiteInternal site = result.getParcelable("ValteNorSDK_SITE");

                if (site != null) {
                    SiteCacheManager tracker = ServiceRegistry.getInstance().getTracker();
                    BCSiteSyncResult syncResult = new BCSiteSyncResult();
                    syncResult.setHttpStatusCode(200);
                    syncResult.setSites(Arrays.asList(site));
                    tracker.cacheSitesFromSyncResult(syncResult);
                }
            }

            // Runs for every completed operation, whatever its type or result. It sets the
            // finished state and releases whichever busy flag finishProcessingOperation selects.
            finishProcessingOperation(operation);
        }

        @Override
        public void operationFailed(BCOperation operation, BCError error) {
            BCLog.Log.d("BCDownloadOperationManager", "OPERATION FAILED for %s with error %s.", operation.c(), error.toString());

            // A failure is only logged. The operation is finished the same way as a success and is
            // not retried or requeued here.
            finishProcessingOperation(operation);
        }

        @Override
        public void operationProgressed(BCOperation operation, Bundle result) {

        }
    };

    /**
     * Handed to operations dispatched by the general, site and beacon-region lanes. The long lane
     * passes null instead.
     */
    public OperationDataSource operationExecutor = new OperationDataSource() {

        @Override
        public void requeueAsLongOperation(BCOperation operation) {
            // frees the operation's thread and moves the operation to the long operation queue
            if (operation.h()) {
                // Checks h(), m() and f() in the same order as finishProcessingOperation. Unlike
                // that method, it does not consult l(), so the originating lane's own flag is
                // cleared and that lane can poll its next operation.
                setGeneralOperationBusy(false);
            } else if (operation.m()) {
                setSiteThreadBusy(false);
            } else if (operation.f()) {
                setBeaconRegionThreadBusy(false);
            }

            operation.a(true);
            // The ready state is required: processLongOperationQueue dispatches only operations
            // whose b() equals the ready state, and an operation in any other state is polled and
            // dropped.
            operation.a(BCOperation.BCOperationState.BC_OPERATION_READY_STATE);
            enqueueLongOperation(operation);
        }

        @Override
        public Bundle getBundle(int operationId, BCOperation.BCOperationType operationType) {
            return null;
        }

        @Override
        public int getCount(BCOperation.BCOperationType operationType) {
            return 0;
        }
    };

    /**
     * Public Operations Queuing.
     * Check for duplicates. Return gracefully if duplicate. Throw an exception if parameter fails preconditions.
     * If all goes well, enqueue operation.
     */

    public void queueNearbyBeaconsByIdentifier(String identifier) {
        // When the API setting is off, every queue method returns quietly before any argument
        // check. A null argument therefore throws only while the API is on.
        if (!isSdkReady()) {
            return;
        }
        
        try {
            // Beacon-region requests get no duplicate check. Any exception from building or
            // queuing the operation is logged rather than thrown to the caller.
            BCOperation newOperation = PaginatedBeaconRequest.forBeaconRegions(identifier);
            enqueueBeaconRegionOperation(newOperation);
        } catch (Exception e) {
            BCLog.Log.e("BCDownloadOperationManager", e.toString());
        }
    }

    public void queueNearbyBeaconsByIBeaconKey(String iBeaconKey) throws Exception {
        if (!isSdkReady()) {
            return;
        }

        if (iBeaconKey == null) {
            throw new Exception("Expected String is null");
        }

        // Enqueues only if no entry in the general queue, the long-operation queue or the current
        // general slot blocks this key. A blocking match makes the method return without adding
        // anything.
        if (isIBeaconKeyUnused(iBeaconKey)) {
            BCOperation newOperation = PaginatedBeaconRequest.forNearbyIBeaconKey(iBeaconKey);
            enqueueGeneralOperation(newOperation);
        }
    }

    public void queueNearbyBeaconsByEddystoneUid(String eddystoneUid) throws Exception {
        if (!isSdkReady()) {
            return;
        }

        // The UID must pass BeaconUtils.isBlank and be exactly 32 characters long. For example, a
        // 31-character string throws, while a 32-character one goes on to the duplicate check.
        if (BeaconUtils.isBlank(eddystoneUid) || eddystoneUid.length() != 32) {
            throw new Exception("Eddystone UID is null or length is not 32.");
        }

        // This duplicate scan covers only the general queue and the current general operation, not
        // the long-operation queue.
        if (isEddystoneUidUnused(eddystoneUid)) {
            BCOperation newOperation = PaginatedBeaconRequest.forNearbyEddystoneUid(eddystoneUid);
            enqueueGeneralOperation(newOperation);
        }
    }

    public void queueNearbyBeaconsBySerialNumber(String serialNumber) throws Exception {
        if (!isSdkReady()) {
            return;
        }

        if (BeaconUtils.isBlank(serialNumber)) {
            throw new Exception("serial number is null or length.");
        }

        // Like the Eddystone check, this scans only the general queue and the current general
        // operation. Unlike it, the value has no length rule.
        if (isSerialNumberUnused(serialNumber)) {
            BCOperation newOperation = PaginatedBeaconRequest.forNearbySerialNumber(serialNumber);
            enqueueGeneralOperation(newOperation);
        }
    }

    public void queueBeaconsInSiteSince(String siteId, Date modificationDate) throws Exception {
        if (!isSdkReady()) {
            return;
        }

        if (siteId == null) {
            throw new Exception("Expected String is null");
        }

        // modificationDate is passed through unchecked, so a null date reaches forBeaconsInSite as
        // is. Duplicates are matched on siteId alone, so the same site with a different date is
        // still blocked.
        if (canQueueBeaconsInSite(siteId)) {
            BCOperation newOperation = PaginatedBeaconRequest.forBeaconsInSite(siteId, modificationDate);
            enqueueGeneralOperation(newOperation);
        }
    }

    public void queueNearbyBeaconsByBluetoothAddress(String bluetoothAddress) throws Exception {
        if (!isSdkReady()) {
            return;
        }

        if (bluetoothAddress == null) {
            throw new Exception("Expected String is null");
        }

        // The duplicate check matches on bluetoothAddress only. It scans the general queue, the
        // long-operation queue and the current general operation.
        if (canQueueBeaconsByBluetoothAddress(bluetoothAddress)) {
            BCOperation newOperation = PaginatedBeaconRequest.forNearbyBluetoothAddress(bluetoothAddress);
            enqueueGeneralOperation(newOperation);
        }
    }

    public void queueAllSitesForApp(Date modificationDate) {
        if (!isSdkReady()) {
            return;
        }

        // All-sites requests are matched on type alone, so a blocking all-sites operation blocks a
        // new one whatever its modification date. The check covers the site queue, the
        // long-operation queue and the current site slot.
        if (canStartSiteOperation()) {
            BCOperation newOperation = PaginatedBeaconRequest.forAllSitesModifiedAfter(modificationDate);
            enqueueSiteOperation(newOperation);
        }
    }

    public void queueAllBeaconsForApp(Date modificationDate) {
        if (!isSdkReady()) {
            return;
        }

        // Same rule for all-beacons requests, checked against the general queue, the
        // long-operation queue and the current general slot.
        if (canStartGeneralOperation()) {
            BCOperation newOperation = PaginatedBeaconRequest.forAllBeaconsModifiedAfter(modificationDate);
            enqueueGeneralOperation(newOperation);
        }
    }

    public void queueNearbyBeaconsByLocation(Location location) throws Exception {
        if (!isSdkReady()) {
            return;
        }

        if (location == null) {
            throw new Exception("Expected Location is null");
        }

        // Location requests get no duplicate check, so each call adds another operation to the
        // site queue.
        BCOperation newOperation = PaginatedBeaconRequest.forNearbySitesLocation(location);
        enqueueSiteOperation(newOperation);
    }

    public void queueSiteCacheBySiteId(String siteId) throws Exception {
        if (!isSdkReady()) {
            return;
        }

        if (siteId == null) {
            throw new Exception("Expected String is null");
        }

        // Only the site queue and the current site operation are searched for a
        // DownloadSiteOperation with the same site ID.
        if (isSiteIdUnused(siteId)) {
            BCOperation newOperation = DownloadSiteOperation.forSiteId(siteId);
            enqueueSiteOperation(newOperation);
        }
    }

    /**
     * Creates empty lanes and idle current operations. No thread runs until startProcessing is
     * called.
     */
    public DownloadOperationManager() {
        this.generalQueue = new ConcurrentLinkedQueue<BCOperation>();
        this.siteQueue = new ConcurrentLinkedQueue<BCOperation>();
        this.beaconRegionQueue = new ConcurrentLinkedQueue<BCOperation>();
        this.longOperationQueue = new ConcurrentLinkedQueue<BCOperation>();
        // The accessors synchronize on the current-operation objects, and synchronizing on null
        // throws NullPointerException. That is why each slot starts as an IdleOperation instead of
        // null.
        this.currentGeneralOperation = new IdleOperation();
        this.currentSiteOperation = new IdleOperation();
        this.currentBeaconRegionOperation = new IdleOperation();
        this.currentLongOperation = new IdleOperation();
    }

    /**
     * Each accessor locks the monitor of whatever object the field holds at call time, then reads
     * or replaces the volatile field.
     */
    public final BCOperation getCurrentGeneralOperation() {
        synchronized (currentGeneralOperation) {
            return currentGeneralOperation;
        }
    }

    public final void setCurrentGeneralOperation(BCOperation operation) {
        synchronized (currentGeneralOperation) {
            currentGeneralOperation = operation;
        }
    }

    public final BCOperation getCurrentBeaconRegionOperation() {
        synchronized (currentBeaconRegionOperation) {
            return currentBeaconRegionOperation;
        }
    }

    public final void setCurrentBeaconRegionOperation(BCOperation operation) {
        synchronized (currentBeaconRegionOperation) {
            currentBeaconRegionOperation = operation;
        }
    }

    public final BCOperation getCurrentSiteOperation() {
        synchronized (currentSiteOperation) {
            return currentSiteOperation;
        }
    }

    public final void setCurrentSiteOperation(BCOperation operation) {
        synchronized (currentSiteOperation) {
            currentSiteOperation = operation;
        }
    }

    public final BCOperation getCurrentLongOperation() {
        synchronized (currentLongOperation) {
            return currentLongOperation;
        }
    }

    public final void setCurrentLongOperation(BCOperation operation) {
        synchronized (currentLongOperation) {
            currentLongOperation = operation;
        }
    }

    /**
     * The flag getters and setters follow the same pattern: they lock the Boolean the field
     * currently holds, and the getters unbox it on return.
     */
    public final boolean isBeaconThreadRunning() {
        synchronized (beaconThreadRunning) {
            return beaconThreadRunning;
        }
    }

    public final boolean isBeaconThreadBusy() {
        synchronized (beaconThreadBusy) {
            return beaconThreadBusy;
        }
    }

    public final boolean isSiteThreadRunning() {
        synchronized (siteThreadRunning) {
            return siteThreadRunning;
        }
    }

    public final boolean isSiteThreadBusy() {
        synchronized (siteThreadBusy) {
            return siteThreadBusy;
        }
    }

    public final boolean isBeaconRegionThreadRunning() {
        synchronized (beaconRegionThreadRunning) {
            return beaconRegionThreadRunning;
        }
    }

    public final boolean isBeaconRegionThreadBusy() {
        synchronized (beaconRegionThreadBusy) {
            return beaconRegionThreadBusy;
        }
    }

    public final boolean isLongOperationThreadRunning() {
        synchronized (longOperationThreadRunning) {
            return longOperationThreadRunning;
        }
    }

    public final boolean isLongOperationThreadBusy() {
        synchronized (longOperationThreadBusy) {
            return longOperationThreadBusy;
        }
    }

    public void setLongOperationThreadBusy(boolean busy) {
        synchronized (longOperationThreadBusy) {
            longOperationThreadBusy = busy;
        }
    }

    public final void setBeaconThreadRunning(boolean isRunning) {
        synchronized (beaconThreadRunning) {
            beaconThreadRunning = isRunning;
        }
    }

    public final void setSiteThreadRunning(boolean isRunning) {
        synchronized (siteThreadRunning) {
            siteThreadRunning = isRunning;
        }
    }

    public final void setBeaconRegionThreadRunning(boolean isRunning) {
        synchronized (beaconRegionThreadRunning) {
            beaconRegionThreadRunning = isRunning;
        }
    }

    public final void setLongOperationThreadRunning(boolean isRunning) {
        synchronized (longOperationThreadRunning) {
            longOperationThreadRunning = isRunning;
        }
    }

    /**
     * Sets beaconThreadBusy, the flag the beacon thread's loop checks before it polls
     * generalQueue.
     */
    public void setGeneralOperationBusy(boolean busy) {
        synchronized (beaconThreadBusy) {
            beaconThreadBusy = busy;
        }
    }

    public void setBeaconRegionThreadBusy(boolean busy) {
        synchronized (beaconRegionThreadBusy) {
            beaconRegionThreadBusy = busy;
        }
    }

    public void setSiteThreadBusy(boolean busy) {
        synchronized (siteThreadBusy) {
            siteThreadBusy = busy;
        }
    }

    /**
     * The enqueue methods append unconditionally. Duplicate filtering happens only in the queue
     * methods above, so a direct caller bypasses it.
     */
    public final void enqueueGeneralOperation(BCOperation operation) {
        generalQueue.add(operation);
    }

    public final void enqueueSiteOperation(BCOperation operation) {
        siteQueue.add(operation);
    }

    public final void enqueueBeaconRegionOperation(BCOperation operation) {
        beaconRegionQueue.add(operation);
    }

    public void enqueueLongOperation(BCOperation operation) {
        longOperationQueue.add(operation);
    }


    /**
     * Checked at dispatch time, not enqueue time. The API must be enabled, the app token verified
     * and the service context connected. An operation that fails is passed to a() by the process
     * methods, and this class does not queue it again.
     */
    public final boolean canExecuteOperation(BCOperation operation) {
        if (!ServiceRegistry.getInstance().getSettings().useApi()) {
            return false;
        }

        if (ValteNorSDK.getAppTokenVerificationStatus()
                != ValteNorSDK.BCAppTokenVerificationStatus.BC_APP_TOKEN_VERIFICATION_STATUS_VERIFIED) {
            return false;
        }

        if (!ConnectivityChecker.isConnected(ValteNorSDKService.getServiceContext())) {
            return false;
        }

        if (operation == null) {
            return false;
        }

        return true;
    }

    /**
     * Returns false as soon as any entry in the general queue, the long-operation queue or the
     * current general slot fails canQueueAllBeaconsOperation. It returns true only if every one of
     * them passes.
     */
    public final boolean canStartGeneralOperation() {
        for (BCOperation operation : generalQueue) {
            if (!canQueueAllBeaconsOperation(operation)) {
                return false;
            }
        }

        for (BCOperation operation : longOperationQueue) {
            if (!canQueueAllBeaconsOperation(operation)) {
                return false;
            }
        }

        if (!canQueueAllBeaconsOperation(getCurrentGeneralOperation())) {
            return false;
        }

        return true;
    }

    public final boolean canStartSiteOperation() {
        for (BCOperation operation : siteQueue) {
            if (!canQueueAllSitesOperation(operation)) {
                return false;
            }
        }

        for (BCOperation operation : longOperationQueue) {
            if (!canQueueAllSitesOperation(operation)) {
                return false;
            }
        }

        if (!canQueueAllSitesOperation(getCurrentSiteOperation())) {
            return false;
        }

        return true;
    }

    /**
     * Returns false for a null operation or while the API is off. It also returns false for a
     * PaginatedBeaconRequest of the all-beacons type when both k() and j() are false. Anything
     * else allows queuing, including a request whose checks throw, because the exception is logged
     * and the method falls through to true.
     */
    public final boolean canQueueAllBeaconsOperation(BCOperation operation) {
        if (!isValidOperation(operation)) {
            return false;
        }

        if (operation instanceof PaginatedBeaconRequest) {
            PaginatedBeaconRequest allBeaconsRequest = (PaginatedBeaconRequest) operation;
            try {
                if (allBeaconsRequest.c() == BCOperation.BCOperationType.BC_OPERATION_TYPE_CACHE_ALL_BEACONS_FOR_APP) {
                    // an equivalent pending operation makes a new one redundant
                    if (!allBeaconsRequest.k() && !(allBeaconsRequest.j())) {
                        return false;
                    }
                }
            } catch (Exception e) {
                BCLog.Log.e("BCDownloadOperationManager", e.toString());
            }
        }

        return true;
    }

    /**
     * Same rule for the all-sites type, but with no try/catch. An exception from c(), k() or j()
     * therefore reaches the caller of canStartSiteOperation.
     */
    public final boolean canQueueAllSitesOperation(BCOperation operation) {
        if (!isValidOperation(operation)) {
            return false;
        }

        if (operation instanceof PaginatedBeaconRequest) {
            PaginatedBeaconRequest allSitesRequest = (PaginatedBeaconRequest) operation;
            if (allSitesRequest.c() == BCOperation.BCOperationType.BC_OPERATION_TYPE_CACHE_ALL_SITES_FOR_APP) {
                // an equivalent pending operation makes a new one redundant
                if (!allSitesRequest.k() && !(allSitesRequest.j())) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Queueing Operations given certain conditions
     */
    public final boolean canQueueBeaconsInSite(String siteId) {
        // A blocking match needs the beacons-in-site type and an equal site ID. Other valid
        // operations in the scanned queues never block.
        for (BCOperation operation : generalQueue) {
            if (!allowsSiteBeacons(operation, siteId)) {
                return false;
            }
        }

        for (BCOperation operation : longOperationQueue) {
            if (!allowsSiteBeacons(operation, siteId)) {
                return false;
            }
        }

        if (!allowsSiteBeacons(getCurrentGeneralOperation(), siteId)) {
            return false;
        }

        return true;
    }

    public final boolean canQueueBeaconsByBluetoothAddress(String bluetoothAddress) {
        for (BCOperation operation : generalQueue) {
            if (!allowsBluetoothAddress(operation, bluetoothAddress)) {
                return false;
            }
        }

        for (BCOperation operation : longOperationQueue) {
            if (!allowsBluetoothAddress(operation, bluetoothAddress)) {
                return false;
            }
        }

        if (!allowsBluetoothAddress(getCurrentGeneralOperation(), bluetoothAddress)) {
            return false;
        }

        return true;
    }

    /**
     * Example: a pending serial-number request for "A1" with k() and j() both false blocks queuing
     * "A1", but not "B2".
     */
    public final boolean isSerialNumberUnused(String serialNumber) {
        for (BCOperation operation : generalQueue) {
            if (!allowsSerialNumber(operation, serialNumber)) {
                return false;
            }
        }

        if (!allowsSerialNumber(getCurrentGeneralOperation(), serialNumber)) {
            return false;
        }

        return true;
    }

    public final boolean isIBeaconKeyUnused(String iBeaconKey) {
        for (BCOperation operation : generalQueue) {
            if (!allowsIBeaconKey(operation, iBeaconKey)) {
                return false;
            }
        }

        for (BCOperation operation : longOperationQueue) {
            if (!allowsIBeaconKey(operation, iBeaconKey)) {
                return false;
            }
        }

        if (!allowsIBeaconKey(getCurrentGeneralOperation(), iBeaconKey)) {
            return false;
        }

        return true;
    }

    public final boolean isEddystoneUidUnused(String eddystoneUid) {
        for (BCOperation operation : generalQueue) {
            if (!allowsEddystoneUid(operation, eddystoneUid)) {
                return false;
            }
        }

        if (!allowsEddystoneUid(getCurrentGeneralOperation(), eddystoneUid)) {
            return false;
        }

        return true;
    }

    public final boolean isSiteIdUnused(String siteId) {
        for (BCOperation operation : siteQueue) {
            if (!allowsSiteId(operation, siteId)) {
                return false;
            }
        }

        if (!allowsSiteId(getCurrentSiteOperation(), siteId)) {
            return false;
        }

        return true;
    }

    public final boolean allowsSerialNumber(BCOperation operation, String serialNumber) {
        if (!isValidOperation(operation)) {
            return false;
        }

        if (operation instanceof PaginatedBeaconRequest) {
            PaginatedBeaconRequest nearbySerialQueueOperation = (PaginatedBeaconRequest) operation;
            try {
                if (nearbySerialQueueOperation.c() == BCOperation.BCOperationType.BC_OPERATION_TYPE_CACHE_BEACONS_NEARBY_BEACON_WITH_SERIAL_NUMBER) {
                    // A queued request whose serial number is null counts as no match, so it never
                    // blocks.
                    if (nearbySerialQueueOperation.getSerialNumber() != null
                            && nearbySerialQueueOperation.getSerialNumber().equals(serialNumber)) {
                        // an equivalent pending operation makes a new one redundant
                        if (!nearbySerialQueueOperation.k() && !(nearbySerialQueueOperation.j())) {
                            return false;
                        }
                    }
                }
            } catch (Exception e) {
                BCLog.Log.e("BCDownloadOperationManager", e.toString());
            }
        }

        return true;
    }

    public final boolean allowsIBeaconKey(BCOperation operation, String iBeaconKey) {
        if (!isValidOperation(operation)) {
            return false;
        }

        if (operation instanceof PaginatedBeaconRequest) {
            PaginatedBeaconRequest requestOperation = (PaginatedBeaconRequest) operation;
            try {
                if (requestOperation.c() == BCOperation.BCOperationType.BC_OPERATION_TYPE_CACHE_BEACONS_NEARBY_BEACON_WITH_IBEACON_KEY) {
                    // The stored key is not null-checked here. A null from getIBeaconKey() throws
                    // NullPointerException, which the catch logs before the method returns true.
                    if ((requestOperation.getIBeaconKey()).equals(iBeaconKey)) {
                        // an equivalent pending operation makes a new one redundant
                        if (!requestOperation.k() && !(requestOperation.j())) {
                            return false;
                        }
                    }
                }
            } catch (Exception e) {
                BCLog.Log.e("BCDownloadOperationManager", e.toString());
            }
        }

        return true;
    }

    public final boolean allowsEddystoneUid(BCOperation operation, String eddystoneUid) {
        if (!isValidOperation(operation)) {
            return false;
        }

        if (operation instanceof PaginatedBeaconRequest) {
            PaginatedBeaconRequest requestOperation = (PaginatedBeaconRequest) operation;
            try {
                if (requestOperation.c() == BCOperation.BCOperationType.BC_OPERATION_TYPE_CACHE_BEACONS_NEARBY_BEACON_WITH_EDDYSTONE_UID) {
                    // A queued request with a null Eddystone UID counts as no match.
                    if (requestOperation.getEddystoneUid() != null
                            && (requestOperation.getEddystoneUid()).equals(eddystoneUid)) {
                        // an equivalent pending operation makes a new one redundant
                        if (!requestOperation.k() && !(requestOperation.j())) {
                            return false;
                        }
                    }
                }
            } catch (Exception e) {
                BCLog.Log.e("BCDownloadOperationManager", e.toString());
            }
        }

        return true;
    }

    public final boolean allowsBluetoothAddress(BCOperation operation, String bluetoothAddress) {
        if (!isValidOperation(operation)) {
            return false;
        }

        if (operation instanceof PaginatedBeaconRequest) {
            PaginatedBeaconRequest requestOperation = (PaginatedBeaconRequest) operation;
            try {
                if (requestOperation.c() == BCOperation.BCOperationType.BC_OPERATION_TYPE_CACHE_BEACONS_NEARBY_BEACON_WITH_BLUETOOTH_ADDRESS) {
                    // getBluetoothAddress() is dereferenced directly. A NullPointerException from
                    // a null address is caught and logged, so the result stays true.
                    if ((requestOperation.getBluetoothAddress()).equals(bluetoothAddress)) {
                        // an equivalent pending operation makes a new one redundant
                        if (!requestOperation.k() && !(requestOperation.j())) {
                            return false;
                        }
                    }
                }
            } catch (Exception e) {
                BCLog.Log.e("BCDownloadOperationManager", e.toString());
            }
        }

        return true;
    }

    public final boolean allowsSiteBeacons(BCOperation operation, String siteId) {
        if (!isValidOperation(operation)) {
            return false;
        }

        if (operation instanceof PaginatedBeaconRequest) {
            PaginatedBeaconRequest requestOperation = (PaginatedBeaconRequest) operation;
            try {
                if (requestOperation.c() == BCOperation.BCOperationType.BC_OPERATION_TYPE_CACHE_BEACONS_IN_SITE_WITH_SITE_ID) {
                    // getSiteId() is dereferenced the same way. A null site ID is caught and
                    // logged, so the method allows queuing.
                    if ((requestOperation.getSiteId()).equals(siteId)) {
                        // an equivalent pending operation makes a new one redundant
                        if (!requestOperation.k() && !(requestOperation.j())) {
                            return false;
                        }
                    }
                }
            } catch (Exception e) {
                BCLog.Log.e("BCDownloadOperationManager", e.toString());
            }
        }

        return true;
    }

    public final boolean allowsSiteId(BCOperation operation, String siteId) {
        if (!isValidOperation(operation)) {
            return false;
        }

        // Only DownloadSiteOperation entries of the site-with-ID type can block. There is no
        // try/catch, so a null getSiteId() throws through isSiteIdUnused to
        // queueSiteCacheBySiteId.
        if (operation instanceof DownloadSiteOperation) {
            DownloadSiteOperation downloadSiteOperation = (DownloadSiteOperation) operation;
            if (downloadSiteOperation.c() == BCOperation.BCOperationType.BC_OPERATION_TYPE_CACHE_SITE_WITH_SITE_ID) {
                if ((downloadSiteOperation.getSiteId()).equals(siteId)) {
                    // an equivalent pending operation makes a new one redundant
                    if (!downloadSiteOperation.k() && !(downloadSiteOperation.j())) {
                        return false;
                    }
                }
            }
        }

        return true;
    }


    /**
     * Reads only the API setting from ServiceRegistry. Token verification and connectivity are
     * checked later, in canExecuteOperation.
     */
    public final boolean isSdkReady() {
        return ServiceRegistry.getInstance().getSettings().useApi();
    }

    /**
     * The API check comes first, so while the API is off every entry counts as blocking in the
     * duplicate checks.
     */
    public final boolean isValidOperation(BCOperation operation) {
        if (!ServiceRegistry.getInstance().getSettings().useApi()) {
            return false;
        }

        if (operation == null) {
            return false;
        }

        return true;
    }

    public void startProcessing() {
        // Does nothing while the API is off, so no lane starts and queued operations stay where
        // they are.
        if (!ServiceRegistry.getInstance().getSettings().useApi()) {
            return;
        }

        BCLog.Log.d("BCDownloadOperationManager", "startProcessingOperationQueues");

        // A lane whose flag is already set is left alone. Otherwise the flag is set before the
        // thread starts, because the loop exits at once if it reads false.
        if (!isBeaconThreadRunning()) {
            setBeaconThreadRunning(true);
            // A thread is created, set to Thread.MIN_PRIORITY and started only when the static
            // field is null. If the field still holds a thread, only the flag is set and no second
            // thread is created.
            if (beaconThread == null) {
                beaconThread = new Thread(beaconRunnable, "DownloadOperationManagerBeaconThread");
                beaconThread.setPriority(Thread.MIN_PRIORITY);
                beaconThread.start();
            }
        }

        if (!isSiteThreadRunning()) {
            setSiteThreadRunning(true);
            if (siteThread == null) {
                siteThread = new Thread(siteRunnable, "DownloadOperationManagerSiteThread");
                siteThread.setPriority(Thread.MIN_PRIORITY);
                siteThread.start();
            }
        }

        if (!isBeaconRegionThreadRunning()) {
            setBeaconRegionThreadRunning(true);
            if (beaconRegionThread == null) {
                beaconRegionThread = new Thread(beaconRegionRunnable, "DownloadOperationManagerBeaconRegionThread");
                beaconRegionThread.setPriority(Thread.MIN_PRIORITY);
                beaconRegionThread.start();
            }
        }

        if (!isLongOperationThreadRunning()) {
            setLongOperationThreadRunning(true);
            if (longOperationThread == null) {
                longOperationThread = new Thread(longOperationRunnable, "DownloadOperationManagerLongOperationThread");
                longOperationThread.setPriority(Thread.MIN_PRIORITY);
                longOperationThread.start();
            }
        }
    }

    public void stopProcessing() {
        // Also gated on the API setting, so while the API is off neither the threads nor the
        // queues are touched.
        if (!ServiceRegistry.getInstance().getSettings().useApi()) {
            return;
        }

        BCLog.Log.d("BCDownloadOperationManager", "stopProcessingOperationQueues");
        if (isBeaconThreadRunning()) {
            // Clearing the flag makes a loop that is between sleeps exit at its next check.
            // interrupt wakes a sleeping loop, which then ends through its InterruptedException
            // branch.
            setBeaconThreadRunning(false);
            if(beaconThread != null) {
                beaconThread.interrupt();
                beaconThread = null;
            }

            // The busy flag is reset so that, after a later startProcessing, the new thread polls
            // at once instead of waiting on an operation dispatched before the stop.
            setGeneralOperationBusy(false);
        }

        if (isSiteThreadRunning()) {
            setSiteThreadRunning(false);
            if(siteThread != null) {
                siteThread.interrupt();
                siteThread = null;
            }

            setSiteThreadBusy(false);
        }

        if (isBeaconRegionThreadRunning()) {
            setBeaconRegionThreadRunning(false);
            if(beaconRegionThread != null) {
                beaconRegionThread.interrupt();
                beaconRegionThread = null;
            }

            setBeaconRegionThreadBusy(false);
        }

        if (isLongOperationThreadRunning()) {
            setLongOperationThreadRunning(false);
            if(longOperationThread != null) {
                longOperationThread.interrupt();
                longOperationThread = null;
            }

            setLongOperationThreadBusy(false);
        }

        // Runs after all lanes have been told to stop. A lane that polls an operation meanwhile
        // cancels it itself once it sees its running flag cleared.
        cancelAllOperations();
    }

    /**
     * The beacon loop calls this only while the general lane is not busy. Each call takes at most
     * one operation off generalQueue.
     */
    public final void processGeneralQueue() {
        BCOperation operationToExecute = generalQueue.poll();
        if (operationToExecute == null) {
            return;
        }
        // The polled operation becomes the current one before any check, so the duplicate checks
        // still see it even if it is then passed to a() or dropped.
        setCurrentGeneralOperation(operationToExecute);
        // Rechecks the running flag after polling, in case stopProcessing ran between the loop's
        // check and the poll.
        if (!isBeaconThreadRunning()) {
            operationToExecute.a();
            return;
        }
        // An operation whose b() is not the ready state is neither dispatched nor passed to a().
        // Having been polled, it simply leaves the queue.
        if (getCurrentGeneralOperation().b() == BCOperation.BCOperationState.BC_OPERATION_READY_STATE) {
            // Both canExecuteOperation and the operation's own n() must hold. If either fails, the
            // operation is passed to a() and the busy flag stays clear, so the loop moves on at
            // its next pass.
            if (canExecuteOperation(getCurrentGeneralOperation()) && getCurrentGeneralOperation().n()) {
                // mark beacon as busy
                setGeneralOperationBusy(true);

                // indicate state of operation is executing
                getCurrentGeneralOperation().a(BCOperation.BCOperationState.BC_OPERATION_EXECUTING_STATE);

                // Busy is set before this call, so if the operation reports back synchronously,
                // the clear done by finishProcessingOperation is not overwritten afterwards.
                getCurrentGeneralOperation().a(operationExecutor, mOperationCallback);
            } else {
                getCurrentGeneralOperation().a();
            }
        }
    }

    /**
     * Same steps as processGeneralQueue for the site lane. It also logs the remaining queue size
     * when it dispatches an operation.
     */
    public final void processSiteQueue() {
        BCOperation operationToExecute = siteQueue.poll();
        if (operationToExecute == null) {
            return;
        }
        setCurrentSiteOperation(operationToExecute);
        if (!isSiteThreadRunning()) {
            operationToExecute.a();
            return;
        }

        if (getCurrentSiteOperation().b() == BCOperation.BCOperationState.BC_OPERATION_READY_STATE) {
            if (canExecuteOperation(getCurrentSiteOperation()) && getCurrentSiteOperation().n()) {
                BCLog.Log.d("BCDownloadOperationManager", "processNextSiteOperationInQueue %d", siteQueue.size());
                setSiteThreadBusy(true);
                getCurrentSiteOperation().a(BCOperation.BCOperationState.BC_OPERATION_EXECUTING_STATE);
                getCurrentSiteOperation().a(operationExecutor, mOperationCallback);
            } else {
                getCurrentSiteOperation().a();
            }
        }
    }

    /**
     * Same steps as processGeneralQueue, for the beacon-region lane and its busy flag.
     */
    public final void processBeaconRegionQueue() {
        BCOperation operationToExecute = beaconRegionQueue.poll();
        if (operationToExecute == null) {
            return;
        }
        setCurrentBeaconRegionOperation(operationToExecute);
        if (!isBeaconRegionThreadRunning()) {
            operationToExecute.a();
            return;
        }

        if (getCurrentBeaconRegionOperation().b() == BCOperation.BCOperationState.BC_OPERATION_READY_STATE) {
            if (canExecuteOperation(getCurrentBeaconRegionOperation()) && getCurrentBeaconRegionOperation().n()) {
                BCLog.Log.d("BCDownloadOperationManager", "processNextBeaconRegionOperationInQueue %d", beaconRegionQueue.size());

                // run mOperationCallback execution
                setBeaconRegionThreadBusy(true);
                getCurrentBeaconRegionOperation().a(BCOperation.BCOperationState.BC_OPERATION_EXECUTING_STATE);
                getCurrentBeaconRegionOperation().a(operationExecutor, mOperationCallback);
            } else {
                getCurrentBeaconRegionOperation().a();
            }
        }
    }

    /**
     * Same steps again for the long lane, except that the operation receives null in place of
     * operationExecutor, so it gets no data source.
     */
    public final void processLongOperationQueue() {
        BCOperation nextLongOperation = longOperationQueue.poll();
        if (nextLongOperation == null) {
            return;
        }

        setCurrentLongOperation(nextLongOperation);
        if (!isLongOperationThreadRunning()) {
            nextLongOperation.a();
            return;
        }
        BCLog.Log.d("BCDownloadOperationManager", "long_op_check: total ops:%d,current op:%s", generalQueue.size(), nextLongOperation.c());

        if (getCurrentLongOperation().b() == BCOperation.BCOperationState.BC_OPERATION_READY_STATE) {

            if (canExecuteOperation(getCurrentLongOperation()) && getCurrentLongOperation().n()) {
                BCLog.Log.d("BCDownloadOperationManager", "processNextLongOperationInQueue %d", longOperationQueue.size());
                // finishProcessingOperation clears this flag through the l() branch of the lane
                // helpers below.
                setLongOperationThreadBusy(true);

                getCurrentLongOperation().a(BCOperation.BCOperationState.BC_OPERATION_EXECUTING_STATE);
                getCurrentLongOperation().a(null, mOperationCallback);
            } else {
                getCurrentLongOperation().a();
            }
        }
    }

    /**
     * Returns the constant 125.0; nothing in this class changes it.
     */
    public static double getDistanceThreshold() {
        return 125.0;
    }

    /**
     * Cancels and clears all queued operations and cancels the current ones.
     */
    public final void cancelAllOperations() {
        // The current slots are not reset, so afterwards each still refers to its last operation.
        // The next poll on each lane replaces it.
        for (BCOperation operation : generalQueue) {
            operation.a();
        }
        generalQueue.clear();

        for (BCOperation operation : siteQueue) {
            operation.a();
        }
        siteQueue.clear();

        for (BCOperation operation : beaconRegionQueue) {
            operation.a();
        }
        beaconRegionQueue.clear();

        for (BCOperation operation : longOperationQueue) {
            operation.a();
        }
        longOperationQueue.clear();

        // The slots start as IdleOperation, and the process methods replace them only with
        // non-null polled operations.
        if (getCurrentGeneralOperation() != null) {
            getCurrentGeneralOperation().a();
        }

        if (getCurrentSiteOperation() != null) {
            getCurrentSiteOperation().a();
        }

        if (getCurrentBeaconRegionOperation() != null) {
            getCurrentBeaconRegionOperation().a();
        }

        if (getCurrentLongOperation() != null) {
            getCurrentLongOperation().a();
        }
    }

    public void setGeneralBusyFor(BCOperation operation, boolean busy) {
        // When l() is true, the long-operation flag is cleared instead of the general one. The
        // site and beacon-region helpers below follow the same rule.
        if (operation.l()) {
            setLongOperationThreadBusy(busy);
        } else {
            setGeneralOperationBusy(busy);
        }
    }

    public void setSiteBusyFor(BCOperation operation, boolean busy) {
        if (operation.l()) {
            setLongOperationThreadBusy(busy);
        } else {
            setSiteThreadBusy(busy);
        }
    }

    public void setBeaconRegionBusyFor(BCOperation operation, boolean busy) {
        if (operation.l()) {
            setLongOperationThreadBusy(busy);
        } else {
            setBeaconRegionThreadBusy(busy);
        }
    }

    public final void finishProcessingOperation(BCOperation operation) {
        BCLog.Log.d("BCDownloadOperationManager", "finishProcessingOperation %s", operation.c());

        // The finished state is set before any busy flag is released, so a lane is freed only
        // after its operation is marked finished.
        operation.a(BCOperation.BCOperationState.BC_OPERATION_FINISHED_STATE);

        // Example: an operation with h() false, m() true and l() false clears siteThreadBusy; the
        // same operation with l() true clears longOperationThreadBusy instead. If h(), m() and f()
        // are all false, no flag is cleared and the lane stays busy until stopProcessing.
        if (operation.h()) {
            setGeneralBusyFor(operation, false);
        } else if (operation.m()) {
            setSiteBusyFor(operation, false);
        } else if (operation.f()) {
            setBeaconRegionBusyFor(operation, false);
        }
    }

    public static void setLastLocation(Location location) {
        // The field is static, so every instance shares one last location. The unlock sits in
        // finally, so the write lock is always released.
        locationWriteLock.lock();
        try {
            lastLocation = location;
        } finally {
            locationWriteLock.unlock();
        }
    }

    public static Location getLastLocation() {
        // The read lock is held only for the read. The returned Location is the stored reference
        // itself.
        locationReadLock.lock();
        try {
            return lastLocation;
        } finally {
            locationReadLock.unlock();
        }
    }
}
