/*
 * Four visibility attributes for any view, each mapping a Boolean to two states. gone and
 * visibleOrGone switch between GONE and VISIBLE, and invisible and visible switch between
 * INVISIBLE and VISIBLE.
 */
package com.fenrotra.equiemandroid.module.presentation.binding

import android.view.View
import androidx.databinding.BindingAdapter

@BindingAdapter("gone")
fun View.setGone(gone: Boolean) {
    visibility = if (gone) View.GONE else View.VISIBLE
}

@BindingAdapter("visibleOrGone")
fun View.setVisibleOrGone(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

@BindingAdapter("invisible")
fun View.setInvisible(invisible: Boolean) {
    visibility = if (invisible) View.INVISIBLE else View.VISIBLE
}

@BindingAdapter("visible")
fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.INVISIBLE
}
