/*
 * Alert that crosses a Parcel as a single JSON string; writeToParcel and CREATOR must share one
 * Gson mapping, since that string is the whole payload.
 */
package com.valtenor.sdk;

public class BCAlert implements android.os.Parcelable {

    /** Parcelled as the same JSON the API sends, through the SDK's Gson. */
    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(app.beacon.core.GsonProvider.getGson().toJson(this));
    }

    public static final android.os.Parcelable.Creator<BCAlert> CREATOR = new android.os.Parcelable.Creator<BCAlert>() {
        @Override
        public BCAlert createFromParcel(android.os.Parcel in) {
            // Gson gives null for a null string, so a null string read back yields a null alert.
            return app.beacon.core.GsonProvider.getGson().fromJson(in.readString(), BCAlert.class);
        }

        @Override
        public BCAlert[] newArray(int size) { return new BCAlert[size]; }
    };
}
