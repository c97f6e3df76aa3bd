/*
 * Holds a beacon's loudness level and its measured power at one meter.
 */
package com.valtenor.sdk;

public class BCBeaconLoudness {

    public int level;
    public int measuredPowerAt1Meter;

    public int getLevel() { return level; }
    public int getMeasuredPowerAt1Meter() { return measuredPowerAt1Meter; }
}
