package com.fenrotra.equiemandroid.module.storage.destination.model

import android.os.Parcel
import android.os.Parcelable

/**
 * An attribute a site offers its users, such as a floor or an amenity.
 */
data class SiteAttribute(val uuid: String, val name: String): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<SiteAttribute> {
        override fun createFromParcel(parcel: Parcel) = SiteAttribute(parcel.readString()!!, parcel.readString()!!)
        override fun newArray(size: Int): Array<SiteAttribute?> = arrayOfNulls(size)
    }
}
