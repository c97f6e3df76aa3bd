/*
 * Holds two Boolean flags, one to clear state and one to refresh the feed. Both are set to false
 * at construction, so an observer sees false rather than no value before any write.
 */
package com.fenrotra.equiemandroid.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class SubscriptionReceiptDialogStateViewModel : ViewModel() {

    val shouldClearState = MutableLiveData<Boolean>()

    val shouldRefreshFeed = MutableLiveData<Boolean>()

    init {
        shouldClearState.value = false
        shouldRefreshFeed.value = false
    }
}
