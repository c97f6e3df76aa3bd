/*
 * Shows cart items at checkout. Each row holds the cart item, the currency code and a nested list
 * of the item's mods. submitList stores the currency code before submitting the items, so rows
 * bound afterwards read it. Items are matched by id and compared by equals.
 */
package com.fenrotra.equiemandroid.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.util.ObjectsCompat
import androidx.recyclerview.widget.DiffUtil
import com.fenrotra.equiemandroid.databinding.ListItemCartCheckoutProductBinding
import com.fenrotra.equiemandroid.module.persistence.model.shop.Cart
import com.fenrotra.equiemandroid.module.presentation.adapter.DataBoundListAdapter

/**
 * The cart's items at checkout, each with its chosen mods.
 */
class CartCheckoutListAdapter :
    DataBoundListAdapter<Cart, ListItemCartCheckoutProductBinding>(diffCallback = Companion) {

    private var currencyCode = ""

    override fun createBinding(parent: ViewGroup): ListItemCartCheckoutProductBinding {
        return ListItemCartCheckoutProductBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun bind(binding: ListItemCartCheckoutProductBinding, item: Cart) {
        binding.cart = item
        binding.currencyCode = currencyCode
        // A new mod adapter is built on each bind, so a recycled row never keeps the mods of the
        // item it showed before.
        binding.modListView.adapter = CartProductCheckoutModAdapter().apply { updateList(item.mods) }
    }

    fun submitList(items: List<Cart>, currencyCode: String) {
        this.currencyCode = currencyCode
        submitList(items)
    }

    companion object : DiffUtil.ItemCallback<Cart>() {
        override fun areItemsTheSame(oldItem: Cart, newItem: Cart): Boolean = oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: Cart, newItem: Cart): Boolean =
            ObjectsCompat.equals(oldItem, newItem)
    }
}
