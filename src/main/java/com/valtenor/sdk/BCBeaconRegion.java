/*
 * Describes a beacon region by identifier, proximity UUID, optional major and minor, and
 * namespace. Its boxed fields let absent values stay null. It is parcelled by turning the whole
 * object into one JSON string with the SDK's Gson, and CREATOR rebuilds it from that string.
 */
package com.valtenor.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import app.beacon.core.GsonProvider;

import java.util.Locale;

public class BCBeaconRegion implements Parcelable {

    public String identifier;
    public String proximityUUIDString;
    public String keepAliveProximityUUIDString;
    /**
     * Boxed so a region can leave major or minor unset as null; unboxing a null getter result into
     * an int throws.
     */
    public Integer major;
    public Integer minor;
    public String namespaceID;
    /**
     * May be null, so isAppManaged can return null; compare it with Boolean.TRUE before using it
     * as a boolean.
     */
    public Boolean appManaged;

    public BCBeaconRegion() {
    }

    public BCBeaconRegion(String proximityUUIDString, String identifier) {
        this.proximityUUIDString = proximityUUIDString;
        this.identifier = identifier;
    }

    public String getIdentifier() { return identifier; }
    public String getProximityUUIDString() { return proximityUUIDString; }
    public Integer getMajor() { return major; }
    public Integer getMinor() { return minor; }
    public String getNamespaceID() { return namespaceID; }
    public void setNamespaceID(String namespaceID) { this.namespaceID = namespaceID; }
    public Boolean isAppManaged() { return appManaged; }

    public void setProximityUUIDStringUpperCase() {
        // Locale.US gives the same upper-casing on every device, e.g. "ab12-cd" becomes "AB12-CD";
        // a null UUID is left as it is.
        if (proximityUUIDString != null) proximityUUIDString = proximityUUIDString.toUpperCase(Locale.US);
    }

    public void setKeepAliveProximityUUIDStringUpperCase() {
        if (keepAliveProximityUUIDString != null) keepAliveProximityUUIDString = keepAliveProximityUUIDString.toUpperCase(Locale.US);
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

    public static final Creator<BCBeaconRegion> CREATOR = new Creator<BCBeaconRegion>() {
        @Override
        public BCBeaconRegion createFromParcel(Parcel source) {
            // Reads back the single string that writeToParcel wrote, so the two must stay one read
            // per write.
            return GsonProvider.getGson().fromJson(source.readString(), BCBeaconRegion.class);
        }

        @Override
        public BCBeaconRegion[] newArray(int size) {
            return new BCBeaconRegion[size];
        }
    };
}
