/*
 * Lists shop categories for search, painting each row's image background with the adapter's
 * current `themeColor` before binding the category. Because the colour is read only during `bind`,
 * `themeColorChanged` rebinds every row. List updates go through the diff callback in the
 * companion object, keyed on `id`.
 */
package com.fenrotra.equiemandroid.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.util.ObjectsCompat
import androidx.recyclerview.widget.DiffUtil
import com.fenrotra.equiemandroid.databinding.ListItemSearchCategoryBinding
import com.fenrotra.equiemandroid.module.persistence.model.shop.Category
import com.fenrotra.equiemandroid.module.presentation.adapter.DataBoundListAdapter

class SearchCategoryListAdapter(
    onItemSelected: (category: Category) -> Unit
) :
    DataBoundListAdapter<Category, ListItemSearchCategoryBinding>(
        diffCallback = Companion,
        onItemSelected = onItemSelected
    ) {
    override fun createBinding(parent: ViewGroup): ListItemSearchCategoryBinding {
        return ListItemSearchCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun bind(binding: ListItemSearchCategoryBinding, item: Category) {
        // Set on every bind because rows are recycled and would otherwise keep the colour from an
        // earlier bind.
        binding.searchCategoryImage.setBackgroundColor(themeColor)
        binding.category = item
    }

    override fun themeColorChanged() {
        notifyDataSetChanged()
    }

    companion object : DiffUtil.ItemCallback<Category>() {
        override fun areItemsTheSame(oldItem: Category, newItem: Category): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: Category, newItem: Category): Boolean {
            return ObjectsCompat.equals(oldItem, newItem)
        }
    }
}
