/*
 * Holds a cart validation result, including its delivery options, and writes its Parcelable form
 * by hand. writeToParcel and CREATOR.createFromParcel must handle the same fields in the same
 * order, because values in a Parcel carry no names. Each list is written as its count followed by
 * each element. Each nullable int is written as a 0/1 flag, followed by the value only when it is
 * present.
 */
package com.fenrotra.equiemandroid.module.mapping.model

import android.os.Parcel
import android.os.Parcelable

data class ValidateCartResponse(
        val subTotal: Int,
        val tax: Int,
        val total: Int,
        val turnAroundTime: Int,
        val selectedDeliveryMethodId: String,
        val availableDeliveryMethods: List<AvailableDeliveryMethod>,
        val profileFields: List<ProfileField>,
        val discountTotal: Int?,
        val preDiscountTotal: Int?,
        val discountError: String? = null
) : Parcelable {

    /**
     * Looks up a delivery method by id, defaulting to the selected one, and returns null when
     * nothing matches, for example when selectedDeliveryMethodId is not in
     * availableDeliveryMethods.
     */
    fun deliveryMethod(id: String = selectedDeliveryMethodId): AvailableDeliveryMethod? = availableDeliveryMethods.firstOrNull { deliveryMethod -> deliveryMethod.id == id }

    companion object CREATOR : Parcelable.Creator<ValidateCartResponse> {
        override fun createFromParcel(parcel: Parcel): ValidateCartResponse = ValidateCartResponse(
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                ArrayList<AvailableDeliveryMethod>().apply {
                    // Reads the count that writeToParcel wrote, then that many elements, so a
                    // count of 0 gives an empty list.
                    repeat(parcel.readInt()) {
                        add(AvailableDeliveryMethod.CREATOR.createFromParcel(parcel))
                    }
                },
                ArrayList<ProfileField>().apply {
                    repeat(parcel.readInt()) {
                        add(ProfileField.CREATOR.createFromParcel(parcel))
                    }
                },
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()
        )

        override fun newArray(size: Int): Array<ValidateCartResponse?> = arrayOfNulls(size)
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        writeInt(subTotal)
        writeInt(tax)
        writeInt(total)
        writeInt(turnAroundTime)
        writeString(selectedDeliveryMethodId)
        writeInt(availableDeliveryMethods.size)
        availableDeliveryMethods.forEach { deliveryMethod -> deliveryMethod.writeToParcel(this, flags) }
        writeInt(profileFields.size)
        profileFields.forEach { profileField -> profileField.writeToParcel(this, flags) }
        // A flag of 1 tells createFromParcel that a value follows. A flag of 0 means null and
        // nothing more is written, so the reader takes one int instead of two.
        if (discountTotal != null) {
            writeInt(1)
            writeInt(discountTotal)
        } else {
            writeInt(0)
        }
        if (preDiscountTotal != null) {
            writeInt(1)
            writeInt(preDiscountTotal)
        } else {
            writeInt(0)
        }
        writeString(discountError)
    }
}
