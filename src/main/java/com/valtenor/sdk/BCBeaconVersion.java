/*
 * Keeps one settings version in nullable public fields with matching getters and no setters or
 * checks, so any value, null included, passes through unchanged.
 */
package com.valtenor.sdk;

/**
 * A beacon's settings version as the API returns it (latest version, pending settings).
 */
public class BCBeaconVersion {

    public String beaconID;
    /**
     * Boxed Integers stay null when a value is absent; unboxing a null result, such as
     * getVersion(), into an int throws.
     */
    public Integer version;
    public Integer major;
    public Integer minor;
    public Integer measuredPowerAt1Meter;
    public Integer privacyDuration;
    public String proximityUUID;
    public BCBeaconLoudness beaconLoudness;
    public BCTargetSpeed targetSpeed;
    public BCBeaconMode beaconMode;

    public String getBeaconID() { return beaconID; }
    public Integer getVersion() { return version; }
    public Integer getMajor() { return major; }
    public Integer getMinor() { return minor; }
    public Integer getMeasuredPowerAt1Meter() { return measuredPowerAt1Meter; }
    public Integer getPrivacyDuration() { return privacyDuration; }
    public String getProximityUUID() { return proximityUUID; }
    public BCBeaconLoudness getBeaconLoudness() { return beaconLoudness; }
    public BCTargetSpeed getTargetSpeed() { return targetSpeed; }
    public BCBeaconMode getBeaconMode() { return beaconMode; }
}
