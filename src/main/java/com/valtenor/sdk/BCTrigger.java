package com.valtenor.sdk;

import java.util.List;

/**
 * An event identifier with the chain of filters that fires it. By default it fires once; a
 * larger repeat count lets it fire that many times.
 */
public class BCTrigger {
    public String eventIdentifier;
    public String eventName;
    public List<IBCEventFilter> filters;
    public int repeatCount = 1;

    public BCTrigger(String eventIdentifier, List<IBCEventFilter> filters) {
        this.eventIdentifier = eventIdentifier;
        this.eventName = eventIdentifier;
        this.filters = filters;
    }

    public String getEventIdentifier() { return eventIdentifier; }
    public String getEventName() { return eventName; }
    public List<IBCEventFilter> getFilters() { return filters; }
    public int getRepeatCount() { return repeatCount; }
    public void setRepeatCount(int repeatCount) { this.repeatCount = repeatCount; }
}
