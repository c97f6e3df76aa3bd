/*
 * Shows an order receipt's line items as list rows, binding each one together with a currency code
 * and a parking flag that every row shares. Callers pass the list and both values through the
 * three-argument submitList, which stores them in fields that bind reads whenever a row is drawn.
 * The differ treats rows with the same product name, quantity, subtotal and total as the same
 * item.
 */
package com.fenrotra.equiemandroid.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.fenrotra.equiemandroid.databinding.ListItemOrderReceiptBinding
import com.fenrotra.equiemandroid.module.persistence.model.order.OrderLineItem
import com.fenrotra.equiemandroid.module.presentation.adapter.DataBoundListAdapter

class OrderReceiptItemListAdapter : DataBoundListAdapter<OrderLineItem, ListItemOrderReceiptBinding>(
    diffCallback = Companion
) {

    /**
     * Must be set through the three-argument submitList before any row is bound, because bind
     * reads it and reading a lateinit property before assignment throws.
     */
    private lateinit var currencyCodeIn: String
    private var isParkingProductIn = false

    override fun createBinding(parent: ViewGroup): ListItemOrderReceiptBinding {
        return ListItemOrderReceiptBinding
            .inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
    }

    override fun bind(binding: ListItemOrderReceiptBinding, item: OrderLineItem) {
        binding.currencyCode = currencyCodeIn
        binding.isParkingProduct = isParkingProductIn
        binding.orderLineItem = item
    }

    /**
     * Both fields are assigned before the list is handed on, so rows bound after this submission
     * see the new currency code and parking flag.
     */
    fun submitList(list: List<OrderLineItem>, currencyCode: String, isParkingProduct: Boolean) {
        currencyCodeIn = currencyCode
        isParkingProductIn = isParkingProduct
        submitList(list)
    }

    companion object : DiffUtil.ItemCallback<OrderLineItem>() {
        /**
         * Line items have no id here, so identity is built from four fields; for example, two rows
         * with equal name, quantity 2 and equal totals count as the same item.
         */
        override fun areItemsTheSame(oldItem: OrderLineItem, newItem: OrderLineItem) =
            oldItem.productName == newItem.productName &&
                oldItem.quantity == newItem.quantity &&
                oldItem.subTotal == newItem.subTotal &&
                oldItem.total == newItem.total

        /**
         * Relies on OrderLineItem's equals, so any differing field marks the row for rebinding.
         */
        override fun areContentsTheSame(oldItem: OrderLineItem, newItem: OrderLineItem) =
            oldItem == newItem
    }
}
