/*
 * Holds one chosen option of a modifier, with its unit price as an Int, and round-trips it through
 * a Parcel as two strings followed by an Int.
 */
package com.fenrotra.equiemandroid.module.persistence.model.order

import android.os.Parcel
import android.os.Parcelable

/**
 * Represents a specific modifier choice specifically for an OrderLineItem.
 */
data class OrderLineItemModChoice(
        val id: String,
        val description: String,
        val unitPrice: Int
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(description)
        writeInt(unitPrice)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<OrderLineItemModChoice> {
            override fun createFromParcel(source: Parcel):
                    OrderLineItemModChoice = with(source) {
                // Arguments are evaluated left to right, so the reads consume id, description and
                // unitPrice in the order writeToParcel wrote them.
                OrderLineItemModChoice(
                        readString(),
                        readString(),
                        readInt()
                )
            }

            override fun newArray(size: Int): Array<OrderLineItemModChoice?> = arrayOfNulls(size)
        }
    }
}
