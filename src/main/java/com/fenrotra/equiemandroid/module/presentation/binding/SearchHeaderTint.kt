/*
 * Binds the customTint attribute on a SearchHeader by passing the colour straight to its setTint.
 */
package com.fenrotra.equiemandroid.module.presentation.binding

import androidx.annotation.ColorInt
import androidx.databinding.BindingAdapter
import com.fenrotra.equiemandroid.module.presentation.views.components.SearchHeader

@BindingAdapter("customTint")
fun SearchHeader.customTint(@ColorInt color: Int) {
    setTint(color)
}
