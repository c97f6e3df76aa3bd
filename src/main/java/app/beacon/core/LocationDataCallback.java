/*
 * Every method has an empty default body. An implementing class can override none of them, and any
 * event it doesn't override is dropped silently. Most site events pass internal site objects, but
 * onSiteStateChanged passes the public BCSite together with its state.
 */
package app.beacon.core;

import android.location.Location;

import com.valtenor.sdk.BCBeaconInternal;
import com.valtenor.sdk.BCSite;
import com.valtenor.sdk.BCSiteInternal;

import java.util.List;
import java.util.Map;

/**
 * Notifications about location, sites and visits. A listener implements the ones it wants.
 */
public interface LocationDataCallback {
    default void onLocationUpdate(Location location) {}
    default void onSitesCached(List<BCSiteInternal> sites) {}
    default void onSitesSynced(List<BCSiteInternal> sites) {}
    default void onSiteEntered(BCSiteInternal site) {}
    default void onSiteExited(BCSiteInternal site) {}
    default void onSiteStateChanged(BCSite.BCSiteState siteState, BCSite site) {}
    default void onSitesRanged(List<BCSiteInternal> sites, Map<String, List<BCBeaconInternal>> beaconsBySiteId) {}
    default void onVisitsBegan(List<String> serialNumbers) {}
    default void onVisitsEnded(List<String> serialNumbers) {}
}
