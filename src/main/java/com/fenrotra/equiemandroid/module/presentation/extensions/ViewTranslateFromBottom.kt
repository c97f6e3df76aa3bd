/*
 * Slides a hidden view up into place from startingOffset scaled by getDensity. It shows the view
 * when the animation starts and calls onComplete when the animation ends.
 */
package com.fenrotra.equiemandroid.module.presentation.extensions

import android.view.View
import android.view.animation.Animation
import android.view.animation.Animation.AnimationListener
import android.view.animation.TranslateAnimation

fun View.translateFromBottom(startingOffset: Int,
                             forceTranslate: Boolean = false,
                             duration: Long = 250,
                             onComplete: () -> Unit = {}) {
    // forceTranslate replays the slide even when the view is already visible.
    if (this.visibility != View.VISIBLE || forceTranslate) {
        val startOffset = startingOffset * getDensity(this)
        val anim: Animation = TranslateAnimation(
            0f,
            0f,
            startOffset,
            0f
        )
        anim.duration = duration
        // fillAfter keeps the final, untranslated position after the animation ends.
        anim.fillAfter = true
        anim.setAnimationListener(object : AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation) {
                onComplete()
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        startAnimation(anim)
    }
}
