/*
 * Combines two LiveData into pairs that are emitted only once both sources have delivered a
 * non-null value; after that, each new value from either side re-emits with the other side's
 * latest value.
 */
@file:JvmName("DoubleTriggerKt")

package com.fenrotra.equiemandroid.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData

fun <A, B> zipLiveData(a: LiveData<A>, b: LiveData<B>): MediatorLiveData<Pair<A, B>> {
    return MediatorLiveData<Pair<A, B>>().also { result ->
        var lastA: A? = null
        var lastB: B? = null

        fun update() {
            // Local copies let the compiler smart-cast the captured vars to non-null.
            val localLastA = lastA   // copy to local variable
            val localLastB = lastB  // copy to local variable
            if (localLastA != null && localLastB != null)
                result.value = Pair(localLastA, localLastB)
        }

        result.addSource(a) {
            lastA = it
            update()
        }
        result.addSource(b) {
            lastB = it
            update()
        }
    }
}
