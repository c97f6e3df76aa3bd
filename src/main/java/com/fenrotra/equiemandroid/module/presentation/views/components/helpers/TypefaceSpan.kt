package com.fenrotra.equiemandroid.module.presentation.views.components.helpers

import android.graphics.Paint
import android.graphics.Typeface
import android.text.TextPaint
import android.text.style.MetricAffectingSpan

/**
 * Draws and measures the spanned text in the given typeface.
 */
class TypefaceSpan(private val typeface: Typeface) : MetricAffectingSpan() {

    override fun updateDrawState(ds: TextPaint) = apply(ds)

    override fun updateMeasureState(paint: TextPaint) = apply(paint)

    private fun apply(paint: Paint) {
        paint.typeface = typeface
        // Keeps the text from being drawn with a synthetic bold or skew on top of the face.
        paint.flags = paint.flags or Paint.SUBPIXEL_TEXT_FLAG
    }
}
