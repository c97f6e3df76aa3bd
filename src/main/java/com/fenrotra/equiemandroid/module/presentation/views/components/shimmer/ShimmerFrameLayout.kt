/*
 * A container that fades its own alpha from 1 to 0.4 and back, so the whole subtree pulses. The
 * animator repeats until stopShimmer or detaching cancels it and restores full opacity.
 */
package com.fenrotra.equiemandroid.module.presentation.views.components.shimmer

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/**
 * A placeholder container that pulses its children's opacity while content loads.
 */
class ShimmerFrameLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Each 800 ms pass runs one way and REVERSE sends the next pass back, so one full pulse takes
     * 1600 ms.
     */
    private val animator = ValueAnimator.ofFloat(1f, MIN_ALPHA).apply {
        duration = DURATION
        repeatMode = ValueAnimator.REVERSE
        repeatCount = ValueAnimator.INFINITE
        addUpdateListener { alpha = it.animatedValue as Float }
    }

    val isShimmerStarted: Boolean
        get() = animator.isStarted

    fun startShimmer() {
        // The guard keeps a second call from restarting the pulse mid-cycle.
        if (!animator.isStarted) animator.start()
    }

    fun stopShimmer() {
        animator.cancel()
        alpha = 1f
    }

    override fun onDetachedFromWindow() {
        stopShimmer()
        super.onDetachedFromWindow()
    }

    private companion object {
        const val MIN_ALPHA = 0.4f
        const val DURATION = 800L
    }
}
