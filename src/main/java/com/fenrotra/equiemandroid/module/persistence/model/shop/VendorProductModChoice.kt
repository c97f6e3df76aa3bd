/*
 * Holds one priced, weighted choice for a product modifier and parcels it by hand. It writes id,
 * unitPrice, weight and then the nested VendorProductChoice inline, in that fixed order.
 */
package com.fenrotra.equiemandroid.module.persistence.model.shop

import android.os.Parcel
import android.os.Parcelable

data class VendorProductModChoice(
    val id: String,
    val unitPrice: Int,
    val weight: Int,
    val choice: VendorProductChoice
): Parcelable {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<VendorProductModChoice> {
            // Reads the fields in exactly the order writeToParcel writes them, so reordering
            // either side misreads every later field.
            override fun createFromParcel(source: Parcel): VendorProductModChoice = VendorProductModChoice(
                source.readString(),
                source.readInt(),
                source.readInt(),
                VendorProductChoice.CREATOR.createFromParcel(source)
            )
            override fun newArray(size: Int): Array<VendorProductModChoice?> = arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeInt(unitPrice)
        writeInt(weight)
        choice.writeToParcel(dest, flags)
    }
}
