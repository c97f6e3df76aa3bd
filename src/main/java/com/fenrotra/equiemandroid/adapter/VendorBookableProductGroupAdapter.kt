/*
 * Shows booking sessions by group: each row binds the group header and hosts its own nested
 * session list. Every bind builds a fresh `VendorBookableProductSessionAdapter` and passes on the
 * selection and attendee-count callbacks. It hands that adapter the sessions with the group's
 * attendee flag, the stored currency code and the current theme colour.
 */
package com.fenrotra.equiemandroid.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.util.ObjectsCompat
import androidx.recyclerview.widget.DiffUtil
import com.fenrotra.equiemandroid.databinding.ListItemVendorBookableProductGroupBinding
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookingSession
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookingSessions
import com.fenrotra.equiemandroid.module.presentation.adapter.DataBoundListAdapter

class VendorBookableProductGroupAdapter(
    private val onItemSelected: (session: BookingSession) -> Unit,
    private val onAttendeeNumbersChanged: (session: BookingSession) -> Unit
) : DataBoundListAdapter<BookingSessions, ListItemVendorBookableProductGroupBinding>(
    diffCallback = Companion
) {
    /**
     * Set by the two-argument `submitList`. `bind` reads it, so if the one-argument `submitList`
     * is used before it was ever set, the first bind throws.
     */
    private lateinit var currencyCode: String

    override fun createBinding(parent: ViewGroup): ListItemVendorBookableProductGroupBinding {
        return ListItemVendorBookableProductGroupBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    }

    /**
     * A new nested adapter is created on each bind, so the nested list never keeps state from the
     * group last shown in a recycled row.
     */
    override fun bind(binding: ListItemVendorBookableProductGroupBinding, item: BookingSessions) {
        val adapter = VendorBookableProductSessionAdapter(
            onItemSelected = onItemSelected,
            onAttendeeNumbersChanged = onAttendeeNumbersChanged
        )
        binding.sessionListView.adapter = adapter
        binding.group = item.group

        adapter.submitList(
            dataset = item.sessions,
            allowAttendees = item.group.allowAttendees,
            currencyCode = currencyCode,
            themeColor = themeColor
        )
    }

    fun submitList(
        items: List<BookingSessions>,
        currencyCode: String
    ) {
        this.currencyCode = currencyCode
        submitList(items)
    }

    /**
     * The nested adapters get `themeColor` only at bind time, so every row is rebound to pass the
     * new colour down.
     */
    override fun themeColorChanged() {
        notifyDataSetChanged()
    }

    companion object : DiffUtil.ItemCallback<BookingSessions>() {
        override fun areItemsTheSame(oldItem: BookingSessions, newItem: BookingSessions): Boolean {
            return oldItem.group.id == newItem.group.id
        }

        override fun areContentsTheSame(oldItem: BookingSessions, newItem: BookingSessions): Boolean {
            return ObjectsCompat.equals(oldItem, newItem)
        }
    }
}
