/*
 * Holds a beacon mode's numeric ID and its name as public fields.
 */
package com.valtenor.sdk;

public class BCBeaconMode {

    public int beaconModeID;
    public String name;

    public int getBeaconModeID() { return beaconModeID; }
}
