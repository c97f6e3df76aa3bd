/*
 * Holds an apartment's uuid and optional name, and makes it Parcelable by writing and reading both
 * strings in the same order.
 */
package com.fenrotra.equiemandroid.module.storage.destination.model

import android.os.Parcel
import android.os.Parcelable

data class Apartment(val uuid: String, val name: String?): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<Apartment> {
        /**
         * readString()!! throws if the uuid slot held null, while name may stay null.
         */
        override fun createFromParcel(parcel: Parcel) = Apartment(parcel.readString()!!, parcel.readString())
        override fun newArray(size: Int): Array<Apartment?> = arrayOfNulls(size)
    }
}
