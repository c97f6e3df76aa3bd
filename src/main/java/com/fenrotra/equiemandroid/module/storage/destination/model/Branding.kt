/*
 * Holds branding values (an optional hero image, a logo, background colours and two flags) and
 * makes them Parcelable. createFromParcel must read the fields in exactly the order that
 * writeToParcel writes them.
 */
package com.fenrotra.equiemandroid.module.storage.destination.model

import android.os.Parcel
import android.os.Parcelable

data class Branding(
    val appHeroImage: String?,
    val logo: String,
    val backgroundColor: String,
    val backgroundContrastColor: String,
    val backgroundColorIsDark: Boolean,
    val textOverAppHeroImage: Boolean
): Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(appHeroImage)
        parcel.writeString(logo)
        parcel.writeString(backgroundColor)
        parcel.writeString(backgroundContrastColor)
        // Each flag is written as an int, 1 for true and 0 for false, and createFromParcel turns
        // any nonzero value back into true.
        parcel.writeInt(if (backgroundColorIsDark) 1 else 0)
        parcel.writeInt(if (textOverAppHeroImage) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<Branding> {
        /**
         * Only appHeroImage may be null here. The next three reads use !! and throw if their slot
         * held null.
         */
        override fun createFromParcel(parcel: Parcel) = Branding(
            parcel.readString(),
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt() != 0,
            parcel.readInt() != 0,
        )
        override fun newArray(size: Int): Array<Branding?> = arrayOfNulls(size)
    }


}
