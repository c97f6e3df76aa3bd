/*
 * Holds one vendor discount promotion and lets it travel through an Android Parcel, with
 * writeToParcel and CREATOR.createFromParcel working as a matched pair.
 */
package com.fenrotra.equiemandroid.module.persistence.model.shop

import android.os.Parcel
import android.os.Parcelable

data class VendorDiscountPromotion(
    val id: String,
    val discountCode: String,
    val subtitle: String,
    val title: String,
    val termsConditions: String? = null,
    val sortBy: Int
) : Parcelable {
    override fun describeContents(): Int = 0

    /**
     * Writes the six fields in a fixed order. createFromParcel reads them back by position, so any
     * field added, removed or reordered here must change there too, or values land in the wrong
     * properties.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(discountCode)
        writeString(subtitle)
        writeString(title)
        writeString(termsConditions)
        writeInt(sortBy)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VendorDiscountPromotion> {
            override fun createFromParcel(source: Parcel): VendorDiscountPromotion = with(source) {
                VendorDiscountPromotion(
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readInt()
                )
            }

            override fun newArray(size: Int): Array<VendorDiscountPromotion?> = arrayOfNulls(size)
        }
    }
}
