/*
 * Turns subscription calls from SubscriptionService into LiveData of Resource for the UI layer.
 * Each method starts its service call at once and returns a MediatorLiveData that first holds
 * loading. It then waits for one response from the service's LiveData. That response becomes a
 * success or an error, with the error's exception type chosen by what went wrong. retryPayment
 * also reads the payment gateway customer id from UserProfileService before calling, and returns
 * early without it.
 */
package com.fenrotra.equiemandroid.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.apollographql.apollo.exception.ApolloHttpException
import com.apollographql.apollo.exception.ApolloNetworkException
import com.fenrotra.equiemandroid.module.logging.extensions.getTAG
import com.fenrotra.equiemandroid.module.mapping.model.RetrySubscriptionChargeResult
import com.fenrotra.equiemandroid.module.mapping.service.SubscriptionService
import com.fenrotra.equiemandroid.module.mapping.service.UserProfileService
import com.fenrotra.equiemandroid.module.network.ApiEmptyResponse
import com.fenrotra.equiemandroid.module.network.ApiErrorResponse
import com.fenrotra.equiemandroid.module.network.ApiSuccessResponse
import com.fenrotra.equiemandroid.module.network.exceptions.GraphQLException
import com.fenrotra.equiemandroid.module.utils.Resource
import com.fenrotra.equiemandroid.module.utils.exceptions.HttpCallFailureException
import com.fenrotra.equiemandroid.module.utils.exceptions.HttpGraphQLFailureException
import com.fenrotra.equiemandroid.module.utils.exceptions.NoBuildingException
import com.fenrotra.equiemandroid.module.utils.exceptions.NoNetworkException
import com.fenrotra.equiemandroid.module.utils.exceptions.OrderProductException
import timber.log.Timber

class SubscriptionRepositoryImpl(
    private val subscriptionService: SubscriptionService,
    private val profileService: UserProfileService
) : SubscriptionRepository {

    /**
     * Reports true on success without reading the response body, so the caller learns only that
     * the call succeeded.
     */
    override fun cancelSubscription(subscriptionUuid: String): LiveData<Resource<Boolean>> {
        val result = MediatorLiveData<Resource<Boolean>>()
        // The service call is made here, when the method runs, not when the returned LiveData
        // first gets an observer.
        val apiResponse = subscriptionService.cancelSubscription(subscriptionUuid)

        // Loading is set before the source is attached, so an observer sees loading until the
        // first response is delivered.
        result.value = Resource.loading(null)
        result.addSource(apiResponse) {
            // Detaching on the first emission means only one response is handled; any later value
            // from the service LiveData is ignored.
            result.removeSource(apiResponse)
            when (it) {
                is ApiEmptyResponse -> {
                    // An empty response counts as a failure here, not as a success with no data.
                    result.value = Resource.error(HttpCallFailureException(""))
                }
                is ApiSuccessResponse -> {
                    result.value = Resource.success(true)
                }
                is ApiErrorResponse -> {
                    // This text, or unknown when the exception has no message, goes into the
                    // GraphQL and generic error wrappers below.
                    val message = it.exception.message ?: "unknown"

                    Timber.tag(getTAG()).w(it.exception, it.exception.message ?: "unknown")

                    // Branches are tried top to bottom. An HTTP error keeps its status code, and a
                    // network error becomes NoNetworkException. An IllegalArgumentException
                    // becomes NoBuildingException, and an OrderProductException is passed through
                    // unchanged. Anything else is wrapped in HttpCallFailureException with its
                    // message.
                    when (it.exception) {
                        is ApolloHttpException ->
                            result.value = Resource.error(
                                HttpCallFailureException(
                                    cause = it.exception,
                                    statusCode = it.exception.code()
                                )
                            )
                        is ApolloNetworkException ->
                            result.value = Resource.error(NoNetworkException(it.exception))
                        is GraphQLException ->
                            result.value = Resource.error(
                                HttpGraphQLFailureException(
                                    message,
                                    it.exception
                                )
                            )
                        is IllegalArgumentException ->
                            result.value = Resource.error(NoBuildingException(it.exception))
                        is OrderProductException ->
                            result.value = Resource.error(it.exception)
                        else ->
                            result.value = Resource.error(
                                HttpCallFailureException(
                                    message,
                                    it.exception
                                )
                            )
                    }
                }
            }
        }

        return result
    }

    override fun retryPayment(input: RetrySubscriptionPaymentInput): LiveData<Resource<RetrySubscriptionChargeResult>> {
        // Read once per call, before the result LiveData is built.
        val gatewayId = profileService.paymentGatewayCustomerId
        val result = MediatorLiveData<Resource<RetrySubscriptionChargeResult>>()

        // Without a payment gateway customer there is nothing to retry; the result stays empty.
        if (gatewayId == null || gatewayId.isEmpty()) {
            return result
        }

        // The gateway id comes from the profile, while the subscription and payment method ids
        // come from the input.
        val apiResponse = subscriptionService.retrySubscriptionCharge(
            subscriptionUuid = input.subscriptionUuid,
            paymentGateWayId = gatewayId,
            paymentGateWayPaymentMethodId = input.paymentGatewayPaymentMethodId
        )

        result.value = Resource.loading(null)
        result.addSource(apiResponse) {
            result.removeSource(apiResponse)
            when (it) {
                is ApiEmptyResponse -> {
                    result.value = Resource.error(HttpCallFailureException(""))
                }
                is ApiSuccessResponse -> {
                    // The body is asserted non-null, so a success without a body throws inside the
                    // observer instead of giving an error Resource.
                    result.value = Resource.success(it.body!!)
                }
                is ApiErrorResponse -> {
                    val message = it.exception.message ?: "unknown"

                    Timber.tag(getTAG()).w(it.exception, it.exception.message ?: "unknown")

                    // Same mapping as in cancelSubscription but written out separately, so a
                    // change to one leaves the other as it is.
                    when (it.exception) {
                        is ApolloHttpException ->
                            result.value = Resource.error(
                                HttpCallFailureException(
                                    cause = it.exception,
                                    statusCode = it.exception.code()
                                )
                            )
                        is ApolloNetworkException ->
                            result.value = Resource.error(NoNetworkException(it.exception))
                        is GraphQLException ->
                            result.value = Resource.error(HttpGraphQLFailureException(message, it.exception))
                        is IllegalArgumentException ->
                            result.value = Resource.error(NoBuildingException(it.exception))
                        is OrderProductException ->
                            result.value = Resource.error(it.exception)
                        else ->
                            result.value = Resource.error(HttpCallFailureException(message, it.exception))
                    }
                }
            }
        }

        return result
    }
}
