/*
 * Drives a colour change through a callback, either animated from the start colour to the end
 * colour or applied at once.
 */
package com.fenrotra.equiemandroid.module.presentation.extensions

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.view.animation.DecelerateInterpolator

fun animateChange(startColor : Int, endColor : Int, animateChanges : Boolean = true, duration : Long = 1300, body : (Int) -> Unit) {
    if (animateChanges) {
        ObjectAnimator.ofInt(*intArrayOf(startColor, endColor)).apply {
            this.duration = duration
            // ArgbEvaluator blends each channel separately, so the values in between are real
            // mixes of the two colours.
            setEvaluator(ArgbEvaluator())
            interpolator = DecelerateInterpolator(2.0f)
            addUpdateListener(fun(it: ValueAnimator) {
                body(it.animatedValue as Int)
            })
            start()
        }
    } else {
        // Without animation the body runs once, right away, with the end colour.
        body(endColor)
    }
}
