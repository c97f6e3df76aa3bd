package com.fenrotra.equiemandroid.module.presentation.extensions

import android.view.View
import android.view.ViewGroup

/**
 * Lets block change the view's layout params, then sets them back so the view is laid out again.
 */
fun changeLayoutParams(view: View, block: (ViewGroup.LayoutParams) -> Unit) {
    val params = view.layoutParams ?: return
    block(params)
    view.layoutParams = params
}

/**
 * The same for the receiver view.
 */
@JvmName("changeOwnLayoutParams")
fun View.changeLayoutParams(block: (ViewGroup.LayoutParams) -> Unit) = changeLayoutParams(this, block)
