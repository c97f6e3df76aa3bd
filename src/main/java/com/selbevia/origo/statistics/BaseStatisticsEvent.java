/*
 * Base for statistics events: the subclass constructor fixes the type, read through a final
 * getter, and getValues returns an unmodifiable empty map until a subclass overrides it.
 */
package com.selbevia.origo.statistics;

import java.util.Collections;
import java.util.Map;

public abstract class BaseStatisticsEvent implements StatisticsEvent {

    private final StatisticsEvent.EventType eventType;

    protected BaseStatisticsEvent(StatisticsEvent.EventType eventType) {
        this.eventType = eventType;
    }

    @Override
    public final StatisticsEvent.EventType getEventType() {
        return this.eventType;
    }

    // An event without values of its own reports none.
    @Override
    public Map<String, Number> getValues() {
        return Collections.emptyMap();
    }
}
