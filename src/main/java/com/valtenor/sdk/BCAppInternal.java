/*
 * BCApp made parcelable by writing its Gson JSON as one string; CREATOR parses it back with the
 * same shared Gson, so both sides follow one field mapping.
 */
package com.valtenor.sdk;

import android.os.Parcel;
import android.os.Parcelable;

import app.beacon.core.GsonProvider;

public class BCAppInternal extends BCApp implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }

    /** Parcelled as its JSON form. */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(GsonProvider.getGson().toJson(this));
    }

    public static final Creator<BCAppInternal> CREATOR = new Creator<BCAppInternal>() {
        @Override
        public BCAppInternal createFromParcel(Parcel source) {
            // Parses into BCAppInternal, so the object read back is parcelable again.
            return GsonProvider.getGson().fromJson(source.readString(), BCAppInternal.class);
        }

        @Override
        public BCAppInternal[] newArray(int size) {
            return new BCAppInternal[size];
        }
    };
}
