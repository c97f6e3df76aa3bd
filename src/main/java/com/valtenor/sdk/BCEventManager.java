/*
 * Collects logged events for upload and checks registered event triggers against ranged beacons,
 * keeping a trigger summary for each event in local storage. The shared instance from getInstance
 * becomes active once its service callback is registered: on service start init fetches its
 * collaborators from ServiceRegistry and subscribes the beacon listener, and on service stop
 * cleanUp drops them and clears its state. logEvent stamps each event, saves it and queues it in
 * mLoggedEvents, which postAllEvents drains into the upload manager while holding the list's lock.
 * On each beacon update every monitor in mEventMonitors is evaluated: a triggered result goes to
 * its callback and summary, and an expired one removes the monitor.
 */
package com.valtenor.sdk;

import app.beacon.core.BeaconListener;
import app.beacon.core.BeaconManager;
import app.beacon.core.DeviceIdProvider;
import app.beacon.core.EventMonitor;
import app.beacon.core.LocalStorageManager;
import app.beacon.core.SdkCallback;
import app.beacon.core.ServiceRegistry;
import app.beacon.core.SiteCacheManager;
import app.beacon.core.UploadManager;
import app.beacon.core.BeaconUtils;
import com.valtenor.sdk.BCLog.Log;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

@SuppressWarnings("WeakerAccess")
public class BCEventManager {

    public static final String TAG = "BCEventManager";

    /**
     * Default value for custom device identifier.
     */
    public static final String BC_DEFAULT_CUSTOM_DEVICE_IDENTIFIER = "";

    /**
     * Minimum time since the last post before logEvent flushes the queue: 600,000 ms (ten minutes)
     * for high-priority events and, on the next line, 3,600,000 ms (one hour) for normal ones.
     */
    public static final long BC_POST_EVENTS_INTERVAL_HIGH_PRIORITY = 10 * 60 * 1000;
    public static final long BC_POST_EVENTS_INTERVAL_LOW_PRIORITY = 60 * 60 * 1000;

    /**
     * HIGH puts an event at the front of the queue and uses the ten-minute interval; NORMAL
     * appends it and uses the hour-long one.
     */
    public enum BCEventPriority {
        BC_EVENT_PRIORITY_NORMAL, BC_EVENT_PRIORITY_HIGH
    }

    /**
     * A summary whose last trigger time is less than 30,000 ms old is saved after each trigger.
     */
    public static final long BC_SAVE_EVENT_SUMMARIES_INTERVAL = 30 * 1000;

    /**
     * Time of the last flush by postAllEvents; while null, the next logEvent posts at once.
     */
    public Date mLastPostedEvents;

    /**
     * Monitors keyed by event identifier. ConcurrentHashMap iterators tolerate concurrent changes,
     * so the beacon callback can remove expired monitors while other calls add or remove them.
     */
    public Map<String, EventMonitor> mEventMonitors;

    /**
     * Synchronized list of events waiting for upload; iterating over it must hold the list's own
     * lock, as postAllEvents does.
     */
    public List<BCEvent> mLoggedEvents;

    /**
     * Held weakly, so the storage manager passed to with() can be collected; every use checks both
     * the reference and get() for null.
     */
    public WeakReference<LocalStorageManager> mLocalStorageManager;

    public BeaconManager mBeaconManager;
    public DeviceIdProvider mIdentityProvider;
    public UploadManager mUploadOperationManager;

    /* BeaconManager callback */
    public BeaconListener mBeaconManagerCallback = new BeaconListener() {
        // Finds the distinct known sites named by the ranged beacons, then evaluates every monitor
        // against the beacons and those sites.
        @Override
        public void onBeaconsChanged(List<? extends BCBeacon> bcBeacons) {
            Log.d(TAG, "onDidRangeBeacons %d beacons for %d events", bcBeacons.size(), mEventMonitors.size());
            if (mEventMonitors.size() == 0) {
                Log.d(TAG, "mEventMonitors is 0");
                return;
            }
            if (bcBeacons != null && bcBeacons.size() > 0) {

                // Keyed by site ID so each site is looked up once; e.g. three beacons on site A
                // and one on site B give two lookups.
                Map<String, BCSiteInternal> sitesMap = new HashMap<>();

                for (BCBeacon bcBeacon : bcBeacons) {
                    // Blank IDs are skipped; a site the cache returns null for is not stored, so
                    // it is looked up again for the next beacon with that ID.
                    if (!BeaconUtils.isBlank(bcBeacon.getSiteID()) && sitesMap.get(bcBeacon.getSiteID()) == null) {
                        BCSiteInternal siteInternal = mSiteManagerInternal.getSite(bcBeacon.getSiteID());
                        if (siteInternal != null) {
                            sitesMap.put(bcBeacon.getSiteID(), siteInternal);
                        }
                    }
                }

                List<BCSiteInternal> sitesInternal = new ArrayList<>(sitesMap.values());
                Log.d(TAG, "EventManager processing events for %d beacons", bcBeacons.size());

                // An explicit iterator lets an expired monitor be removed in place during the
                // loop.
                for (Iterator<Map.Entry<String, EventMonitor>> iterator = mEventMonitors.entrySet().iterator(); iterator.hasNext(); ) {
                    EventMonitor monitor = iterator.next().getValue();

                    BCTriggeredEvent triggeredEvent = monitor.evaluate(bcBeacons, sitesInternal);

                    if (triggeredEvent == null)
                        continue;

                    if (triggeredEvent.getTriggerState() == BCTriggeredEvent.BCTriggerState.BC_TRIGGER_STATE_TRIGGERED) {
                        Log.d(TAG, "triggered event %s", triggeredEvent.getEvent().getEventIdentifier());
                        // If the callback reference yields null, no callback fires, but the
                        // summary below is still updated.
                        BCEventManagerCallback monitorCallback = monitor.getCallbackRef().get();
                        if (monitorCallback != null)
                            monitorCallback.onTriggeredEvent(triggeredEvent);

                        monitor.getSummary().setFirstTriggeredAt(triggeredEvent.getFirstTriggeredAt());
                        monitor.getSummary().setLastTriggeredAt(triggeredEvent.getLastTriggeredAt());
                        monitor.getSummary().setTriggeredCount(triggeredEvent.getTriggeredCount());

                        Date lastTriggeredAt = monitor.getSummary().getLastTriggeredAt();
                        // Saves when there is no last trigger time, when it is under 30 seconds
                        // old, or when the count is a multiple of ten; e.g. a count of 20 is saved
                        // whatever its time.
                        if (lastTriggeredAt == null ||
                            (System.currentTimeMillis() - lastTriggeredAt.getTime() < BC_SAVE_EVENT_SUMMARIES_INTERVAL) ||
                            (monitor.getSummary().getTriggeredCount() % 10 == 0)) {
                            saveEventSummary(monitor.getSummary());
                        }
                    } else if (triggeredEvent.getTriggerState() == BCTriggeredEvent.BCTriggerState.BC_TRIGGER_STATE_EXPIRED) {
                        // The expired monitor is removed, so later beacon updates no longer
                        // evaluate it.
                        iterator.remove();
                    }
                }
            }

        }
    };

    /**
     * Of these service hooks, only start and stop do anything.
     */
    public IValteNorSDKServiceCallback mValteNorSDKServiceCallback = new IValteNorSDKServiceCallback() {
        @Override
        public void onScanStart(String locationUuid, long timestamp) {
        }

        @Override
        public void onScanStop(String locationUuid, long timestamp) {
        }

        @Override
        public void onScanResult(String json) {
        }

        @Override
        public void onDidStartService() {
            Log.d(TAG, "onDidStartService");
            init();

            // Cutoff three days back: 1000*60*60*24*3 is 259,200,000 ms, which still fits in an
            // int.
            Date earlyDate = new Date((System.currentTimeMillis() - 1000 * 60 * 60 * 24 * 3));
            if (mLocalStorageManager != null && mLocalStorageManager.get() != null) {
                mLocalStorageManager.get().deleteOldEvents(earlyDate, 2000);
            }
            // Runs after init, so the upload manager is set before postAllEvents hands it events.
            postUnPostedEventsFromLocalStore();
        }

        @Override
        public void onDidStopService() {
            // The weak storage reference and mLastPostedEvents survive cleanUp.
            cleanUp();
        }

        @Override
        public void onDidFailWithError(BCError reason) {
        }
    };

    public SdkCallback mValteNorSDKCallback = new SdkCallback() {
        @Override
        public void onEnterForeground() {
            Log.d(TAG, "onDidEnterForeground");
            // Returning to the foreground flushes the queue at once, whatever the post interval.
            postAllEvents();
        }

        @Override
        public void onEnterBackground() {
            Log.d(TAG, "onDidEnterBackground");
        }
    };

    /**
     * INSTANCE is created when this holder class is first initialized, under the JVM's
     * class-initialization guarantee.
     */
    public static class InstanceHolder {
        public static final BCEventManager INSTANCE = new BCEventManager();
    }

    public static BCEventManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public SiteCacheManager mSiteManagerInternal;

    /**
     * Creates only the thread-safe containers; collaborators stay null until init runs on service
     * start.
     */
    public BCEventManager() {
        Log.d(TAG, "BCEventManager constructor");
        mEventMonitors = new ConcurrentHashMap<String, EventMonitor>();
        mLoggedEvents = Collections.synchronizedList(new ArrayList<BCEvent>());
    }

    /**
     * Must run before logEvent or postAllEvents, which use the identity provider and upload
     * manager it sets; the beacon listener is registered under this class's name.
     */
    private void init() {
        mIdentityProvider = ServiceRegistry.getInstance().getNetworkClient();
        mUploadOperationManager = ServiceRegistry.getInstance().getLogger();
        mSiteManagerInternal = ServiceRegistry.getInstance().getTracker();
        mBeaconManager = ServiceRegistry.getInstance().getHandler();
        mBeaconManager.addListener(BCEventManager.class.getName(), mBeaconManagerCallback);
    }

    private void cleanUp() {
        mBeaconManager = null;
        mSiteManagerInternal = null;
        mUploadOperationManager = null;
        mIdentityProvider = null;
        mLoggedEvents.clear();
        mEventMonitors.clear();
    }

    /**
     * Hands queued events to the upload manager in queue order, so high-priority events at the
     * front go first, and removes each as it goes; the post time is stamped only when the queue
     * was not empty.
     */
    private void postAllEvents() {
        synchronized (mLoggedEvents) {
            if (mLoggedEvents.size() > 0) {
                for (Iterator<BCEvent> iterator = mLoggedEvents.iterator(); iterator.hasNext(); ) {
                    BCEvent e = iterator.next();
                    mUploadOperationManager.addEvent(e);
                    iterator.remove();
                }
                mLastPostedEvents = new Date();
            }
        }
    }

    private void postUnPostedEventsFromLocalStore() {
        List<BCEvent> bcEvents = getStoredEventsForSelection("lastPostedAt is null", null);
        // Null without a storage manager (see getStoredEventsForSelection): nothing to queue.
        for (BCEvent e : bcEvents == null ? new ArrayList<BCEvent>() : bcEvents) {
            mLoggedEvents.add(e);
        }
        postAllEvents();
    }

    /**
     * Without a reachable storage manager the summary is dropped silently.
     */
    private void saveEventSummary(BCEventSummary bcEventSummary) {
        if (mLocalStorageManager != null && mLocalStorageManager.get() != null) {
            mLocalStorageManager.get().saveEventSummary(bcEventSummary);
        }
    }

    /* public methods */
    public List<String> getAllMonitoredEventIdentifiers() {
        // A copy of the keys, so later monitor changes don't alter the returned list.
        return new ArrayList<String>(mEventMonitors.keySet());
    }

    public int getNumberOfVisitsForSelection(String selection, String[] args) {
        List<BCEvent> events = getStoredEventsForSelection(selection, args);
        // With no storage manager the count is 0.
        return events == null ? 0 : events.size();
    }

    public List<BCEvent> getStoredEventsForSelection(String selection, String[] args) {
        if (mLocalStorageManager != null && mLocalStorageManager.get() != null) {
            return mLocalStorageManager.get().getEvents(selection, args);
        }
        // Null, not an empty list, when no storage manager is reachable; callers must check.
        return null;
    }

    public void logEvent(BCEvent event, BCEventPriority priority) {
        // A device UUID already set is kept, while the session UUID below is always overwritten.
        if (event.getDeviceUUID() == null) {
            event.setDeviceUUID(mIdentityProvider.getDeviceUUID(ValteNorSDKService.getServiceContext()));
        }
        event.setSessionUUID(mIdentityProvider.getSessionId());
        if (event.getCustomDeviceIdentifier() == null)
            event.setCustomDeviceIdentifier(BC_DEFAULT_CUSTOM_DEVICE_IDENTIFIER);


        if (mLocalStorageManager != null && mLocalStorageManager.get() != null) {
            mLocalStorageManager.get().saveEvent(event);
        }

        if (priority == BCEventPriority.BC_EVENT_PRIORITY_HIGH)
            mLoggedEvents.add(0, event);
        else
            mLoggedEvents.add(event);


        long interval = (priority == BCEventPriority.BC_EVENT_PRIORITY_HIGH) ?
                BC_POST_EVENTS_INTERVAL_HIGH_PRIORITY : BC_POST_EVENTS_INTERVAL_LOW_PRIORITY;

        // E.g. 45 minutes after the last post a normal event waits (45 is under 60), but a high
        // one posts (45 exceeds 10), flushing the whole queue, normal events included.
        if (mLastPostedEvents == null || System.currentTimeMillis() - mLastPostedEvents.getTime() > interval) {
            postAllEvents();
        }
    }

    public void monitorEventWithTrigger(BCTrigger trigger, BCEventManagerCallback callback) {
        monitorEventWithTrigger(trigger, false, callback);
    }

    /**
     * Replaces any monitor for the trigger's identifier; with monitorStoredEvents true the new
     * monitor continues the summary of the current monitor or, failing that, the one stored under
     * that identifier.
     */
    @SuppressWarnings("SameParameterValue")
    public void monitorEventWithTrigger(BCTrigger trigger, boolean monitorStoredEvents, BCEventManagerCallback callback) {

        BCEventSummary lastEventSummary = null;

        if (monitorStoredEvents) {
            EventMonitor eventMonitor = mEventMonitors.get(trigger.getEventIdentifier());

            if (eventMonitor != null) {
                // A copy, so the new monitor does not share the old monitor's summary object.
                lastEventSummary = eventMonitor.getSummary().copy();
            } else {
                if (mLocalStorageManager != null && mLocalStorageManager.get() != null) {
                    lastEventSummary = mLocalStorageManager.get().getEventSummary("eventIdentifier = ?",
                            new String[]{trigger.getEventIdentifier()});
                }
            }
        }

        // No summary found, or stored events not requested: start one with a zero count.
        if (lastEventSummary == null) {
            lastEventSummary = new BCEventSummary();
            lastEventSummary.setEventIdentifier(trigger.getEventIdentifier());
            lastEventSummary.setEventName(trigger.getEventName());
        }

        removeMonitoredEvent(trigger.getEventIdentifier());

        EventMonitor monitor = new EventMonitor();
        monitor.setTrigger(trigger);
        monitor.setCallback(callback);
        monitor.setSummary(lastEventSummary);
        // Takes the name from the trigger even for a restored summary.
        monitor.getSummary().setEventName(trigger.getEventName());

        mEventMonitors.put(trigger.getEventIdentifier(), monitor);
    }

    public void registerValteNorSDKCallback() {
        ValteNorSDKService.registerSDKCallback(BCEventManager.class.getName(), mValteNorSDKCallback);
    }

    public void registerValteNorSDKServiceCallback() {
        ValteNorSDKService.registerServiceCallback(BCEventManager.class.getName(), mValteNorSDKServiceCallback);
    }

    public void removeAllMonitoredEvents() {
        Log.d(TAG, "removeAllMonitoredEvents");
        mEventMonitors.clear();
    }

    public void removeMonitoredEvent(String eventIdentifier) {
        Log.d(TAG, "removeMonitoredEvent");
        mEventMonitors.remove(eventIdentifier);
    }

    /**
     * Stores the storage manager weakly and returns this for chaining; once the caller's own
     * reference is gone, storage calls are skipped.
     */
    public BCEventManager with(LocalStorageManager storageManager) {
        mLocalStorageManager = new WeakReference<>(storageManager);
        return this;
    }

}
