/*
 * Identifies a company by uuid, with an optional name and validation, and writes and reads these
 * as Parcel fields in one fixed order. CREATOR rebuilds instances through the private parcel
 * constructor.
 */
package com.fenrotra.equiemandroid.module.storage.destination.model

import android.os.Parcel
import android.os.Parcelable

data class Company(
    val uuid: String,
    val name: String?,
    val validation: AssociationValidation?
) : Parcelable {
    /**
     * uuid is read with `!!`, so a null at that position throws, while name may come back null.
     */
    private constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readString(),
        if (parcel.readInt() == 0) null else AssociationValidation.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(uuid)
        parcel.writeString(name)
        // A leading 1 or 0 marks whether the validation payload follows, so a null validation
        // reads back as null.
        validation?.let {
            parcel.writeInt(1)
            it.writeToParcel(parcel, flags)
        } ?: parcel.writeInt(0)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Company> {
        override fun createFromParcel(parcel: Parcel): Company {
            return Company(parcel)
        }

        override fun newArray(size: Int): Array<Company?> {
            return arrayOfNulls(size)
        }
    }
}
