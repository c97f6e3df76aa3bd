/*
 * State starts at UNKNOWN and changes only through enteredSite and exitedSite, each of which
 * stamps the current time. rangedBeacons is replaced as a whole through its setter.
 */
package com.valtenor.sdk;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Whether the device is inside one site, since when, and the site's beacons ranged last.
 */
public class BCSiteActivityMonitor {

    public String siteID;
    public BCSite.BCSiteState siteState = BCSite.BCSiteState.BC_SITE_STATE_UNKNOWN;
    public Date enteredAt;
    public Date exitedAt;
    public List<BCBeaconInternal> rangedBeacons = new ArrayList<BCBeaconInternal>();

    public BCSiteActivityMonitor(String siteID) {
        this.siteID = siteID;
    }

    public String getSiteID() { return siteID; }
    public BCSite.BCSiteState getSiteState() { return siteState; }
    public List<BCBeaconInternal> getRangedBeacons() { return rangedBeacons; }
    public void setRangedBeacons(List<BCBeaconInternal> rangedBeacons) { this.rangedBeacons = rangedBeacons; }

    public void enteredSite() {
        siteState = BCSite.BCSiteState.BC_SITE_STATE_INSIDE;
        enteredAt = new Date();
        // Clearing the exit time means a null exitedAt marks a visit still in progress.
        exitedAt = null;
    }

    public void exitedSite() {
        siteState = BCSite.BCSiteState.BC_SITE_STATE_OUTSIDE;
        // enteredAt is kept, so after an exit the two dates bound the last visit.
        exitedAt = new Date();
    }
}
