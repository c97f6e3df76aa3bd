/*
 * Holds a site's API properties behind getters and setters. getLocation derives an android
 * Location from the address coordinates when both are present. The subclass BCSiteInternal adds
 * sync and cache state on top of these fields.
 */
package com.valtenor.sdk;

import android.location.Location;

import java.util.Date;

public class BCSite {

    /**
     * UNKNOWN is the state before any entry or exit has been recorded.
     */
    public enum BCSiteState {
        BC_SITE_STATE_UNKNOWN, BC_SITE_STATE_INSIDE, BC_SITE_STATE_OUTSIDE
    }

    public String siteID;
    public String name;
    public String teamID;
    public String notes;
    public BCAddress address;
    /**
     * Boxed so an absent count stays null, and getBeaconCount can return null.
     */
    public Integer beaconCount;
    /**
     * Starts as an empty array so getCustomValues is non-null unless null is set explicitly.
     */
    public BCCustomValue[] customValues = new BCCustomValue[0];
    public BCMap[] maps;
    public BCSiteAccessType siteAccessType;
    public Date createdAt;
    public Date modifiedAt;

    public String getSiteID() { return siteID; }
    public void setSiteID(String siteID) { this.siteID = siteID; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getTeamID() { return teamID; }
    public void setTeamID(String teamID) { this.teamID = teamID; }
    public String getNotes() { return notes; }
    public void setNotes(String notes) { this.notes = notes; }
    public BCAddress getAddress() { return address; }
    public void setAddress(BCAddress address) { this.address = address; }
    public Integer getBeaconCount() { return beaconCount; }
    /**
     * Takes an int, so this setter cannot restore null; BCSiteInternal assigns the field directly
     * for that reason.
     */
    public void setBeaconCount(int beaconCount) { this.beaconCount = beaconCount; }
    public BCCustomValue[] getCustomValues() { return customValues; }
    public void setCustomValues(BCCustomValue[] customValues) { this.customValues = customValues; }
    public BCMap[] getMaps() { return maps; }
    public void setMaps(BCMap[] maps) { this.maps = maps; }
    public BCSiteAccessType getSiteAccessType() { return siteAccessType; }
    public void setSiteAccessType(BCSiteAccessType siteAccessType) { this.siteAccessType = siteAccessType; }
    public Date getCreatedAt() { return createdAt; }
    public void setCreatedAt(Date createdAt) { this.createdAt = createdAt; }
    public Date getModifiedAt() { return modifiedAt; }
    public void setModifiedAt(Date modifiedAt) { this.modifiedAt = modifiedAt; }

    /** The site's position from its address coordinates, or null when the address has none. */
    public Location getLocation() {
        // A missing address or either missing coordinate gives null rather than a position at 0,0.
        if (address == null || address.getLatitude() == null || address.getLongitude() == null) {
            return null;
        }
        // The provider string only labels the Location; no device provider is involved.
        Location location = new Location("BCSite");
        // The null checks above let these boxed coordinates unbox without throwing.
        location.setLatitude(address.getLatitude());
        location.setLongitude(address.getLongitude());
        return location;
    }
}
