/*
 * Pairs a DeliveryMethod with an active flag and customer instructions, and is carried as a list
 * inside Vendor's parcel data. The active flag is written as an int, then the instructions string,
 * then the nested DeliveryMethod's own fields. `CREATOR` reads these back in exactly that order.
 */
package com.fenrotra.equiemandroid.module.persistence.model.shop

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class VendorDeliveryMethod(
        val active: Boolean,
        val customerInstructions: String,
        val deliveryMethod: DeliveryMethod

) : Parcelable {
    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<VendorDeliveryMethod> = object : Parcelable.Creator<VendorDeliveryMethod> {
            override fun createFromParcel(source: Parcel): VendorDeliveryMethod {
                return VendorDeliveryMethod(
                        source.readInt() != 0,
                        source.readString(),
                        parcelableCreator<DeliveryMethod>().createFromParcel(source)
                )
            }

            override fun newArray(size: Int): Array<VendorDeliveryMethod?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        with(out) {
            // true is written as 1 and false as 0, and reading treats any non-zero value as true.
            writeInt(if (active) 1 else 0)
            writeString(customerInstructions)
            deliveryMethod.writeToParcel(out, flags)
        }
    }
}
