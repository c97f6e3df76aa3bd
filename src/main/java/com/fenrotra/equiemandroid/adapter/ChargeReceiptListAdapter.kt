/*
 * Lists a subscription's charge lines, with one card and one failure message shared by all rows.
 * submitList stores both values, submits the charges and then forces every row to rebind. bind
 * copies the charge and the shared values into the row's binding. Both card buttons are wired once
 * per created row to the same onChangeCard callback, while onItemSelected is handed to the base
 * adapter.
 */
package com.fenrotra.equiemandroid.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.util.ObjectsCompat
import androidx.recyclerview.widget.DiffUtil
import com.fenrotra.equiemandroid.databinding.ListItemChargeReceiptBinding
import com.fenrotra.equiemandroid.module.persistence.model.order.ChargeLineItem
import com.fenrotra.equiemandroid.module.presentation.adapter.DataBoundListAdapter
import com.fenrotra.equiemandroid.module.storage.profile.model.CreditCard

/**
 * A subscription's charges on its receipt. A failed charge shows the card it can be retried with,
 * and its Change (or, with no card, Add payment method) opens the payment methods.
 */
class ChargeReceiptListAdapter(onItemSelected: (ChargeLineItem) -> Unit, private val onChangeCard: () -> Unit) :
    DataBoundListAdapter<ChargeLineItem, ListItemChargeReceiptBinding>(Companion, onItemSelected) {

    private var creditCard: CreditCard? = null
    private var failureMessageText: String? = null

    override fun createBinding(parent: ViewGroup): ListItemChargeReceiptBinding {
        return ListItemChargeReceiptBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            .apply {
                // Set at creation rather than in bind: the callback takes no argument, so a
                // recycled row needs no new listener.
                changeCard.setOnClickListener { onChangeCard() }
                addPaymentMethod.setOnClickListener { onChangeCard() }
            }
    }

    override fun bind(binding: ListItemChargeReceiptBinding, item: ChargeLineItem) {
        binding.chargeLineItem = item
        binding.creditCard = creditCard
        binding.failureMessageText = failureMessageText
    }

    fun submitList(items: List<ChargeLineItem>, creditCard: CreditCard?, failureMessageText: String?) {
        this.creditCard = creditCard
        this.failureMessageText = failureMessageText
        submitList(items)
        // The diff compares only the charge lines, so a new card or message with unchanged charges
        // would leave the rows as they were; this call rebinds every row.
        notifyDataSetChanged()
    }

    companion object : DiffUtil.ItemCallback<ChargeLineItem>() {
        /**
         * Old and new charges are matched by their updated value.
         */
        override fun areItemsTheSame(oldItem: ChargeLineItem, newItem: ChargeLineItem): Boolean =
            oldItem.updated == newItem.updated

        override fun areContentsTheSame(oldItem: ChargeLineItem, newItem: ChargeLineItem): Boolean =
            ObjectsCompat.equals(oldItem, newItem)
    }
}
