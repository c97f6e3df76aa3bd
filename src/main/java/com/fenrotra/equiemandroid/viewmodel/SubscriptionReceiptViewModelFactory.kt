/*
 * Lets ViewModelProvider build SubscriptionReceiptViewModel with constructor arguments by handing
 * it the three repositories this factory holds.
 */
package com.fenrotra.equiemandroid.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.fenrotra.equiemandroid.repository.PaymentMethodRepository
import com.fenrotra.equiemandroid.repository.ProfileRepository
import com.fenrotra.equiemandroid.repository.SubscriptionRepository

class SubscriptionReceiptViewModelFactory(
    private val subscriptionRepository: SubscriptionRepository,
    private val paymentMethodRepository: PaymentMethodRepository,
    private val profileRepository: ProfileRepository
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is never inspected, and the new instance is cast to whatever T the caller
        // requested.
        return SubscriptionReceiptViewModel(subscriptionRepository, paymentMethodRepository, profileRepository) as T
    }

}
