/*
 * Records one visit as nullable public fields behind plain getter and setter pairs, with logic in
 * only two places: isCurrentlyVisiting turns a missing flag into false, and setLocation copies
 * coordinates from an Android Location. The object crosses process boundaries as a Parcelable. It
 * writes itself as one JSON string through the SDK's Gson, and CREATOR reads that string back, so
 * the JSON form is its only parcelled state. Gson works on the fields directly, so no getter or
 * setter logic runs when a visit is parcelled or rebuilt.
 */
package com.valtenor.sdk;

import com.valtenor.sdk.BCBeacon.BCProximity;

import java.util.Date;

/**
 * One visit of this device to a beacon: when it began and ended, the signal at each step, and whether it has been posted.
 */
public class BCBeaconVisit implements android.os.Parcelable {
    /**
     * Every field is boxed or an object, so each can be null; getters pass null through, and
     * unboxing one into a primitive throws a NullPointerException.
     */
    public Integer batteryLevel;
    public Integer beaconModeID;
    public String beaconVisitID;
    /**
     * Date is mutable, and the getters and setters share the stored instance, so changing a Date
     * that was passed in or returned also changes this visit.
     */
    public Date beganAt;
    public Boolean beganInBackground;
    public String bluetoothAddress;
    public Double cDist;
    /**
     * cProx and cProxID are set through separate setters, and neither setter touches the other
     * field.
     */
    public BCProximity cProx;
    public Integer cProxID;
    public String deviceUUID;
    public Date deviceWasClosestAt;
    public Date endedAt;
    public Boolean endedInBackground;
    public Date enteredCProxAt;
    public Date exitedCProxAt;
    public String firmwareUID;
    /**
     * Kept as a nullable Boolean; isCurrentlyVisiting reads null as false, while the field itself
     * and its JSON form keep the null.
     */
    public Boolean currentlyVisiting;
    public Date lastPostedAt;
    public Date lastRangedAt;
    /**
     * Filled together by setLocation or one at a time by their own setters; both stay null until
     * something sets them.
     */
    public Double latitude;
    public Double longitude;
    public Integer major;
    public Integer minor;
    public String proximityUUIDString;
    /**
     * Signal strengths for each step of the visit, each null until its own setter stores a value.
     */
    public Integer rssiWhenCProxEntered;
    public Integer rssiWhenCProxExited;
    public Integer rssiWhenDeviceWasClosest;
    public Integer rssiWhenVisitBegan;
    public Integer rssiWhenVisitEnded;
    public String sdkVersion;
    public String serialNumber;
    public String sessionUUID;
    public String siteID;
    /**
     * Separate from sdkVersion; each has its own getter and setter, and neither is derived from
     * the other.
     */
    public String version;

    /**
     * The accessors below only read or replace their field, with no checks, defaults or copying.
     */
    public Integer getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevel(Integer batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public Integer getBeaconModeID() {
        return beaconModeID;
    }

    public void setBeaconModeID(Integer beaconModeID) {
        this.beaconModeID = beaconModeID;
    }

    public String getBeaconVisitID() {
        return beaconVisitID;
    }

    public void setBeaconVisitID(String beaconVisitID) {
        this.beaconVisitID = beaconVisitID;
    }

    public Date getBeganAt() {
        return beganAt;
    }

    public void setBeganAt(Date beganAt) {
        this.beganAt = beganAt;
    }

    public Boolean getBeganInBackground() {
        return beganInBackground;
    }

    public void setBeganInBackground(Boolean beganInBackground) {
        this.beganInBackground = beganInBackground;
    }

    public String getBluetoothAddress() {
        return bluetoothAddress;
    }

    public void setBluetoothAddress(String bluetoothAddress) {
        this.bluetoothAddress = bluetoothAddress;
    }

    public Double getCDist() {
        return cDist;
    }

    public void setCDist(Double cDist) {
        this.cDist = cDist;
    }

    public BCProximity getCProx() {
        return cProx;
    }

    public void setCProx(BCProximity cProx) {
        this.cProx = cProx;
    }

    public Integer getCProxID() {
        return cProxID;
    }

    public void setCProxID(Integer cProxID) {
        this.cProxID = cProxID;
    }

    public String getDeviceUUID() {
        return deviceUUID;
    }

    public void setDeviceUUID(String deviceUUID) {
        this.deviceUUID = deviceUUID;
    }

    public Date getDeviceWasClosestAt() {
        return deviceWasClosestAt;
    }

    public void setDeviceWasClosestAt(Date deviceWasClosestAt) {
        this.deviceWasClosestAt = deviceWasClosestAt;
    }

    public Date getEndedAt() {
        return endedAt;
    }

    public void setEndedAt(Date endedAt) {
        this.endedAt = endedAt;
    }

    public Boolean getEndedInBackground() {
        return endedInBackground;
    }

    public void setEndedInBackground(Boolean endedInBackground) {
        this.endedInBackground = endedInBackground;
    }

    public Date getEnteredCProxAt() {
        return enteredCProxAt;
    }

    public void setEnteredCProxAt(Date enteredCProxAt) {
        this.enteredCProxAt = enteredCProxAt;
    }

    public Date getExitedCProxAt() {
        return exitedCProxAt;
    }

    public void setExitedCProxAt(Date exitedCProxAt) {
        this.exitedCProxAt = exitedCProxAt;
    }

    public String getFirmwareUID() {
        return firmwareUID;
    }

    public void setFirmwareUID(String firmwareUID) {
        this.firmwareUID = firmwareUID;
    }

    public boolean isCurrentlyVisiting() {
        // A null or false field gives false, and only a stored true gives true; e.g. after
        // setIsCurrentlyVisiting(null) this returns false.
        return currentlyVisiting != null && currentlyVisiting;
    }

    /**
     * Accepts null, which isCurrentlyVisiting then reports as false.
     */
    public void setIsCurrentlyVisiting(Boolean currentlyVisiting) {
        this.currentlyVisiting = currentlyVisiting;
    }

    public Date getLastPostedAt() {
        return lastPostedAt;
    }

    public void setLastPostedAt(Date lastPostedAt) {
        this.lastPostedAt = lastPostedAt;
    }

    public Date getLastRangedAt() {
        return lastRangedAt;
    }

    public void setLastRangedAt(Date lastRangedAt) {
        this.lastRangedAt = lastRangedAt;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    /** The visit's latitude and longitude from a location fix; a missing fix leaves them unset. */
    public void setLocation(android.location.Location location) {
        // A null location returns early and keeps any latitude and longitude set before, rather
        // than clearing them.
        if (location != null) {
            // Location's getters return primitive doubles, which are boxed into the Double fields.
            this.latitude = location.getLatitude();
            this.longitude = location.getLongitude();
        }
    }

    public Integer getMajor() {
        return major;
    }

    public void setMajor(Integer major) {
        this.major = major;
    }

    public Integer getMinor() {
        return minor;
    }

    public void setMinor(Integer minor) {
        this.minor = minor;
    }

    public String getProximityUUIDString() {
        return proximityUUIDString;
    }

    public void setProximityUUIDString(String proximityUUIDString) {
        this.proximityUUIDString = proximityUUIDString;
    }

    public Integer getRSSIWhenCProxEntered() {
        return rssiWhenCProxEntered;
    }

    public void setRSSIWhenCProxEntered(Integer rssiWhenCProxEntered) {
        this.rssiWhenCProxEntered = rssiWhenCProxEntered;
    }

    public Integer getRSSIWhenCProxExited() {
        return rssiWhenCProxExited;
    }

    public void setRSSIWhenCProxExited(Integer rssiWhenCProxExited) {
        this.rssiWhenCProxExited = rssiWhenCProxExited;
    }

    public Integer getRSSIWhenDeviceWasClosest() {
        return rssiWhenDeviceWasClosest;
    }

    public void setRSSIWhenDeviceWasClosest(Integer rssiWhenDeviceWasClosest) {
        this.rssiWhenDeviceWasClosest = rssiWhenDeviceWasClosest;
    }

    public Integer getRSSIWhenVisitBegan() {
        return rssiWhenVisitBegan;
    }

    public void setRSSIWhenVisitBegan(Integer rssiWhenVisitBegan) {
        this.rssiWhenVisitBegan = rssiWhenVisitBegan;
    }

    public Integer getRSSIWhenVisitEnded() {
        return rssiWhenVisitEnded;
    }

    public void setRSSIWhenVisitEnded(Integer rssiWhenVisitEnded) {
        this.rssiWhenVisitEnded = rssiWhenVisitEnded;
    }

    public String getSDKVersion() {
        return sdkVersion;
    }

    public void setSDKVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getSessionUUID() {
        return sessionUUID;
    }

    public void setSessionUUID(String sessionUUID) {
        this.sessionUUID = sessionUUID;
    }

    public String getSiteID() {
        return siteID;
    }

    public void setSiteID(String siteID) {
        this.siteID = siteID;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /** Parcelled as the same JSON the API sends, through the SDK's Gson. */
    @Override
    public int describeContents() { return 0; }

    /**
     * Writes exactly one string, which createFromParcel reads back with one readString; any
     * further write here needs a matching read there in the same order.
     */
    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(app.beacon.core.GsonProvider.getGson().toJson(this));
    }

    /**
     * Android needs this public static CREATOR field to rebuild a visit from a parcel.
     */
    public static final android.os.Parcelable.Creator<BCBeaconVisit> CREATOR = new android.os.Parcelable.Creator<BCBeaconVisit>() {
        @Override
        public BCBeaconVisit createFromParcel(android.os.Parcel in) {
            // Gson builds a fresh BCBeaconVisit from the JSON, so a field that was null on the
            // writing side comes back null.
            return app.beacon.core.GsonProvider.getGson().fromJson(in.readString(), BCBeaconVisit.class);
        }

        // Gives an array of the requested size with every slot null, for the platform to fill.
        @Override
        public BCBeaconVisit[] newArray(int size) { return new BCBeaconVisit[size]; }
    };
}
