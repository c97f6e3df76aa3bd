package com.valtenor.sdk;

import java.util.List;
import java.util.Map;

/**
 * The rule of one BCEventFilter, with the filter's state kept across calls.
 */
public interface BCEventFilterCallback {
    List<BCBeacon> filterBeaconsForEvent(BCEventFilterContext eventFilterContext, Map<Object, Object> filterState);
}
