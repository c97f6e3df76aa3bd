/*
 * Describes one charge on an order and passes it between Android components as a Parcelable. Two
 * derived flags decide how the charge is shown. writeToParcel and CREATOR must read and write the
 * fields in the same order and with the same encodings.
 */
package com.fenrotra.equiemandroid.module.persistence.model.order

import android.os.Parcel
import android.os.Parcelable

import com.fenrotra.equiemandroid.module.network.gateway.type.SubscriptionPaymentStatus

import java.util.Date

data class ChargeLineItem(
    val updated: Date,
    val incTaxTotal: Int,
    val currencyCode: String,
    var successfulCharge: Boolean,
    var subscriptionPaymentStatus: SubscriptionPaymentStatus,
    val isFirstFailureCharge: Boolean
) : Parcelable {

    /**
     * This is true only on the first failed charge whose payment status is FAILED.
     */
    val shouldShowCreditCardInfo get() = isFirstFailureCharge && subscriptionPaymentStatus == SubscriptionPaymentStatus.FAILED
    /**
     * This marks any unsuccessful charge with status FAILED, whether or not it is the first
     * failure.
     */
    val shouldHighLightFailureCharge get() = !successfulCharge && (subscriptionPaymentStatus == SubscriptionPaymentStatus.FAILED)

    override fun describeContents() = 0
    override fun writeToParcel(out: Parcel, flags: Int)
            = with(out) {
        writeSerializable(updated)
        writeInt(incTaxTotal)
        writeString(currencyCode)
        // Booleans are written as 1 or 0, and CREATOR reads any nonzero value as true.
        writeInt(if (successfulCharge) 1 else 0)
        // The enum is stored by constant name, so renaming a constant breaks reading parcels
        // written before the rename.
        writeString(subscriptionPaymentStatus.name)
        writeInt(if (isFirstFailureCharge) 1 else 0)
    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<ChargeLineItem> {
            override fun createFromParcel(parcel: Parcel) = with(parcel) {
                // The arguments follow the write order exactly. A null string triggers the !!
                // exception, and an unknown status name makes valueOf throw
                // IllegalArgumentException.
                ChargeLineItem(
                    readSerializable() as Date,
                    readInt(),
                    readString()!!,
                    readInt() != 0,
                    SubscriptionPaymentStatus.valueOf(readString()!!),
                    readInt() != 0
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<ChargeLineItem>(size)
        }
    }
}
