/*
 * Shows destinations as radio rows with at most one row checked, tracking the choice by uuid in
 * selectedItemId. submitList replaces all items and preselects the first destination flagged as
 * default. A tap clears the old row's check, reports the tapped destination to onItemSelected,
 * then records it and redraws its row.
 */
package com.fenrotra.equiemandroid.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenrotra.equiemandroid.databinding.ListItemRadioCheckBinding
import com.fenrotra.equiemandroid.module.presentation.adapter.DataBoundViewHolder
import com.fenrotra.equiemandroid.module.storage.destination.model.Destination

class ProfileBuildingAdapter(
    private val onItemSelected: (item: Destination) -> Unit
) : RecyclerView.Adapter<DataBoundViewHolder<out ListItemRadioCheckBinding>>() {

    private val items = mutableListOf<Destination>()
    /**
     * Null means no row is checked.
     */
    private var selectedItemId: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataBoundViewHolder<ListItemRadioCheckBinding> {
        return DataBoundViewHolder(
            ListItemRadioCheckBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: DataBoundViewHolder<out ListItemRadioCheckBinding>, position: Int) {
        items.getOrNull(position)?.let { item ->
            holder.binding.label = item.name
            // The elvis operator binds tighter than ==, so the uuid is compared with
            // selectedItemId, or with an empty string when nothing is selected.
            holder.binding.isChecked = item.uuid == selectedItemId ?: ""

            // clearSelection runs first, so the old row is redrawn while selectedItemId is already
            // null and loses its check.
            holder.itemView.setOnClickListener {
                clearSelection()
                onItemSelected(item)
                selectedItemId = item.uuid
                // Uses the position captured at bind time, and passes the item as the change
                // payload.
                notifyItemChanged(position, item)
            }
            holder.binding.executePendingBindings()
        }
    }

    fun submitList(items: List<Destination>) {
        // If no destination is a default, nothing starts checked; if several are, the first one
        // wins.
        val preselectedItem = items.firstOrNull { it.isDefault }
        selectedItemId = preselectedItem?.uuid
        this.items.clear()
        this.items.addAll(items)
        // Every row is redrawn because the whole list may have changed.
        notifyDataSetChanged()
    }

    /**
     * Does nothing when no row is selected or when the selected uuid is no longer in items.
     */
    private fun clearSelection() {
        selectedItemId?.let { id ->
            val item = items.firstOrNull { item -> item.uuid == id }
            item?.let {
                val index = items.indexOfFirst { itemIt -> itemIt.uuid == id }
                selectedItemId = null
                notifyItemChanged(index, it)
            }
        }
    }
}
