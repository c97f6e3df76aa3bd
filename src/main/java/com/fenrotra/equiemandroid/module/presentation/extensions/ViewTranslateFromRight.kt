/*
 * Slides a hidden view in from the right, starting startingOffset units away scaled by getDensity,
 * and makes the view visible when the animation starts.
 */
package com.fenrotra.equiemandroid.module.presentation.extensions

import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import com.fenrotra.equiemandroid.module.presentation.views.components.helpers.onAnimationStart

fun View.translateFromRight(startingOffset: Int = 100,
                            forceTranslate: Boolean = false,
                            duration: Long = 250) {
    // forceTranslate replays the slide on a view that is already visible. Unlike
    // translateFromBottom, this function takes no completion callback.
    if (this.visibility != View.VISIBLE || forceTranslate) {
        val startOffset = startingOffset * getDensity(this)
        val anim: Animation = TranslateAnimation(
            startOffset,
            0f,
            0f,
            0f
        )
        anim.duration = duration
        anim.fillAfter = true
        anim.onAnimationStart {
            visibility = View.VISIBLE
        }
        startAnimation(anim)
    }
}
