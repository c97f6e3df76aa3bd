/*
 * Turns a vendor's categories into one flat list of header rows and product rows, and binds each
 * row with a layout chosen by its type. submitList flattens the categories and stores the currency
 * code and the open flag used by product rows. getItemViewType and onCreateViewHolder convert
 * between a row's type and its layout through the enum's ordinal. onBindViewHolder decides what to
 * bind from the binding's class, and a tap on a product row passes its product to onItemSelected.
 */
package com.fenrotra.equiemandroid.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.fenrotra.equiemandroid.databinding.ListItemVendorBookableProductBinding
import com.fenrotra.equiemandroid.databinding.ListItemVendorDealProductBinding
import com.fenrotra.equiemandroid.databinding.ListItemVendorProductBinding
import com.fenrotra.equiemandroid.databinding.ListItemVendorProductHeaderBinding
import com.fenrotra.equiemandroid.databinding.ListItemVendorSubscriptionProductBinding
import com.fenrotra.equiemandroid.module.persistence.model.shop.Deal
import com.fenrotra.equiemandroid.module.persistence.model.shop.PlainProduct
import com.fenrotra.equiemandroid.module.persistence.model.shop.Product
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductCategory
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookableProduct
import com.fenrotra.equiemandroid.module.persistence.model.shop.subscription.SubscriptionProduct
import com.fenrotra.equiemandroid.module.presentation.adapter.DataBoundViewHolder

/**
 * A vendor's products under their category headers, one row type per kind of product.
 */
class VendorProductListAdapter(private val onItemSelected: (Product) -> Unit) :
    ListAdapter<VendorProductRow, DataBoundViewHolder<ViewDataBinding>>(Companion) {

    /**
     * Both fields are read in every bind of a booking, plain or subscription row. Until submitList
     * runs, they are empty and open.
     */
    private var currencyCode = ""
    private var isVendorOpen = true

    /**
     * The enum ordinal serves as the view type, and onCreateViewHolder indexes values() with it to
     * get the type back.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).type.ordinal

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataBoundViewHolder<ViewDataBinding> {
        val inflater = LayoutInflater.from(parent.context)
        // Each type has exactly one layout, so a holder created here only ever receives rows of
        // that same type.
        val binding: ViewDataBinding = when (VendorProductRow.Type.values()[viewType]) {
            VendorProductRow.Type.CATEGORY -> ListItemVendorProductHeaderBinding.inflate(inflater, parent, false)
            VendorProductRow.Type.BOOKING -> ListItemVendorBookableProductBinding.inflate(inflater, parent, false)
            VendorProductRow.Type.DEAL -> ListItemVendorDealProductBinding.inflate(inflater, parent, false)
            VendorProductRow.Type.PRODUCT -> ListItemVendorProductBinding.inflate(inflater, parent, false)
            VendorProductRow.Type.SUBSCRIPTION -> ListItemVendorSubscriptionProductBinding.inflate(inflater, parent, false)
        }
        return DataBoundViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DataBoundViewHolder<ViewDataBinding>, position: Int) {
        val row = getItem(position)
        // The casts below rely on rowType. A BOOKING row holds a BookableProduct, a DEAL row holds
        // a Deal, a SUBSCRIPTION row holds a SubscriptionProduct, and a PRODUCT row is bound as a
        // PlainProduct.
        when (val binding = holder.binding) {
            is ListItemVendorProductHeaderBinding -> binding.title = row.category.name
            is ListItemVendorBookableProductBinding -> {
                binding.product = row.product as BookableProduct
                binding.currencyCode = currencyCode
                binding.isVendorOpen = isVendorOpen
            }
            is ListItemVendorDealProductBinding -> binding.deal = row.product as Deal
            is ListItemVendorProductBinding -> {
                binding.product = row.product as PlainProduct
                binding.currencyCode = currencyCode
                binding.isVendorOpen = isVendorOpen
            }
            is ListItemVendorSubscriptionProductBinding -> {
                binding.product = row.product as SubscriptionProduct
                binding.currencyCode = currencyCode
                binding.isVendorOpen = isVendorOpen
            }
        }
        // Header rows have no product, so only product rows get a click listener. It is set on
        // each bind, so a recycled holder reports the product it now shows.
        row.product?.let { product -> holder.itemView.setOnClickListener { onItemSelected(product) } }
        // Applies the bound values at once instead of on the next frame, so the row is measured
        // with its new content.
        holder.binding.executePendingBindings()
    }

    fun submitList(categories: List<VendorProductCategory>, currencyCode: String, isVendorOpen: Boolean) {
        this.currencyCode = currencyCode
        this.isVendorOpen = isVendorOpen
        // Example: category A with products p1 and p2, and category B with p3, become A header,
        // p1, p2 (lastRow true), B header, p3 (lastRow true). A category with no products yields
        // only its header.
        submitList(categories.flatMap { category ->
            listOf(VendorProductRow(category.id, VendorProductRow.Type.CATEGORY, category, lastRow = false)) +
                category.products.mapIndexed { index, product ->
                    VendorProductRow(product.id, rowType(product), category, product, index == category.products.lastIndex)
                }
        })
    }

    /**
     * The checks run in this order, and any other Product gets the PRODUCT type.
     */
    private fun rowType(product: Product) = when (product) {
        is BookableProduct -> VendorProductRow.Type.BOOKING
        is Deal -> VendorProductRow.Type.DEAL
        is SubscriptionProduct -> VendorProductRow.Type.SUBSCRIPTION
        else -> VendorProductRow.Type.PRODUCT
    }

    companion object : DiffUtil.ItemCallback<VendorProductRow>() {
        /**
         * The type is part of the identity, so a header and a product that share an id count as
         * different items.
         */
        override fun areItemsTheSame(oldItem: VendorProductRow, newItem: VendorProductRow): Boolean =
            oldItem.type == newItem.type && oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: VendorProductRow, newItem: VendorProductRow): Boolean =
            oldItem == newItem
    }
}
