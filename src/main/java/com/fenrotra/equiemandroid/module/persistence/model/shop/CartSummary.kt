/*
 * Cart totals; the cart counts as empty only when totalQuantity is zero.
 */
package com.fenrotra.equiemandroid.module.persistence.model.shop

data class CartSummary(
    val totalQuantity: Int,
    val totalPrice: Int) {

    val isEmpty: Boolean
        get() = totalQuantity == 0
}
