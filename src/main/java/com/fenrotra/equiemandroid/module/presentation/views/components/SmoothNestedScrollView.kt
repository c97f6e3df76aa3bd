/*
 * A NestedScrollView that stops claiming a touch gesture once the finger has travelled further
 * horizontally than vertically. Distances build up from ACTION_DOWN and restart with each new
 * gesture, and all other decisions go to the parent class.
 */
package com.fenrotra.equiemandroid.module.presentation.views.components

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView
import kotlin.math.abs

class SmoothNestedScrollView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) :
    NestedScrollView(context, attrs) {
    private var xDistance = 0f
    private var yDistance = 0f
    private var lastX = 0f
    private var lastY = 0f


    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val ex = ev.x
        val ey = ev.y
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                xDistance = 0f
                yDistance = xDistance

                lastX = ex
                lastY = ey
                computeScroll()
            }

            MotionEvent.ACTION_MOVE -> {
                // Absolute steps are summed, so a drag 10px right then 10px left counts as 20px
                // horizontally.
                xDistance += abs(ex - lastX)
                yDistance += abs(ey - lastY)
                lastX = ex
                lastY = ey
                // Mostly horizontal drags are left to the children
                if (xDistance > yDistance) return false
            }
        }
        return super.onInterceptTouchEvent(ev)
    }
}
