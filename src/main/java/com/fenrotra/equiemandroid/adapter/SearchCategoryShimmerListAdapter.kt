/*
 * Provides placeholder rows for the search category list while it loads. It reports eight empty
 * rows when `isLoading` is true and none otherwise, and binding does nothing.
 */
package com.fenrotra.equiemandroid.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenrotra.equiemandroid.databinding.ListItemSearchCategoryShimmerBinding

class SearchCategoryShimmerListAdapter : RecyclerView.Adapter<SearchCategoryShimmerListAdapter.ViewHolder>() {
    companion object {
        private const val SHIMMER_ITEM_SIZE = 8
    }

    /**
     * Setting this does not notify the adapter; the caller must notify it for the row count to
     * change on screen.
     */
    var isLoading: Boolean = false

    inner class ViewHolder(val binding: ListItemSearchCategoryShimmerBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ListItemSearchCategoryShimmerBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return if (isLoading) SHIMMER_ITEM_SIZE else 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {}
}
