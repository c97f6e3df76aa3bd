/*
 * One row of a vendor product list: an id, a kind, its category, an optional product defaulting to
 * null, and a lastRow flag.
 */
package com.fenrotra.equiemandroid.adapter

import com.fenrotra.equiemandroid.module.persistence.model.shop.Product
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductCategory

data class VendorProductRow(
    val id: String,
    val type: Type,
    val category: VendorProductCategory,
    val product: Product? = null,
    val lastRow: Boolean
) {
    enum class Type {
        CATEGORY,
        BOOKING,
        DEAL,
        PRODUCT,
        SUBSCRIPTION
    }
}
