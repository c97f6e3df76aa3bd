/*
 * Fields are set once by the constructor, and only the getters read them afterwards. The beacon
 * list passed in is wrapped in a BCMicroLocation, not copied, so later changes to the caller's
 * list show through getFilteredMicroLocation.
 */
package com.valtenor.sdk;

import java.util.Date;
import java.util.List;

/**
 * One evaluation of a trigger that fired (with the beacons that made it fire) or expired.
 */
public class BCTriggeredEvent {

    /**
     * TRIGGERED carries the matching beacons; EXPIRED shares the same shape.
     */
    public enum BCTriggerState {
        BC_TRIGGER_STATE_TRIGGERED,
        BC_TRIGGER_STATE_EXPIRED
    }

    /** The beacons left after the trigger's filters. */
    public static class BCMicroLocation {
        /**
         * The list reference given to the constructor, held as is.
         */
        public List<BCBeacon> beacons;

        public BCMicroLocation(List<BCBeacon> beacons) {
            this.beacons = beacons;
        }

        public List<BCBeacon> getBeacons() { return beacons; }
    }

    public BCTriggerState triggerState;
    public BCEvent event;
    public BCMicroLocation filteredMicroLocation;
    public Date firstTriggeredAt;
    public Date lastTriggeredAt;
    /**
     * Boxed, so a count that was never supplied reads as null rather than 0.
     */
    public Integer triggeredCount;

    public BCTriggeredEvent(BCTriggerState triggerState, BCEvent event, List<BCBeacon> beacons,
                            Date firstTriggeredAt, Date lastTriggeredAt, Integer triggeredCount) {
        this.triggerState = triggerState;
        this.event = event;
        // Wraps the caller's list, so an empty or null list is kept exactly as given.
        this.filteredMicroLocation = new BCMicroLocation(beacons);
        this.firstTriggeredAt = firstTriggeredAt;
        this.lastTriggeredAt = lastTriggeredAt;
        this.triggeredCount = triggeredCount;
    }

    public BCTriggerState getTriggerState() { return triggerState; }
    public BCEvent getEvent() { return event; }
    public BCMicroLocation getFilteredMicroLocation() { return filteredMicroLocation; }
    public Date getFirstTriggeredAt() { return firstTriggeredAt; }
    public Date getLastTriggeredAt() { return lastTriggeredAt; }
    public Integer getTriggeredCount() { return triggeredCount; }
}
