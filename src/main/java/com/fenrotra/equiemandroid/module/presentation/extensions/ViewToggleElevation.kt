/*
 * Sets the view's selected state after delayTime milliseconds, using postDelayed.
 */
package com.fenrotra.equiemandroid.module.presentation.extensions

import android.view.View

fun View.showElevation(show: Boolean, delayTime: Long = 0L) {
    postDelayed({
        isSelected = show
    }, delayTime)
}
