/*
 * Runs subscription cancel and retry-charge calls through the subscription client and reports each
 * outcome on a fresh MutableLiveData. Each method starts the work with Coroutines.ioThenMain and
 * returns the LiveData at once. Two of the lambdas later set its value, one through
 * ApiResponse.create and one as given. A response with no data becomes an ApiEmptyResponse. For a
 * retry, the result is built from whichever of the success or failure variants the server
 * returned.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.fenrotra.equiemandroid.module.mapping.model.PaymentIntentStatus
import com.fenrotra.equiemandroid.module.mapping.model.RetrySubscriptionChargeResult
import com.fenrotra.equiemandroid.module.mapping.service.SubscriptionService
import com.fenrotra.equiemandroid.module.network.ApiEmptyResponse
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.network.api.client.SubscriptionClientService
import com.fenrotra.equiemandroid.module.network.gateway.type.SubscriptionPaymentStatus
import com.fenrotra.equiemandroid.module.utils.Coroutines

import org.koin.core.component.KoinComponent

class SubscriptionServiceProvider(
        private val subscriptionClient: SubscriptionClientService
) : SubscriptionService, KoinComponent {

    override fun cancelSubscription(subscriptionUuid: String): LiveData<ApiResponse<String>> {
        // Returned before the call finishes, so it holds no value at first; callers must observe
        // it to get the outcome.
        val data = MutableLiveData<ApiResponse<String>>()

        Coroutines.ioThenMain({
            // A response without data becomes an empty response.
            subscriptionClient.cancelSubscription(subscriptionUuid).data
                    ?.run { ApiResponse.create(cancelSubscription.uuid) }
                    ?: ApiEmptyResponse<String>()
        }, {
            data.value = ApiResponse.create(it)
        }, {
            data.value = it
        })

        return data
    }

    override fun retrySubscriptionCharge(
            subscriptionUuid: String,
            paymentGateWayId: String,
            paymentGateWayPaymentMethodId: String
    ): LiveData<ApiResponse<RetrySubscriptionChargeResult>> {
        val data = MutableLiveData<ApiResponse<RetrySubscriptionChargeResult>>()

        // The first block maps the client's reply to an ApiResponse; a missing data or
        // retrySubscriptionCharge field gives ApiEmptyResponse.
        Coroutines.ioThenMain({
            subscriptionClient.retrySubscriptionCharge(
                    subscriptionId = subscriptionUuid,
                    paymentGatewayCustomerId = paymentGateWayId,
                    paymentGatewayPaymentMethodId = paymentGateWayPaymentMethodId
            ).data?.retrySubscriptionCharge?.run {
                // The response is read through its variants: at most one cast is expected to be
                // non-null, and success is checked first.
                val success = asRetrySubscriptionChargeSuccess
                val failure = asRetrySubscriptionChargeFailure
                when {
                    // The payment went through only when the subscription's payment status came
                    // back SUCCESSFUL; a payment intent needing action carries its client secret.
                    success != null -> ApiResponse.create(
                            RetrySubscriptionChargeResult(
                                    isPaymentSuccessful = success.subscription.paymentStatus.rawValue == SubscriptionPaymentStatus.SUCCESSFUL.name,
                                    paymentIntentStatus = success.paymentIntent?.status?.rawValue?.let { PaymentIntentStatus.valueOf(it) },
                                    clientSecret = success.paymentIntent?.clientSecret,
                                    subscriptionPaymentStatus = SubscriptionPaymentStatus.valueOf(success.subscription.paymentStatus.rawValue)
                            )
                    )
                    // A refused charge is a result, not an error: it carries the server's message.
                    failure != null -> ApiResponse.create(
                            RetrySubscriptionChargeResult(failureMessage = failure.message)
                    )
                    else -> ApiEmptyResponse<RetrySubscriptionChargeResult>()
                }
            } ?: ApiEmptyResponse<RetrySubscriptionChargeResult>()
        }, {
            // The outcome is written with value, which LiveData accepts only on the main thread.
            data.value = ApiResponse.create(it)
        }, {
            data.value = it
        })

        return data
    }
}
