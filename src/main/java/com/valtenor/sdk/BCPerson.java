/*
 * Holds a person's ID and user name. It crosses process boundaries as a single JSON string written
 * and read through the SDK's shared Gson instance.
 */
package com.valtenor.sdk;

public class BCPerson implements android.os.Parcelable {

    public String personID;
    public String userName;

    public String getUserName() { return userName; }

    /** Parcelled as the same JSON the API sends, through the SDK's Gson. */
    @Override
    public int describeContents() { return 0; }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        // The whole object goes into the parcel as one string, so createFromParcel must read
        // exactly one string back.
        dest.writeString(app.beacon.core.GsonProvider.getGson().toJson(this));
    }

    public static final android.os.Parcelable.Creator<BCPerson> CREATOR = new android.os.Parcelable.Creator<BCPerson>() {
        @Override
        public BCPerson createFromParcel(android.os.Parcel in) {
            // Gson rebuilds the object through its implicit no-argument constructor; fields
            // missing from the JSON keep their defaults.
            return app.beacon.core.GsonProvider.getGson().fromJson(in.readString(), BCPerson.class);
        }

        @Override
        public BCPerson[] newArray(int size) { return new BCPerson[size]; }
    };
}
