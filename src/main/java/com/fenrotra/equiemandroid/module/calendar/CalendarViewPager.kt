/*
 * Lets the pager wrap its content. onMeasure probes every child with no height limit, then passes
 * the largest measured height to ViewPager as an exact spec.
 */
package com.fenrotra.equiemandroid.module.calendar

import android.content.Context
import android.util.AttributeSet
import android.view.View

import androidx.viewpager.widget.ViewPager

/**
 * ViewPager whose height matches its tallest child.
 */
class CalendarViewPager : ViewPager {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        var height = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0,
                MeasureSpec.UNSPECIFIED))
            val h = child.measuredHeight
            if (h > height) height = h
        }
        var newHeightMeasureSpec = heightMeasureSpec
        // With no children, or only zero-height ones, the parent's original height spec is used
        // unchanged.
        if (height != 0) {
            newHeightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY)
        }
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec)
    }
}
