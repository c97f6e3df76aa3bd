/*
 * Collapses or expands a view by setting its layout-params height on each animation frame and
 * requesting layout, then sets the final visibility. The duration grows with height: it is twice
 * the height in density-independent units, in milliseconds.
 */
package com.fenrotra.equiemandroid.module.presentation.extensions

import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.Transformation
import com.fenrotra.equiemandroid.module.presentation.views.components.helpers.onAnimationEnd
import com.fenrotra.equiemandroid.module.utils.delay

//region Slide Decrease Height
fun View.setHeight(newHeight: Int) = changeLayoutParams {
    it.height = newHeight
}

fun View.slideDecreaseHeight(gone: Boolean = true) {
    if (visibility == View.VISIBLE) {
        val initialHeight = this.measuredHeight

        val anim: Animation = object : Animation() {
            override fun willChangeBounds(): Boolean {
                return true
            }
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                // The last frame is skipped, so the height never reaches 0. At 0.5 of a 300px
                // view, the height is 300 - 150 = 150.
                if (interpolatedTime != 1f) {
                    this@slideDecreaseHeight.setHeight(initialHeight - (initialHeight * interpolatedTime).toInt())
                    this@slideDecreaseHeight.requestLayout()
                }
            }
        }
        anim.onAnimationEnd {
            visibility = if (gone) View.GONE else View.INVISIBLE
        }

        // For example, 300px at density 2.0 is 150, which gives a duration of 300 ms.
        anim.duration = ((initialHeight / context.resources.displayMetrics.density).toInt() * 2).toLong()
        startAnimation(anim)
    }
}
//endregion

//region Slide Increase Height
fun View.slideIncreaseHeight(height: Int = 0, forced: Boolean = false) {
    // forced runs the expansion again on a view that is already visible.
    if (this.visibility != View.VISIBLE || forced) {

        this.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // A nonzero height replaces the measured height as the target.
        val targetHeight = if (height != 0) height else measuredHeight

        // The height shrinks to 1 before the view becomes visible, so the view does not show at
        // full size first.
        setHeight(1)
        delay({
            visibility = View.VISIBLE
        }, 50L)

        val anim: Animation = object : Animation() {
            override fun willChangeBounds(): Boolean {
                return true
            }
            override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                this@slideIncreaseHeight.setHeight(
                    if (interpolatedTime == 1f) {
                        // On the final frame, the height becomes WRAP_CONTENT when no explicit
                        // height was given, so later content changes can resize the view.
                        if (height == 0) ViewGroup.LayoutParams.WRAP_CONTENT else height
                    } else {
                        (targetHeight * interpolatedTime).toInt()
                    }
                )
                this@slideIncreaseHeight.requestLayout()
            }
        }
        anim.onAnimationEnd {
            this@slideIncreaseHeight.visibility = View.VISIBLE
        }

        anim.duration = ((targetHeight / context.resources.displayMetrics.density).toInt() * 2).toLong()
        startAnimation(anim)
    }
}
//endregion
