/*
 * Shows placeholder shimmer rows while content loads. Setting isLoading redraws the list, making
 * the item count three when true and zero when false. The rows carry no data, so binding does
 * nothing.
 */
package com.fenrotra.equiemandroid.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fenrotra.equiemandroid.databinding.ListItemActivityFeedShimmerBinding

class ActivityFeedShimmerAdapter :
        RecyclerView.Adapter<ActivityFeedShimmerAdapter.ViewHolder>() {
  var isLoading: Boolean = false
    set(value) {
      field = value
      // A full refresh is used because the count jumps between 0 and 3 in one step.
      notifyDataSetChanged()
    }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
    val binding = ListItemActivityFeedShimmerBinding.inflate(
        LayoutInflater.from(parent.context), parent, false)
    return ViewHolder(binding)
  }

  override fun getItemCount(): Int {
    return if (isLoading) SHIMMER_ITEM_SIZE else 0
  }

  /**
   * The row layout has nothing to fill in, so there is nothing to bind.
   */
  override fun onBindViewHolder(holder: ViewHolder, position: Int) {
  }

  inner class ViewHolder(val binding: ListItemActivityFeedShimmerBinding)
        : RecyclerView.ViewHolder(binding.root)

  companion object {
    private const val SHIMMER_ITEM_SIZE = 3
  }
}
