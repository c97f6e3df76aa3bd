/*
 * Turns beacon ranging and beacon-exit events into zone enter, re-enter, dwell,
 * in-zone-during-range and exit notifications, plus site suspend and resume notices, on a weakly
 * held BCZoneMonitorCallback. startMonitoringZones runs the setup either at once or after the SDK
 * service starts. Setup reads per-site settings from site custom values into mSiteInfoForSiteID,
 * registers a repeating trigger on the zone identifier keys, and adds a beacon-exit listener.
 * onTriggeredEvent creates or advances per-zone state maps and caches the ranged beacons per zone.
 * onBeaconsExited shrinks that cache and exits zones left with no beacons. Zone and suspension
 * state is shared under mSharedObjectLock and the beacon cache under beaconsLock, while the last
 * global suspend and resume times persist in SharedPreferences.
 */
package app.beacon.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.valtenor.sdk.BCBeacon;
import com.valtenor.sdk.BCBeaconInternal;
import com.valtenor.sdk.BCCategory;
import com.valtenor.sdk.BCCustomValue;
import com.valtenor.sdk.BCError;
import com.valtenor.sdk.BCEventFilter;
import com.valtenor.sdk.BCEventManager;
import com.valtenor.sdk.BCEventManagerCallback;
import com.valtenor.sdk.BCLog;
import com.valtenor.sdk.BCPredicate;
import com.valtenor.sdk.BCSiteInternal;
import com.valtenor.sdk.BCTrigger;
import com.valtenor.sdk.BCTriggeredEvent;
import com.valtenor.sdk.BCZone;
import com.valtenor.sdk.BCZoneMonitorCallback;
import com.valtenor.sdk.ValteNorSDKService;
import com.valtenor.sdk.IBCEventFilter;
import com.valtenor.sdk.IValteNorSDKServiceCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class ZoneMonitorInternal {
    public static final String TAG = "BCZoneMonitorInternal";

    public static final String ZONE_MONITOR_IDENTIFIER = "com.valtenor.zoneMonitor_internal";
    /**
     * Custom value keys are lowercased and split on underscores. A part equal to dwelltime or
     * inzoneaftertimerange names a setting for the zone named by the part just before it.
     * suspensiontime must be the whole key.
     */
    public static final String BC_DWELL_TIME_CV_KEY_SUFFIX = "dwelltime";
    public static final String BC_INZONE_AFTER_TIME_KEY_SUFFIX = "inzoneaftertimerange";
    public static final String BC_SUSPENSION_TIME_CV_KEY_SUFFIX = "suspensiontime";

    /**
     * Keys of a site's suspension-info map: the period in seconds as a Long, the suspended flag as
     * a Boolean, and the Dates after which monitoring should suspend again or resume.
     */
    public static final String BC_SUSPENSION_INFO_SUSPENSON_TIME_KEY =
            "BCSuspensionInfoSuspensionTimeKey";
    public static final String BC_SUSPENSION_INFO_IS_SUSPENED_KEY =
            "BCSuspensionInfoIsSuspendedKey";
    public static final String BC_SUSPENSION_INFO_SUSPEND_AFTER_KEY =
            "BCSuspensionInfoSuspendAfterKey";
    public static final String BC_SUSPENSION_INFO_RESUME_AFTER_KEY =
            "BCSuspensionInfoResumeAfterKey";

    /**
     * Keys under which each site-info map in mSiteInfoForSiteID holds four maps: zone to dwell
     * seconds, zone to TimeRange, zone to zone-info, and the suspension info. The three zone maps
     * are created on first access.
     */
    public static final String BC_SITE_INFO_DWELL_TIME_FOR_ZONE_IDNTIFIER_KEY =
            "BCSiteInfoDwellTimeForZoneIdentifierKey";
    public static final String BC_SITE_INFO_INZONE_AFTER_FOR_ZONE_IDENTIFIER_KEY =
            "BCSiteInfoInZoneAfterTimeForZoneIdentifierKey";
    public static final String BC_SITE_INFO_ZONE_INFO_FOR_ZONE_IDENTIFIER_KEY =
            "BCSiteInfoZoneInfoForZoneIdentifierKey";
    public static final String BC_SITE_INFO_SUSPENSION_INFO_KEY =
            "BCSiteInfoSuspensionInfoKey";

    /**
     * Keys of one zone-info map. It holds when the current in-zone period began, the matching zone
     * custom value key, the BCZone itself, and two CallbackStatus flags. The flags let the dwell
     * and in-zone callbacks fire at most once until they are reset.
     */
    public static final String BC_ZONE_INFO_INZONE_AFTER_BEGIN_AT = "BCZoneInfoInZoneAfterBeginAt";
    public static final String BC_ZONE_INFO_ZONE_IDENTIFIER_KEY =
            "BCZoneInfoZoneIdentifierKey";
    public static final String BC_ZONE_INFO_OBJECT_KEY = "BCZoneInfoObjectKey";
    public static final String BC_ZONE_INFO_DWELL_STATUS_KEY =
            "BCZoneInfoDelegateDwellStatusKey";
    public static final String BC_ZONE_INFO_INZONE_DURING_TIME_RANGE_STATUS_KEY =
            "BCZoneInfoDelegateInZoneDuringTimeRangeStatusKey";

    /**
     * SharedPreferences keys that hold the epoch milliseconds of the last global suspend and the
     * last global resume; a stored 0 means unset.
     */
    public static final String BC_ZONE_SUSPENED_AT = "BC_ZONE_SUSPENED_AT";
    public static final String BC_ZONE_RESUMED_AT = "BC_ZONE_RESUMED_AT";

    /**
     * Guards mBeaconsForZoneIndentifier. cacheBeaconForZoneIdentifier and isZoneExit take it while
     * mSharedObjectLock may already be held, and no block under this lock takes mSharedObjectLock.
     */
    public final Object beaconsLock = new Object();

    public BCEventManager mEventManager;
    public SiteCacheManager mSiteManagerInternal;

    /**
     * Held weakly, so this monitor does not keep the client callback alive. Every notification
     * checks both the reference and its referent for null, and stopMonitoringZones clears the
     * reference.
     */
    public WeakReference<BCZoneMonitorCallback> mCallback;
    /**
     * Custom value keys that mark a category value as a zone identifier. The zone filter in
     * onTriggeredEvent matches them case-sensitively with List.contains.
     */
    public List<String> mZoneIdentifierKeys;

    /**
     * Maps a zone identifier to the beacons ranged in that zone that have not yet been reported as
     * exited. It is keyed by zone identifier alone, so equal identifiers in different sites share
     * one list.
     */
    public Map<String, List<BCBeaconInternal>> mBeaconsForZoneIndentifier;
    /**
     * Guards the per-site and per-zone state reached through mSiteInfoForSiteID during ranging,
     * exit checks and global suspend or resume.
     */
    public final Object mSharedObjectLock = new Object();

    /**
     * Maps a site ID to a lazily created HashMap of that site's settings and zone state. The outer
     * map is a ConcurrentHashMap, while the nested maps are plain HashMaps.
     */
    public Map<String, Object> mSiteInfoForSiteID;
    public boolean mIsZoneMonitoringEnabled;
    /**
     * In-memory copies of the persisted resume and suspend times. saveTime sets one and clears the
     * other, and the read methods refresh them from preferences whenever a service context exists.
     */
    public Date mResumedZoneMonitoringAt;
    public Date mSuspendedZoneMonitoringAt;



    /**
     * The bulk add and remove handlers feed the tracker's site lists into
     * updateSiteInfosWithSites, so dwell, in-zone range and suspension settings follow the sites.
     */
    public SiteListener mZoneManagerSiteCallback = new SiteListener() {
        @Override
        public void onSitesAdded(List<BCSiteInternal> sites) {
            updateSiteInfosWithSites(sites);
        }

        @Override
        public void onSitesRemoved(List<BCSiteInternal> sites) {
            updateSiteInfosWithSites(sites);
        }

        @Override
        public void onSiteAdded(BCSiteInternal site) {
            if (mCallback != null && mCallback.get() != null) {
                mCallback.get().didExitSite(site);
            }
        }

        @Override
        public void onSiteRemoved(BCSiteInternal site) {
            if (mCallback != null && mCallback.get() != null) {
                mCallback.get().didEnterSite(site);
            }
        }
    };

    /**
     * Per-zone one-shot markers. NOT_CALLED lets the matching callback fire, and CALLED blocks it
     * until exitZone or a lapsed in-zone range resets it.
     */
    public enum CallbackStatus {
        BC_ZONE_MONITOR_NOT_CALLED_CALLBACK,
        BC_ZONE_MONITOR_CALLED_CALLBACK
    }

    public BCEventManagerCallback mEventManagerCallback = new BCEventManagerCallback() {
        // Handles every firing of the zone trigger. For each beacon of the filtered micro-location
        // whose site is known, synced or restored, and not suspended, each category custom value
        // with a zone key names a zone (its lowercased value), and that zone's state is created or
        // advanced. Each zone touched then gets one didRangeBeacons call with this event's beacons
        // for it. A single now serves every comparison, so all zones in one event share a
        // timestamp.
        @Override
        public void onTriggeredEvent(BCTriggeredEvent triggeredEvent) {
            Date now = new Date();

            // Site lookups go through the registry's tracker at event time, not through
            // mSiteManagerInternal.
            SiteCacheManager tracker = ServiceRegistry.getInstance().getTracker();
            List<BCBeacon> beacons =
                    triggeredEvent.getFilteredMicroLocation().getBeacons();

            // Maps site ID to zone identifier to the beacons ranged for that zone in this event
            // only; it drives the didRangeBeacons calls after the loop.
            Map<String, Map<String, List<BCBeaconInternal>>> beaconsForSiteIndex =
                    new HashMap<String, Map<String, List<BCBeaconInternal>>>();

            // Accepts a category custom value only if it is non-null and its key is in
            // mZoneIdentifierKeys. Once stopMonitoringZones clears the keys, no value passes.
            BCPredicate zoneFilter = new BCPredicate<BCCustomValue>() {
                @Override
                public boolean apply(BCCustomValue customValue) {

                    if (customValue==null) {
                        return false;
                    }

                    return mZoneIdentifierKeys.contains(customValue.getKey());
                }
            };

            // The whole event is processed under mSharedObjectLock, so exit checks and global
            // suspend or resume cannot interleave with zone updates.
            synchronized (mSharedObjectLock) {

                Iterator<BCBeacon> iterator = beacons.iterator();
                while (iterator.hasNext()) {

                    // Every beacon in the event must be a BCBeaconInternal, or this cast throws
                    // ClassCastException.
                    BCBeaconInternal beacon = (BCBeaconInternal)iterator.next();

                    // Passing true lets an expired suspension be lifted here, and processing then
                    // continues for this beacon.
                    if (isZoneMonitoringSuspendedInSiteID(beacon.getSiteID(), true)) {
                        continue;
                    }

                    // Beacons are ignored when their site is unknown to the tracker or is neither
                    // synced nor restored.
                    BCSiteInternal site = tracker.getSite(beacon.getSiteID());

                    if (site == null || !site.isSyncedOrRestored()) {
                        continue;
                    }

                    // When shouldSuspendZoneMonitoringInSiteID reports the site due, the site is
                    // suspended at once and the beacon is skipped.
                    if (shouldSuspendZoneMonitoringInSiteID(beacon.getSiteID())) {
                        suspendZoneMonitoringInSiteID(beacon.getSiteID());
                        continue;
                    }

                    BCCategory[] categories = beacon.getCategories();
                    int length = categories.length;
                    for (int i=0; i < length; i++) {

                        BCCategory category = categories[i];

                        List<BCCustomValue> customValues = Arrays.asList(category.getCustomValues());

                        List<BCCustomValue> zones = BeaconListFilters.filter(customValues, zoneFilter);

                        for (BCCustomValue cv : zones) {

                            // Blank zone values are ignored. The rest are lowercased with
                            // Locale.US, so zone identifiers match regardless of case.
                            if (BeaconUtils.isBlank(cv.getValue())) {
                                continue;
                            }

                            String zoneIdentifier = cv.getValue().toLowerCase(Locale.US);
                            Map<String, Object> zoneInfo =
                                    getZoneInfoForZoneIdentifier(zoneIdentifier, site.getSiteID());
                            boolean newZone = false;

                            // A zone seen for the first time in this site gets a fresh BCZone and
                            // zone-info map. Both are stored before the shared code below reads
                            // them back.
                            if (zoneInfo == null) {

                                newZone = true;
                            }

                            if (newZone) {

                                BCZone zone = new BCZone();
                                zone.setZoneSite(site);
                                zone.setZoneId(zoneIdentifier);
                                zone.setEnteredZoneAt(now);

                                zoneInfo = new HashMap<String, Object>();
                                // The info keeps the matching custom value key, while the map that
                                // holds the info is keyed by the lowercased value.
                                zoneInfo.put(BC_ZONE_INFO_ZONE_IDENTIFIER_KEY, cv.getKey());
                                zoneInfo.put(BC_ZONE_INFO_DWELL_STATUS_KEY,
                                        CallbackStatus.BC_ZONE_MONITOR_NOT_CALLED_CALLBACK);
                                zoneInfo.put(BC_ZONE_INFO_OBJECT_KEY, zone);
                                zoneInfo.put(BC_ZONE_INFO_INZONE_DURING_TIME_RANGE_STATUS_KEY,
                                        CallbackStatus.BC_ZONE_MONITOR_NOT_CALLED_CALLBACK);
                                setZoneInfo(zoneInfo, zoneIdentifier, site.getSiteID());
                            }

                            BCZone zone = (BCZone)zoneInfo.get(BC_ZONE_INFO_OBJECT_KEY);
                            Integer dwellTime =
                                    getDwellTimeForZoneIdentifier(zoneIdentifier, site.getSiteID());
                            CallbackStatus isDwellCallbackCalled =
                                    (CallbackStatus) zoneInfo.get(BC_ZONE_INFO_DWELL_STATUS_KEY);

                            TimeRange inZoneAfterTimeRange =
                                    getInZoneDuringTimeRangeForZoneIdentifier(zoneIdentifier, site.getSiteID());
                            CallbackStatus isInZoneAfterTimeRangeCallbackCalled =
                                    (CallbackStatus) zoneInfo.get(BC_ZONE_INFO_INZONE_DURING_TIME_RANGE_STATUS_KEY);

                            // Only an existing zone that is already inside checks dwell and the
                            // in-zone range. A new zone, or one that was exited, takes the entry
                            // branch instead.
                            if (!newZone &&
                                    zone.getZoneState().getValue() ==
                                            BCZone.BCZoneState.BC_ZONE_STATE_INSIDE.getValue()) {

                                // Dwell is checked first. The in-zone range is tested only when no
                                // dwell time is configured or dwell was already reported, so one
                                // event fires at most one of these two callbacks.
                                if (dwellTime != null &&
                                        isDwellCallbackCalled == CallbackStatus.BC_ZONE_MONITOR_NOT_CALLED_CALLBACK) {

                                    handleDwell(zone, dwellTime, zoneInfo, now);

                                } else if (inZoneAfterTimeRange != null &&
                                        inZoneAfterTimeRange.isNonEmpty() &&
                                        isInZoneAfterTimeRangeCallbackCalled == CallbackStatus.BC_ZONE_MONITOR_NOT_CALLED_CALLBACK) {

                                    Date beginAt = (Date) zoneInfo.get(BC_ZONE_INFO_INZONE_AFTER_BEGIN_AT);
                                    // The value -1 marks a duration that could not be computed,
                                    // for example when no begin time is stored, and it suppresses
                                    // the callback.
                                    long duration = -1;

                                    try {

                                        duration = now.getTime() - beginAt.getTime();
                                    } catch (Exception e) {

                                        BCLog.Log.d(TAG, "error: %s", e);
                                    }

                                    // contains excludes both ends. Example: a range of 60000 to
                                    // 300000 ms with begin 10:00:00 and now 10:02:00 gives 120000,
                                    // which is inside. inZone then receives 120, 60 and 300
                                    // seconds, and the flag becomes CALLED.
                                    if (duration != -1 && inZoneAfterTimeRange.contains(duration)) {

                                        if (mCallback != null && mCallback.get() != null) {

                                            mCallback.get().inZone(
                                                    zone, duration / 1000, inZoneAfterTimeRange.minMillis / 1000,
                                                    inZoneAfterTimeRange.maxMillis / 1000);
                                        }

                                        zoneInfo.put(BC_ZONE_INFO_INZONE_DURING_TIME_RANGE_STATUS_KEY,
                                                CallbackStatus.BC_ZONE_MONITOR_CALLED_CALLBACK);
                                    }
                                }
                            } else {

                                // In the entry branch, a missing begin time starts the in-zone
                                // period now and re-arms the in-zone callback.
                                Date beginAt = (Date) zoneInfo.get(BC_ZONE_INFO_INZONE_AFTER_BEGIN_AT);
                                if (beginAt == null) {

                                    zoneInfo.put(BC_ZONE_INFO_INZONE_AFTER_BEGIN_AT, now);
                                    zoneInfo.put(BC_ZONE_INFO_INZONE_DURING_TIME_RANGE_STATUS_KEY,
                                            CallbackStatus.BC_ZONE_MONITOR_NOT_CALLED_CALLBACK);
                                } else {

                                    // An existing begin time survives exit and re-entry unless
                                    // more than the range's maximum has passed, so the period
                                    // keeps counting through short absences. Example: with max
                                    // 300000 ms, begin 10:00 and re-entry at 10:06, the elapsed
                                    // 360000 exceeds the max, so the period restarts at 10:06 and
                                    // the flag returns to NOT_CALLED.
                                    if (inZoneAfterTimeRange != null && inZoneAfterTimeRange.isNonEmpty()) {

                                        long duration = now.getTime() - beginAt.getTime();
                                        if (duration > inZoneAfterTimeRange.maxMillis) {

                                            // previous inZoneAfter time range has lapsed
                                            zoneInfo.put(BC_ZONE_INFO_INZONE_AFTER_BEGIN_AT, now);
                                            zoneInfo.put(BC_ZONE_INFO_INZONE_DURING_TIME_RANGE_STATUS_KEY,
                                                    CallbackStatus.BC_ZONE_MONITOR_NOT_CALLED_CALLBACK);
                                        }
                                    }
                                }

                                // newZone is passed as the last argument. A first sighting
                                // therefore takes the didEnterZone path, and an existing zone that
                                // was outside takes the didReenterZone path.
                                handleZoneEntry(zone, beacon.getSiteID(), newZone, now);

                            }

                            // exitZone ignores zones without this timestamp, so a zone can be
                            // exited only after it has been ranged.
                            zone.setLastRangedBeaconsInZoneAt(now);

                            BCLog.Log.d(TAG, "beacon ranged %s", beacon.getSerialNumber());

                            // Groups this event's beacons by site, then by zone, creating each
                            // level on first use.
                            Map<String, List<BCBeaconInternal>> bks = beaconsForSiteIndex.get(site.getSiteID());

                            if (bks == null) {

                                bks = new HashMap<String, List<BCBeaconInternal>>();
                                beaconsForSiteIndex.put(site.getSiteID(), bks);
                            }

                            List<BCBeaconInternal> beaconsForZone = bks.get(zone.getIdentifier());
                            if (beaconsForZone == null) {

                                beaconsForZone = new ArrayList<BCBeaconInternal>();
                                bks.put(zone.getIdentifier(), beaconsForZone);
                            }

                            // Duplicates are skipped by equals, so a beacon that carries the same
                            // zone in several categories appears only once.
                            if (beaconsForZone != null && !beaconsForZone.contains(beacon)) {

                                beaconsForZone.add(beacon);
                            }

                            // Also adds the beacon to the long-lived per-zone cache, which
                            // isZoneExit shrinks as beacons leave.
                            cacheBeaconForZoneIdentifier(beacon, zone.getIdentifier());
                        }
                    }
                }

                // Reports each zone touched in this event once, together with its beacons. Entries
                // whose zone info cannot be found are skipped.
                Set<Map.Entry<String, Map<String, List<BCBeaconInternal>>>> bks = beaconsForSiteIndex.entrySet();

                for (Map.Entry<String, Map<String, List<BCBeaconInternal>>> entry1 : bks) {

                    String siteID = entry1.getKey();
                    Map<String, List<BCBeaconInternal>> beaconsForZone = entry1.getValue();

                    Set<Map.Entry<String, List<BCBeaconInternal>>> entries = beaconsForZone.entrySet();

                    for (Map.Entry<String, List<BCBeaconInternal>> entry : entries) {

                        String zoneID = entry.getKey();
                        Map<String, Object> info = getZoneInfoForZoneIdentifier(zoneID, siteID);

                        if (info == null) {
                            continue;
                        }

                        List beacons1 = entry.getValue();
                        BCZone zone = (BCZone)info.get(BC_ZONE_INFO_OBJECT_KEY);

                        if (mCallback != null && mCallback.get() != null) {

                            mCallback.get().didRangeBeacons(beacons1, zone);
                        }
                    }
                }
            }
        }

        // Marks the zone inside and counts the entry. With reentry false it records the re-entry
        // time and calls didReenterZone; with reentry true it calls didEnterZone. The site's
        // suspension is then checked again, so an entry that finds the site due suspends it right
        // away.
        public final void handleZoneEntry(BCZone zone, String siteID, boolean reentry, Date now) {

            zone.setZoneState(BCZone.BCZoneState.BC_ZONE_STATE_INSIDE);
            zone.increaseEntryCount();

            if (!reentry) {

                zone.setReenteredZoneAt(now);

                BCLog.Log.d(TAG, "reenter zone %s @ %s", zone.getIdentifier(), now);

                if (mCallback != null && mCallback.get() != null) {

                    mCallback.get().didReenterZone(zone);
                }
            } else {

                BCLog.Log.d(TAG, "enter zone %s", zone.getIdentifier());

                if (mCallback != null && mCallback.get() != null) {

                    mCallback.get().didEnterZone(zone);
                }
            }

            if (shouldSuspendZoneMonitoringInSiteID(siteID)) {

                suspendZoneMonitoringInSiteID(siteID);
            }
        }

        // Reports dwell once the time since the zone's last entry, as the BCZone gives it, exceeds
        // wantedDwell seconds, then marks the dwell flag CALLED so it fires once per stay.
        // Example: wantedDwell 30 with entry at 10:00:00 fires on an event at 10:00:31 (31000 >
        // 30000 ms) but not on one at exactly 10:00:30.
        public final void handleDwell(BCZone zone, Integer wantedDwell,
                                 Map<String, Object> info, Date now) {

            Date enteredAt = zone.getLastEnteredZoneAt();

            BCLog.Log.d(TAG, "dwell - lastEntered at %s now: %s", enteredAt, now);

            long dwellMillis = now.getTime() - enteredAt.getTime();
            long targetDwellMills = (wantedDwell * 1000);

            if (dwellMillis > targetDwellMills) {

                BCLog.Log.d(TAG, "dwell in zone %s", zone.getIdentifier());

                if (mCallback != null && mCallback.get() != null) {

                    mCallback.get().didDwellInZone(zone, wantedDwell);
                }

                info.put(BC_ZONE_INFO_DWELL_STATUS_KEY,
                        CallbackStatus.BC_ZONE_MONITOR_CALLED_CALLBACK);
            }
        }
    };

    /**
     * Only exits matter here. Entries are ignored, and wantsAllBeacons returns false.
     */
    public BeaconListListener mExitMonitorCallback = new BeaconListListener() {
        @Override
        public void onBeaconsEntered(List<BCBeacon> beacons) {

        }

        @Override
        public void onBeaconsExited(List<BCBeacon> beacons) {

            List<String> serialNumbers = new ArrayList<String>();
            // Beacons without a serial number are dropped, because isZoneExit matches departed
            // beacons by serial number.
            for (BCBeacon beacon : beacons) {

                if (beacon.getSerialNumber() != null) {

                    serialNumbers.add(beacon.getSerialNumber());
                }
            }

            checkExitZone(serialNumbers);
        }

        @Override
        public boolean wantsAllBeacons() {

            return false;
        }

    };

    /**
     * Only service start matters. It runs initZoneMonitorInternal for the case where
     * startMonitoringZones had to wait for a service context.
     */
    public IValteNorSDKServiceCallback mValteNorSDKServiceCallback = new IValteNorSDKServiceCallback() {
        @Override
        public void onDidStartService() {
            BCLog.Log.d(TAG, "onDidStartService called back.");

            initZoneMonitorInternal();
        }

        @Override
        public void onDidStopService() {

        }

        @Override
        public void onDidFailWithError(BCError error) {

        }

        @Override
        public void onScanStart(String scanId, long scanStartedAt) {

        }

        @Override
        public void onScanResult(String scanId) {

        }

        @Override
        public void onScanStop(String scanId, long scanStoppedAt) {

        }
    };

    /**
     * Starts with no zone keys, no site info and an empty beacon cache. The callback is held only
     * weakly, so the caller must keep its own reference to it.
     */
    public ZoneMonitorInternal(BCZoneMonitorCallback callback) {
        mCallback = new WeakReference<BCZoneMonitorCallback>(callback);

        mSiteInfoForSiteID = new ConcurrentHashMap<String, Object>();
        mZoneIdentifierKeys = Collections.synchronizedList(new ArrayList<String>());
        mBeaconsForZoneIndentifier = new HashMap<String, List<BCBeaconInternal>>();
    }

    /**
     * Adds the given zone keys to the synchronized key list. They become the trigger's custom
     * value keys when monitoring starts.
     */
    public ZoneMonitorInternal(BCZoneMonitorCallback callback,
                               List<String> zoneIdentifiers) {
        this(callback);
        mZoneIdentifierKeys.addAll(zoneIdentifiers);
    }

    /**
     * Without a service context, it passes getUniqueName() and mValteNorSDKServiceCallback to
     * ValteNorSDKService.a, and setup then happens in onDidStartService. With a context, setup
     * runs at once.
     */
    public void startMonitoringZones() {
        Context context = ValteNorSDKService.getServiceContext();

        if (context == null) {
            BCLog.Log.d(TAG, "waiting for valtenor sdk service to start");

            ValteNorSDKService.a(getUniqueName(), mValteNorSDKServiceCallback);
        }
        else {

            initZoneMonitorInternal();
        }
    }

    /**
     * Clearing the keys makes the zone filter reject every custom value, and clearing the callback
     * reference silences every notification.
     */
    public void stopMonitoringZones() {

        mIsZoneMonitoringEnabled = false;
        mZoneIdentifierKeys.clear();
        mCallback.clear();
    }

    /**
     *  Suspend all zone monitoring in all sites
     */
    public void suspendMonitoringZonesInAllSites() {
        // Suspends every site that has suspension info, each until its own period from now, then
        // persists the global suspend time. suspendZoneMonitoringInSiteID returns early for sites
        // without suspension info.
        synchronized (mSharedObjectLock) {
            Iterator<String> it = mSiteInfoForSiteID.keySet().iterator();
            while (it.hasNext()) {
                String siteID = it.next();
                suspendZoneMonitoringInSiteID(siteID);
            }

            saveTime(false);
        }
    }

    /**
     *  Resume all zone monitoring in all sites
     */
    public void resumeMonitoringZonesInAllSites() {
        synchronized (mSharedObjectLock) {
            // The resume time is saved before any site resumes.
            // shouldSuspendZoneMonitoringInSiteID later treats a resume within the last suspension
            // period as a reason not to suspend again. Each flagged site resumes with its next
            // suspension scheduled one period ahead, regardless of its stored resume time.
            saveTime(true);
            Iterator<String> it = mSiteInfoForSiteID.keySet().iterator();
            while (it.hasNext()) {
                String siteID = it.next();
                if (isZoneMonitoringSuspendedInSiteID(siteID, false)) {
                    resumeZoneMonitoringInSiteID(siteID, true);
                }
            }
        }
    }

    /**
     * Order matters. The event manager and tracker come first, then the site callback, and site
     * settings are built from the cached site copies before the trigger is registered. That way
     * the first triggered event already sees dwell, range and suspension settings. The exit
     * listener is added last.
     */
    private void initZoneMonitorInternal() {
        BCLog.Log.d(TAG, "initZoneMonitorInternal called.");

        this.mEventManager = BCEventManager.getInstance();

        this.mSiteManagerInternal = ServiceRegistry.getInstance().getTracker();

        this.mSiteManagerInternal.setSiteCallback(mZoneManagerSiteCallback);

        // The cached site copies supply the sites known at startup, and later changes arrive
        // through mZoneManagerSiteCallback.
        updateSiteInfosWithSites(this.mSiteManagerInternal.getCachedSiteCopies());

        monitorZoneIdentifierKeys();

        mIsZoneMonitoringEnabled = true;

        startMonitoringZoneExit();
    }

    /**
     * Registers the exit listener with the registry's background monitor under this instance's
     * unique name.
     */
    private void startMonitoringZoneExit() {
        BeaconExitMonitor monitor = ServiceRegistry.getInstance().getBackgroundMonitor();

        monitor.addListener(getUniqueName(), mExitMonitorCallback);
    }

    /**
     * Rebuilds per-site settings from the custom values of synced or restored sites. Example:
     * lobby_dwelltime with value 30 stores a dwell of 30 seconds for zone lobby.
     * lobby_inzoneaftertimerange with value 60,300 stores TimeRange(60000, 300000). Values that
     * fail to parse are ignored, and stored dwell times and ranges are only added or overwritten
     * here.
     */
    private void updateSiteInfosWithSites(List<BCSiteInternal> sites) {

        for (BCSiteInternal site : sites) {

            if (site == null || !site.isSyncedOrRestored()) {
                continue;
            }

            if (site.getCustomValues() == null) {
                continue;
            }

            BCCustomValue[] customValues = site.getCustomValues();
            boolean exist = false;
            for (BCCustomValue cv : customValues) {

                String key = cv.getKey().toLowerCase(Locale.US);
                String pattern = "_";
                String[] strings = key.split(pattern);
                // Keys with at least one underscore are zone settings. The suffix must not be the
                // first part, and the zone is the part just before it.
                if (strings != null && strings.length > 1) {
                    // dwellTime

                    List<String> components = Arrays.asList(strings);
                    int index = components.indexOf(BC_DWELL_TIME_CV_KEY_SUFFIX);
                    if (index >= 1) {

                        String zoneIdentifier = components.get(index-1);
                        String time = cv.getValue();
                        try {

                            Integer dwellTime = Integer.valueOf(time);
                            BCLog.Log.d(TAG, "dwellTime: %d", dwellTime);

                            setDwellTime(dwellTime, zoneIdentifier, site.getSiteID());
                        } catch (NumberFormatException e) {

                        }
                    } else {
                        // inZoneAfter time range
                        index = components.indexOf(BC_INZONE_AFTER_TIME_KEY_SUFFIX);
                        if (index >= 1) {

                            String zoneIdentifier = components.get(index-1);
                            String range = cv.getValue();
                            String[] times = range.split(",");
                            // The range needs exactly two comma-separated values in seconds. Their
                            // order does not matter, because TimeRange sorts them.
                            if (times.length == 2) {

                                try {

                                    long fromTime = Long.parseLong(times[0]);
                                    long toTime = Long.parseLong(times[1]);
                                    TimeRange r = new TimeRange(fromTime * 1000L, toTime * 1000L);
                                    Map<String, TimeRange> ranges =
                                            getInZoneDuringTimeRangeForZoneIdentifierForSiteID(
                                                    site.getSiteID());

                                    ranges.put(zoneIdentifier, r);
                                } catch (NumberFormatException e) {

                                }
                            }
                        }
                    }
                } else {
                    // suspension time
                    if (cv.getKey().equals(BC_SUSPENSION_TIME_CV_KEY_SUFFIX)) {
                        // Only a key with no underscore that equals suspensiontime exactly,
                        // compared case-sensitively on the original key, sets the suspension
                        // period.
                        try {

                            Long timeInterval = Long.valueOf(cv.getValue());
                            Map<String, Object> info = getSuspensionInfoForSiteID(site.getSiteID());
                            // An existing suspension info only receives the new period, so a
                            // suspension in progress keeps its flag and times.
                            if (info != null) {

                                info.put(BC_SUSPENSION_INFO_SUSPENSON_TIME_KEY, timeInterval);
                            }
                            else {

                                info = new HashMap<String, Object>();
                                info.put(BC_SUSPENSION_INFO_SUSPENSON_TIME_KEY, timeInterval);

                                // A new suspension info inherits a global suspension that is still
                                // within this site's period.
                                Date suspendedAt = readSuspendedAt();

                                boolean suspended = false;
                                if (suspendedAt != null) {

                                    //
                                    // suspension time stamp, we suspended at 10:00 last night,
                                    // time interval is 12 hours, now is 8:00 this morning,
                                    // so this site should still be suspended
                                    //
                                    long time = suspendedAt.getTime();
                                    long now = System.currentTimeMillis();
                                    long interval = timeInterval;

                                    // Example: suspended at 09:00 with a period of 7200 s and now
                                    // 10:00. 09:00 is later than 08:00, so the site starts
                                    // suspended with a resume time of 11:00.
                                    if (time > now - interval * 1000) {

                                        Date resumedAt =
                                                new Date(suspendedAt.getTime() + timeInterval *
                                                        1000L);
                                        info.put(BC_SUSPENSION_INFO_IS_SUSPENED_KEY, true);
                                        info.put(BC_SUSPENSION_INFO_RESUME_AFTER_KEY, resumedAt);

                                        suspended = true;
                                    }
                                }

                                if (!suspended) {

                                    info.put(BC_SUSPENSION_INFO_IS_SUSPENED_KEY, false);
                                }

                                setSuspensionInfo(info, site.getSiteID());
                            }

                            // Only a valid suspension period counts. A site without one loses any
                            // stored suspension info below.
                            exist = true;
                        } catch (NumberFormatException e) {

                        }
                    }
                }
            }

            if (!exist) {

                removeSuspensionInfoForSiteID(site.getSiteID());
            }
        }
    }

    /**
     * Returns the persisted global suspend time and refreshes the cached field. A stored 0 maps to
     * null, and without a service context or preferences the cached field is returned unchanged.
     */
    private Date readSuspendedAt() {

        Context context = ValteNorSDKService.getServiceContext();
        if (context == null) {
            return mSuspendedZoneMonitoringAt;
        }

        SharedPreferences prefs =
                context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        if (prefs == null) {
            return  mSuspendedZoneMonitoringAt;
        }
        Long time = prefs.getLong(BC_ZONE_SUSPENED_AT, 0);
        if (time != null &&  time != 0) {

            mSuspendedZoneMonitoringAt = new Date(time);
        }
        else {

            mSuspendedZoneMonitoringAt = null;
        }

        return mSuspendedZoneMonitoringAt;
    }

    /**
     * Works like readSuspendedAt for the resume time, except that any stored value, including 0,
     * becomes a Date.
     */
    private Date readResumedAt() {

        Context context = ValteNorSDKService.getServiceContext();
        if (context == null) {
            return mResumedZoneMonitoringAt;
        }

        SharedPreferences prefs =
                context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        if (prefs == null) {
            return  mResumedZoneMonitoringAt;
        }
        Long time = prefs.getLong(BC_ZONE_RESUMED_AT, 0);
        if (time != null) {

            mResumedZoneMonitoringAt = new Date(time);
        }
        else {

            mResumedZoneMonitoringAt = null;
        }

        return mResumedZoneMonitoringAt;
    }

    /**
     * Drops the site's suspension info. The site-info map is created if absent, so the removal
     * always has a map to work on for a non-blank ID.
     */
    private void removeSuspensionInfoForSiteID(String id) {
        if (BeaconUtils.isBlank(id)) {
            return;
        }

        Map<String, Object> info = getSiteInfoForSiteID(id);
        info.remove(BC_SITE_INFO_SUSPENSION_INFO_KEY);
    }

    /**
     * Re-registers the internal trigger for the monitored zone identifier keys.
     */
    private void monitorZoneIdentifierKeys() {
        // Removing the old trigger first keeps repeated calls from stacking triggers under the
        // same identifier. The maximum repeat count keeps the trigger firing for every matching
        // event.
        this.mEventManager.removeMonitoredEvent(ZONE_MONITOR_IDENTIFIER);

        BCEventFilter filter =
                BCEventFilter.filterByCategoriesWithCustomValueKeys(this.mZoneIdentifierKeys);
        BCTrigger trigger = new BCTrigger(ZONE_MONITOR_IDENTIFIER, Arrays.asList(new IBCEventFilter[] { filter }));

        trigger.setRepeatCount(Integer.MAX_VALUE);
        this.mEventManager.monitorEventWithTrigger(trigger, this.mEventManagerCallback);
    }

    /**
     * Only a site with suspension info whose flag is false can be due. A global resume within the
     * last period means not due: a period of 3600 s and a resume 20 minutes ago give false.
     * Otherwise the site is due when it has no suspend-after time or when the current time is past
     * that time.
     */
    private boolean shouldSuspendZoneMonitoringInSiteID(String id) {

        BCLog.Log.d(TAG, "shouldSuspendZoneMonitoringForZone");

        Map<String, Object> info = getSuspensionInfoForSiteID(id);
        if (info == null) {
            return false;
        }

        Boolean isSuspended = (Boolean)info.get(BC_SUSPENSION_INFO_IS_SUSPENED_KEY);
        if (isSuspended != null && !isSuspended) {

            Long suspensionTime = (Long)info.get(BC_SUSPENSION_INFO_SUSPENSON_TIME_KEY);
            Date suspendAfter = (Date)info.get(BC_SUSPENSION_INFO_SUSPEND_AFTER_KEY);

            boolean shouldSuspend = true;
            Date resumedAt = readResumedAt();

            if (resumedAt != null) {

                long timestamp = resumedAt.getTime();
                long now = System.currentTimeMillis();
                long interval = suspensionTime.longValue();

                if (timestamp > now - interval * 1000) {

                    shouldSuspend = false;
                    return shouldSuspend;
                }
            }

            if (suspendAfter == null) {

                return true;
            }
            else {

                long now = System.currentTimeMillis();
                if (now > suspendAfter.getTime()) {

                    return true;
                }
            }
        }

        return false;
    }

    /**
     * An already suspended site only has its resume time pushed to one period from now. Otherwise
     * the site must be known to the tracker. The callback is warned, the flag and resume time are
     * set, and the suspend-after time is dropped. Every zone of the site then goes to exitZone
     * with a null zone ID, so any zone that is inside and was ranged is exited.
     */
    private void suspendZoneMonitoringInSiteID(String id) {
        BCLog.Log.d(TAG, "suspendZoneMonitoringInSiteID");

        Map<String, Object> info = getSuspensionInfoForSiteID(id);
        if (info == null) {
            return;
        }

        Boolean isSuspended = (Boolean) info.get(BC_SUSPENSION_INFO_IS_SUSPENED_KEY);
        Long suspensionTime = (Long)info.get(BC_SUSPENSION_INFO_SUSPENSON_TIME_KEY);
        // The period is stored in seconds, so a period of 600 resumes ten minutes from now.
        long interval = suspensionTime * 1000L;// read from cached setting, the value is in seconds
        Date willResumeAt = new Date(System.currentTimeMillis() + interval);

        if (isSuspended != null && isSuspended) {

            // already suspended
            BCLog.Log.d(TAG, "suspend site until %s", willResumeAt.toString());

            // suspended, update resume time
            info.put(BC_SUSPENSION_INFO_RESUME_AFTER_KEY, willResumeAt);
        } else {

            BCSiteInternal site = ServiceRegistry.getInstance().getTracker().getSite(id);
            if (site == null) {

                return;
            }

            BCLog.Log.d(TAG, "suspendZoneMonitoringInSite:%s", site.getName());
            BCLog.Log.d(TAG, "suspend site %s until %s", site.getName(), willResumeAt.toString());

            if (mCallback != null && mCallback.get() != null) {

                mCallback.get().willSuspendMonitoringInSite(site, willResumeAt);
            }

            info.put(BC_SUSPENSION_INFO_IS_SUSPENED_KEY, (Boolean)true);
            info.put(BC_SUSPENSION_INFO_RESUME_AFTER_KEY, willResumeAt);
            info.remove(BC_SUSPENSION_INFO_SUSPEND_AFTER_KEY);

            // Forced exits use the zone infos of this site only; zones of other sites stay as they
            // are.
            Map<String, Object> zoneInfos = getZoneInfoForZoneIdentifierForSiteID(id);
            if (zoneInfos != null && zoneInfos.size()>0) {

                Iterator<Object> it = zoneInfos.values().iterator();
                while (it.hasNext()) {

                    Map<String, Object> zone = (Map<String, Object>) it.next();
                    exitZone(zone, null, null);
                }
            }
        }
    }

    /**
     * Lifts a suspension for a site the tracker knows, telling the callback first. With
     * clockChangeHandling, the next suspension is scheduled one period from now. Without it, the
     * suspend-after time is removed, so shouldSuspendZoneMonitoringInSiteID reports the site due
     * on its next call unless a global resume happened within the last period.
     */
    private void resumeZoneMonitoringInSiteID(String id, boolean clockChangeHandling) {
        BCLog.Log.d(TAG, "resumeZoneMonitoringInSiteID");

        Map<String, Object> info = getSuspensionInfoForSiteID(id);
        if (info == null) {
            return;
        }

        Boolean isSuspended = (Boolean)info.get(BC_SUSPENSION_INFO_IS_SUSPENED_KEY);
        if (isSuspended != null && isSuspended) {

            SiteCacheManager tracker = ServiceRegistry.getInstance().getTracker();
            BCSiteInternal site = tracker.getSite(id);
            // A site the tracker no longer knows stays suspended until it is known again.
            if (site == null) {

                return;
            }

            BCLog.Log.d(TAG, "Resuming zone monitoring for site: %s", site.getName());

            if (mCallback != null && mCallback.get() != null) {

                mCallback.get().willResumeMonitoringInSite(site);
            }

            if (clockChangeHandling) {

                // schedule the next suspension one suspension period from now
                Long suspensionTime = (Long) info.get(BC_SUSPENSION_INFO_SUSPENSON_TIME_KEY);
                if (suspensionTime != null) {

                    Date suspendingAt = new Date((suspensionTime.longValue() * 1000L) + System.currentTimeMillis());
                    info.put(BC_SUSPENSION_INFO_SUSPEND_AFTER_KEY, suspendingAt);
                }
                else {

                    info.remove(BC_SUSPENSION_INFO_SUSPEND_AFTER_KEY);
                }
            }
            else {

                info.remove(BC_SUSPENSION_INFO_SUSPEND_AFTER_KEY);
            }
            // The resume time is cleared in both cases, and the flag is reset last.
            info.remove(BC_SUSPENSION_INFO_RESUME_AFTER_KEY);

            info.put(BC_SUSPENSION_INFO_IS_SUSPENED_KEY, (Boolean)false);
        }
        else {

            // not suspended
            BCLog.Log.d(TAG, "site is not suspended at this moment");
        }
    }

    /**
     * With shouldResume, a suspension whose resume time is missing or past is lifted here (once
     * the tracker knows the site) and false is returned. A current time equal to the resume time
     * still counts as suspended. Without shouldResume only the flag is read.
     */
    private boolean isZoneMonitoringSuspendedInSiteID(String id, boolean shouldResume) {

        // Blank IDs and sites without suspension info are never reported as suspended.
        BCLog.Log.d(TAG, "isZoneMonitoringSuspendedInSiteID");

        if (BeaconUtils.isBlank(id)) {
            return false;
        }

        boolean suspended = false;
        Map<String, Object> zoneSuspensionInfo = getSuspensionInfoForSiteID(id);
        if (zoneSuspensionInfo == null) {

            // no suspension info for this site
            return false;
        }

        Boolean suspensionFlag = (Boolean)zoneSuspensionInfo.get(BC_SUSPENSION_INFO_IS_SUSPENED_KEY);
        if (suspensionFlag != null && suspensionFlag) {

            if (shouldResume) {

                Date resumeAt = (Date)zoneSuspensionInfo.get(BC_SUSPENSION_INFO_RESUME_AFTER_KEY);
                Date now = new Date();

                if (resumeAt != null && now.getTime() <= resumeAt.getTime()) {

                    // site is suspended
                    suspended = true;
                } else {

                    // This path resumes without clock-change handling, so the site is left with no
                    // suspend-after time.
                    resumeZoneMonitoringInSiteID(id, false);
                }
            } else {

                suspended = true;
            }
        }

        return suspended;
    }

    /**
     * Returns null for a blank ID or when no suspension info exists. For an unseen non-blank ID,
     * it still creates an empty site-info entry on the way.
     */
    private Map<String, Object> getSuspensionInfoForSiteID(String id) {

        if (BeaconUtils.isBlank(id)) {

            return null;
        }

        Map<String, Object> siteInfo = getSiteInfoForSiteID(id);

        Map<String, Object> info = (Map<String, Object>)siteInfo.get(BC_SITE_INFO_SUSPENSION_INFO_KEY);

        return info;
    }

    private void setSuspensionInfo(Map<String, Object> info, String id) {

        if (BeaconUtils.isBlank(id) || info == null) {

            return;
        }

        Map<String, Object> siteInfo = getSiteInfoForSiteID(id);

        siteInfo.put(BC_SITE_INFO_SUSPENSION_INFO_KEY, info);
    }

    /**
     * Null means no dwell time is configured for the zone, which turns the dwell check off; blank
     * IDs also give null.
     */
    private Integer getDwellTimeForZoneIdentifier(String zoneIdentifier, String siteID) {
        Integer dwellTime = null;

        if (!BeaconUtils.isBlank(siteID) && !BeaconUtils.isBlank(zoneIdentifier)) {

            Map<String, Integer> dwellTimes = getDwellTimeForZoneIdentifierForSiteID(siteID);
            dwellTime = dwellTimes.get(zoneIdentifier);
        }

        return dwellTime;
    }

    /**
     * Like the range and zone-info accessors below, this creates and stores an empty map on first
     * use, so callers can put into the result directly.
     */
    private Map<String, Integer> getDwellTimeForZoneIdentifierForSiteID(String siteID) {
        if (BeaconUtils.isBlank(siteID)) {
            return null;
        }

        Map<String, Object> siteInfo = getSiteInfoForSiteID(siteID);

        Map<String, Integer> dwellTimes = (Map<String, Integer>)siteInfo.get(BC_SITE_INFO_DWELL_TIME_FOR_ZONE_IDNTIFIER_KEY);
        if (dwellTimes == null) {

            dwellTimes = new HashMap<String,Integer>();
            siteInfo.put(BC_SITE_INFO_DWELL_TIME_FOR_ZONE_IDNTIFIER_KEY, dwellTimes);
        }

        return dwellTimes;
    }

    /**
     * Never returns null. An unconfigured zone gets TimeRange(0, 0), which isNonEmpty rejects, so
     * the in-zone checks are skipped.
     */
    private TimeRange getInZoneDuringTimeRangeForZoneIdentifier(String zoneIdentifier, String siteID) {
        Map<String, TimeRange> ranges = getInZoneDuringTimeRangeForZoneIdentifierForSiteID(siteID);
        TimeRange range = ranges.get(zoneIdentifier);

        if (range == null) {

            return new TimeRange(0, 0);
        }

        return range;
    }

    private Map<String, TimeRange> getInZoneDuringTimeRangeForZoneIdentifierForSiteID(String siteID) {

        Map<String, Object> siteInfo = getSiteInfoForSiteID(siteID);

        Map<String, TimeRange> ranges = (Map<String, TimeRange>)siteInfo.get(BC_SITE_INFO_INZONE_AFTER_FOR_ZONE_IDENTIFIER_KEY);
        if (ranges == null) {

            ranges = new HashMap<String, TimeRange>();
            siteInfo.put(BC_SITE_INFO_INZONE_AFTER_FOR_ZONE_IDENTIFIER_KEY, ranges);
        }

        return ranges;
    }

    /**
     * Returns null for blank IDs or an unknown zone, and onTriggeredEvent treats null as a first
     * sighting.
     */
    private Map<String, Object> getZoneInfoForZoneIdentifier(String zoneIdentifier, String siteID) {

        Map<String, Object> zoneInfos = null;

        Map<String, Object> info = null;

        if (!BeaconUtils.isBlank(siteID) && !BeaconUtils.isBlank(zoneIdentifier)) {

            zoneInfos = getZoneInfoForZoneIdentifierForSiteID(siteID);

            if (zoneInfos != null) {

                info = (Map<String, Object>) zoneInfos.get(zoneIdentifier);
            }
        }

        return info;
    }

    private void setDwellTime(Integer time, String zoneIdentifier, String siteID) {

        Map<String, Integer> dwellTimes = getDwellTimeForZoneIdentifierForSiteID(siteID);
        dwellTimes.put(zoneIdentifier, time);
    }

    /**
     * Creates and stores an empty site-info map on the first lookup of an ID, so every caller gets
     * a map it can write into.
     */
    private Map<String, Object> getSiteInfoForSiteID(String siteID) {

        Map<String, Object> info = null;

        info = (Map<String, Object>)mSiteInfoForSiteID.get(siteID);
        if (info == null) {

            info = new HashMap<String, Object>();
            mSiteInfoForSiteID.put(siteID, info);
        }

        return info;
    }

    private Map<String, Object> getZoneInfoForZoneIdentifierForSiteID(String siteID) {

        if (BeaconUtils.isBlank(siteID)) {

            return null;
        }

        Map<String, Object> siteInfo = getSiteInfoForSiteID(siteID);
        Map<String, Object> zoneInfos =
                (Map<String, Object>)siteInfo.get(BC_SITE_INFO_ZONE_INFO_FOR_ZONE_IDENTIFIER_KEY);
        if (zoneInfos == null) {

            zoneInfos = new HashMap<String, Object>();
            siteInfo.put(BC_SITE_INFO_ZONE_INFO_FOR_ZONE_IDENTIFIER_KEY, zoneInfos);
        }

        return zoneInfos;
    }

    /**
     * Stores the zone info under the given zone identifier. Nothing is stored for a blank site ID.
     */
    private void setZoneInfo(Map<String, Object> zoneInfo, String zoneIdentifier, String siteID) {

        Map<String, Object> zoneInfos = getZoneInfoForZoneIdentifierForSiteID(siteID);
        if (zoneInfos != null) {

            zoneInfos.put(zoneIdentifier, zoneInfo);
        }
    }

    /**
     * Uses the default Object toString, built from the class name and the identity hash code, as
     * this instance's name with the service and the exit monitor.
     */
    private String getUniqueName() {

        BCLog.Log.d(TAG, "unique name %s", this.toString());

        return this.toString();
    }

    /**
     * Offers every zone info of every site to exitZone together with the departed serial numbers.
     * It holds mSharedObjectLock so that ranging cannot update the same zones at the same time.
     */
    private void checkExitZone(List<String> serialNumbers) {
        BCLog.Log.d(TAG, "checkExitZone %d", serialNumbers.size());

        synchronized (mSharedObjectLock) {
            Date now = new Date();

            Iterator<String> siteIDs = mSiteInfoForSiteID.keySet().iterator();
            while (siteIDs.hasNext()) {

                String siteID = siteIDs.next();

                Map<String, Object> zonePair = getZoneInfoForZoneIdentifierForSiteID(siteID);
                if (zonePair == null) {
                    continue;
                }

                Iterator<String> zoneIDs = zonePair.keySet().iterator();
                while (zoneIDs.hasNext()) {

                    String zoneID = zoneIDs.next();
                    Map<String, Object> info = (Map<String, Object>)zonePair.get(zoneID);

                    exitZone(info, zoneID, serialNumbers);
                }
            }
        }
    }

    /**
     * Exits only zones that are inside and have been ranged at least once, and only when
     * isZoneExit agrees. An exit calls didExitZone, marks the zone outside with its exit time, and
     * resets the dwell flag so the next stay can report dwell again. The in-zone flag and begin
     * time are left for the entry branch to handle.
     */
    private void exitZone(Map<String, Object> info, String zoneID, List<String> serialNumbers) {
        if (info == null) {
            return;
        }

        BCZone zone = (BCZone)info.get(BC_ZONE_INFO_OBJECT_KEY);
        if (zone == null) {
            return;
        }

        if (zone.getZoneState().getValue() != BCZone.BCZoneState.BC_ZONE_STATE_INSIDE.getValue()) {
            return;
        }

        if (zone.getLastRangedBeaconsInZoneAt() == null) {
            return;
        }

        if (isZoneExit(zoneID, serialNumbers)) {

            BCLog.Log.d(TAG, "exit zone %d", (String)info.get(BC_ZONE_INFO_ZONE_IDENTIFIER_KEY));

            if (mCallback != null && mCallback.get() != null) {

                mCallback.get().didExitZone(zone);
            }

            Date now = new Date();
            zone.setZoneState(BCZone.BCZoneState.BC_ZONE_STATE_OUTSIDE);
            zone.setExitedZoneAt(now);

            info.put(BC_ZONE_INFO_DWELL_STATUS_KEY,
                    CallbackStatus.BC_ZONE_MONITOR_NOT_CALLED_CALLBACK);
        }
    }

    /**
     * Example: a zone cached with beacons A and B. An exit of [A] leaves [B] and returns false. A
     * later exit of [B] empties the list and returns true. An empty list then keeps returning
     * false until ranging caches beacons again.
     */
    private boolean isZoneExit(String zoneID, List<String> serialNumbers) {

        // serialNumbers are beacons that have left; they are removed from the
        // beacons cached for the zone, and the zone is exited once none remain

        if (zoneID == null) {

            // no zone identifier given, treat the zone as exited
            return true;
        }

        synchronized (beaconsLock) {

            List<BCBeaconInternal> beacons = mBeaconsForZoneIndentifier.get(zoneID);
            if (beacons == null) {

                // no beacons cached for this zone
                // assume the zone wasn't exited
                return false;
            }
            else if (beacons.isEmpty()) {

                // no beacons cached for this zone
                // assume the zone wasn't exited
                return false;
            }
            else {

                Iterator<BCBeaconInternal> it = beacons.iterator();
                while (it.hasNext()) {

                    BCBeaconInternal beacon = it.next();
                    String serialNumber = beacon.getSerialNumber();

                    if (serialNumber != null) {

                        // Only beacons whose serial number appears among the departed ones are
                        // removed; the rest keep the zone occupied.
                        if (serialNumbers.contains(serialNumber)) {

                            it.remove();
                        }
                    }
                }

                if (beacons.isEmpty()) {

                    // all cached beacons of the zone have left
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Adds the beacon once per zone identifier, creating the list on first use. The list is shared
     * by zones with the same identifier in any site.
     */
    private void cacheBeaconForZoneIdentifier(BCBeacon beacon, String zoneIdentifer) {

        synchronized (beaconsLock) {

            BCBeaconInternal beaconInternal = (BCBeaconInternal)beacon;
            List<BCBeaconInternal> beacons = mBeaconsForZoneIndentifier.get(zoneIdentifer);
            if (beacons == null) {

                beacons = new ArrayList<BCBeaconInternal>();
                mBeaconsForZoneIndentifier.put(zoneIdentifer, beacons);
            }

            if (beacons != null && !beacons.contains(beaconInternal)) {

                beacons.add(beaconInternal);
            }
        }
    }

    /**
     * Sets one in-memory time to now and clears the other before touching preferences, so the read
     * methods still see the change without a service context. With a context, both values are
     * written as epoch milliseconds, with 0 for the cleared one, and committed synchronously.
     */
    private void saveTime(boolean resume) {
        if (resume) {

            mSuspendedZoneMonitoringAt = null;
            mResumedZoneMonitoringAt = new Date();
        } else {

            mResumedZoneMonitoringAt = null;
            mSuspendedZoneMonitoringAt = new Date();
        }

        Context context = ValteNorSDKService.getServiceContext();
        if (context == null) {
            return;
        }

        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        if (prefs == null) {
            return ;
        }

        SharedPreferences.Editor editor = prefs.edit();

        editor.putLong(BC_ZONE_SUSPENED_AT,
                mSuspendedZoneMonitoringAt == null ? 0l : mSuspendedZoneMonitoringAt.getTime());
        editor.putLong(BC_ZONE_RESUMED_AT,
                mResumedZoneMonitoringAt == null ? 0l : mResumedZoneMonitoringAt.getTime());

        editor.commit();
    }

    /**
     * A millisecond interval built from configured seconds. The constructor orders the ends, so
     * TimeRange(300000, 60000) stores min 60000 and max 300000. Equal ends give an empty range.
     */
    public class TimeRange {

        public long minMillis;
        public long maxMillis;

        public TimeRange(long minMillis, long maxMillis) {

            if (maxMillis > minMillis) {

                this.minMillis = minMillis;
                this.maxMillis = maxMillis;
            }
            else {

                this.minMillis = maxMillis;
                this.maxMillis = minMillis;
            }
        }

        public boolean isNonEmpty() {

            return maxMillis > minMillis;
        }

        /**
         * Both ends are excluded: for 60000 to 300000, the values 60000 and 300000 fall outside,
         * while 60001 falls inside.
         */
        public boolean contains(long millis) {

            return minMillis < millis && millis < maxMillis;
        }
    }
}
