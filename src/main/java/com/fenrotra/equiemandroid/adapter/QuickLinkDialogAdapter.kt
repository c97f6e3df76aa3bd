/*
 * Lists quick links for a dialog, binding each link to its row and passing the row-selection
 * callback to the base adapter. The companion object is the diff callback: links are matched by
 * `id`, and a matched row is rebound only when the old and new links are not equal.
 */
package com.fenrotra.equiemandroid.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.util.ObjectsCompat
import androidx.recyclerview.widget.DiffUtil
import com.fenrotra.equiemandroid.databinding.ListItemQuickLinkBinding
import com.fenrotra.equiemandroid.module.persistence.model.Quicklink
import com.fenrotra.equiemandroid.module.presentation.adapter.DataBoundListAdapter

class QuickLinkDialogAdapter(onItemSelected: (Quicklink) -> Unit) :
    DataBoundListAdapter<Quicklink, ListItemQuickLinkBinding>(
        diffCallback = Companion,
        onItemSelected = onItemSelected
    ) {
    override fun createBinding(parent: ViewGroup): ListItemQuickLinkBinding {
        return ListItemQuickLinkBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun bind(binding: ListItemQuickLinkBinding, item: Quicklink) {
        binding.quicklink = item
    }

    companion object : DiffUtil.ItemCallback<Quicklink>() {
        /**
         * Matching on `id` alone lets a link whose other values changed update in place.
         */
        override fun areItemsTheSame(oldItem: Quicklink, newItem: Quicklink): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Quicklink, newItem: Quicklink): Boolean {
            return ObjectsCompat.equals(oldItem, newItem)
        }
    }
}
