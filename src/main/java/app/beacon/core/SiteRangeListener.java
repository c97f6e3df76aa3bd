package app.beacon.core;

import com.valtenor.sdk.BCBeaconInternal;
import com.valtenor.sdk.BCSiteInternal;

import java.util.List;

/**
 * Receives the beacons ranged in one site.
 */
public interface SiteRangeListener {
    void onSiteRanged(BCSiteInternal site, List<BCBeaconInternal> beacons);
}
