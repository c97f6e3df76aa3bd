/*
 * Lists search results, colouring each row's image background with `themeColor` and its detail
 * text by result type. It also binds a currency code that the two-argument `submitList` stores
 * before handing the list to the base adapter. The layout's own detail text colour is captured
 * from the first inflated row so that recycled rows can be reset to it.
 */
package com.fenrotra.equiemandroid.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.util.ObjectsCompat
import androidx.recyclerview.widget.DiffUtil
import com.fenrotra.equiemandroid.R
import com.fenrotra.equiemandroid.databinding.ListItemSearchBinding
import com.fenrotra.equiemandroid.module.mapping.model.SearchResult
import com.fenrotra.equiemandroid.module.presentation.adapter.DataBoundListAdapter

class SearchResultListAdapter(onItemSelected: (result: SearchResult) -> Unit) :
    DataBoundListAdapter<SearchResult, ListItemSearchBinding>(
        diffCallback = Companion,
        onItemSelected = onItemSelected
    ) {
    /**
     * Must be set by the two-argument `submitList` before any row is bound, since `bind` reads it
     * and reading a lateinit property before assignment throws.
     */
    private lateinit var currencyCodeIn: String

    private var defaultDetailTextColors: ColorStateList? = null

    override fun createBinding(parent: ViewGroup): ListItemSearchBinding {
        val binding = ListItemSearchBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Saved once, before `bind` has recoloured any row, so it holds the layout's unchanged
        // colours.
        if (defaultDetailTextColors == null) defaultDetailTextColors = binding.detailTextView.textColors
        return binding
    }

    override fun bind(binding: ListItemSearchBinding, item: SearchResult) {
        binding.productImageView.setBackgroundColor(themeColor)
        // Deals and subscriptions use the theme colour. Open, orderable vendors use `mine_shaft`.
        // All other results use the layout's default text colour.
        if (item.type == SearchResult.Type.DEAL || item.type == SearchResult.Type.SUBSCRIPTION) {
            binding.detailTextView.setTextColor(themeColor)
        } else if (item.isVendorOpen && item.canOrder) {
            binding.detailTextView.setTextColor(
                ContextCompat.getColor(
                    binding.root.context,
                    R.color.mine_shaft
                )
            )
        } else {
            // Needed because a recycled row may still carry a colour set for another result type.
            defaultDetailTextColors?.let { binding.detailTextView.setTextColor(it) }
        }
        binding.currencyCode = currencyCodeIn
        binding.resultItem = item
    }

    override fun themeColorChanged() {
        notifyDataSetChanged()
    }

    fun submitList(
        list: List<SearchResult>,
        currencyCode: String
    ) {
        // Stored first so that rows bound from the new list pick up the new code.
        currencyCodeIn = currencyCode
        submitList(list)
    }

    companion object : DiffUtil.ItemCallback<SearchResult>() {
        override fun areItemsTheSame(oldItem: SearchResult, newItem: SearchResult): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: SearchResult, newItem: SearchResult): Boolean {
            return ObjectsCompat.equals(oldItem, newItem)
        }
    }
}
