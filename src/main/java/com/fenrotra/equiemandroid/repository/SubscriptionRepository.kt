package com.fenrotra.equiemandroid.repository

import androidx.lifecycle.LiveData
import com.fenrotra.equiemandroid.module.mapping.model.RetrySubscriptionChargeResult
import com.fenrotra.equiemandroid.module.utils.Resource

interface SubscriptionRepository {
    fun cancelSubscription(subscriptionUuid: String): LiveData<Resource<Boolean>>

    /**
     * Retries the failed charge of a subscription with the given payment method.
     */
    fun retryPayment(input: RetrySubscriptionPaymentInput): LiveData<Resource<RetrySubscriptionChargeResult>>
}
