package com.fenrotra.equiemandroid.module.calendar

import android.content.Context
import android.util.AttributeSet
import android.widget.GridView

/**
 * The month grid of one pager page. A GridView given an unspecified height shows one row only,
 * so it measures itself with all its rows.
 */
class CalendarGridView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : GridView(context, attrs, defStyleAttr) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val expandSpec = MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST)
        super.onMeasure(widthMeasureSpec, expandSpec)
    }
}
