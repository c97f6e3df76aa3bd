package com.fenrotra.equiemandroid.module.presentation.binding

import androidx.databinding.BindingAdapter
import com.fenrotra.equiemandroid.module.presentation.views.components.QuantitySelector

/**
 * Applies the bounds first, so the quantity is checked against the new range. A null bound or
 * quantity leaves the current one in place.
 */
@BindingAdapter(value = ["minValue", "maxValue", "quantity"], requireAll = false)
fun QuantitySelector.setMinMaxValue(min: Int?, max: Int?, quantity: Int?) {
    min?.let { this.min = it }
    max?.let { this.max = it }
    quantity?.let { setQuantity(it) }
}
