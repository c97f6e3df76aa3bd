package com.fenrotra.equiemandroid.module.presentation.extensions

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.annotation.ColorInt

/**
 * A clickable span drawn in the given colour without underline. A tap runs onClick and then
 * clickListener, whichever are given.
 */
class DefaultClickableSpan(
    @ColorInt private val color: Int,
    private val onClick: (() -> Unit)? = null,
    private val clickListener: View.OnClickListener? = null
) : ClickableSpan() {

    override fun onClick(widget: View) {
        onClick?.invoke()
        clickListener?.onClick(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        ds.color = color
        ds.isUnderlineText = false
    }
}
