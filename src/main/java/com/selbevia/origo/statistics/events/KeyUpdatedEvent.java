/*
 * Statistics event of type KEY_UPDATED that adds nothing beyond the base event's behaviour.
 */
package com.selbevia.origo.statistics.events;

import com.selbevia.origo.statistics.StatisticsEvent;

public final class KeyUpdatedEvent extends com.selbevia.origo.statistics.BaseStatisticsEvent {

    public KeyUpdatedEvent() {
        super(StatisticsEvent.EventType.KEY_UPDATED);
    }
}
