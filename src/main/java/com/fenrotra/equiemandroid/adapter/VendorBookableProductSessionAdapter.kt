/*
 * Binds a booking group's sessions as selectable rows, each with an attendee count selector.
 * submitList stores the attendee switch, the currency code and the theme colour before submitting
 * the sessions, and bind reads these for every row. User actions change the bound BookingSession
 * object in place, through its userSelected flag or its attendeesNumbers. The changed session is
 * then handed to the matching callback.
 */
package com.fenrotra.equiemandroid.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.util.ObjectsCompat
import androidx.recyclerview.widget.DiffUtil
import com.fenrotra.equiemandroid.databinding.ListItemVendorBookableProductSessionBinding
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookingSession
import com.fenrotra.equiemandroid.module.presentation.adapter.DataBoundListAdapter

/**
 * The sessions of one booking group. Tapping a row (or its checkbox) toggles the session's
 * selection, and changing the attendee count stores it on the session; the session is then
 * passed to the matching callback so it can be saved.
 */
class VendorBookableProductSessionAdapter(
    private val onItemSelected: (session: BookingSession) -> Unit,
    private val onAttendeeNumbersChanged: (session: BookingSession) -> Unit
) : DataBoundListAdapter<BookingSession, ListItemVendorBookableProductSessionBinding>(
    diffCallback = Companion
) {
    private var allowAttendees = false
    private var currencyCode: String? = null

    override fun createBinding(parent: ViewGroup): ListItemVendorBookableProductSessionBinding {
        return ListItemVendorBookableProductSessionBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    }

    override fun bind(binding: ListItemVendorBookableProductSessionBinding, item: BookingSession) {
        binding.session = item
        binding.allowAttendees = allowAttendees
        binding.currencyCode = currencyCode
        // themeColor is not declared here. submitList passes the colour to setThemeColor before
        // the rows are submitted.
        binding.sessionCheckBox.buttonTintList = ColorStateList.valueOf(themeColor)

        // A fully booked session can't be picked.
        val toggle = {
            if (item.hasCapacity) {
                // The session is changed in place. Because the object itself is the same,
                // invalidateAll is needed to make the binding re-read every expression from it.
                item.userSelected = !item.userSelected
                binding.invalidateAll()
                onItemSelected(item)
            } else {
                // A click on a CheckBox flips its checked state before the listener runs, so this
                // puts the box back to the session's selection. A tap on the row leaves the box as
                // it was anyway.
                binding.sessionCheckBox.isChecked = item.userSelected
            }
        }
        // The listeners are set again on every bind, so a recycled row acts on the session it now
        // shows.
        binding.root.setOnClickListener { toggle() }
        binding.sessionCheckBox.setOnClickListener { toggle() }
        binding.attendeesNumbersSelector.setOnQuantityChangeListener { quantity ->
            if (item.attendeesNumbers != quantity) {
                // Only a count that differs from the stored one is saved and reported, so repeated
                // reports of the same value trigger no callback.
                item.attendeesNumbers = quantity
                onAttendeeNumbersChanged(item)
            }
        }
    }

    fun submitList(
        dataset: List<BookingSession>,
        allowAttendees: Boolean,
        currencyCode: String,
        themeColor: Int
    ) {
        this.allowAttendees = allowAttendees
        this.currencyCode = currencyCode
        setThemeColor(themeColor)
        submitList(dataset)
    }

    companion object : DiffUtil.ItemCallback<BookingSession>() {
        override fun areItemsTheSame(oldItem: BookingSession, newItem: BookingSession): Boolean {
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: BookingSession, newItem: BookingSession): Boolean {
            return ObjectsCompat.equals(oldItem, newItem)
        }
    }
}
