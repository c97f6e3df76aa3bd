/*
 * Fades views in or out with alpha animations, setting visibility at the animation's start or end
 * and then calling an optional completion callback. Each function skips the work when the view
 * already has the target visibility, unless its check flag is set to false.
 */
package com.fenrotra.equiemandroid.module.presentation.extensions

import android.view.View
import android.view.animation.AccelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.Animation.AnimationListener
import android.view.animation.DecelerateInterpolator
import com.fenrotra.equiemandroid.module.presentation.views.components.helpers.onAnimationEnd

fun View.fadeIn(
    checkCondition: Boolean = true,
    duration: Long = 250,
    onComplete: () -> Unit = {}
) {
    // Passing checkCondition = false forces the fade even when the view is already visible.
    if (this.visibility != View.VISIBLE || !checkCondition) {
        val anim: Animation = AlphaAnimation(0f, 1f)
        anim.setAnimationListener(object : AnimationListener {
            override fun onAnimationStart(animation: Animation) {
                // The view becomes visible at the start so that it can be seen while alpha rises
                // from 0.
                visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation) {
                onComplete()
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        anim.duration = duration
        anim.fillAfter = true
        anim.interpolator = AccelerateInterpolator()
        startAnimation(anim)
    }
}

fun View.fadeOut(
    completeVisibility: Int = View.GONE,
    checkCondition: Boolean = true,
    duration: Long = 250,
    onComplete: () -> Unit = {}
) {
    if (this.visibility != completeVisibility || !checkCondition) {
        val anim: Animation = AlphaAnimation(1f, 0f)
        anim.onAnimationEnd {
            // Removes the filled-after animation before the visibility changes.
            clearAnimation()
            visibility = completeVisibility
            onComplete()
        }
        anim.duration = duration
        anim.fillAfter = true
        anim.interpolator = DecelerateInterpolator()
        startAnimation(anim)
    }
}

fun View.fadeOutNoFill(
    duration: Long = 250,
    onComplete: () -> Unit = {}
) {
    // Unlike fadeOut, there is no fill-after, so the final alpha of 0 is not kept once the view is
    // GONE.
    if (this.visibility == View.VISIBLE) {
        val anim: Animation = AlphaAnimation(1f, 0f)
        anim.onAnimationEnd {
            visibility = View.GONE
            onComplete()
        }
        anim.duration = duration
        anim.interpolator = DecelerateInterpolator()
        startAnimation(anim)
    }
}
