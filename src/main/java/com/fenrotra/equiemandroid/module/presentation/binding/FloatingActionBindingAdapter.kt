/*
 * Data-binding adapters that let layout XML drive the floating action button. Two boolean
 * attributes map onto the layout's ON/OFF state, and one attribute name is bound on both the
 * layout, for interaction, and its content, for the label text.
 */
package com.fenrotra.equiemandroid.module.presentation.binding

import androidx.databinding.BindingAdapter
import com.fenrotra.equiemandroid.module.presentation.R
import com.fenrotra.equiemandroid.module.presentation.views.components.fab.FloatingActionContent
import com.fenrotra.equiemandroid.module.presentation.views.components.fab.FloatingActionLayout
import com.fenrotra.equiemandroid.module.presentation.views.components.fab.FloatingActionState

/**
 * True only while the state is ON, the same test that onOrOff reads.
 */
val FloatingActionLayout.updateInProgress: Boolean
    get() = this.state == FloatingActionState.ON

@BindingAdapter("updateInProgress")
fun FloatingActionLayout.setUpdateInProgress(value: Boolean) {
    // Passes the value to the layout's own updateInProgress method, not to the extension property
    // above.
    updateInProgress(value)
}

val FloatingActionLayout.onOrOff: Boolean
    get() = this.state == FloatingActionState.ON

@BindingAdapter("onOrOff")
fun FloatingActionLayout.setOnOrOff(value: Boolean) {
    // True maps to ON and false to OFF.
    updateState(if (value) FloatingActionState.ON else FloatingActionState.OFF)
}

/**
 * The same attribute name is registered again below for FloatingActionContent, and data binding
 * picks the adapter by the view's type.
 */
@BindingAdapter("shouldShowEventFull")
fun FloatingActionLayout.shouldShowEventFull(shouldShowEventFull: Boolean) = toggleInteraction(shouldShowEventFull)

@BindingAdapter("shouldShowEventFull")
fun FloatingActionContent.shouldShowEventFull(shouldShowEventFull: Boolean) {
    // Switches the label between the full and the regular RSVP strings.
    binding.fabTextView.text = if (shouldShowEventFull) {
        resources.getString(R.string.event_rsvp_full_button)
    } else {
        resources.getString(R.string.event_rsvp_button)
    }
}
