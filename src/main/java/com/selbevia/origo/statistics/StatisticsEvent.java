/*
 * Contract for a statistics event: one of three types plus named numeric values.
 */
package com.selbevia.origo.statistics;

import java.util.Map;

public interface StatisticsEvent {

    enum EventType {
        KEY_UPDATED,
        KEY_REVOKED,
        PERSONALIZATION_FAILED
    }

    EventType getEventType();

    Map<String, Number> getValues();
}
