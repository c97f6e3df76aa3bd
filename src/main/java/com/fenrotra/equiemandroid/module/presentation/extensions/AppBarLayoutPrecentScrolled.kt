/*
 * Reports how far an AppBarLayout has collapsed to a callback, each time its offset changes.
 */
package com.fenrotra.equiemandroid.module.presentation.extensions

import com.google.android.material.appbar.AppBarLayout

fun AppBarLayout.getPercentScrolled(body : (ratio : Float, abs : Int, scrollRange : Int) -> Unit) : AppBarLayout.OnOffsetChangedListener {

    val listener = AppBarLayout.OnOffsetChangedListener { appBar, offset ->
        val scrollRange = appBar.totalScrollRange
        val abs = Math.abs(offset)
        // Offsets run from 0 down to minus the range, so -150 of 300 gives 0.5; a range of 0 gives
        // NaN or infinity.
        val calculatedRatio = abs.toFloat() / scrollRange
        body(calculatedRatio, abs, scrollRange)
    }
    this.addOnOffsetChangedListener(listener)
    // Returned so the caller can later remove it.
    return listener
}
