/*
 * Shorthands for observing LiveData from a LifecycleOwner, optionally skipping null values.
 */
package com.fenrotra.equiemandroid.module.utils.extensions

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import com.fenrotra.equiemandroid.module.utils.livedata.nonNull

fun <T, L : LiveData<T>> LifecycleOwner.observe(liveData: L, body: (T) -> Unit) {
    liveData.observe(this, body)
}

fun <T, L : LiveData<T>> LifecycleOwner.observeNonNull(liveData: L, body: (T) -> Unit) {
    // Each call wraps the source in a new null-filtering mediator.
    liveData.nonNull().observe(this, body)
}

fun <T, L : LiveData<T>> LifecycleOwner.reObserve(liveData: L, body: (T) -> Unit) {
    // Removes every observer this owner had on liveData first, so repeated calls don't stack
    // callbacks.
    liveData.removeObservers(this)
    liveData.observe(this) { value -> if (value != null) body(value) }
}
