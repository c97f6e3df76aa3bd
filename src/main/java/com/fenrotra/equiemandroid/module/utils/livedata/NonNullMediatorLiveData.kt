/*
 * Builds LiveData views that forward only non-null values, plus an observe that skips nulls.
 */
package com.fenrotra.equiemandroid.module.utils.livedata

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * Adds no members; the type scopes the observe extension below.
 */
class NonNullMediatorLiveData<T> : MediatorLiveData<T>()

fun <T> LiveData<T>.nonNull(): NonNullMediatorLiveData<T> {
    val mediatorLiveData = NonNullMediatorLiveData<T>()
    /**
     * The mediator starts unset, so its observers see nothing until the source emits a non-null
     * value.
     */
    mediatorLiveData.addSource(this) {
        it?.let {
            mediatorLiveData.value = it
        }
    }
    return mediatorLiveData
}

fun <T> NonNullMediatorLiveData<T>.observe(owner:LifecycleOwner, observer: (T) -> Unit) {
    this.observe(owner) {
        it?.let {
            observer(it)
        }
    }
}
