/*
 * Describes one delivery option, with flags for pickup or delivery and a combined instructions
 * text, and implements Parcelable by hand. writeToParcel and createFromParcel must keep the same
 * field order, and the DeliveryType travels as its enum name.
 */
package com.fenrotra.equiemandroid.module.mapping.model

import android.os.Parcel
import android.os.Parcelable

import com.fenrotra.equiemandroid.module.network.gateway.type.DeliveryType

data class AvailableDeliveryMethod(
    val id: String,
    val name: String,
    val type: DeliveryType,
    val portalCustomerInstructions: String,
    val vendorCustomerInstructions: String,
    var userDeliveryInstructions: String? = null
) : Parcelable {
    val isPickup: Boolean
        get() = type == DeliveryType.PICKUP

    val isDelivery: Boolean
        get() = type == DeliveryType.DELIVERY

    /**
     * Joins portal then vendor instructions with one space, so "A" and "" give "A " and two empty
     * strings give " ".
     */
    val instructions: String
        get() = listOf(
            portalCustomerInstructions,
            vendorCustomerInstructions
        ).joinToString(" ")

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeString(type.name)
        parcel.writeString(portalCustomerInstructions)
        parcel.writeString(vendorCustomerInstructions)
        // This is the only field allowed to be null; the reader below keeps it nullable while
        // forcing the others non-null.
        parcel.writeString(userDeliveryInstructions)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AvailableDeliveryMethod> =
            object : Parcelable.Creator<AvailableDeliveryMethod> {
                override fun createFromParcel(parcel: Parcel): AvailableDeliveryMethod {
                    // Reads fields in the order they were written; an unknown enum name makes
                    // valueOf throw.
                    return AvailableDeliveryMethod(
                        id = parcel.readString()!!,
                        name = parcel.readString()!!,
                        type = DeliveryType.valueOf(parcel.readString()!!),
                        portalCustomerInstructions = parcel.readString()!!,
                        vendorCustomerInstructions = parcel.readString()!!,
                        userDeliveryInstructions = parcel.readString()
                    )
                }

                override fun newArray(size: Int): Array<AvailableDeliveryMethod?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
