package com.valtenor.sdk;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * What a filter sees: the beacons left by the previous filters, when the event last fired, and
 * the cached sites of those beacons by site ID.
 */
public class BCEventFilterContext {
    public List<BCBeacon> beaconsToFilter;
    public Date lastTriggeredAt;
    public Map<String, BCSite> siteForSiteID;

    public BCEventFilterContext(List<BCBeacon> beaconsToFilter, Date lastTriggeredAt, Map<String, BCSite> siteForSiteID) {
        this.beaconsToFilter = beaconsToFilter;
        this.lastTriggeredAt = lastTriggeredAt;
        this.siteForSiteID = siteForSiteID;
    }

    public List<BCBeacon> getBeaconsToFilter() { return beaconsToFilter; }
    public Date getLastTriggeredAt() { return lastTriggeredAt; }
    public Map<String, BCSite> getSiteForSiteID() { return siteForSiteID; }
}
