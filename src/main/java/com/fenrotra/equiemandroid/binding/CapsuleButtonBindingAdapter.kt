/*
 * Picks the title of a capsule button from the lane type through data binding: a roller door lane
 * gets the roller gate label, and every other lane type gets the generic gate label.
 */
package com.fenrotra.equiemandroid.binding

import androidx.databinding.BindingAdapter
import com.fenrotra.equiemandroid.R
import com.fenrotra.equiemandroid.module.presentation.views.components.CapsuleButton
import com.fenrotra.equiemandroid.beltelor.model.LaneType

/**
 * Binding adapter for data binding in [CapsuleButton] view.
 */

@BindingAdapter(requireAll = true, value = ["laneType"])
fun CapsuleButton.entranceButtonText(laneType: LaneType) {
    val title = when (laneType) {
        LaneType.ROLLER_DOOR -> resources.getString(R.string.access_parking_open_roller_gate_button)
        else -> resources.getString(R.string.access_parking_open_gate_button)
    }
    setTitle(title)
}
