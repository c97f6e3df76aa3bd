/*
 * Holds empty default handlers for beacon events, so a subclass overrides only the events it
 * needs; since the class is abstract, a listener is always such a subclass.
 */
package app.beacon.core;

import com.valtenor.sdk.BCBeacon;

import java.util.List;

/**
 * Callbacks for beacon events. Every method does nothing by default.
 */
public abstract class BeaconListener {

    public void onStart(){
    }

    public void onBeaconDiscovered(BCBeacon beacon){
    }

    /**
     * The wildcard list type accepts a list of any BCBeacon subtype; an override can read beacons
     * from it but cannot add to it.
     */
    public void onBeaconsDiscovered(List<? extends BCBeacon> beacons){

    }

    public void onFinish(){
    }

    public void onBeaconsUpdated(List<? extends BCBeacon> beacons){

    }

    public void onBeaconsEntered(List<? extends BCBeacon> beacons){

    }

    public void onBeaconsExited(List<? extends BCBeacon> beacons){

    }

    public void onBeaconsChanged(List<? extends BCBeacon> beacons){

    }

    public void onBeaconsRemoved(List<? extends BCBeacon> beacons){

    }

    public void onBeaconsRanged(List<? extends BCBeacon> beacons){

    }

    public void onBeaconsFailed(List<? extends BCBeacon> beacons){

    }

    public void onBeaconsLost(List<? extends BCBeacon> beacons){

    }

}
