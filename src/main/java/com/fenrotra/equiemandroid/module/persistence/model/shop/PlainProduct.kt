/*
 * Holds a product of kind "plain" with its stock, price, limited-availability window, mods and
 * output fields. Its ordering flags are worked out from the available, outOfStock and
 * isLimitedAvailability fields each time they are read.
 */
package com.fenrotra.equiemandroid.module.persistence.model.shop

import com.fenrotra.equiemandroid.module.persistence.model.OutputField
import java.util.Date

data class PlainProduct(override val id: String,
                        override val vendorId: String,
                        val available: Boolean,
                        override val name: String,
                        override val imageUrl: String?,
                        override val shortDescription: String,
                        val outOfStock: Boolean,
                        val stock: Int?,
                        val showTermsAndConditions: Boolean,
                        val turnAroundTime: Int,
                        val unitPrice: Int,
                        val isLimitedAvailability: Boolean,
                        val limitedAvailabilityStartDate: Date?,
                        val limitedAvailabilityEndDate: Date?,
                        val limitedAvailabilityTimes: List<LimitedAvailabilityTime>,
                        val mods: List<VendorProductMod>,
                        val outputFields: List<OutputField>) : Product("plain") {

    /**
     * Set to the class's simple name, "PlainProduct", on every instance.
     */
    override var classType: String? = PlainProduct::class.simpleName

    /**
     * isLimitedAvailable already needs available and not outOfStock, so this equals available &&
     * !outOfStock; for example, available=true and outOfStock=true gives false.
     */
    val canOrder: Boolean
        get() = available && (isLimitedAvailable || !outOfStock)

    val isLimitedAvailable: Boolean
        get() = isLimitedAvailability && available && !outOfStock

    /**
     * True only for a limited-availability product that is not available but is still in stock.
     */
    val isUnavailable: Boolean
        get() = isLimitedAvailability && !available && !outOfStock

    val hasOutputFields: Boolean
        get() = outputFields.isNotEmpty()
}
