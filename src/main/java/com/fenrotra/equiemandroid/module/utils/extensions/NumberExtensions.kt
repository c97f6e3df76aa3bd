package com.fenrotra.equiemandroid.module.utils.extensions

fun Long.isNotZero(): Boolean = this != 0L

/**
 * Clamps the value into [min, max], e.g. 1.4f.limit(0f, 1f) is 1f.
 */
fun Float.limit(min: Float, max: Float): Float = coerceIn(min, max)
