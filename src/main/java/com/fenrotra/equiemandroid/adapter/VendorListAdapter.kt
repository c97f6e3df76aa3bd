/*
 * Shows vendors in a list. Each row inflates a search-vendor item, paints the image background
 * with the current theme color and binds the vendor. The diff callback matches rows by vendor id
 * and redraws a row when the old and new vendor objects are unequal.
 */
package com.fenrotra.equiemandroid.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.util.ObjectsCompat
import androidx.recyclerview.widget.DiffUtil
import com.fenrotra.equiemandroid.databinding.ListItemSearchVendorBinding
import com.fenrotra.equiemandroid.module.persistence.model.shop.Vendor
import com.fenrotra.equiemandroid.module.presentation.adapter.DataBoundListAdapter

class VendorListAdapter(onItemSelected: (Vendor) -> Unit) :
    DataBoundListAdapter<Vendor, ListItemSearchVendorBinding>(Companion, onItemSelected) {

    override fun createBinding(parent: ViewGroup): ListItemSearchVendorBinding {
        return ListItemSearchVendorBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    }

    override fun bind(binding: ListItemSearchVendorBinding, item: Vendor) {
        binding.vendorImageView.setBackgroundColor(themeColor)
        binding.vendor = item
    }

    /**
     * Rebinds every row, because the theme color is applied only in bind and a diff of unchanged
     * vendors would leave existing rows untouched.
     */
    override fun themeColorChanged() {
        notifyDataSetChanged()
    }

    companion object : DiffUtil.ItemCallback<Vendor>() {
        override fun areItemsTheSame(oldItem: Vendor, newItem: Vendor): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Vendor, newItem: Vendor): Boolean {
            return ObjectsCompat.equals(oldItem, newItem)
        }
    }
}
