package com.fenrotra.equiemandroid.module.presentation.binding

import android.view.View
import android.view.ViewGroup
import androidx.databinding.BindingAdapter

/**
 * Sets the bottom margin in pixels (a dimension from the layout arrives already converted).
 */
@BindingAdapter("marginBottomValue")
fun View.setMarginBottomValue(marginBottom: Float) {
    val params = layoutParams as? ViewGroup.MarginLayoutParams ?: return
    params.bottomMargin = marginBottom.toInt()
    layoutParams = params
}
