/*
 * Holds one order's identity, status, money totals, vendor and delivery details, line items and
 * extra fields, and lets it pass between Android components as a Parcelable. writeToParcel
 * flattens the fields in declaration order, writing each nested list as a count followed by its
 * elements and the optional delivery method behind a 0/1 flag. The Parcel constructor reads that
 * same sequence back, and CREATOR routes Android's unparcelling into it. The derived properties
 * recompute quantities, status checks, booking dates and discount presence from the stored fields
 * on every access.
 */
package com.fenrotra.equiemandroid.module.persistence.model.order

import android.os.Parcel
import android.os.Parcelable
import android.text.format.DateUtils
import com.fenrotra.equiemandroid.module.network.gateway.type.DeliveryType
import com.fenrotra.equiemandroid.module.network.gateway.type.OrderStatus
import com.fenrotra.equiemandroid.module.persistence.model.OutputField
import com.fenrotra.equiemandroid.module.persistence.model.ProfileField
import java.util.Date
import kotlinx.parcelize.parcelableCreator

data class Order(

        val id: String,

        val referenceId: String,
        val status: OrderStatus,

        val isBookableProduct: Boolean,

        val isParkingProduct: Boolean,

        val steps: List<OrderStep>,

        val tax: Int,

        /**
         * Discount Code entered by the user
         */
        val discountCode: String?,

        /**
         * Total discount applied to the order
         */
        val discountTotal: Int,

        /**
         * Running total of the entire order value PRIOR to any Discounts applied
         * IE:
         *
         * 2x Strip Steak $35 ($20 Off)    $70
         * Discount:
         * Take $20 Off First Purchase        $30
         *
         */
        val preDiscountTotal: Int,

        /**
         * The the subtotal exclusive of tax
         */
        val exTaxTotal: Int,

        /**
         * The pre-tax-subtotal + tax.
         */
        val incTaxTotal: Int,

        val currencyCode: String,

        val turnAroundTime: Int,

        val delay: Int,

        val eta: Date?,

        val createdAt: Date,

        val updatedAt: Date,

        val deliveryMethod: OrderDeliveryMethod?,

        val fulfilmentLocation: String,

        val vendorId: String,

        val vendorName: String,

        val vendorAddress: String,

        val isVendorOpen: Boolean,

        var isUpdateInProgress: Boolean,

        val imageUrl: String?,

        val items: List<OrderLineItem>,

        val profileFields: List<ProfileField>,

        val outputFields: List<OutputField>

) : Parcelable {

    /**
     * Reads values in exactly the order writeToParcel writes them, so adding, removing or
     * reordering a field in one place without the other shifts every later read onto the wrong
     * value. The non-null string fields use !!, so a null read there throws NullPointerException.
     * Booleans come back as any non-zero int meaning true.
     */
    constructor(source: Parcel) : this(
            source.readString()!!,
            source.readString()!!,
            OrderStatus.valueOf(source.readString()!!),
            source.readInt() != 0,
            source.readInt() != 0,
            ArrayList<OrderStep>().apply { repeat(source.readInt()) { add(OrderStep.CREATOR.createFromParcel(source)) } },
            source.readInt(),
            source.readString(),
            source.readInt(),
            source.readInt(),
            source.readInt(),
            source.readInt(),
            source.readString()!!,
            source.readInt(),
            source.readInt(),
            source.readSerializable() as Date?,
            source.readSerializable() as Date,
            source.readSerializable() as Date,
            source.readInt().let {
                // A 0 flag means writeToParcel found no delivery method and wrote nothing after
                // it. Any other value means a nested OrderDeliveryMethod follows in the parcel.
                if (it == 0) {
                    null
                } else {
                    OrderDeliveryMethod.CREATOR.createFromParcel(source)
                }
            },
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readString()!!,
            source.readInt() != 0,
            source.readInt() != 0,
            source.readString(),
            ArrayList<OrderLineItem>().apply { repeat(source.readInt()) { add(OrderLineItem.CREATOR.createFromParcel(source)) } },
            ArrayList<ProfileField>().apply { repeat(source.readInt()) { add(parcelableCreator<ProfileField>().createFromParcel(source)) } },
            ArrayList<OutputField>().apply { repeat(source.readInt()) { add(OutputField.CREATOR.createFromParcel(source)) } }
    )

    /**
     * Counts units across non-adjustment items only. For example, items with quantities 2 and 1
     * plus an adjustment of 1 give 3.
     */
    val totalQuantity
        get() = items.filter { !it.isAdjustment }.sumOf { it.quantity }

    val isCancelled
        get() = status == OrderStatus.CANCELLED

    val isRejected
        get() = status == OrderStatus.REJECTED

    val isDelivery
        get() = deliveryMethod?.deliveryMethodType == DeliveryType.DELIVERY

    /**
     * A null eta yields false rather than null, so callers always get a plain Boolean.
     */
    val isEtaToday
        get() = eta?.run { DateUtils.isToday(eta.time) } ?: false

    /**
     * Returns the productId only when exactly one non-adjustment item exists. For example, one
     * real item plus one adjustment still returns that item's productId, while zero or two real
     * items return null.
     */
    val productIdIfSingleProduct
        get() = items.filter { !it.isAdjustment }.run {
            return@run if (size == 1) this[0].productId else null
        }

    val hasAdditionalFields
        get() = outputFields.isNotEmpty() || profileFields.isNotEmpty()

    /**
     * Only the first item is checked, so a later item with a start date does not count. An empty
     * item list gives false.
     */
    val hasBookingSessionDate
        get() = items.firstOrNull()?.startDate != null

    /**
     * A blank-but-present code of "" counts as no discount, the same as null.
     */
    val hasDiscountApplied
        get() = !discountCode.isNullOrEmpty()

    val bookingSessionStartDate
        get() = items.firstOrNull()?.startDate

    val bookingSessionEndDate
        get() = items.firstOrNull()?.endDate

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here defines the parcel layout that the Parcel constructor relies on. Keep
     * both in step when changing fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int): Unit = with(dest) {
        writeString(id)
        writeString(referenceId)
        writeString(status.name)
        writeInt((if (isBookableProduct) 1 else 0))
        writeInt((if (isParkingProduct) 1 else 0))
        writeInt(steps.size)
        steps.onEach { it.writeToParcel(dest, flags) }
        writeInt(tax)
        writeString(discountCode)
        writeInt(discountTotal)
        writeInt(preDiscountTotal)
        writeInt(exTaxTotal)
        writeInt(incTaxTotal)
        writeString(currencyCode)
        writeInt(turnAroundTime)
        writeInt(delay)
        writeSerializable(eta)
        writeSerializable(createdAt)
        writeSerializable(updatedAt)
        // The presence flag lets the reader tell a missing delivery method apart from the start of
        // the next field.
        if (deliveryMethod == null) {
            writeInt(0)
        } else {
            writeInt(1)
            deliveryMethod?.writeToParcel(dest, flags)
        }
        writeString(fulfilmentLocation)
        writeString(vendorId)
        writeString(vendorName)
        writeString(vendorAddress)
        writeInt((if (isVendorOpen) 1 else 0))
        // isUpdateInProgress is a var, so the value written is whatever it holds at parcelling
        // time.
        writeInt((if (isUpdateInProgress) 1 else 0))
        writeString(imageUrl)
        // Each list is prefixed by its size so the reader knows how many nested elements to read
        // before the next field.
        writeInt(items.size)
        items.onEach { it.writeToParcel(dest, flags) }
        writeInt(profileFields.size)
        profileFields.onEach { it.writeToParcel(dest, flags) }
        writeInt(outputFields.size)
        outputFields.onEach { it.writeToParcel(dest, flags) }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Order> = object : Parcelable.Creator<Order> {
            override fun createFromParcel(source: Parcel): Order = Order(source)
            // Supplies an array of nulls for Parcel array reads, which the platform then fills
            // element by element.
            override fun newArray(size: Int): Array<Order?> = arrayOfNulls(size)
        }
    }
}
