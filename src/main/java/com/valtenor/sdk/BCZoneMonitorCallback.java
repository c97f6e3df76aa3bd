/*
 * Declares what a zone monitor reports to its listener: entering and leaving sites, suspending and
 * resuming monitoring in a site, and zone entry, re-entry, exit, dwell, ongoing presence and
 * ranged beacons.
 */
package com.valtenor.sdk;

import java.util.Date;
import java.util.List;

/**
 * Site and zone notifications of the zone monitor.
 */
public interface BCZoneMonitorCallback {
    void didEnterSite(BCSiteInternal site);
    void didExitSite(BCSiteInternal site);
    void willSuspendMonitoringInSite(BCSiteInternal site, Date resumeAt);
    void willResumeMonitoringInSite(BCSiteInternal site);
    void didEnterZone(BCZone zone);
    void didReenterZone(BCZone zone);
    void didExitZone(BCZone zone);
    void didDwellInZone(BCZone zone, Integer minutes);
    void inZone(BCZone zone, long enteredAt, long lastRangedAt, long duration);
    void didRangeBeacons(List beacons, BCZone zone);
}
