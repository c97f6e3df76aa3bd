/*
 * Holds one selectable product choice and lets it travel through a Parcel, writing id,
 * availability and name in the order createFromParcel reads them back.
 */
package com.fenrotra.equiemandroid.module.persistence.model.shop

import android.os.Parcel
import android.os.Parcelable

class VendorProductChoice(
    val id: String,
    val available: Boolean,
    val name: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest){
        writeString(id)
        // The boolean goes out as the int 1 or 0, and reading treats any non-zero value as true.
        writeInt(if (available) 1 else 0)
        writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VendorProductChoice> {
            override fun createFromParcel(source: Parcel): VendorProductChoice = with(source) {
                VendorProductChoice(
                    readString(),
                    readInt() != 0,
                    readString()
                )
            }

            override fun newArray(size: Int): Array<VendorProductChoice?> = arrayOfNulls(size)
        }
    }
}
