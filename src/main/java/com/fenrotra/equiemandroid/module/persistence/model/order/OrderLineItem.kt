/*
 * Carries one sold product's line of an order between Android components by flattening it into a
 * Parcel and rebuilding it through CREATOR. writeToParcel writes the scalar fields, the two dates
 * and then the modifier list, handing each modifier to OrderLineItemMod, which in turn hands its
 * choices to OrderLineItemModChoice. createFromParcel reads everything back in exactly the same
 * order, so the two methods must change together.
 */
package com.fenrotra.equiemandroid.module.persistence.model.order

import android.os.Parcel
import android.os.Parcelable
import java.util.Date

/**
 * Represents a summary of a sale of a single product.
 */
data class OrderLineItem(
        val productId: String,
        val productName: String,
        val description: String,
        val outOfStock: Boolean,
        val available: Boolean,
        val subTotal: Int,
        val total: Int,
        val quantity: Int,
        val startDate: Date?,
        val endDate: Date?,
        val mods: List<OrderLineItemMod>
) : Parcelable {
    /**
     * An adjustment is a line item without a product name.
     */
    val isAdjustment: Boolean get() {
        // An empty name, for example productName = "", makes the item an adjustment, while any
        // other name, even one made only of spaces, does not.
        return productName.isEmpty()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(productId)
        dest.writeString(productName)
        dest.writeString(description)
        // Booleans travel as Ints, 1 for true and 0 for false, and createFromParcel treats any
        // non-zero Int as true.
        dest.writeInt(if(outOfStock) 1 else 0)
        dest.writeInt(if(available) 1 else 0)
        dest.writeInt(subTotal)
        dest.writeInt(total)
        dest.writeInt(quantity)

        dest.writeSerializable(startDate)
        dest.writeSerializable(endDate)

        // The count is written before the modifiers so the reader knows how many nested records to
        // consume; an empty list writes only the 0.
        dest.writeInt(mods.size)
        for (v in mods) {
            v.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<OrderLineItem> = object : Parcelable.Creator<OrderLineItem> {
            override fun createFromParcel(source: Parcel): OrderLineItem {
                val productId = source.readString()
                val productName = source.readString()
                val description = source.readString()
                val outOfStock = source.readInt() != 0
                val available = source.readInt() != 0
                val subTotal = source.readInt()
                val total = source.readInt()
                val quantity = source.readInt()

                val startDate = source.readSerializable() as Date?
                val endDate = source.readSerializable() as Date?

                val size = source.readInt()
                val mods = ArrayList<OrderLineItemMod>(size)
                for (i in 0..size - 1) {
                    mods.add(OrderLineItemMod.CREATOR.createFromParcel(source))
                }

                return OrderLineItem(
                        productId,
                        productName,
                        description,
                        outOfStock,
                        available,
                        subTotal,
                        total,
                        quantity,
                        startDate,
                        endDate,
                        mods
                )
            }

            override fun newArray(size: Int): Array<OrderLineItem?> {
                return arrayOfNulls(size)
            }
        }
    }
}
