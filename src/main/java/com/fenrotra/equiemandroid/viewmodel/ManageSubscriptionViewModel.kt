/*
 * Turns a subscription uuid into a cancellation request and shows its progress: cancelSubscription
 * posts the uuid, the switchMap starts the repository call, and status follows the status of each
 * result that call emits.
 */
package com.fenrotra.equiemandroid.viewmodel

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap
import com.fenrotra.equiemandroid.module.utils.Status
import com.fenrotra.equiemandroid.repository.ProfileRepository
import com.fenrotra.equiemandroid.repository.SubscriptionRepository

class ManageSubscriptionViewModel(
    private val profileRepository: ProfileRepository,
    private val subscriptionRepository: SubscriptionRepository
) : ViewModel() {
    private val onCancelSubscription = MutableLiveData<String>()
    /**
     * A new uuid drops the previous repository source, and nothing runs until cancel or status has
     * an active observer.
     */
    val cancel = onCancelSubscription.switchMap {
        subscriptionRepository.cancelSubscription(it)
    }

    val status = MediatorLiveData<Status>().apply {
        addSource(cancel) {
            // A null result gives a null status.
            value = cancel.value?.status
        }
    }

    fun cancelSubscription(subscriptionUuid: String) {
        // Ignore repeated requests while a cancellation is still loading
        if (cancel.value?.status != Status.LOADING) {
            onCancelSubscription.value = subscriptionUuid
        }
    }

    fun getThemeColor() = profileRepository.getThemeColor()
}
