/*
 * Holds one subscription item a vendor sells as a Product, with its price, billing cycle, stock,
 * mods and output fields. It also derives whether it can be ordered from the available and
 * outOfStock flags.
 */
package com.fenrotra.equiemandroid.module.persistence.model.shop.subscription

import com.fenrotra.equiemandroid.module.persistence.model.OutputField
import com.fenrotra.equiemandroid.module.persistence.model.shop.Product
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductBillingCycle
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductMod

data class SubscriptionProduct(
    override val id: String,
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
    val billingCycle: VendorProductBillingCycle,
    val mods: List<VendorProductMod>,
    val outputFields: List<OutputField>,
) : Product("subscription") {

    /**
     * Starts as the simple class name "SubscriptionProduct"; being a var, it can be reassigned
     * after construction.
     */
    override var classType: String? = SubscriptionProduct::class.simpleName

    /** Product can be ordered */
    val canOrder: Boolean
        get() = available && !outOfStock

    /** Product is not available although it is not out of stock */
    val isUnavailable: Boolean
        get() = !available && !outOfStock

    /**
     * False for an empty outputFields list, true once it has one entry.
     */
    val hasOutputFields: Boolean
        get() = outputFields.isNotEmpty()
}
