package com.valtenor.sdk;

import java.util.List;

public interface IBCEventFilter {

    List<BCBeacon> filterBeaconsForEvent(BCEventFilterContext eventFilterContext);

    Boolean shouldApplyFilterWhenNoBeaconsRemaining();
}
