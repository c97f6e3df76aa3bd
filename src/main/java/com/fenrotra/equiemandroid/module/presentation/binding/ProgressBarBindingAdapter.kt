/*
 * Tints a progress bar's indeterminate drawable with one colour, wrapped in a single-state
 * ColorStateList so that every state shows it.
 */
package com.fenrotra.equiemandroid.module.presentation.binding

import android.content.res.ColorStateList
import android.widget.ProgressBar
import androidx.annotation.ColorInt
import androidx.databinding.BindingAdapter

/**
 * Tints the spinner with the theme colour.
 */
@BindingAdapter("customTint")
fun ProgressBar.customTint(@ColorInt color: Int) {
    indeterminateTintList = ColorStateList.valueOf(color)
}
