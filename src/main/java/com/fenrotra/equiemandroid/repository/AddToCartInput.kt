/*
 * Carries what adding a product to the cart needs: product and vendor ids, product name, selected
 * mods, price, quantity and billing cycle.
 */
package com.fenrotra.equiemandroid.repository

import com.fenrotra.equiemandroid.module.persistence.model.shop.CartProductMod
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductBillingCycle

data class AddToCartInput(
        val productId: String,
        val vendorId: String,
        val productName: String,
        val mods: List<CartProductMod>,
        val price: Int,
        val quantity: Int,
        val billingCycle: VendorProductBillingCycle
)
