/*
 * Adds a press effect. Touching down plays the reduce_size animator on the view, and lifting or
 * cancelling the touch plays regain_size.
 */
package com.fenrotra.equiemandroid.module.presentation.extensions

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.view.MotionEvent
import android.view.View
import com.fenrotra.equiemandroid.module.presentation.R

fun View.animateShrinkWhenPressing() {
    this.setOnTouchListener { v, event ->
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                val shrink = AnimatorInflater.loadAnimator(context, R.animator.reduce_size) as AnimatorSet
                shrink.setTarget(v)
                shrink.start()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val regainSize = AnimatorInflater.loadAnimator(context, R.animator.regain_size) as AnimatorSet
                regainSize.setTarget(v)
                regainSize.start()
            }
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling, such as
        // clicks, still runs.
        false
    }
}
