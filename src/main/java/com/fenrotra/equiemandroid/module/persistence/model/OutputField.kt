package com.fenrotra.equiemandroid.module.persistence.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A field the vendor fills in for an order, such as a booking reference. value stays empty until
 * the vendor has set it.
 */
data class OutputField(val name: String, val value: String) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(name)
        writeString(value)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<OutputField> {
            override fun createFromParcel(source: Parcel): OutputField = with(source) {
                OutputField(readString()!!, readString()!!)
            }

            override fun newArray(size: Int): Array<OutputField?> = arrayOfNulls(size)
        }
    }
}
