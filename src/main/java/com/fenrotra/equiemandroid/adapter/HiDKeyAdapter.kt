package com.fenrotra.equiemandroid.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.util.ObjectsCompat
import androidx.recyclerview.widget.DiffUtil

import com.fenrotra.equiemandroid.databinding.ListItemHidKeyBinding
import com.fenrotra.equiemandroid.module.presentation.adapter.DataBoundListAdapter
import com.fenrotra.equiemandroid.repository.HiDMobileKey

/**
 * Lists HiDMobileKey entries, binding each whole key to its row.
 */
class HiDKeyAdapter :
        // Extends our data bound list adapter with our data binding class
        DataBoundListAdapter<HiDMobileKey, ListItemHidKeyBinding>(
            diffCallback = Companion) {

  // Creates the binding instance for a new item view
  override fun createBinding(parent: ViewGroup): ListItemHidKeyBinding {
    return ListItemHidKeyBinding.inflate(LayoutInflater.from(parent.context),
        parent, false)
  }

  // Binds the actual data to the view
  override fun bind(
    binding: ListItemHidKeyBinding,
    item: HiDMobileKey
  ) {
    binding.item = item
  }

  companion object : DiffUtil.ItemCallback<HiDMobileKey>() {
    override fun areItemsTheSame(oldItem: HiDMobileKey, newItem: HiDMobileKey): Boolean {
      // Keys are the same row when identifiers match. ObjectsCompat.equals then decides whether
      // that row is rebound.
      return oldItem.identifier == newItem.identifier
    }

    override fun areContentsTheSame(oldItem: HiDMobileKey, newItem: HiDMobileKey): Boolean {
      return ObjectsCompat.equals(oldItem, newItem)
    }
  }
}
