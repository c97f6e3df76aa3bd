package com.fenrotra.equiemandroid.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SubscriptionCancelationStateViewModel : ViewModel() {

    /**
     * Keeps track of the subscription cancelation state.
     */
    val isCanceled = MutableLiveData<Boolean>()

    init {
        // Starts false so observers get a definite value before any cancelation.
        isCanceled.value = false
    }
}
