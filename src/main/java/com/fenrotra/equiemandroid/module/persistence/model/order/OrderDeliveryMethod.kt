/*
 * Carries an order's delivery method, made of an id, a name and a DeliveryType, as a Parcelable.
 * It writes the three fields as strings, with the type stored by its enum name.
 */
package com.fenrotra.equiemandroid.module.persistence.model.order

import android.os.Parcel
import android.os.Parcelable
import com.fenrotra.equiemandroid.module.network.gateway.type.DeliveryType

data class OrderDeliveryMethod(
    val deliveryMethodId: String,
    val deliveryMethodName: String,
    val deliveryMethodType: DeliveryType
) : Parcelable {

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int) = with(out) {
        writeString(deliveryMethodId)
        writeString(deliveryMethodName)
        writeString(deliveryMethodType.name)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<OrderDeliveryMethod> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                // The three fields are read in the order writeToParcel wrote them. A missing
                // string fails the !! check, and a type name that DeliveryType does not define
                // makes valueOf throw.
                OrderDeliveryMethod(
                    readString()!!,
                    readString()!!,
                    DeliveryType.valueOf(readString()!!)
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<OrderDeliveryMethod>(size)
        }
    }
}
