package com.fenrotra.equiemandroid.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

/**
 * Live Data used to trigger refresh when either member emits any additional [A] or [B].
 */
class DoubleTrigger<A, B>(a: LiveData<A>, b: LiveData<B>) : MediatorLiveData<Pair<A?, B?>>() {
    init {
        // Emits on every change from either source, paired with the other's current value, which
        // may still be null.
        addSource(a) { value = Pair(it, b.value) }
        addSource(b) { value = Pair(a.value, it) }
    }
}
