package com.valtenor.sdk;

import java.util.List;

/**
 * One step of a trigger: narrows the beacons that may fire its event.
 */
public interface IBCEventFilter {
    List<BCBeacon> filterBeaconsForEvent(BCEventFilterContext eventFilterContext);

    Boolean shouldApplyFilterWhenNoBeaconsRemaining();
}
