/*
 * Shows a product's modifiers on checkout rows. Before the list goes to the diffing adapter,
 * modifiers with nothing to display are removed. A FREE_TEXT modifier stays only if its comment is
 * non-empty, and any other type stays only if it has at least one choice. Rows are matched by id
 * and are rebound when the objects are not equal.
 */
package com.fenrotra.equiemandroid.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.util.ObjectsCompat
import androidx.recyclerview.widget.DiffUtil

import com.fenrotra.equiemandroid.databinding.ListItemCartCheckoutProductModBinding
import com.fenrotra.equiemandroid.module.persistence.model.shop.CartProductMod
import com.fenrotra.equiemandroid.module.network.gateway.type.ModType
import com.fenrotra.equiemandroid.module.presentation.adapter.DataBoundListAdapter

class CartProductCheckoutModAdapter :
        DataBoundListAdapter<CartProductMod, ListItemCartCheckoutProductModBinding>(
            diffCallback = Companion) {

  override fun createBinding(parent: ViewGroup): ListItemCartCheckoutProductModBinding {
    return ListItemCartCheckoutProductModBinding.inflate(LayoutInflater.from(parent.context),
        parent, false)
  }

  override fun bind(binding: ListItemCartCheckoutProductModBinding,
    item: CartProductMod
  ) {
    binding.mod = item
  }

  fun updateList(items: List<CartProductMod>) {
    val filteredItems = items.filter {
      when (it.type) {
        ModType.FREE_TEXT -> {
          (it.comment ?: "").isNotEmpty()
        }
        else -> {
          it.modChoices.isNotEmpty()
        }
      }
    }

    // For example, given a FREE_TEXT mod with a null comment, a choice mod with no choices and a
    // choice mod with two choices, only the last one is submitted.
    super.submitList(filteredItems)
  }

  companion object : DiffUtil.ItemCallback<CartProductMod>() {
    override fun areItemsTheSame(oldItem: CartProductMod, newItem: CartProductMod): Boolean {
      return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: CartProductMod, newItem: CartProductMod): Boolean {
      // ObjectsCompat.equals tolerates nulls and otherwise uses CartProductMod's own equals.
      return ObjectsCompat.equals(oldItem, newItem)
    }
  }
}
