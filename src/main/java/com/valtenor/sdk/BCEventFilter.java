/*
 * Builds beacon event filters from static factory methods. Each factory creates a BCEventFilter
 * and installs an anonymous callback that gets the context's beacon list plus a state map and
 * returns the beacons to report, or null in several cases. filterBeaconsForEvent creates that
 * state map lazily on the first call and hands the same map to every later call. Stateful filters
 * (smoothing, dwell time, enter, exit, closest-change, block data) therefore remember earlier
 * calls for the lifetime of the instance. Depending on the factory, state is keyed by beacon ID,
 * by serial number or by a fixed string. The static helpers at the end test a beacon's or a
 * category's category and custom value arrays against a list predicate, and several category and
 * custom value filters rely on them.
 */
package com.valtenor.sdk;

import app.beacon.core.BeaconListFilters;
import app.beacon.core.BeaconMatchers;
import app.beacon.core.BeaconRanger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds one callback and one state map, so a filter's history lives in the instance. A new
 * instance starts with no history, and reusing one instance for separate beacon streams merges
 * their histories.
 */
public class BCEventFilter implements IBCEventFilter {
    public final static String TAG = "BCEventFilter";
    /**
     * Boxed flag that the stateless factories leave null; shouldApplyFilterWhenNoBeaconsRemaining
     * reads null as false, and the exit and block-data factories set it to true.
     */
    public Boolean mShouldApplyFilterWhenNoBeaconsRemaining;
    /**
     * Per-instance history shared by every call to the callback. It is created as a
     * ConcurrentHashMap, which rejects null keys and values, so the beacon IDs and serial numbers
     * used as keys must be non-null. Because the field is public it can be replaced, and setting
     * it to null makes the next call start again with empty state.
     */
    public Map<Object, Object> mFilterState;
    /**
     * When this is null, filterBeaconsForEvent returns an empty list without calling anything.
     */
    public BCEventFilterCallback mEventFilterCallback;

    /**
     * Returns false when the beacon has no custom value array; otherwise returns whatever the
     * predicate says about that array wrapped as a list.
     */
    public static boolean beaconHasCustomValueMatching(BCBeacon beacon, BCPredicate<List<BCCustomValue>> customValuePredicate) {
        return hasCustomValueMatchingPredicate(beacon, customValuePredicate);
    }

    /**
     * Same pattern for the beacon's category array; a null array gives false and the predicate is
     * never called.
     */
    public static boolean beaconHasCategoryMatching(BCBeacon beacon, BCPredicate<List<BCCategory>> categoryPredicate) {
        return hasCategoryMatchingPredicate(beacon, categoryPredicate);
    }

    /**
     * Checks only the category's own custom values, not those of the beacon carrying it;
     * filterByCategoriesWithCustomValueKeys calls it once per category.
     */
    public static boolean categoryHasCustomValueMatching(BCCategory category, final BCPredicate<List<BCCustomValue>> customValuePredicate) {
        return hasCustomValueMatchingPredicate(category, customValuePredicate);
    }

    /**
     * Filter to report smoothed accuracy over the time interval for all beacons heard.
     */
    public static BCEventFilter filterApplySmoothedAccuracyOverTimeInterval(final long interval) {
        BCEventFilter eventFilter = new BCEventFilter();
        // Per beacon ID the state holds a map with accuracyValues, the recent readings, and
        // lastMatch, the Date of the last call that saw the beacon. A result is reported only as a
        // copy carrying the mean, so the beacon objects in the input list keep their raw accuracy.
        eventFilter.setEventFilterCallback(new BCEventFilterCallback() {
            @Override
            public List<BCBeacon> filterBeaconsForEvent(BCEventFilterContext eventFilterContext, Map<Object, Object> filterState) {
                List<BCBeacon> uniqueBeacons = new ArrayList<>();

                // Intervals under two seconds skip smoothing and state entirely and return the
                // input list itself, unsorted and with raw values.
                if (interval < 2000) {
                    return eventFilterContext.getBeaconsToFilter();
                }

                // The list is cast through a raw List, so every element must really be a
                // BCBeaconInternal; a plain BCBeacon fails with ClassCastException when the loop
                // reaches it.
                for (BCBeaconInternal beacon : (List<BCBeaconInternal>) (List) eventFilterContext.getBeaconsToFilter()) {
                    List<Double> accuracyValues = null;
                    Date lastMatch = null;

                    Map<String, Object> beaconState = (Map<String, Object>) filterState.get(beacon.getBeaconID());
                    if (beaconState == null) {
                        beaconState = new HashMap<>();
                        filterState.put(beacon.getBeaconID(), beaconState);
                    }

                    lastMatch = (Date) beaconState.get("lastMatch");

                    // History is reused only if the beacon was seen less than interval ago. After
                    // a longer gap the old readings are dropped and averaging starts over, so
                    // readings from an earlier stay never mix with new ones.
                    if (lastMatch != null && (System.currentTimeMillis() - lastMatch.getTime() < interval)) {
                        accuracyValues = (List)beaconState.get("accuracyValues");
                    }

                    if (accuracyValues == null) {
                        accuracyValues = new ArrayList<>();
                    }

                    // Trimming happens before the new value is added, so the window holds at most
                    // interval / 1000 + 1 readings, oldest removed first. For interval 5000 that
                    // is 5 old readings plus the current one. Integer division means 2500 allows 2
                    // + 1.
                    while (accuracyValues.size() > interval / 1000) {
                        accuracyValues.remove(0);
                    }

                    accuracyValues.add(beacon.getAccuracy());

                    double sum = 0;
                    int count = 0;
                    for (double accuracyValue : accuracyValues) {
                        // Readings of -1 or below are left out of both sum and count, so an
                        // unknown accuracy does not drag the mean down.
                        if (accuracyValue > -1) {
                            count += 1;
                            sum += accuracyValue;
                        }
                    }

                    // Saved even when nothing is reported, so a beacon's first reading still
                    // starts the window used on the next call.
                    beaconState.put("accuracyValues", accuracyValues);
                    beaconState.put("lastMatch", new Date());

                    // At least two usable readings are needed. Trace with interval 3000 and
                    // readings 2.0, -1, 4.0 on successive calls: the counts are 1, 1 and 2. Only
                    // the third call reports a copy, with accuracy (2.0 + 4.0) / 2 = 3.0.
                    if (count > 1) {
                        double smoothedAccuracy = sum / count;

                        BCBeaconInternal copyForReport = beacon.copyInternal();
                        copyForReport.setAccuracy(smoothedAccuracy);
                        uniqueBeacons.add(copyForReport);
                    }
                }


                // Only the reported copies are sorted; beacons held back for lack of readings do
                // not appear in the result at all.
                uniqueBeacons = BeaconListFilters.sortByAccuracy(uniqueBeacons, true);

                return uniqueBeacons;
            }
        });


        return eventFilter;
    }

    public static BCEventFilter filterApplySmoothedRSSIOverTimeInterval(final long interval) {
        BCEventFilter eventFilter = new BCEventFilter();
        // Same windowing as the accuracy filter, but applied to RSSI. Per beacon ID the state
        // keeps rssiValues and lastMatch, and the reported copy has both its RSSI and its accuracy
        // replaced.
        eventFilter.setEventFilterCallback(new BCEventFilterCallback() {
            @Override
            public List<BCBeacon> filterBeaconsForEvent(BCEventFilterContext eventFilterContext, Map<Object, Object> filterState) {
                List<BCBeacon> uniqueBeacons = new ArrayList<>();

                // Below two seconds the input list is returned as is, with no smoothing, copying
                // or sorting.
                if (interval < 2000) {
                    return eventFilterContext.getBeaconsToFilter();
                }

                for (BCBeaconInternal beacon : (List<BCBeaconInternal>) (List) eventFilterContext.getBeaconsToFilter()) {
                    List<Integer> rssiValues = null;
                    Date lastMatch = null;

                    Map<String, Object> beaconState = (Map<String, Object>) filterState.get(beacon.getBeaconID());
                    if (beaconState == null) {
                        beaconState = new HashMap<>();
                        filterState.put(beacon.getBeaconID(), beaconState);
                    }

                    lastMatch = (Date) beaconState.get("lastMatch");

                    if (lastMatch != null && (System.currentTimeMillis() - lastMatch.getTime() < interval)) {
                        rssiValues = (List)beaconState.get("rssiValues");
                    }

                    if (rssiValues == null) {
                        rssiValues = new ArrayList<>();
                    }

                    // The window cap is interval / 1000 old readings plus the new one, trimmed
                    // oldest first before the add.
                    while (rssiValues.size() > interval / 1000) {
                        rssiValues.remove(0);
                    }

                    rssiValues.add(beacon.getRSSI());

                    int sum = 0;
                    int count = 0;
                    for (int rssiValue : rssiValues) {
                        // Only negative readings are counted; zero or positive values are treated
                        // as unusable and skipped.
                        if (rssiValue < 0) {
                            count += 1;
                            sum += rssiValue;
                        }
                    }

                    beaconState.put("rssiValues", rssiValues);
                    beaconState.put("lastMatch", new Date());

                    if (count > 1) {
                        // The mean is rounded through float. Example: -70 and -75 give sum -145
                        // and count 2, so the mean is -72.5, and Math.round(-72.5f) rounds half up
                        // to -72.
                        int smoothedRSSI = Math.round((float)sum / (float)count);

                        // Accuracy is recomputed from the smoothed RSSI with the beacon's resolved
                        // measured power, so the sort by accuracy below follows the smoothed
                        // signal and not the raw accuracy carried over by the copy.
                        int mPower = BeaconRanger.resolveMeasuredPower(beacon);

                        BCBeaconInternal copyForReport = beacon.copyInternal();
                        copyForReport.setRSSI(smoothedRSSI);
                        copyForReport.setAccuracy(BeaconMatchers.rssiToDistance(smoothedRSSI, mPower));

                        uniqueBeacons.add(copyForReport);
                    }
                }


                uniqueBeacons = BeaconListFilters.sortByAccuracy(uniqueBeacons, true);

                return uniqueBeacons;
            }
        });


        return eventFilter;
    }

    /**
     * Filter by the range for Accuracy.
     */
    public static BCEventFilter filterByAccuracyRangeFrom(final double minAccuracy, final double maxAccuracy) {
        // Both bounds are inclusive: with min 0.5 and max 2.0, accuracies 0.5 and 2.0 pass and
        // 2.01 does not. An unknown accuracy reported as -1 is dropped unless minAccuracy is -1 or
        // lower.
        return filterByPredicate(new BCPredicate<BCBeacon>() {
            @Override
            public boolean apply(BCBeacon bcBeacon) {
                return minAccuracy <= bcBeacon.getAccuracy() && bcBeacon.getAccuracy() <= maxAccuracy;
            }
        });
    }

    /**
     * Filter for heard beacons that belong to the categories named
     */
    public static BCEventFilter filterByCategoriesNamed(final List<String> names) {
        // Stateless. Keeps beacons that have at least one category whose name is in names,
        // compared with equals through List.contains. hasCategoryMatchingPredicate drops beacons
        // with no category array before the predicate runs.
        BCEventFilter eventFilter = new BCEventFilter();
        eventFilter.setEventFilterCallback(new BCEventFilterCallback() {
            @Override
            public List<BCBeacon> filterBeaconsForEvent(BCEventFilterContext eventFilterContext, Map<Object, Object>filterState) {
                BCPredicate<List<BCCategory>> namePredicate = new BCPredicate<List<BCCategory>>() {
                    @Override
                    public boolean apply(List<BCCategory> beaconCategories) {

                        for (BCCategory category : beaconCategories) {
                            if (names.contains(category.getName())) {
                                return true;
                            }
                        }

                        return false;
                    }
                };

                List<BCBeacon> beacons = new ArrayList<>();
                for (BCBeacon beacon : eventFilterContext.getBeaconsToFilter()) {
                    if (beaconHasCategoryMatching(beacon, namePredicate)) {
                        beacons.add(beacon);
                    }
                }
                return beacons;
            }
        });

        return eventFilter;
    }

    /**
     * Filter for heard iBeacons, beaconFences, and/or beacons that have at least one category which has a custom value with a key which matches one of the provided strings
     */
    public static BCEventFilter filterByCategoriesWithCustomValueKeys(final List<String> keys) {
        // Matches keys in the custom values of the beacon's categories only; a key present only on
        // the beacon itself does not count here.
        BCEventFilter eventFilter = new BCEventFilter();
        eventFilter.setEventFilterCallback(new BCEventFilterCallback() {
            @Override
            public List<BCBeacon> filterBeaconsForEvent(BCEventFilterContext eventFilterContext, Map<Object, Object>filterState) {
                BCPredicate<List<BCCustomValue>> customValuePredicate = new BCPredicate<List<BCCustomValue>>() {
                    @Override
                    public boolean apply(List<BCCustomValue> bcCustomValues) {
                        for (BCCustomValue customValue : bcCustomValues) {
                            if (keys.contains(customValue.getKey())) {
                                return true;
                            }
                        }
                        return false;
                    }
                };

                List<BCBeacon> beacons = new ArrayList<>();

                for (BCBeacon beacon : eventFilterContext.getBeaconsToFilter()) {
                    // Beacons without categories are skipped here because the loop below iterates
                    // the array directly.
                    if (beacon.getCategories() == null) {
                        continue;
                    }

                    for (BCCategory category : beacon.getCategories()) {
                        if (categoryHasCustomValueMatching(category, customValuePredicate)) {
                            beacons.add(beacon);
                            // Stops at the first matching category so that a beacon with several
                            // matching categories is added only once.
                            break;
                        }
                    }
                }

                return beacons;
            }
        });

        return eventFilter;
    }

    /**
     * Filter for heard iBeacons, beaconFences, and/or beacons that have at least one category with an ID matching one of the provided strings.
     */
    public static BCEventFilter filterByCategoriesWithIDs(final List<String> ids) {
        // Works like filterByCategoriesNamed but compares category IDs against ids.
        BCEventFilter eventFilter = new BCEventFilter();
        eventFilter.setEventFilterCallback(new BCEventFilterCallback() {
            @Override
            public List<BCBeacon> filterBeaconsForEvent(BCEventFilterContext eventFilterContext, Map<Object, Object>filterState) {
                BCPredicate<List<BCCategory>> idPredicate = new BCPredicate<List<BCCategory>>() {
                    @Override
                    public boolean apply(List<BCCategory> bcCategories) {
                        for (BCCategory category : bcCategories) {
                            if (ids.contains(category.getCategoryID())) {
                                return true;
                            }
                        }

                        return false;
                    }
                };

                List<BCBeacon> beacons = new ArrayList<>();

                for (BCBeacon beacon : eventFilterContext.getBeaconsToFilter()) {
                    if (beaconHasCategoryMatching(beacon, idPredicate)) {
                        beacons.add(beacon);
                    }
                }

                return beacons;
            }
        });

        return eventFilter;
    }

    public static BCEventFilter filterByClosestBeacon() {
        BCEventFilter eventFilter = new BCEventFilter();
        // Treats the first entry whose accuracy is zero or more as the closest, so the result is
        // the closest beacon only when the incoming list is ordered nearest first. Negative
        // accuracy marks an unknown distance and is skipped. The result holds at most one beacon.
        eventFilter.setEventFilterCallback(new BCEventFilterCallback() {
            @Override
            public List<BCBeacon> filterBeaconsForEvent(BCEventFilterContext eventFilterContext, Map<Object, Object> filterState) {
                List<BCBeacon> beacons = new ArrayList<>();
                if (eventFilterContext.getBeaconsToFilter() != null) {
                    for (BCBeacon beacon : eventFilterContext.getBeaconsToFilter()) {
                        if (beacon.getAccuracy() >= 0.) {
                            beacons.add(beacon);
                            return beacons;
                        }
                    }
                }
                // Returns null rather than an empty list when the list is null, is empty, or holds
                // only negative accuracies.
                return null;
            }
        });
        return eventFilter;
    }

    public static BCEventFilter filterByClosestBeaconChanged() {
        BCEventFilter eventFilter = new BCEventFilter();
        // Reports entry 0 of the list only when its ID differs from the one stored under
        // previousClosestBeaconID on the last call that got past the early returns. Unlike
        // filterByClosestBeacon it never looks past entry 0, so a negative accuracy there gives
        // null.
        eventFilter.setEventFilterCallback(new BCEventFilterCallback() {
            @Override
            public List<BCBeacon> filterBeaconsForEvent(BCEventFilterContext eventFilterContext, Map<Object, Object> filterState) {
                List<BCBeacon> beacons = new ArrayList<>();
                if (eventFilterContext.getBeaconsToFilter().size() > 0) {
                    BCBeacon closestBeacon = eventFilterContext.getBeaconsToFilter().get(0);
                    // Early returns leave the stored ID untouched, so a gap with no usable beacon
                    // does not count as a change. The sequence A, A, nothing, A, B, A yields A,
                    // null, null, null, B, A.
                    if (closestBeacon == null || closestBeacon.getAccuracy() < 0.) {
                        return null;
                    }
                    beacons.add(closestBeacon);
                } else {
                    return null;
                }

                String previousClosestBeaconID = (String) filterState.get("previousClosestBeaconID");

                // Stored before the comparison, so the current closest becomes the reference for
                // the next call whether or not it is reported.
                filterState.put("previousClosestBeaconID", beacons.get(0).getBeaconID());

                if (previousClosestBeaconID != null && previousClosestBeaconID.equals(beacons.get(0).getBeaconID())) {
                    return null;
                }

                return beacons;
            }
        });
        return eventFilter;
    }

    /**
     * Filter for heard iBeacons, beaconFences, and or beacons that have custom values with a key which matches one of the provided strings.
     */
    public static BCEventFilter filterByCustomValuesWithKeys(final List<String> keys) {
        BCEventFilter eventFilter = new BCEventFilter();
        eventFilter.setEventFilterCallback(new BCEventFilterCallback() {
            @Override
            public List<BCBeacon> filterBeaconsForEvent(BCEventFilterContext eventFilterContext, Map<Object, Object> filterState) {

                BCPredicate<List<BCCustomValue>> keyPredicate = new BCPredicate<List<BCCustomValue>>() {
                    @Override
                    public boolean apply(List<BCCustomValue> bcCustomValues) {
                        for (BCCustomValue customValue : bcCustomValues) {
                            if (keys.contains(customValue.getKey())) {
                                return true;
                            }
                        }
                        return false;
                    }
                };

                List<BCBeacon> beacons = new ArrayList<>();

                for (BCBeacon beacon : eventFilterContext.getBeaconsToFilter()) {
                    if (beaconHasCustomValueMatching(beacon, keyPredicate)) {
                        beacons.add(beacon);
                    }
                }

                return beacons;
            }
        });

        return eventFilter;
    }

    /**
     * Provide all detected beacons but only after no beacon has been entered for a certain amount of time
     */
    public static BCEventFilter filterByEnteredAnyBeaconResetAfterTimeIntervalAllUnmatched(final long interval) {
        BCEventFilter eventFilter = new BCEventFilter();
        eventFilter.setEventFilterCallback(new BCEventFilterCallback() {
            // Uses one timestamp for all beacons, under the key anyBeaconLastMatched, and
            // refreshes it on every call, including calls with an empty list. The whole list is
            // reported only when the previous call was more than interval ago, so calls that keep
            // arriving within interval keep suppressing it.
            @Override
            public List<BCBeacon> filterBeaconsForEvent(BCEventFilterContext eventFilterContext, Map<Object, Object> filterState) {
                Long anyBeaconLastEntered = (Long) filterState.get("anyBeaconLastMatched");
                filterState.put("anyBeaconLastMatched", System.currentTimeMillis());

                // Example with interval 10000 and calls at 0, 5, 12 and 25 seconds: reported at 0
                // (no prior time), null at 5 and 12 (gaps of 5 and 7 seconds), reported at 25 (gap
                // of 13 seconds). Because of <=, a gap of exactly interval is still suppressed.
                if (anyBeaconLastEntered != null && (System.currentTimeMillis() - anyBeaconLastEntered.longValue() <= interval)) {
                    return null;
                }
                return eventFilterContext.getBeaconsToFilter();
            }
        });

        return eventFilter;
    }

    /**
     * For each detected beacon, after having entered for any seconds, and then that same beacon hasn't been detected again for an interval of time.
     */
    public static BCEventFilter filterByEnteredBeaconResetAfterTimeIntervalUnmatched(final long interval) {
        BCEventFilter eventFilter = new BCEventFilter();
        eventFilter.setEventFilterCallback(new BCEventFilterCallback() {
            // Per beacon ID the state holds only a Long, the last time the beacon was in the list.
            // A beacon is reported when it is new or has been unseen for more than interval. Every
            // hearing refreshes the time, so a beacon heard continuously is reported once and
            // again only after a gap.
            @Override
            public List<BCBeacon> filterBeaconsForEvent(BCEventFilterContext eventFilterContext, Map<Object, Object> filterState) {
                List<BCBeacon> toSend = new ArrayList<>();

                long now = System.currentTimeMillis();

                for (BCBeacon beacon : eventFilterContext.getBeaconsToFilter()) {
                    Long lastMatchTime = (Long) filterState.get(beacon.getBeaconID());

                    if (lastMatchTime == null || (now - lastMatchTime.longValue()) > interval) {
                        toSend.add(beacon);
                    }

                    // Refreshed for every beacon, reported or not; refreshing only reported
                    // beacons would turn the gap rule into a fixed re-report period.
                    filterState.put(beacon.getBeaconID(), now);
                }

                return toSend;
            }
        });

        return eventFilter;
    }

    /**
     * Once ALL of the last beacons detected haven't been detected again for an interval.
     * Will clear detected beacons from the filter state after an interval and no other detected beacons have been present.
     */
    public static BCEventFilter filterByExitedAllBeaconsAfterTimeInterval(final long interval) {
        BCEventFilter eventFilter = new BCEventFilter();
        eventFilter.setEventFilterCallback(new BCEventFilterCallback() {
            // Per beacon ID the state holds lastMatch as a Long and the last beacon object seen.
            // Each call first refreshes the beacons in the list, then removes entries older than
            // interval. A beacon is reported only when its removal empties the state, meaning the
            // last remaining beacon has expired.
            @Override
            public List<BCBeacon> filterBeaconsForEvent(BCEventFilterContext eventFilterContext, Map<Object, Object> filterState) {
                final List<BCBeacon> beaconsToReport = new ArrayList<>();

                long now = System.currentTimeMillis();

                // when a beacon is discovered we should record the BeaconID with the lastMatchTime and the Beacon object
                for (BCBeacon beacon : eventFilterContext.getBeaconsToFilter()) {
                    // Only an accuracy of exactly -1.0 is ignored. Such a beacon neither creates
                    // state nor refreshes its time, so it can still expire.
                    if (beacon.getAccuracy().doubleValue() == -1.0) {
                        continue;
                    }

                    Map<String, Object> beaconState = (Map<String, Object>) filterState.get(beacon.getBeaconID());
                    if (beaconState == null) {
                        beaconState = new HashMap<>();
                        // assign the beaconState to the beaconID
                        filterState.put(beacon.getBeaconID(), beaconState);
                    }

                    // record the current time and the beacon
                    beaconState.put("lastMatch", now);
                    beaconState.put("beacon", beacon);
                }

                // loop through all the filterState keys
                for (Object beaconID : filterState.keySet()) {
                    // Entries are removed while the key set is being iterated. This depends on
                    // filterState being the ConcurrentHashMap that filterBeaconsForEvent creates,
                    // whose iterators tolerate removal; a HashMap would throw
                    // ConcurrentModificationException.
                    Map<String, Object> beaconState = (Map<String, Object>) filterState.get(beaconID);

                    // check if the difference between the time we have stored for that beaconID and the current time is older than the interval
                    if (now - (Long) beaconState.get("lastMatch") > interval) {

                        // remove the beacon from the filter state
                        filterState.remove(beaconID);

                        // if the filterState has been reduced to nothing after removing this beacon, add the beacon object to our accumulated list of beacons
                        if (filterState.size() == 0) {
                            // Example with interval 5000: A was last seen at 0 s and B at 2 s,
                            // then a call at 8 s with no beacons removes both. Whichever is
                            // removed last empties the map and is the only one reported. If a
                            // fresher beacon is still in the state, nothing is reported.
                            BCBeaconInternal removedBeacon = (BCBeaconInternal) beaconState.get("beacon");

                            beaconsToReport.add(removedBeacon);
                        }
                    }
                }

                return beaconsToReport;
            }
        });

        // Set because the report comes from stored state and not from the incoming list, which can
        // be empty when the exit is detected.
        eventFilter.setShouldApplyFilterWhenNoBeaconsRemaining(true);

        return eventFilter;
    }

    /**
     * For each beacon, once you stop detecting that beacon for an interval of time, BCEventFilter reports that beacon
     */
    public static BCEventFilter filterByExitedBeaconAfterTimeIntervalUnmatched(final long interval) {
        BCEventFilter eventFilter = new BCEventFilter();
        eventFilter.setEventFilterCallback(new BCEventFilterCallback() {
            // Same bookkeeping as filterByExitedAllBeaconsAfterTimeInterval, but every entry older
            // than interval is reported as it is removed, so each beacon yields one exit report
            // per stay.
            @Override
            public List<BCBeacon> filterBeaconsForEvent(BCEventFilterContext eventFilterContext, Map<Object, Object> filterState) {
                final List<BCBeacon> beaconsToReport = new ArrayList<>();

                long now = System.currentTimeMillis();

                // when a beacon is discovered we should record the BeaconID with the lastMatchTime and the Beacon object
                for (BCBeacon beacon : eventFilterContext.getBeaconsToFilter()) {
                    if (beacon.getAccuracy().doubleValue() == -1.0) {
                        continue;
                    }

                    Map<String, Object> beaconState = (Map<String, Object>) filterState.get(beacon.getBeaconID());
                    if (beaconState == null) {
                        beaconState = new HashMap<>();
                        // assign the beaconState to the beaconID
                        filterState.put(beacon.getBeaconID(), beaconState);
                    }

                    // record the current time and the beacon
                    beaconState.put("lastMatch", now);
                    beaconState.put("beacon", beacon);
                }

                // loop through all the filterState keys
                for (Object beaconID : filterState.keySet()) {
                    // Removing entries during key set iteration depends on the ConcurrentHashMap
                    // created by filterBeaconsForEvent.
                    Map<String, Object> beaconState = (Map<String, Object>) filterState.get(beaconID);

                    // check if the difference between the time we have stored for that beaconID and the current time is older than the interval
                    if (now - (Long) beaconState.get("lastMatch") > interval) {

                        // remove the beacon from the filter state
                        filterState.remove(beaconID);

                        // The reported object is the instance stored at the beacon's last hearing,
                        // so its readings are from that moment, not from now.
                        BCBeaconInternal removedBeacon = (BCBeaconInternal) beaconState.get("beacon");

                        beaconsToReport.add(removedBeacon);
                    }
                }

                return beaconsToReport;
            }
        });

        eventFilter.setShouldApplyFilterWhenNoBeaconsRemaining(true);

        return eventFilter;
    }

    /**
     * Filter for heard iBeacons, beaconFences, and or iBeacon/id pairs that are have IDs that match at least one of the provided strings.
     */
    public static BCEventFilter filterByIDs(final List<String> ids) {
        // Stateless; matches the beacon ID with equals through List.contains.
        return BCEventFilter.filterByPredicate(new BCPredicate<BCBeacon>() {
            @Override
            public boolean apply(BCBeacon bcBeacon) {
                return ids.contains(bcBeacon.getBeaconID());
            }
        });
    }

    /**
     * Reports beacons that have been heard for longer than the minimum interval. A gap between
     * hearings longer than the timeout interval restarts the measurement.
     */
    public static BCEventFilter filterByMinTimeIntervalBeaconMatched(final long minTimeInterval, final long timeoutInterval) {
        BCEventFilter eventFilter = new BCEventFilter();
        eventFilter.setEventFilterCallback(new BCEventFilterCallback() {
            // Dwell filter. Per beacon ID the state holds firstHeard and lastHeard Dates. Once the
            // beacon has been heard for more than minTimeInterval with no gap longer than
            // timeoutInterval, it is reported on every call that includes it, not just once.
            @Override
            public List<BCBeacon> filterBeaconsForEvent(BCEventFilterContext eventFilterContext, Map<Object, Object> filterState) {
                List<BCBeacon> beacons = new ArrayList<>();

                for (BCBeacon beacon : eventFilterContext.getBeaconsToFilter()) {
                    Date first = null;
                    Date last = null;

                    Map<String, Object> beaconState = (Map<String, Object>) filterState.get(beacon.getBeaconID());
                    if (beaconState == null) {
                        beaconState = new HashMap<>();
                        filterState.put(beacon.getBeaconID(), beaconState);
                    }

                    first = (Date) beaconState.get("firstHeard");
                    last = (Date) beaconState.get("lastHeard");

                    // A gap longer than timeoutInterval clears the start time, so the dwell
                    // restarts at this hearing.
                    if (last != null && (System.currentTimeMillis() - last.getTime()) > timeoutInterval) {
                        first = null;
                    }

                    Date now = new Date();

                    if (first == null) {
                        first = now;
                    }

                    beaconState.put("firstHeard", first);
                    beaconState.put("lastHeard", now);

                    // Example with minTimeInterval 10000 and timeoutInterval 5000. Hearings at 0,
                    // 4, 8 and 12 s keep firstHeard at 0, and the first report comes at 12 s.
                    // Hearings at 0 and 7 s restart the dwell at 7 s, because the 7 s gap exceeds
                    // 5 s.
                    if ((System.currentTimeMillis() - first.getTime()) > minTimeInterval) {
                        beacons.add(beacon);
                    }
                }

                return beacons;
            }
        });

        return eventFilter;
    }



    /**
     * A min time interval between the last match of an beacon to a new match of the same beacon
     */
    public static BCEventFilter filterByMinTimeIntervalBetweenBeaconMatches(final long timeoutInterval) {
        BCEventFilter eventFilter = new BCEventFilter();
        eventFilter.setEventFilterCallback(new BCEventFilterCallback() {
            // Per beacon ID the state holds lastMatch, which is the Date of the last report, not
            // of the last hearing. It is replaced only when the beacon is reported.
            @Override
            public List<BCBeacon> filterBeaconsForEvent(BCEventFilterContext eventFilterContext, Map<Object, Object> filterState) {
                List<BCBeacon> beacons = new ArrayList<>();

                for (BCBeacon beacon : eventFilterContext.getBeaconsToFilter()) {
                    Date last = null;

                    Map<String, Object> beaconState = (Map<String, Object>) filterState.get(beacon.getBeaconID());
                    if (beaconState == null) {
                        beaconState = new HashMap<>();
                        filterState.put(beacon.getBeaconID(), beaconState);
                    }

                    last = (Date) beaconState.get("lastMatch");

                    // Once more than timeoutInterval has passed since the last report, the beacon
                    // qualifies again even if it was heard the whole time. With 60000 and hearings
                    // every 10 s, reports come at 0 s and 70 s; at 60 s the gap is not strictly
                    // greater.
                    if (last != null && (System.currentTimeMillis() - last.getTime()) > timeoutInterval) {
                        last = null;
                    }

                    Date now = new Date();

                    if (last == null) {
                        last = now;
                        beacons.add(beacon);
                    }

                    // Writes back either the unchanged report time or now, so a hearing inside the
                    // window never pushes the time forward.
                    beaconState.put("lastMatch", last);
                }

                return beacons;
            }
        });

        return eventFilter;
    }

    /**
     * A lockout constraint applied to the completion of a filter
     */
    public static BCEventFilter filterByMinTimeIntervalBetweenTriggers(final long timeoutInterval) {
        BCEventFilter eventFilter = new BCEventFilter();
        eventFilter.setEventFilterCallback(new BCEventFilterCallback() {
            // Keeps no state of its own and relies on the context's last trigger time. With no
            // earlier trigger, or more than timeoutInterval since it, the whole list passes
            // through; otherwise the result is null.
            @Override
            public List<BCBeacon> filterBeaconsForEvent(BCEventFilterContext eventFilterContext, Map<Object, Object> filterState) {
                if (eventFilterContext.getLastTriggeredAt() == null) {
                    return eventFilterContext.getBeaconsToFilter();
                }

                long lastSent = eventFilterContext.getLastTriggeredAt().getTime();

                if (System.currentTimeMillis() - lastSent > timeoutInterval) {
                    return eventFilterContext.getBeaconsToFilter();
                }

                return null;
            }
        });

        return eventFilter;
    }

    /**
     * Once an event for a beacon serialNumber has been received, will not forward any future events with the same serialNumber.
     */
    public static BCEventFilter filterByNeverEnteredBeacon() {
        BCEventFilter eventFilter = new BCEventFilter();
        eventFilter.setEventFilterCallback(new BCEventFilterCallback() {
            // State is keyed by serial number, and the Date value is only a marker. A serial is
            // reported at most once for the lifetime of this instance. A serial that appears twice
            // in one list is reported only for its first occurrence, because that occurrence adds
            // it to the state.
            @Override
            public List<BCBeacon> filterBeaconsForEvent(BCEventFilterContext eventFilterContext, Map<Object, Object> filterState) {
                List<BCBeacon> beacons = new ArrayList<>();

                for (BCBeacon beacon : eventFilterContext.getBeaconsToFilter()) {
                    boolean containsSerial = filterState.containsKey(beacon.getSerialNumber());

                    if (!containsSerial) {
                        BCLog.Log.d(TAG, "got a beacon %s", beacon.getSerialNumber());
                        filterState.put(beacon.getSerialNumber(), new Date());
                        beacons.add(beacon);
                    }
                }

                return beacons;
            }
        });

        return eventFilter;
    }

    /**
     * Matching items will be returned as satisfied by the provided predicates.
     */
    public static <T> BCEventFilter filterByPredicate(final BCPredicate<BCBeacon> filterPredicate) {
        BCEventFilter eventFilter = new BCEventFilter();
        eventFilter.setEventFilterCallback(new BCEventFilterCallback() {
            @Override
            public List<BCBeacon> filterBeaconsForEvent(BCEventFilterContext eventFilterContext, Map<Object, Object> filterState) {
                // Stateless: passes the context's list and the predicate to
                // BeaconListFilters.filter and returns that result.
                return BeaconListFilters.filter(eventFilterContext.getBeaconsToFilter(), filterPredicate);
            }
        });

        return eventFilter;
    }

    /**
     * The list of provided enumerations would tell the filter the possible values it should match
     * against any detected beacon.
     */
    public static BCEventFilter filterByProximities(final List<BCBeacon.BCProximity> proximities) {
        // Keeps beacons whose proximity is any of the given values, tested with List.contains.
        return filterByPredicate(new BCPredicate<BCBeacon>() {
            @Override
            public boolean apply(BCBeacon bcBeacon) {
                return proximities.contains(bcBeacon.getProximity());
            }
        });
    }

    /**
     * The provided enumeration tells the filter the value it should match against any detected beacon.
     */
    public static BCEventFilter filterByProximity(final BCBeacon.BCProximity proximity) {
        return filterByPredicate(new BCPredicate<BCBeacon>() {
            @Override
            public boolean apply(BCBeacon bcBeacon) {
                // Compares with ==, so only the same constant instance matches.
                return bcBeacon.getProximity() == proximity;
            }
        });
    }

    public static BCEventFilter filterByReassembledBlockDataWithDataType(final BCBeaconUpdates.BCBlockDataType dataType) {
        BCEventFilter eventFilter = new BCEventFilter();
        eventFilter.setEventFilterCallback(new BCEventFilterCallback() {
            @Override
            public List<BCBeacon> filterBeaconsForEvent(BCEventFilterContext eventFilterContext, Map<Object, Object> filterState) {
                List<BCBeacon> beaconsToFilter = new ArrayList<>();

                for (BCBeaconInternal beacon : (List<BCBeaconInternal>) (List) eventFilterContext.getBeaconsToFilter()) {
                    List<Map<String, String>> blockData = beacon.reassembledBlockDataWithDataType(dataType);

                    Map<String, Object> filterBeaconState = (Map<String, Object>) filterState.get(beacon.getSerialNumber());

                    if (blockData != null && blockData.size() > 0) {
                        boolean isNewBlockData = false;
                        Date lastBlockDataReceivedTimestamp = null;

                        // Only the last reassembled entry's timestamp is consulted. It is parsed
                        // with Long.valueOf and used as epoch milliseconds, and non-numeric text
                        // throws NumberFormatException.
                        String timestampString = blockData.get(blockData.size() - 1).get("BC_BLOCK_DATA_REASSEMBLED_AT_KEY");

                        if (timestampString != null) {
                            lastBlockDataReceivedTimestamp = new Date(Long.valueOf(timestampString));
                        }

                        if (filterBeaconState != null) {
                            Date lastBlockDataSentTimestamp = (Date)filterBeaconState.get("BC_BLOCK_DATA_LAST_SENT_TIMESTAMP_KEY");

                            if (lastBlockDataReceivedTimestamp != null && lastBlockDataSentTimestamp != null) {
                                // Any difference counts as new data, whether the timestamp is
                                // earlier or later. If either timestamp is missing this stays
                                // false, so after the first report a serial without timestamps is
                                // never reported again.
                                isNewBlockData = lastBlockDataReceivedTimestamp.compareTo(lastBlockDataSentTimestamp) != 0;
                                BCLog.Log.d(TAG, "new block data available? %s, beacon SN:%s", isNewBlockData, beacon.getSerialNumber());
                            }
                        }

                        // Replaces the whole state instead of updating it, which also re-arms the
                        // needs-send flag.
                        if (filterBeaconState == null || isNewBlockData) {
                            filterBeaconState = new HashMap<>();
                            filterBeaconState.put("BC_BLOCK_DATA_NEEDS_SEND_KEY", Boolean.TRUE);
                            filterBeaconState.put("BC_BLOCK_DATA_KEY", blockData);
                            filterBeaconState.put("BC_BLOCK_DATA_LAST_SENT_TIMESTAMP_KEY", lastBlockDataReceivedTimestamp);

                            filterState.put(beacon.getSerialNumber(), filterBeaconState);
                        }
                    }

                    // Also runs for beacons that have no block data in this call. Their flag was
                    // cleared by the first report, so they stay unreported until new data arrives.
                    if (filterBeaconState != null && (Boolean) filterBeaconState.get("BC_BLOCK_DATA_NEEDS_SEND_KEY")) {
                        filterBeaconState.put("BC_BLOCK_DATA_NEEDS_SEND_KEY", Boolean.FALSE);
                        beaconsToFilter.add(beacon);
                    }
                }

                return beaconsToFilter;
            }

        });

        eventFilter.setShouldApplyFilterWhenNoBeaconsRemaining(true);

        return (eventFilter);
    }

    /**
     * Filter for heard iBeacons, beaconFences, and/or beacons that have site names matched with at least one of the provided strings.
     */
    public static BCEventFilter filterBySitesNamed(final List<String> names) {
        // Stateless; matches the beacon's site name through List.contains.
        return filterByPredicate(new BCPredicate<BCBeacon>() {
            @Override
            public boolean apply(BCBeacon beacon) {
                return names.contains(beacon.getSiteName());
            }
        });
    }

    /**
     * Filter for heard iBeacons, beaconFences, and/or beacons that have a site ID matching one of the provided IDs
     */
    public static BCEventFilter filterBySitesWithIDs(final List<String> ids) {
        // Stateless; matches the beacon's site ID through List.contains.
        return filterByPredicate(new BCPredicate<BCBeacon>() {
            @Override
            public boolean apply(BCBeacon beacon) {
                return ids.contains(beacon.getSiteID());
            }
        });
    }

    public static BCEventFilter filterBySitesWithPredicate(final BCPredicate<BCSite> sitePredicate) {
        BCEventFilter eventFilter = new BCEventFilter();
        eventFilter.setEventFilterCallback(new BCEventFilterCallback() {
            @Override
            public List<BCBeacon> filterBeaconsForEvent(BCEventFilterContext eventFilterContext, Map<Object, Object> filterState) {
                // The site predicate runs over every site in the context's site map on each call.
                // Beacons are then kept when their site ID equals that of any matching site. Each
                // beacon scans the matching sites linearly, so the cost grows with beacons times
                // matching sites.
                final List<BCSite> matchingSites = BeaconListFilters.filter(new ArrayList<BCSite>(eventFilterContext.getSiteForSiteID().values()), sitePredicate);

                BCPredicate<BCBeacon> siteFilter = new BCPredicate<BCBeacon>() {
                    @Override
                    public boolean apply(BCBeacon beacon) {

                        for (BCSite site : matchingSites) {
                            // equals is called on the site's ID, so a beacon with a null site ID
                            // simply matches nothing, while a matching site needs a non-null ID.
                            if (site.getSiteID().equals(beacon.getSiteID())) {
                                return true;
                            }
                        }

                        return false;
                    }
                };

                return BeaconListFilters.filter(eventFilterContext.getBeaconsToFilter(), siteFilter);
            }
        });

        return eventFilter;
    }

    public static boolean hasCategoryMatchingPredicate(BCBeacon beacon, BCPredicate<List<BCCategory>> categoryPredicate) {
        if (beacon.getCategories() == null) {
            return false;
        }

        // Arrays.asList wraps the array without copying, so the predicate sees the beacon's
        // current categories. An empty array still calls the predicate, with an empty list, and
        // the predicates in this class return false for that.
        return categoryPredicate.apply(Arrays.asList(beacon.getCategories()));
    }

    public static boolean hasCustomValueMatchingPredicate(BCBeacon beacon, BCPredicate<List<BCCustomValue>> customValuePredicate) {
        if (beacon.getCustomValues() == null) {
            return false;
        }

        // Same null guard and wrapping for the beacon's own custom values.
        return customValuePredicate.apply(Arrays.asList(beacon.getCustomValues()));
    }

    public static boolean hasCustomValueMatchingPredicate(BCCategory category, BCPredicate<List<BCCustomValue>> customValuePredicate) {
        if (category.getCustomValues() == null) {
            return false;
        }

        // Same null guard and wrapping for a category's custom values.
        return customValuePredicate.apply(Arrays.asList(category.getCustomValues()));
    }

    @Override
    public List<BCBeacon> filterBeaconsForEvent(BCEventFilterContext eventFilterContext) {
        // Creates the state on first use; the same map then persists across all later calls to
        // this instance.
        if (mFilterState == null) {
            mFilterState = new ConcurrentHashMap<>();
        }

        // The callback may return null, as several factories do, so this method can return null as
        // well as an empty list.
        if (getEventFilterCallback() != null) {
            return getEventFilterCallback().filterBeaconsForEvent(eventFilterContext, mFilterState);
        }

        // With no callback the result is an empty list, never null.
        return new ArrayList<>();
    }

    public BCEventFilterCallback getEventFilterCallback() {
        return mEventFilterCallback;
    }

    public void setEventFilterCallback(BCEventFilterCallback eventFilterCallback) {
        this.mEventFilterCallback = eventFilterCallback;
    }

    public void setShouldApplyFilterWhenNoBeaconsRemaining(Boolean enable) {
        this.mShouldApplyFilterWhenNoBeaconsRemaining = enable;
    }

    public Boolean shouldApplyFilterWhenNoBeaconsRemaining() {
        // A flag that was never set counts as false.
        return mShouldApplyFilterWhenNoBeaconsRemaining == null ? false : mShouldApplyFilterWhenNoBeaconsRemaining;
    }
}
