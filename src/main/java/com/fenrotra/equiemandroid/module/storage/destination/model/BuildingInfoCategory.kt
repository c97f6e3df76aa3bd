/*
 * A category with a uuid and a name that can travel in a Parcel as two strings, written and read
 * in the same order.
 */
package com.fenrotra.equiemandroid.module.storage.destination.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A category of building information pages.
 */
data class BuildingInfoCategory(val uuid: String, val name: String): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<BuildingInfoCategory> {
        /**
         * Reads in the order writeToParcel wrote them, uuid then name; !! throws if either string
         * was written as null.
         */
        override fun createFromParcel(parcel: Parcel) = BuildingInfoCategory(parcel.readString()!!, parcel.readString()!!)
        override fun newArray(size: Int): Array<BuildingInfoCategory?> = arrayOfNulls(size)
    }
}
