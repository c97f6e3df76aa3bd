/*
 * Shared beacon model: API, cache and ranging data in public volatile fields with plain accessors,
 * plus derived readings. volatile makes each single write visible to other threads but does not
 * group several fields into one update, so readers can see a mix of old and new values across
 * fields. Subclasses supply major, minor and the advertisement kinds; getProximity falls back to
 * the accuracy, and the sync status drives isSynced and isSyncedOrRestored.
 */
package com.valtenor.sdk;

import java.util.Date;

public abstract class BCBeacon {

    public enum BCProximity {
        BC_PROXIMITY_UNKNOWN, BC_PROXIMITY_IMMEDIATE, BC_PROXIMITY_NEAR, BC_PROXIMITY_FAR;

        /**
         * Returns the ordinal, so codes follow declaration order: UNKNOWN 0, IMMEDIATE 1, NEAR 2,
         * FAR 3; reordering or inserting constants changes them.
         */
        public int getValue() { return ordinal(); }
    }

    public enum BCSyncStatus {
        BC_SYNC_STATUS_NOT_SYNCED, BC_SYNC_STATUS_SYNCED, BC_SYNC_STATUS_ACCESS_SYNCED, BC_SYNC_STATUS_RESTORED,
        BC_SYNC_STATUS_EXPIRED, BC_SYNC_STATUS_UNAUTHORIZED;

        /**
         * Also the ordinal: NOT_SYNCED 0 up to UNAUTHORIZED 5, so only appending keeps existing
         * codes.
         */
        public int getValue() { return ordinal(); }
    }

    /**
     * Keys of the per-type measurement lists; unlike the other two enums it has no numeric code.
     */
    public enum BCMeasurementType {
        BC_MEASUREMENT_TYPE_TEMPERATURE_ANY, BC_MEASUREMENT_TYPE_TEMPERATURE_1_DEGREE, BC_MEASUREMENT_TYPE_VOLTAGE_IN_VOLTS,
        BC_MEASUREMENT_TYPE_UPTIME_IN_SECONDS, BC_MEASUREMENT_TYPE_ACCELEROMETER, BC_MEASUREMENT_TYPE_TILT,
        BC_MEASUREMENT_TYPE_BUTTON, BC_MEASUREMENT_TYPE_STATE, BC_MEASUREMENT_TYPE_GPS, BC_MEASUREMENT_TYPE_GPSTRACK
    }

    /**
     * Public fields that Gson and the JSON Parcel form read and write directly, without passing
     * through the setters.
     */
    public volatile String beaconID;
    public volatile String serialNumber;
    public volatile String name;
    public volatile String siteID;
    public volatile String siteName;
    public volatile String teamID;
    public volatile String bluetoothAddress;
    public volatile String proximityUUIDString;
    /**
     * Boxed here and in accuracy and rssi so null means not yet known; their setters take
     * primitives and never store null.
     */
    public volatile Integer measuredPowerAt1Meter;
    /**
     * Estimated distance from ranging; getProximity maps it when no proximity is stored.
     */
    public volatile Double accuracy;
    public volatile BCProximity proximity;
    public volatile Integer rssi;
    /**
     * Arrays are stored by reference: the setters keep and the getters return the caller's array,
     * so changing its elements changes the beacon.
     */
    public volatile BCCustomValue[] customValues;
    public volatile BCCategory[] categories;
    /**
     * Starts NOT_SYNCED, so isSynced is false until a sync sets another status.
     */
    public volatile BCSyncStatus syncStatus = BCSyncStatus.BC_SYNC_STATUS_NOT_SYNCED;
    /**
     * Dates are shared by reference the same way; changing a returned Date changes the beacon's
     * value.
     */
    public volatile Date syncedAt;
    public volatile Date cachedAt;
    public volatile Date modifiedAt;
    public volatile Date firstRangedAt;
    public volatile Date lastRangedAt;
    public volatile String cacheIdentifier;
    public volatile BCEddystone eddystone;
    public volatile BCNetworkAccess networkAccess;
    public volatile BCMapPoint mapPoint;
    public volatile BCBeaconMode beaconMode;
    public volatile String wireframeURLString;
    public volatile String uptime;

    public String getBeaconID() { return beaconID; }
    public void setBeaconID(String beaconID) { this.beaconID = beaconID; }
    public String getSerialNumber() { return serialNumber; }
    public void setSerialNumber(String serialNumber) { this.serialNumber = serialNumber; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getSiteID() { return siteID; }
    public void setSiteID(String siteID) { this.siteID = siteID; }
    public String getSiteName() { return siteName; }
    public void setSiteName(String siteName) { this.siteName = siteName; }
    public String getTeamID() { return teamID; }
    public String getBluetoothAddress() { return bluetoothAddress; }
    public void setBluetoothAddress(String bluetoothAddress) { this.bluetoothAddress = bluetoothAddress; }
    /**
     * Upper-cases in place with Locale.US so the result does not depend on the device language,
     * e.g. "aa:bb" becomes "AA:BB"; null stays null.
     */
    public void setBluetoothAddressUpperCase() {
        if (bluetoothAddress != null) bluetoothAddress = bluetoothAddress.toUpperCase(java.util.Locale.US);
    }
    public String getProximityUUIDString() { return proximityUUIDString; }
    public void setProximityUUIDString(String proximityUUIDString) { this.proximityUUIDString = proximityUUIDString; }
    /**
     * Same rule for the UUID text, matching the upper-cased UUID in the subclass iBeacon key.
     */
    public void setProximityUUIDStringUpperCase() {
        if (proximityUUIDString != null) proximityUUIDString = proximityUUIDString.toUpperCase(java.util.Locale.US);
    }
    public Integer getMeasuredPowerAt1Meter() { return measuredPowerAt1Meter; }
    public void setMeasuredPowerAt1Meter(int measuredPowerAt1Meter) { this.measuredPowerAt1Meter = measuredPowerAt1Meter; }
    public Double getAccuracy() { return accuracy; }
    public void setAccuracy(double accuracy) { this.accuracy = accuracy; }
    public Integer getRSSI() { return rssi; }
    public void setRSSI(int rssi) { this.rssi = rssi; }

    /** Proximity as the ranger set it, else from the ranged accuracy by the same distance rule the ranger uses. */
    public BCProximity getProximity() {
        if (proximity != null) return proximity;
        // With no accuracy the result is UNKNOWN; otherwise BeaconMatchers.distanceToProximity
        // turns the distance into a proximity band.
        return accuracy == null ? BCProximity.BC_PROXIMITY_UNKNOWN : app.beacon.core.BeaconMatchers.distanceToProximity(accuracy);
    }
    public void setProximity(BCProximity proximity) { this.proximity = proximity; }

    /**
     * Subclasses decide where major and minor come from and which advertisement kinds the beacon
     * has.
     */
    public abstract Integer getMajor();
    public abstract Integer getMinor();
    public abstract boolean isIBeacon();
    public abstract boolean isEddystone();

    public BCCustomValue[] getCustomValues() { return customValues; }
    public void setCustomValues(BCCustomValue[] customValues) { this.customValues = customValues; }
    public BCCategory[] getCategories() { return categories; }
    public void setCategories(BCCategory[] categories) { this.categories = categories; }
    public BCSyncStatus getSyncStatus() { return syncStatus; }
    public void setSyncStatus(BCSyncStatus syncStatus) { this.syncStatus = syncStatus; }
    /**
     * SYNCED and ACCESS_SYNCED count as synced; NOT_SYNCED, RESTORED, EXPIRED and UNAUTHORIZED do
     * not.
     */
    public boolean isSynced() {
        return syncStatus == BCSyncStatus.BC_SYNC_STATUS_SYNCED || syncStatus == BCSyncStatus.BC_SYNC_STATUS_ACCESS_SYNCED;
    }
    /**
     * Adds RESTORED to the two synced states, so three of the six statuses pass.
     */
    public boolean isSyncedOrRestored() { return isSynced() || syncStatus == BCSyncStatus.BC_SYNC_STATUS_RESTORED; }
    public Date getSyncedAt() { return syncedAt; }
    public void setSyncedAt(Date syncedAt) { this.syncedAt = syncedAt; }
    public Date getCachedAt() { return cachedAt; }
    public void setCachedAt(Date cachedAt) { this.cachedAt = cachedAt; }
    public Date getModifiedAt() { return modifiedAt; }
    public Date getFirstRangedAt() { return firstRangedAt; }
    public void setFirstRangedAt(Date firstRangedAt) { this.firstRangedAt = firstRangedAt; }
    public Date getLastRangedAt() { return lastRangedAt; }
    public void setLastRangedAt(Date lastRangedAt) { this.lastRangedAt = lastRangedAt; }
    public String getCacheIdentifier() { return cacheIdentifier; }
    public void setCacheIdentifier(String cacheIdentifier) { this.cacheIdentifier = cacheIdentifier; }
    public BCEddystone getEddystone() { return eddystone; }
    public void setEddystone(BCEddystone eddystone) { this.eddystone = eddystone; }
    public BCNetworkAccess getNetworkAccess() { return networkAccess; }
    public void setNetworkAccess(BCNetworkAccess networkAccess) { this.networkAccess = networkAccess; }
    public BCMapPoint getMapPoint() { return mapPoint; }
    public void setMapPoint(BCMapPoint mapPoint) { this.mapPoint = mapPoint; }
    public BCBeaconMode getBeaconMode() { return beaconMode; }
    public String getWireframeURLString() { return wireframeURLString; }
    public void setWireframeURLString(String wireframeURLString) { this.wireframeURLString = wireframeURLString; }
    public String getUptime() { return uptime; }
    public void setUptime(String uptime) { this.uptime = uptime; }
}
