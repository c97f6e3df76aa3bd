/*
 * Bundles the cart entries and the chosen payment method id needed to place an order.
 */
package com.fenrotra.equiemandroid.module.mapping.model

import com.fenrotra.equiemandroid.module.persistence.model.shop.Cart

data class PlaceOrderInput(val cart: List<Cart>,
                           val paymentMethodId: String)
