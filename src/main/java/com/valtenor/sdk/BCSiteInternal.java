/*
 * Extends a site with sync status and sync and cache times. It copies API properties between
 * instances without touching that local state. getCachedBeacons finds the site's beacons by
 * scanning the beacon cache. Instances cross process boundaries as one JSON string through the
 * shared Gson, and that JSON includes the inherited fields.
 */
package com.valtenor.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import app.beacon.core.GsonProvider;
import app.beacon.core.ServiceRegistry;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BCSiteInternal extends BCSite implements Parcelable {

    /**
     * New instances count as not synced until a status is set.
     */
    public BCBeacon.BCSyncStatus syncStatus = BCBeacon.BCSyncStatus.BC_SYNC_STATUS_NOT_SYNCED;
    public Date syncedAt;
    public Date cachedAt;

    public BCBeacon.BCSyncStatus getSyncStatus() { return syncStatus; }
    public void setSyncStatus(BCBeacon.BCSyncStatus syncStatus) { this.syncStatus = syncStatus; }
    /**
     * True for SYNCED, ACCESS_SYNCED and RESTORED; any other status, including NOT_SYNCED, gives
     * false.
     */
    public boolean isSyncedOrRestored() {
        return syncStatus == BCBeacon.BCSyncStatus.BC_SYNC_STATUS_SYNCED
                || syncStatus == BCBeacon.BCSyncStatus.BC_SYNC_STATUS_ACCESS_SYNCED
                || syncStatus == BCBeacon.BCSyncStatus.BC_SYNC_STATUS_RESTORED;
    }
    public Date getSyncedAt() { return syncedAt; }
    public void setSyncedAt(Date syncedAt) { this.syncedAt = syncedAt; }
    public Date getCachedAt() { return cachedAt; }
    public void setCachedAt(Date cachedAt) { this.cachedAt = cachedAt; }

    /** The beacons of this site in the beacon cache. */
    public List<BCBeacon> getCachedBeacons() {
        List<BCBeacon> beacons = new ArrayList<BCBeacon>();
        // Scans the whole beacon cache on each call and builds a fresh list, so the cost grows
        // with cache size.
        for (BCBeaconInternal beacon : ServiceRegistry.getInstance().getHandler().getBeacons()) {
            // A null site ID matches nothing, giving an empty list; beacons without a site ID are
            // skipped.
            if (getSiteID() != null && getSiteID().equals(beacon.getSiteID())) {
                beacons.add(beacon);
            }
        }
        return beacons;
    }

    /** Copies the properties the API returns, leaving the local sync and cache state. */
    public void copyApiPropertiesFromSite(BCSiteInternal site) {
        setSiteID(site.getSiteID());
        setName(site.getName());
        setTeamID(site.getTeamID());
        setNotes(site.getNotes());
        setAddress(site.getAddress());
        // Assigned directly because setBeaconCount takes an int, and a null count would throw
        // while unboxing.
        beaconCount = site.getBeaconCount();
        // References are assigned, not cloned, so the arrays, maps and address are shared with the
        // source site.
        setCustomValues(site.getCustomValues());
        setMaps(site.getMaps());
        setSiteAccessType(site.getSiteAccessType());
        setCreatedAt(site.getCreatedAt());
        setModifiedAt(site.getModifiedAt());
    }

    /**
     * The copy gets new field slots but shares the same referenced objects.
     */
    public BCSiteInternal copyInternal() {
        BCSiteInternal copy = new BCSiteInternal();
        copy.copyApiPropertiesFromSite(this);
        // copyApiPropertiesFromSite leaves sync and cache state alone, so these three are carried
        // across here.
        copy.syncStatus = syncStatus;
        copy.syncedAt = syncedAt;
        copy.cachedAt = cachedAt;
        return copy;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Parcelled as its JSON form. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(GsonProvider.getGson().toJson(this));
    }

    public static final Creator<BCSiteInternal> CREATOR = new Creator<BCSiteInternal>() {
        @Override
        public BCSiteInternal createFromParcel(Parcel source) {
            return GsonProvider.getGson().fromJson(source.readString(), BCSiteInternal.class);
        }

        @Override
        public BCSiteInternal[] newArray(int size) {
            return new BCSiteInternal[size];
        }
    };
}
