/*
 * Holds a team's ID, its name and its owner. It is parcelled as one JSON string through the shared
 * Gson, with the owner nested inside that string.
 */
package com.valtenor.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import app.beacon.core.GsonProvider;

public class BCTeam implements Parcelable {

    public String teamID;
    public String name;
    public BCPerson owner;

    public String getName() { return name; }
    public BCPerson getOwner() { return owner; }

    @Override
    public int describeContents() {
        return 0;
    }

    /** Parcelled as its JSON form. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // teamID has no getter but is still a field, so it travels in the JSON.
        dest.writeString(GsonProvider.getGson().toJson(this));
    }

    public static final Creator<BCTeam> CREATOR = new Creator<BCTeam>() {
        @Override
        public BCTeam createFromParcel(Parcel source) {
            // Reads back the one string written above; the nested owner is rebuilt by Gson too.
            return GsonProvider.getGson().fromJson(source.readString(), BCTeam.class);
        }

        @Override
        public BCTeam[] newArray(int size) {
            return new BCTeam[size];
        }
    };
}
