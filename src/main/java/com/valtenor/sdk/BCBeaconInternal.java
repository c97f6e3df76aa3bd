package com.valtenor.sdk;

import android.bluetooth.BluetoothDevice;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BCBeaconInternal extends BCBeaconUpdates implements Cloneable {

    public volatile BCSiteInternal site;
    public volatile BluetoothDevice device;

    public BCSiteInternal getSite() { return site; }
    public void setSite(BCSiteInternal site) { this.site = site; }
    public BluetoothDevice getDevice() { return device; }
    public void setDevice(BluetoothDevice device) { this.device = device; }

    /** The iBeacon identity as "UUID:major:minor", or null when a part is unknown. */
    public String getIBeaconKey() {
        if (getProximityUUIDString() == null || getMajor() == null || getMinor() == null) {
            return null;
        }
        return String.format(Locale.US, "%s:%d:%d", getProximityUUIDString().toUpperCase(Locale.US), getMajor(), getMinor());
    }

    /**
     * A copy that can change apart from this beacon: the fields are copied, and the ad data and block data into
     * maps and lists of its own.
     */
    public BCBeaconInternal copyInternal() {
        try {
            BCBeaconInternal copy = (BCBeaconInternal) clone();
            copy.mAdData = new ConcurrentHashMap<String, Map<String, String>>();
            copy.copyAdData(mAdData);
            copy.reassembledBlockData = new ArrayList<Map<String, String>>(reassembledBlockData);
            copy.mMeasurements = new ConcurrentHashMap<BCMeasurementType, List<BCMeasurement>>(mMeasurements);
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }
}
