package com.fenrotra.equiemandroid.module.presentation.views.components

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.ViewTreeObserver
import androidx.appcompat.widget.AppCompatImageView

/**
 * An image that scrolls slower than its page: while the view moves on screen, its content is
 * shifted by [PARALLAX_FACTOR] of the distance the view has moved from its first position.
 */
class VerticalScrollParallaxImageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr) {

    private val location = IntArray(2)
    private var initialTop: Int? = null
    private var offset = 0f

    private val scrollListener = ViewTreeObserver.OnScrollChangedListener {
        getLocationOnScreen(location)
        val start = initialTop ?: location[1].also { initialTop = it }
        val newOffset = (start - location[1]) * PARALLAX_FACTOR
        if (newOffset != offset) {
            offset = newOffset
            invalidate()
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        viewTreeObserver.addOnScrollChangedListener(scrollListener)
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnScrollChangedListener(scrollListener)
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        val saved = canvas.save()
        canvas.translate(0f, offset)
        super.onDraw(canvas)
        canvas.restoreToCount(saved)
    }

    private companion object {
        const val PARALLAX_FACTOR = 0.5f
    }
}
