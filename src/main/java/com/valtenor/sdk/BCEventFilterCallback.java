package com.valtenor.sdk;

import java.util.List;
import java.util.Map;

public interface BCEventFilterCallback {

    List<BCBeacon> filterBeaconsForEvent(BCEventFilterContext eventFilterContext, Map<Object, Object> filterState);
}
