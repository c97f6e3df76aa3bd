package app.beacon.core;

import com.valtenor.sdk.BCBeacon;

import java.util.List;

/**
 * Interface to get message with beacon list
 *
 */
public interface BeaconListListener {
    /**
     * Receives beacons in batches as they are added to or removed from a list.
     */
    void onBeaconsAdded(List<BCBeacon> beacons);

    void onBeaconsRemoved(List<BCBeacon> beacons);

    boolean isActive();
}
