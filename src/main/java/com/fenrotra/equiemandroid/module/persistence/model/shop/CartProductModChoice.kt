/*
 * Cart modifier choice, built from a vendor product choice or from an order line choice.
 */
package com.fenrotra.equiemandroid.module.persistence.model.shop

import com.fenrotra.equiemandroid.module.persistence.model.order.OrderLineItemModChoice

data class CartProductModChoice(
    val id: String,
    val unitPrice: Int,
    val weight: Int,
    val choiceId: String,
    val choiceName: String) {

    constructor(data: VendorProductModChoice) : this(data.id, data.unitPrice, data.weight, data.choice.id, data.choice.name)
    /**
     * Order line choices give weight 0, reuse id as choiceId and description as choiceName.
     */
    constructor(data: OrderLineItemModChoice) : this(data.id, data.unitPrice, 0, data.id, data.description)
}
