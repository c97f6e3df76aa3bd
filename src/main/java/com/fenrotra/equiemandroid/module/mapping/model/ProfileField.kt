/*
 * Describes one profile field by key, title, required flag and optional value, and derives display
 * states from whether that value is null or empty. As a Parcelable, writeToParcel and CREATOR must
 * keep the same four fields in the same order.
 */
package com.fenrotra.equiemandroid.module.mapping.model

import android.os.Parcel
import android.os.Parcelable

data class ProfileField(val key: String,
                        val title: String,
                        val isRequired: Boolean,
                        val value: String?) : Parcelable {

    fun getHasValue(): Boolean {
        return !value.isNullOrEmpty()
    }

    /**
     * Returns true only when a required field has a null or empty value.
     */
    fun getRequireValue(): Boolean {
        return value.isNullOrEmpty() && isRequired
    }

    /**
     * Returns true for an optional field whose value is null or empty, which getRequireValue
     * leaves out.
     */
    fun getNoOptionalValue(): Boolean {
        return isRequired.not() && value.isNullOrEmpty()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            writeString(key)
            writeString(title)
            // The flag is written as 1 or 0, and any non-zero int is read back as true.
            writeInt(if (isRequired) 1 else 0)
            writeString(value)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ProfileField> {
            override fun createFromParcel(parcel: Parcel): ProfileField {
                // The !! calls throw if key or title reads back as null, while value may stay
                // null.
                return ProfileField(parcel.readString()!!,
                                    parcel.readString()!!,
                                    parcel.readInt() != 0,
                                    parcel.readString())
            }

            override fun newArray(size: Int): Array<ProfileField?> {
                return arrayOfNulls(size)
            }
        }
    }
}
