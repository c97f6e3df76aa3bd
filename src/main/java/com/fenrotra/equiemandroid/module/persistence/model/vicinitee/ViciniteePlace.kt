/*
 * Holds the uuid and name of one place a pass grants access to, and parcels them as two strings in
 * that order.
 */
package com.fenrotra.equiemandroid.module.persistence.model.vicinitee

import android.os.Parcel
import android.os.Parcelable

data class ViciniteePlace(
        val uuid: String,
        val name: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(uuid)
        out.writeString(name)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<ViciniteePlace> = object : Parcelable.Creator<ViciniteePlace> {
            // Kotlin evaluates arguments left to right, so the first readString becomes uuid,
            // matching writeToParcel.
            override fun createFromParcel(`in`: Parcel): ViciniteePlace = ViciniteePlace(`in`.readString()!!, `in`.readString()!!)
            override fun newArray(size: Int): Array<ViciniteePlace?> = arrayOfNulls(size)
        }
    }
}
