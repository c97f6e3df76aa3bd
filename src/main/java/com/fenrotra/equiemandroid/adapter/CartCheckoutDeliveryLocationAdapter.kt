/*
 * Lists delivery methods as radio-style rows. The row whose id matches the selected item is
 * checked, and it shows a delivery-instructions field only if it is a delivery method. submitList
 * replaces the items, the selection and the error resource id together, then redraws every row.
 * Tapping another row only reports it through onItemSelected and does not change selectedItem. The
 * check mark therefore moves only after the caller submits again with the new item as initalItem.
 */
package com.fenrotra.equiemandroid.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.fenrotra.equiemandroid.databinding.ListItemDeliveryRadioCheckBinding
import com.fenrotra.equiemandroid.module.mapping.model.AvailableDeliveryMethod
import com.fenrotra.equiemandroid.module.presentation.adapter.DataBoundViewHolder
import com.fenrotra.equiemandroid.module.presentation.views.components.CustomEditTextListener

class CartCheckoutDeliveryLocationAdapter(
  private val onItemSelected: (AvailableDeliveryMethod) -> Unit,
  private val editTextCallback: CustomEditTextListener
) : RecyclerView.Adapter<DataBoundViewHolder<out ListItemDeliveryRadioCheckBinding>>() {
  private var selectedItem: AvailableDeliveryMethod? = null
  private var items: MutableList<AvailableDeliveryMethod> = mutableListOf()
  /**
   * One value is shared by every row and passed to the layout as is.
   */
  private var deliveryInstructionsErrorResId: Int = 0

  override fun onCreateViewHolder(
    parent: ViewGroup,
    viewType: Int
  ): DataBoundViewHolder<out ListItemDeliveryRadioCheckBinding> {
    val binding = ListItemDeliveryRadioCheckBinding.inflate(LayoutInflater.from(parent.context),
        parent, false)
    return DataBoundViewHolder(binding)
  }

  override fun onBindViewHolder(
    holder: DataBoundViewHolder<out ListItemDeliveryRadioCheckBinding>,
    position: Int
  ) {
    // A position past the end of items leaves the row unbound instead of throwing.
    items.getOrNull(position)?.let { item ->
      val isChecked = (item.id == selectedItem?.id)
      holder.binding.apply {
        label = item.name
        this.isChecked = isChecked
        // The text comes from the selected item rather than this row's item. Every row receives
        // it, but only the checked row shows the field.
        deliveryInstructions = selectedItem?.userDeliveryInstructions
        deliveryInstructionsErrorResId = this@CartCheckoutDeliveryLocationAdapter.deliveryInstructionsErrorResId
        isDeliveryInstructionVisible = isChecked && item.isDelivery
        listener = editTextCallback
        // Applies the bindings at once, so a recycled row does not briefly show values from its
        // previous item.
        executePendingBindings()
      }
      holder.itemView.setOnClickListener {
        // Taps on the row that is already selected are ignored.
        if (selectedItem?.id != item.id) {
          onItemSelected(item)
        }
      }
    }
  }

  override fun getItemCount() = items.size

  fun submitList(
    items: List<AvailableDeliveryMethod>,
    initalItem: AvailableDeliveryMethod?,
    deliveryInstructionsErrorResId: Int
  ) {
    this.deliveryInstructionsErrorResId = deliveryInstructionsErrorResId
    this.selectedItem = initalItem
    this.items.clear()
    this.items.addAll(items)
    notifyDataSetChanged()
  }
}
