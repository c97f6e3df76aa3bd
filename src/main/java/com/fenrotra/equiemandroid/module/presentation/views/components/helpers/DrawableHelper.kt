/*
 * A builder that copies a drawable, tints it with a colour resource and renders it at a square
 * pixel size. Each step works on the one drawable field and returns the same builder, so calls
 * chain. withDrawable must come first, or tint, size and get throw IllegalArgumentException. If
 * withColor is skipped before tint, the tint colour is 0, which is fully transparent.
 */
package com.fenrotra.equiemandroid.module.presentation.views.components.helpers

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat

/**
 * Builds a tinted, resized copy of a drawable: withContext(...).withDrawable(...).withColor(...)
 * .tint().size(...).get(). The source drawable is mutated copy-first, so shared state is untouched.
 */
class DrawableHelper private constructor(private val context: Context) {

    private var drawable: Drawable? = null
    /**
     * The resolved ARGB colour; it stays 0 until withColor runs.
     */
    private var color: Int = 0

    companion object {
        fun withContext(context: Context) = DrawableHelper(context)
    }

    fun withDrawable(drawable: Drawable): DrawableHelper {
        // When the drawable has no constant state there is nothing to copy, so the original
        // instance itself is mutated and later tinting changes it.
        this.drawable = drawable.constantState?.newDrawable()?.mutate() ?: drawable.mutate()
        return this
    }

    fun withColor(@ColorRes colorRes: Int): DrawableHelper {
        color = ContextCompat.getColor(context, colorRes)
        return this
    }

    fun tint(): DrawableHelper {
        val source = requireNotNull(drawable) { "withDrawable() must be called before tint()" }
        drawable = DrawableCompat.wrap(source).also { DrawableCompat.setTint(it, color) }
        return this
    }

    /**
     * Renders the drawable into a square bitmap of the given size in pixels.
     */
    fun size(size: Float): DrawableHelper {
        val source = requireNotNull(drawable) { "withDrawable() must be called before size()" }
        // Fractions are truncated, so 24.9f gives 24. Anything below 1, such as 0.4f, becomes 1,
        // because a bitmap can't have zero width.
        val px = size.toInt().coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(px, px, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        source.setBounds(0, 0, px, px)
        source.draw(canvas)
        // From here on the drawable is a plain bitmap, so a later tint tints the bitmap and a
        // later size rescales that bitmap.
        drawable = BitmapDrawable(context.resources, bitmap)
        return this
    }

    fun get(): Drawable = requireNotNull(drawable) { "withDrawable() must be called before get()" }
}
