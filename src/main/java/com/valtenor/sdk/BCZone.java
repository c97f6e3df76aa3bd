/*
 * Holds a zone's identifier, its site, its state, an entry counter and four timestamps, all set by
 * callers through setters. getLastEnteredZoneAt prefers the re-entry time over the first entry.
 * The numeric form of the state comes from the enum's declaration order.
 */
package com.valtenor.sdk;

import java.util.Date;

/**
 * A zone of a site being monitored: its identifier, its state and the times it was entered, re-entered, last
 * ranged and exited.
 */
public class BCZone {

    public enum BCZoneState {
        BC_ZONE_STATE_UNKNOWN, BC_ZONE_STATE_INSIDE, BC_ZONE_STATE_OUTSIDE;

        /**
         * The ordinal gives UNKNOWN 0, INSIDE 1 and OUTSIDE 2, so reordering the constants changes
         * these numbers.
         */
        public int getValue() {
            return ordinal();
        }
    }

    public String zoneId;
    public BCSiteInternal zoneSite;
    /**
     * A new zone is UNKNOWN until a caller sets a state.
     */
    public BCZoneState zoneState = BCZoneState.BC_ZONE_STATE_UNKNOWN;
    /**
     * Starts at 0 and grows by one per increaseEntryCount; nothing in this class resets or lowers
     * it.
     */
    public int entryCount;
    public Date enteredZoneAt;
    public Date reenteredZoneAt;
    public Date lastRangedBeaconsInZoneAt;
    public Date exitedZoneAt;

    /**
     * Returns zoneId, which setZoneId sets.
     */
    public String getIdentifier() { return zoneId; }
    public void setZoneId(String zoneId) { this.zoneId = zoneId; }
    public BCSiteInternal getZoneSite() { return zoneSite; }
    public void setZoneSite(BCSiteInternal zoneSite) { this.zoneSite = zoneSite; }
    public BCZoneState getZoneState() { return zoneState; }
    public void setZoneState(BCZoneState zoneState) { this.zoneState = zoneState; }
    public int getEntryCount() { return entryCount; }
    /**
     * A plain increment with no synchronization; it wraps past Integer.MAX_VALUE.
     */
    public void increaseEntryCount() { entryCount++; }
    public Date getEnteredZoneAt() { return enteredZoneAt; }
    public void setEnteredZoneAt(Date enteredZoneAt) { this.enteredZoneAt = enteredZoneAt; }
    /**
     * Once set, this replaces enteredZoneAt in getLastEnteredZoneAt. With an entry at 10:00 and a
     * re-entry at 10:30 it returns 10:30; setting null restores 10:00.
     */
    public void setReenteredZoneAt(Date reenteredZoneAt) { this.reenteredZoneAt = reenteredZoneAt; }
    /** The latest entry: the re-entry when there was one, else the first entry. */
    public Date getLastEnteredZoneAt() { return reenteredZoneAt != null ? reenteredZoneAt : enteredZoneAt; }
    public Date getLastRangedBeaconsInZoneAt() { return lastRangedBeaconsInZoneAt; }
    public void setLastRangedBeaconsInZoneAt(Date lastRangedBeaconsInZoneAt) { this.lastRangedBeaconsInZoneAt = lastRangedBeaconsInZoneAt; }
    public Date getExitedZoneAt() { return exitedZoneAt; }
    public void setExitedZoneAt(Date exitedZoneAt) { this.exitedZoneAt = exitedZoneAt; }
}
