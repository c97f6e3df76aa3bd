/*
 * Keeps one event as nullable public fields behind plain getters and setters that do no checks or
 * copying. It travels between processes as a Parcelable. writeToParcel turns the whole object into
 * a single JSON string with the SDK's Gson, and CREATOR parses that string back into a new event.
 * Gson reads and writes the fields directly, so the accessors are bypassed when parcelling.
 */
package com.valtenor.sdk;

import com.valtenor.sdk.BCBeacon.BCProximity;

import java.util.Date;

/**
 * An analytics event logged by the app or the SDK, stored locally and posted to the events endpoint.
 */
public class BCEvent implements android.os.Parcelable {
    /**
     * Every field is boxed or an object, so any of them can be null; a getter such as getRSSI()
     * returns null rather than 0 when unset, and unboxing that into an int throws.
     */
    public Double accuracy;
    public String beaconID;
    public String beaconName;
    /**
     * Dates are stored and returned as the same mutable instance, so editing a Date that was
     * passed in or returned also edits the event.
     */
    public Date beganAt;
    public Boolean beganInBackground;
    public String categoryID;
    public String categoryName;
    /**
     * Separate from deviceUUID; neither is derived from the other.
     */
    public String customDeviceIdentifier;
    public String deviceUUID;
    public Date endedAt;
    public Boolean endedInBackground;
    /**
     * eventID and eventIdentifier are separate fields with their own accessors; setting one leaves
     * the other unchanged.
     */
    public String eventID;
    public String eventIdentifier;
    public String eventName;
    public Date lastPostedAt;
    public String mapID;
    /**
     * mapX and mapY are independent Doubles; either can be set while the other stays null.
     */
    public Double mapX;
    public Double mapY;
    public Integer rssi;
    public String sessionUUID;
    public String siteID;
    public String siteName;
    /**
     * Three free string slots; nothing here checks or parses their contents.
     */
    public String value1;
    public String value2;
    public String value3;

    public Double getAccuracy() {
        return accuracy;
    }

    public void setAccuracy(Double accuracy) {
        this.accuracy = accuracy;
    }

    public String getBeaconID() {
        return beaconID;
    }

    public void setBeaconID(String beaconID) {
        this.beaconID = beaconID;
    }

    public String getBeaconName() {
        return beaconName;
    }

    public void setBeaconName(String beaconName) {
        this.beaconName = beaconName;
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

    public String getCategoryID() {
        return categoryID;
    }

    public void setCategoryID(String categoryID) {
        this.categoryID = categoryID;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getCustomDeviceIdentifier() {
        return customDeviceIdentifier;
    }

    public void setCustomDeviceIdentifier(String customDeviceIdentifier) {
        this.customDeviceIdentifier = customDeviceIdentifier;
    }

    public String getDeviceUUID() {
        return deviceUUID;
    }

    public void setDeviceUUID(String deviceUUID) {
        this.deviceUUID = deviceUUID;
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

    public String getEventID() {
        return eventID;
    }

    public void setEventID(String eventID) {
        this.eventID = eventID;
    }

    public String getEventIdentifier() {
        return eventIdentifier;
    }

    public void setEventIdentifier(String eventIdentifier) {
        this.eventIdentifier = eventIdentifier;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public Date getLastPostedAt() {
        return lastPostedAt;
    }

    public void setLastPostedAt(Date lastPostedAt) {
        this.lastPostedAt = lastPostedAt;
    }

    public String getMapID() {
        return mapID;
    }

    public void setMapID(String mapID) {
        this.mapID = mapID;
    }

    public Double getMapX() {
        return mapX;
    }

    public void setMapX(Double mapX) {
        this.mapX = mapX;
    }

    public Double getMapY() {
        return mapY;
    }

    public void setMapY(Double mapY) {
        this.mapY = mapY;
    }

    public Integer getRSSI() {
        return rssi;
    }

    public void setRSSI(Integer rssi) {
        // Stores the value as given, including null or any negative integer; no range is enforced.
        this.rssi = rssi;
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

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getValue1() {
        return value1;
    }

    public void setValue1(String value1) {
        this.value1 = value1;
    }

    public String getValue2() {
        return value2;
    }

    public void setValue2(String value2) {
        this.value2 = value2;
    }

    public String getValue3() {
        return value3;
    }

    public void setValue3(String value3) {
        this.value3 = value3;
    }

    /** Parcelled as the same JSON the API sends, through the SDK's Gson. */
    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // Writes one string that createFromParcel must read back with one readString; any extra
        // write here needs a matching read, in the same order, there.
        dest.writeString(app.beacon.core.GsonProvider.getGson().toJson(this));
    }

    /**
     * The public static CREATOR that Android looks up to rebuild a BCEvent from a parcel.
     */
    public static final android.os.Parcelable.Creator<BCEvent> CREATOR = new android.os.Parcelable.Creator<BCEvent>() {
        @Override
        public BCEvent createFromParcel(android.os.Parcel in) {
            // A fresh event is parsed from the JSON, so fields that were null when written come
            // back null.
            return app.beacon.core.GsonProvider.getGson().fromJson(in.readString(), BCEvent.class);
        }

        // Returns an array of the requested size with all its slots null.
        @Override
        public BCEvent[] newArray(int size) { return new BCEvent[size]; }
    };
}
