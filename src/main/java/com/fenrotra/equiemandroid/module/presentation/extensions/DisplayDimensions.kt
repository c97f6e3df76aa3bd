package com.fenrotra.equiemandroid.module.presentation.extensions

import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.view.View

/**
 * Size of the display in pixels, as the resources of the given context see it.
 */
fun getDisplayDimensions(context: Context): Point {
    val metrics = context.resources.displayMetrics
    return Point(metrics.widthPixels, metrics.heightPixels)
}

/**
 * Width of the screen in pixels.
 */
fun getScreenWidth(): Int = Resources.getSystem().displayMetrics.widthPixels

/**
 * Density factor of the view's display, e.g. 2.5 on a 400 dpi screen.
 */
fun getDensity(view: View): Float = view.resources.displayMetrics.density

fun Int.dpToPixels(context: Context): Int = (this * context.resources.displayMetrics.density).toInt()
