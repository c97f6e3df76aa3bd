/*
 * Describes one product within a subscription and moves it between Android components through a
 * Parcel. writeToParcel writes the fields in a fixed order: enums as their constant names, and
 * each list as its size followed by its elements. CREATOR.createFromParcel reads them back in the
 * same order to rebuild the object. Two derived properties report whether the product is cancelled
 * and whether it has any profile or output fields.
 */
package com.fenrotra.equiemandroid.module.persistence.model.shop.subscription

import android.os.Parcel
import android.os.Parcelable
import com.fenrotra.equiemandroid.module.network.gateway.type.ProductSubscriptionStatusV2
import com.fenrotra.equiemandroid.module.network.gateway.type.SubscriptionPaymentStatus
import com.fenrotra.equiemandroid.module.persistence.model.OutputField
import com.fenrotra.equiemandroid.module.persistence.model.ProfileField
import com.fenrotra.equiemandroid.module.persistence.model.order.ChargeLineItem
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductBillingCycle
import kotlinx.parcelize.parcelableCreator

data class SubscribedProduct(
    val id: String,
    val subscriptionId: String,
    val referenceId: String,
    val vendorId: String,
    val vendorName: String,
    val status: ProductSubscriptionStatusV2,
    val name: String,
    val imageUrl: String?,
    val shortDescription: String,
    val incTaxTotal: Int,
    val currencyCode: String,
    val billingCycle: VendorProductBillingCycle,
    val profileFields: List<ProfileField>,
    val outputFields: List<OutputField>,
    val charges: List<ChargeLineItem>,
    var paymenStatus: SubscriptionPaymentStatus
): Parcelable {
    val isCancelled get() = status == ProductSubscriptionStatusV2.CANCELLED
    /**
     * True when either field list has at least one entry; charges do not count toward this.
     */
    val hasAdditionalFields get() = outputFields.isNotEmpty() || profileFields.isNotEmpty()

    /**
     * The write order must match createFromParcel step for step, since a Parcel has no field
     * names; one field moved on only one side shifts every later read.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(subscriptionId)
        out.writeString(referenceId)
        out.writeString(vendorId)
        out.writeString(vendorName)
        out.writeString(status.name)
        out.writeString(name)
        // imageUrl is the only nullable string; writeString accepts null and the matching
        // readString gives it back without a non-null assertion.
        out.writeString(imageUrl)
        out.writeString(shortDescription)
        out.writeInt(incTaxTotal)
        out.writeString(currencyCode)
        out.writeString(billingCycle.name)
        // Each list is written as its count followed by its elements. With two profile fields, 2
        // is written, then both entries, and the reader repeats its read twice.
        out.writeInt(profileFields.size)
        profileFields.forEach { it.writeToParcel(out, flags) }
        out.writeInt(outputFields.size)
        outputFields.forEach { it.writeToParcel(out, flags) }
        out.writeInt(charges.size)
        charges.forEach { it.writeToParcel(out, flags) }
        out.writeString(paymenStatus.name)
    }

    /**
     * Zero means the written contents hold no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SubscribedProduct> {
            override fun createFromParcel(parcel: Parcel): SubscribedProduct {
                // Every non-null string is asserted with !!, so a null read at any of these steps
                // throws NullPointerException.
                val id = parcel.readString()!!
                val subscriptionId = parcel.readString()!!
                val referenceId = parcel.readString()!!
                val vendorId = parcel.readString()!!
                val vendorName = parcel.readString()!!
                // valueOf throws IllegalArgumentException if the stored name matches no current
                // constant of the enum.
                val status = ProductSubscriptionStatusV2.valueOf(parcel.readString()!!)
                val name = parcel.readString()!!
                val imageUrl = parcel.readString()
                val shortDescription = parcel.readString()!!
                val incTaxTotal = parcel.readInt()
                val currencyCode = parcel.readString()!!
                val billingCycle = VendorProductBillingCycle.valueOf(parcel.readString()!!)
                val profileFields = arrayListOf<ProfileField>()
                repeat(parcel.readInt()) { profileFields.add(parcelableCreator<ProfileField>().createFromParcel(parcel)) }
                val outputFields = arrayListOf<OutputField>()
                repeat(parcel.readInt()) { outputFields.add(OutputField.CREATOR.createFromParcel(parcel)) }
                val charges = arrayListOf<ChargeLineItem>()
                repeat(parcel.readInt()) { charges.add(ChargeLineItem.CREATOR.createFromParcel(parcel)) }
                val paymentStatus = SubscriptionPaymentStatus.valueOf(parcel.readString()!!)

                return SubscribedProduct(id,subscriptionId,referenceId,vendorId,vendorName,status,name, imageUrl, shortDescription,incTaxTotal, currencyCode, billingCycle, profileFields,
                        outputFields,charges,paymentStatus)
            }
            // Android uses this to allocate a typed array of nulls when it unparcels arrays of
            // this type.
            override fun newArray(size: Int) = arrayOfNulls<SubscribedProduct>(size)
        }
    }
}
