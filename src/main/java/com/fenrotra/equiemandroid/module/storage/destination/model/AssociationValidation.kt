/*
 * Wraps one optional message and makes it Parcelable by writing that single nullable string and
 * reading it back.
 */
package com.fenrotra.equiemandroid.module.storage.destination.model

import android.os.Parcel
import android.os.Parcelable

data class AssociationValidation(val message: String?): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(message)
    }

    companion object CREATOR : Parcelable.Creator<AssociationValidation> {
        /**
         * A null message written by writeString is read back as null, so it needs no !!.
         */
        override fun createFromParcel(parcel: Parcel) = AssociationValidation(parcel.readString())
        override fun newArray(size: Int): Array<AssociationValidation?> = arrayOfNulls(size)
    }
}
