package com.fenrotra.equiemandroid.module.presentation.decorators

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing along one axis: padding after each item, paddingEdges before the first and after the
 * last. Horizontal, padding 8, paddingEdges 16, three items: 16, 8, 8, 16.
 */
class UniformPaddingDecoration(private val padding: Int, private val paddingEdges : Int, private val direction: Direction) : RecyclerView.ItemDecoration() {

    enum class Direction {
        VERTICAL, HORIZONTAL
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) {
            return
        }
        // add padding to first item and last item, padding[item0] + padding[last] will take care the first item is far away from left edge and last item is far away from right edge
        val firstEnd = if (position == (parent.adapter?.itemCount ?: 0) - 1) paddingEdges else padding
        when {
            position == 0 -> // first item
                outRect.set(
                    if(direction == Direction.HORIZONTAL) paddingEdges else 0,
                    if(direction == Direction.VERTICAL) paddingEdges else 0,
                    if(direction == Direction.HORIZONTAL) firstEnd else 0,
                    if(direction == Direction.VERTICAL) firstEnd else 0)

            // A lone item takes the branch above, which ends it with paddingEdges. With
            // no adapter this compares against -1 and never matches.
            position == (parent.adapter?.itemCount ?: 0) - 1 -> // last item
                outRect.set( 0, 0,
                    if(direction == Direction.HORIZONTAL) paddingEdges else 0,
                    if(direction == Direction.VERTICAL) paddingEdges else 0)

            else -> outRect.set(0, 0,
                if(direction == Direction.HORIZONTAL) padding else 0,
                if(direction == Direction.VERTICAL) padding else 0)
        }
    }
}
