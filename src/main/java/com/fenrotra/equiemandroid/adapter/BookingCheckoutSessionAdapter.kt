/*
 * Lists the sessions being booked at checkout, with one product name and one currency code shared
 * by every row. submitList stores both values in fields before handing the sessions to the list
 * adapter, and bind copies them into each row's binding together with the session. Rows are
 * matched by session id and redrawn when the sessions differ by equals.
 */
package com.fenrotra.equiemandroid.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.util.ObjectsCompat
import androidx.recyclerview.widget.DiffUtil
import com.fenrotra.equiemandroid.R
import com.fenrotra.equiemandroid.databinding.ListItemBookingCartCheckoutProductBinding
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookingSession
import com.fenrotra.equiemandroid.module.presentation.adapter.DataBoundListAdapter

/**
 * The sessions being booked at the booking checkout, each under the product's name.
 */
class BookingCheckoutSessionAdapter :
    DataBoundListAdapter<BookingSession, ListItemBookingCartCheckoutProductBinding>(diffCallback = Companion) {

    /**
     * Empty until submitList supplies the product's name, and every row reads the same value.
     */
    private var productName = ""
    private var currencyCode = ""

    override fun createBinding(parent: ViewGroup): ListItemBookingCartCheckoutProductBinding {
        return ListItemBookingCartCheckoutProductBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }

    override fun bind(binding: ListItemBookingCartCheckoutProductBinding, item: BookingSession) {
        binding.productName = productName
        binding.currencyCode = currencyCode
        binding.session = item
        // The row binds the session's name only: its day and time follow it here.
        binding.executePendingBindings()
        // This runs after executePendingBindings, so the layout's pending text is written first
        // and then replaced here by the name and start date. If the binding were still pending, it
        // would overwrite this text on the next frame.
        binding.sessionTextView.text = binding.root.resources.getString(R.string.booking_checkout_session_text, item.displayName, item.startDate)
    }

    fun submitList(items: List<BookingSession>, productName: String, currencyCode: String) {
        this.productName = productName
        this.currencyCode = currencyCode
        submitList(items)
    }

    companion object : DiffUtil.ItemCallback<BookingSession>() {
        override fun areItemsTheSame(oldItem: BookingSession, newItem: BookingSession): Boolean =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: BookingSession, newItem: BookingSession): Boolean =
            ObjectsCompat.equals(oldItem, newItem)
    }
}
