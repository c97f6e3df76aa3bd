/*
 * Lists credit cards with a single-choice check state that the adapter keeps itself, not in the
 * cards. `submitList` replaces the list and preselects the first default card. A click clears the
 * old selection, reports the card, then marks it and refreshes both rows. `removeAt` and
 * `restoreItem` edit the list in place and notify only the affected position.
 */
package com.fenrotra.equiemandroid.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.fenrotra.equiemandroid.databinding.ListItemCreditCardMethodBinding
import com.fenrotra.equiemandroid.module.presentation.adapter.DataBoundViewHolder
import com.fenrotra.equiemandroid.module.storage.profile.model.CreditCard

class ProfilePaymentAdapter(
    private val onItemSelected: (creditCard: CreditCard) -> Unit
) : RecyclerView.Adapter<DataBoundViewHolder<ListItemCreditCardMethodBinding>>() {
    private var items: MutableList<CreditCard> = mutableListOf()
    /**
     * uuid of the checked card, or null when none is checked; because `removeAt` does not clear
     * it, it can name a card that is no longer in `items`.
     */
    private var selectedItemId: String? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DataBoundViewHolder<ListItemCreditCardMethodBinding> {
        val binding = ListItemCreditCardMethodBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return DataBoundViewHolder(binding)
    }

    override fun onBindViewHolder(holder: DataBoundViewHolder<ListItemCreditCardMethodBinding>, position: Int) {
        val item = items.getOrNull(position) ?: return

        // The check indicator is shown only when there is more than one card to choose from.
        val showIndicator = items.size > 1

        holder.binding.creditCard = item
        holder.binding.isChecked = (item.uuid == (selectedItemId ?: ""))
        holder.binding.shouldShowIndicator = showIndicator
        // The row to refresh is looked up by `uuid` at click time, so it stays correct after
        // rows shift.
        holder.itemView.setOnClickListener {
            // The old row must be cleared before `selectedItemId` is replaced, because
            // `clearSelection` finds that row through the current id.
            clearSelection()
            onItemSelected(item)
            selectedItemId = item.uuid
            items.indexOfFirst { card -> card.uuid == item.uuid }.takeIf { index -> index != -1 }?.also {
                notifyItemChanged(it, item)
            }
        }
        holder.binding.executePendingBindings()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    fun itemAt(position: Int): CreditCard? {
        return items.getOrNull(position)
    }

    /**
     * Throws if `position` is outside the list. The selection is kept, so restoring the same card
     * shows it checked again.
     */
    fun removeAt(position: Int) {
        items.removeAt(position)
        notifyItemRemoved(position)
    }

    fun restoreItem(item: CreditCard, position: Int) {
        items.add(position, item)
        notifyItemInserted(position)
    }

    fun submitList(items: List<CreditCard>) {
        // Any earlier click selection is dropped: the first card with `isDefault` becomes
        // selected, or none is selected if no card has it.
        val defaultItem = items.firstOrNull { it.isDefault }
        selectedItemId = defaultItem?.uuid
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    private fun clearSelection() {
        selectedItemId?.also {
            // If the selected card is no longer in the list, this returns without resetting
            // `selectedItemId`.
            val item = items.firstOrNull { card -> card.uuid == it } ?: return
            selectedItemId = null
            items.indexOfFirst { card -> card.uuid == it }.takeIf { index -> index != -1 }?.also {
                notifyItemChanged(it, item)
            }
        }
    }
}
