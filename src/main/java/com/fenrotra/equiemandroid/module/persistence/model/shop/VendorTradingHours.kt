/*
 * Holds one day's opening and closing times for a vendor and parcels them by hand, so the read
 * order in CREATOR must mirror writeToParcel.
 */
package com.fenrotra.equiemandroid.module.persistence.model.shop

import android.os.Parcel
import android.os.Parcelable
import com.fenrotra.equiemandroid.module.network.gateway.type.DayOfTheWeek

data class VendorTradingHours(
    val day: DayOfTheWeek,
    val openingTime: String,
    val closingTime: String,
    val isClosed: Boolean): Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VendorTradingHours> {
            override fun createFromParcel(source: Parcel): VendorTradingHours = VendorTradingHours(
                DayOfTheWeek.valueOf(source.readString()),
                source.readString(),
                source.readString(),
                source.readInt() != 0
            )
            override fun newArray(size: Int): Array<VendorTradingHours?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(day.name)
        writeString(openingTime)
        writeString(closingTime)
        // The Boolean is stored as 1 or 0 and decoded by the != 0 check on read.
        writeInt(if (isClosed) 1 else 0)
    }
}
