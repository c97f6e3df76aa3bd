/*
 * Decorates a RecyclerView of post-related items. It reserves extra top space above view-type-2
 * items after the first, and reserves room below each item for the theme's list divider. The
 * divider is drawn only below the first item, the last item, any view-type-2 item and any item
 * directly followed by a view-type-2 item. getItemOffsets reserves the space and onDrawOver paints
 * into it, and both use the one divider drawable loaded in the constructor.
 */
package com.fenrotra.equiemandroid.decorator

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class PostRelatedInfoItemDecorator(context: Context) : RecyclerView.ItemDecoration() {

    companion object {
        /**
         * Raw pixel value set directly as the top offset, with no dp conversion.
         */
        private const val postTitlePadding = 80
    }

    private val attrs = intArrayOf(android.R.attr.listDivider)

    /**
     * Stays null when the theme has no listDivider; null removes both the bottom offset and the
     * drawing.
     */
    private var mDivider: Drawable? = null

    init {
        val ta = context.obtainStyledAttributes(attrs)
        mDivider = ta.getDrawable(0)
        ta.recycle()
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val itemPosition = parent.getChildAdapterPosition(view)
        // Views that are being removed or are not yet bound have no adapter position, so they get
        // no offsets.
        if (itemPosition == RecyclerView.NO_POSITION) {
            return
        }
        val itemViewType = parent.getChildViewHolder(view).itemViewType

        //extra top space for metadata items other than the first
        if (itemPosition != 0 && itemViewType == 2) {
            outRect.top = postTitlePadding
        }

        if (mDivider == null) {
            outRect.bottom = 0
            return
        }

        //divider height
        outRect.bottom = mDivider!!.intrinsicHeight
    }


    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        mDivider?.let {
            val left = parent.paddingLeft
            val right = parent.width - parent.paddingRight
            val childCount = parent.childCount
            if (childCount > 0) {
                for (i in 0 until childCount) {
                    val child = parent.getChildAt(i)
                    val itemPosition = parent.getChildAdapterPosition(child)
                    val itemViewType = parent.getChildViewHolder(child).itemViewType

                    val firstItem = (itemPosition == 0)
                    val lastItem = (itemPosition == state.itemCount - 1)
                    val isMetadata =
                        itemViewType == 2

                    // Only the next child on screen is checked. The last visible child and the
                    // last adapter item get -1, so they never count as sitting before a metadata
                    // item.
                    val nextViewType =
                        if (lastItem || i == childCount - 1) {
                            -1
                        } else {
                            parent.getChildViewHolder(parent.getChildAt(i + 1)).itemViewType
                        }
                    val beforeMetadata =
                        nextViewType == 2

                    if (firstItem || lastItem || beforeMetadata || isMetadata) {
                        val params = child.layoutParams as RecyclerView.LayoutParams
                        // The divider starts at the child's bottom plus its bottom margin, which
                        // falls inside the bottom offset reserved in getItemOffsets.
                        val top = child.bottom + params.bottomMargin
                        it.setBounds(left, top, right, top + it.intrinsicHeight)
                        it.draw(c)
                    }
                }
            }
        }
    }

}
