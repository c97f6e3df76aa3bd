package com.fenrotra.equiemandroid.module.presentation.binding

import androidx.databinding.BindingAdapter
import com.fenrotra.equiemandroid.module.presentation.views.components.CapsuleButton

/**
 * Shows the given text as the capsule's label; null shows an empty label.
 */
@BindingAdapter("commentCount")
fun CapsuleButton.commentCount(text: String?) {
    setTitle(text ?: "")
}
