package com.valtenor.sdk;

import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * What one filter of a trigger's chain sees: the beacons left by the filters before it, when the trigger last
 * fired, and the cached sites by site ID.
 */
public class BCEventFilterContext {

    public List<BCBeacon> mBeaconsToFilter;
    public Date mLastTriggeredAt;
    public Map<String, BCSite> mSiteForSiteID;

    public BCEventFilterContext(List<BCBeacon> beaconsToFilter, Date lastTriggeredAt, Map<String, BCSite> siteForSiteID) {
        mBeaconsToFilter = beaconsToFilter;
        mLastTriggeredAt = lastTriggeredAt;
        mSiteForSiteID = siteForSiteID;
    }

    public List<BCBeacon> getBeaconsToFilter() {
        return mBeaconsToFilter;
    }

    public Date getLastTriggeredAt() {
        return mLastTriggeredAt;
    }

    public Map<String, BCSite> getSiteForSiteID() {
        return mSiteForSiteID;
    }
}
