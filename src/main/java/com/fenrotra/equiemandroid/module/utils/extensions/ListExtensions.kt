package com.fenrotra.equiemandroid.module.utils.extensions

/**
 * A copy of the list with the element at index swapped for item.
 */
fun <T> List<T>.replace(index: Int, item: T): List<T> = toMutableList().apply { set(index, item) }
