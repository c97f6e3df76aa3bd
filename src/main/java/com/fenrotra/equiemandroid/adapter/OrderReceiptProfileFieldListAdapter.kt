/*
 * Shows receipt profile fields as title and subtitle rows, each given as a Pair whose first string
 * is the title and whose second is the subtitle. The differ keys rows by title. A changed subtitle
 * under the same title is therefore handled as an in-place content change, not as a removal and an
 * insertion.
 */
package com.fenrotra.equiemandroid.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import com.fenrotra.equiemandroid.databinding.ListItemReceiptProfileFieldBinding
import com.fenrotra.equiemandroid.module.presentation.adapter.DataBoundListAdapter

class OrderReceiptProfileFieldListAdapter : DataBoundListAdapter<Pair<String, String>, ListItemReceiptProfileFieldBinding>(
    diffCallback = Companion
) {
    override fun createBinding(parent: ViewGroup): ListItemReceiptProfileFieldBinding {
        return ListItemReceiptProfileFieldBinding
            .inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
    }

    override fun bind(binding: ListItemReceiptProfileFieldBinding, item: Pair<String, String>) {
        binding.title = item.first
        binding.subtitle = item.second
    }

    companion object : DiffUtil.ItemCallback<Pair<String, String>>() {
        /**
         * Rows sharing a title are taken as the same item, so titles should not repeat within one
         * list.
         */
        override fun areItemsTheSame(oldItem: Pair<String, String>, newItem: Pair<String, String>) =
            oldItem.first == newItem.first

        /**
         * Both strings must match for the row to be left as it is.
         */
        override fun areContentsTheSame(oldItem: Pair<String, String>, newItem: Pair<String, String>) =
            oldItem.first == newItem.first &&
                oldItem.second == newItem.second
    }
}
