/*
 * Batches beacon visits and events into post operations and runs them on one low-priority
 * background thread. The add methods push items onto their queue. When the device is online and no
 * live operation of that type is pending, they also enqueue a PostObjectsOperation. run polls one
 * pending operation every 200 ms and executes it if it is ready and executable. The operation
 * pulls its items through operationDataSource, which removes them from the queues, and reports
 * back through operationListener. Success stamps and saves the items and enqueues the next batch;
 * failure puts them back. startUploading must be called for anything to run.
 */
package app.beacon.core;

import android.os.Bundle;

import com.valtenor.sdk.BCBeaconVisit;
import com.valtenor.sdk.BCError;
import com.valtenor.sdk.BCEvent;
import com.valtenor.sdk.BCLog;
import com.valtenor.sdk.BCOperation;
import com.valtenor.sdk.ValteNorSDK;
import com.valtenor.sdk.ValteNorSDKService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class UploadManager implements Runnable {
    /**
     * Weak, so this manager does not keep the storage manager alive; saves are skipped once it is
     * collected.
     */
    public WeakReference<LocalStorageManager> listenerRef;

    public UploadManager setListener(final LocalStorageManager listener_) {
        this.listenerRef = new WeakReference<>(listener_);
        return this;
    }

    /**
     * stopUploading clears this flag, which ends the run loop at its next check.
     */
    public volatile Boolean running = false;

    public final boolean isRunning() {
        synchronized (running) {
            return running;
        }
    }

    public final void setRunning(boolean val_) {
        synchronized (running) {
            running = val_;
        }
    }

    /**
     * Static, so one thread is shared by all instances; startUploading only creates it when none
     * exists.
     */
    public static Thread uploadThread;

    /**
     * Shared between the caller threads that enqueue and the upload thread that polls, hence a
     * concurrent queue.
     */
    public Queue<BCOperation> pendingOperations = new ConcurrentLinkedQueue<>();

    /**
     * Starts as an IdleOperation rather than null, because the getter and setter synchronize on
     * this field's value.
     */
    public volatile BCOperation currentOperation = new IdleOperation();

    public final BCOperation getCurrentOperation() {
        synchronized (currentOperation) {
            return currentOperation;
        }
    }

    public final void setCurrentOperation(BCOperation operation_) {
        synchronized (currentOperation) {
            currentOperation = operation_;
        }
    }

    /**
     * Visits wait here until getItems polls them for a post.
     */
    public Queue<BCBeaconVisit> beaconVisitQueue = new ConcurrentLinkedQueue<>();

    public final boolean hasBeaconVisits() {
        return beaconVisitQueue != null && beaconVisitQueue.size() > 0;
    }

    public Queue<BCEvent> eventQueue = new ConcurrentLinkedQueue<>();

    public final boolean hasEvents() {
        return this.eventQueue != null && this.eventQueue.size() > 0;
    }

    public void addBeaconVisit(BCBeaconVisit visit_) {
        // With the API disabled, the visit is dropped rather than queued.
        if (ServiceRegistry.getInstance().getSettings().useApi()) {
            this.beaconVisitQueue.add(visit_);
            // Enqueues an operation right away; if one of this type is already pending, the new
            // visit waits for that operation's batch or the next one.
            enqueueBeaconVisits();
        }
    }

    public void addEvent(BCEvent event_) {
        if (ServiceRegistry.getInstance().getSettings().useApi()) {
            this.eventQueue.add(event_);
            enqueueEvents();
        }
    }

    public final void removeBeaconVisits(List<BCBeaconVisit> visitsList_) {
        if (beaconVisitQueue != null) {
            beaconVisitQueue.removeAll(visitsList_);
        }
    }

    public final void removeEvents(List<BCEvent> eventsList_) {
        if (this.eventQueue != null) {
            this.eventQueue.removeAll(eventsList_);
        }
    }

    public OperationDataSource operationDataSource = new OperationDataSource() {
        @Override
        public int getItemCount(BCOperation.BCOperationType type_) {
            int result = 0;
            if (type_ == BCOperation.BCOperationType.BC_OPERATION_TYPE_POST_BEACON_VISITS) {
                if (hasBeaconVisits()) {
                    result = Math.min(beaconVisitQueue.size(), 5); // Max 5 visits per post payload.
                }
            } else if (type_ == BCOperation.BCOperationType.BC_OPERATION_TYPE_POST_EVENTS) {
                if (hasEvents()) {
                    result = Math.min(eventQueue.size(), 10); // Max 10 events per post payload.
                }
            }

            return result;
        }

        // Takes count items from the head of the queue, and they leave the queue immediately; a
        // failed post puts them back at its tail. If fewer than count are queued, the bundle
        // comes back empty.
        @Override
        public Bundle getItems(int count_, BCOperation.BCOperationType type_) {
            Bundle result = new Bundle();

            try {
                if (type_ == BCOperation.BCOperationType.BC_OPERATION_TYPE_POST_BEACON_VISITS) {
                    if (beaconVisitQueue != null && beaconVisitQueue.size() >= count_) {
                        ArrayList<BCBeaconVisit> tempList = new ArrayList<>();

                        for (int i = 0; i < count_; i++) {
                            BCBeaconVisit visit = beaconVisitQueue.poll();

                            if (visit != null) {
                                // A blank device UUID is filled in from the network client before
                                // posting.
                                if (BeaconUtils.isBlank(visit.getDeviceUUID())) {
                                    BCLog.Log.e("BCUploadOperationManager", "BCBeaconVisit's device uuid is null");
                                    String uuid = ServiceRegistry.getInstance().getNetworkClient().getDeviceUUID(ValteNorSDKService.getServiceContext());
                                    visit.setDeviceUUID(uuid);
                                }
                            }

                            tempList.add(visit);
                        }

                        result.putParcelableArrayList("ValteNorSDK_BEACON_VISITS", tempList);
                    }
                } else if (type_ == BCOperation.BCOperationType.BC_OPERATION_TYPE_POST_EVENTS) {
                    if (eventQueue != null && eventQueue.size() >= count_) {
                        ArrayList<BCEvent> tempList = new ArrayList<>();

                        for (int i = 0; i < count_; i++) {
                            BCEvent event = eventQueue.poll();

                            if (event != null) {
                                if (event.getDeviceUUID() == null) {
                                    String uuid = ServiceRegistry.getInstance().getNetworkClient().getDeviceUUID(ValteNorSDKService.getServiceContext());
                                    event.setDeviceUUID(uuid);
                                }
                            }

                            tempList.add(event);
                        }

                        result.putParcelableArrayList("ValteNorSDK_EVENTS", tempList);
                    }
                }
            } catch (Exception ignore) {
            }

            return result;
        }

        @Override
        public void prepareOperation(BCOperation operation_) {
        }
    };

    public OperationCallback operationListener = new OperationCallback() {
        @Override
        public void operationCompleted(BCOperation operation_, Bundle resultData_) {
            // Success passes the operation's result bundle on, so finishOperation can save and
            // remove the posted items.
            BCLog.Log.d("BCUploadOperationManager", "OPERATION SUCCEEDED for %s", operation_.getOperationType());
            finishOperation(operation_, resultData_);
        }

        @Override
        public void operationFailed(BCOperation operation_, BCError error_) {
            BCLog.Log.d("BCUploadOperationManager", "OPERATION FAILED for %s with error %s", operation_.getOperationType(), error_.toString());
            // The items taken for the post go back on their queue, so the next add or start
            // posts them again.
            Bundle items = ((PostObjectsOperation) operation_).getBundle();
            List<BCBeaconVisit> visits = items.getParcelableArrayList("ValteNorSDK_BEACON_VISITS");
            if (visits != null) {
                beaconVisitQueue.addAll(visits);
            }
            List<BCEvent> events = items.getParcelableArrayList("ValteNorSDK_EVENTS");
            if (events != null) {
                eventQueue.addAll(events);
            }
            // finishOperation gets null result data here, so it only marks the operation finished.
            finishOperation(operation_, null);
        }

        @Override
        public void operationProgressed(BCOperation operation_, Bundle resultData_) {
        }
    };

    public void start() {
        if (ServiceRegistry.getInstance().getSettings().useApi()) {
            // Posts whatever was queued before start; each call enqueues at most one operation per
            // type.
            enqueueBeaconVisits();
            enqueueEvents();
        }
    }

    public void startUploading() {
        if (!ServiceRegistry.getInstance().getSettings().useApi()) {
            return;
        }

        // The running flag gates both thread creation and the run loop; a second call while
        // running does nothing.
        if (!isRunning()) {
            setRunning(true);

            //start thread for upload operation.
            if (uploadThread == null) {
                uploadThread = new Thread(this, "UploadOperationManagerThread");
                uploadThread.setPriority(Thread.MIN_PRIORITY);
                uploadThread.start();
            }
        }
    }

    public void stopUploading() {
        if (!ServiceRegistry.getInstance().getSettings().useApi()) {
            return;
        }

        if (isRunning()) {
            setRunning(false);

            if (uploadThread != null) {
                // Interrupting ends run at its sleep or at its next loop check; the field is
                // cleared so a later start creates a new thread.
                uploadThread.interrupt();
                uploadThread = null;
            }

            // Pending operations are cancelled and discarded, so after a restart a new start or
            // add is needed to enqueue posts.
            cancelAll();
        }
    }

    @Override
    public void run() {
        // Takes one operation per pass, with a 200 ms pause between passes.
        while (isRunning() && !Thread.currentThread().isInterrupted()) {
            processNextOperation();

            try {
                Thread.sleep(200);
            } catch (InterruptedException ex) {
                // Restores the interrupt flag that sleep cleared, then leaves the loop.
                Thread.currentThread().interrupt();
                break;
            }
        }
    }

    public final void processNextOperation() {
        // The operation leaves the queue here whatever happens next; one that is not in the ready
        // state is dropped without running or being cancelled.
        BCOperation operation = pendingOperations.poll();
        if (operation == null) {
            return;
        }

        setCurrentOperation(operation);

        if (getCurrentOperation().getOperationState() == BCOperation.BCOperationState.BC_OPERATION_READY_STATE) {
            // A ready operation that cannot run now, for example offline or with an empty queue,
            // is cancelled rather than requeued; its items stay queued for the next enqueue.
            if (canExecute(getCurrentOperation()) && getCurrentOperation().isExecutable()) {
                getCurrentOperation().setOperationState(BCOperation.BCOperationState.BC_OPERATION_EXECUTING_STATE);
                getCurrentOperation().execute(operationDataSource, operationListener);
            } else {
                getCurrentOperation().cancel();
            }
        }
    }

    public final boolean canExecute(BCOperation operation_) {
        // Every condition must hold: API on, app token verified, network up, a non-null operation
        // and queued items of its type. Any other operation type is refused.
        if (!ServiceRegistry.getInstance().getSettings().useApi()) {
            return false;
        }

        if (ValteNorSDK.getAppTokenVerificationStatus() != ValteNorSDK.BCAppTokenVerificationStatus.BC_APP_TOKEN_VERIFICATION_STATUS_VERIFIED) {
            return false;
        }

        if (!ConnectivityChecker.isConnected(ValteNorSDKService.getServiceContext())) {
            return false;
        }

        if (operation_ == null) {
            return false;
        }

        if (operation_.getOperationType() == BCOperation.BCOperationType.BC_OPERATION_TYPE_POST_BEACON_VISITS) {
            return hasBeaconVisits();
        } else if (operation_.getOperationType() == BCOperation.BCOperationType.BC_OPERATION_TYPE_POST_EVENTS) {
            return hasEvents();
        }

        return false;
    }

    /**
     * Valid means the API is on and the operation is non-null; isTypeAvailable treats any invalid
     * entry as blocking.
     */
    public final boolean isOperationValid(BCOperation operation_) {
        if (!ServiceRegistry.getInstance().getSettings().useApi()) {
            return false;
        }

        return operation_ != null;
    }

    public final boolean isTypeAvailable(BCOperation.BCOperationType operationType) {
        // Returns false as soon as it finds an invalid pending entry, or one of this type that is
        // neither cancelled nor finished.
        for (BCOperation currentOperation : pendingOperations) {
            if (!isOperationValid(currentOperation)) {
                return false;
            }
            if (currentOperation.getOperationType() == operationType && !currentOperation.isCancelled() && !currentOperation.isFinished()) {
                return false;
            }
        }
        return true;
    }

    public final void enqueueBeaconVisits() {
        // Offline, nothing is enqueued; the visits stay queued until a later add, start or
        // successful post calls this again.
        if (ConnectivityChecker.isConnected(ValteNorSDKService.getServiceContext())) {
            if (isTypeAvailable(BCOperation.BCOperationType.BC_OPERATION_TYPE_POST_BEACON_VISITS)) {
                if (hasBeaconVisits()) {
                    PostObjectsOperation operation = PostObjectsOperation.newBeaconVisitsOperation();
                    pendingOperations.add(operation);
                }
            }
        }
    }

    public final void enqueueEvents() {
        // Same rules as enqueueBeaconVisits, applied to the event queue.
        if (ConnectivityChecker.isConnected(ValteNorSDKService.getServiceContext())) {
            if (isTypeAvailable(BCOperation.BCOperationType.BC_OPERATION_TYPE_POST_EVENTS)) {
                if (hasEvents()) {
                    PostObjectsOperation operation = PostObjectsOperation.newEventsOperation();
                    pendingOperations.add(operation);
                }
            }
        }
    }

    public final void cancelAll() {
        // Each pending operation is cancelled before the queue is cleared, and the current one,
        // which may already be finished or idle, is cancelled too.
        for (BCOperation operation : pendingOperations) {
            operation.cancel();
        }

        pendingOperations.clear();
        if (getCurrentOperation() != null) {
            getCurrentOperation().cancel();
        }
    }

    @SuppressWarnings("unused")
    public final void finishOperation(BCOperation operation_, Bundle resultData_) {
        operation_.setOperationState(BCOperation.BCOperationState.BC_OPERATION_FINISHED_STATE);

        if (operation_.getOperationType() == BCOperation.BCOperationType.BC_OPERATION_TYPE_POST_BEACON_VISITS) {
            // Null result data comes from the failure path, where only the state change applies.
            if (resultData_ != null) {
                @SuppressWarnings("unchecked")
                List<BCBeaconVisit> visitsList = resultData_.getParcelableArrayList("ValteNorSDK_BEACON_VISITS");
                for(BCBeaconVisit visit : visitsList) {
                    // Each posted item is stamped with the current time before it is saved.
                    visit.setLastPostedAt(new Date());
                }
                if (this.listenerRef != null && this.listenerRef.get() != null) {
                    this.listenerRef.get().saveBeaconVisits(visitsList);
                }
                // Removes the posted items by equality in case any are still queued, then enqueues
                // the next batch if more remain.
                removeBeaconVisits(visitsList);
                enqueueBeaconVisits();
            }
        } else if (operation_.getOperationType() == BCOperation.BCOperationType.BC_OPERATION_TYPE_POST_EVENTS) {
            if (resultData_ != null) {
                @SuppressWarnings("unchecked")
                List<BCEvent> eventsList = resultData_.getParcelableArrayList("ValteNorSDK_EVENTS");
                for(BCEvent event: eventsList) {
                    event.setLastPostedAt(new Date());
                }
                // Saves only if the storage manager is still reachable; removal and re-enqueue
                // happen either way.
                if (this.listenerRef != null && this.listenerRef.get() != null) {
                    this.listenerRef.get().saveEvents(eventsList);
                }
                removeEvents(eventsList);
                enqueueEvents();
            }
        }
    }
}
