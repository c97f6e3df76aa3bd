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
    void onBeaconsEntered(List<BCBeacon> beacons);

    void onBeaconsExited(List<BCBeacon> beacons);

    boolean wantsAllBeacons();
}
