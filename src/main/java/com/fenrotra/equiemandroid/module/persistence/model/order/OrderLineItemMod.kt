/*
 * Flattens one modifier group of an order line into a Parcel and rebuilds it: id, name, the
 * ModType constant name, then a count followed by each choice written by OrderLineItemModChoice.
 */
package com.fenrotra.equiemandroid.module.persistence.model.order

import android.os.Parcel
import android.os.Parcelable
import com.fenrotra.equiemandroid.module.network.gateway.type.ModType

/**
 * Represents the set of modifiers specified for a OrderLineItem.
 */
data class OrderLineItemMod(
        val id: String,
        val name: String,
        val type: ModType,
        val choices: List<OrderLineItemModChoice>
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(id)
        writeString(name)
        // The enum is stored by its constant name, so on reading ModType.valueOf needs that exact
        // name and throws IllegalArgumentException for any other.
        writeString(type.name)

        writeInt(choices.size)

        choices.forEach {
            it.writeToParcel(this, flags)
        }
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<OrderLineItemMod> {
            override fun createFromParcel(source: Parcel):
                    OrderLineItemMod = with(source) {
                val id = readString()
                val name = readString()
                val type = ModType.valueOf(readString())

                // For choiceSize 0 the range 0..-1 is empty, so no choice is read.
                val choiceSize = readInt()
                val choices = ArrayList<OrderLineItemModChoice>(choiceSize)
                (0..choiceSize - 1).forEach {
                    choices += OrderLineItemModChoice.CREATOR.createFromParcel(source)
                }

                OrderLineItemMod(id, name, type, choices)
            }

            override fun newArray(size: Int): Array<OrderLineItemMod?> = arrayOfNulls(size)
        }
    }
}
