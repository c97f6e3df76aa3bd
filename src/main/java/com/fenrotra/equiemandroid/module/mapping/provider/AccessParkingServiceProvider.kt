/*
 * Turns the parking client's checkout and Beltelor opt-in/out responses into LiveData holding
 * ApiResponse values. Each method resolves AccessParkingClientService from Koin, creates a
 * MutableLiveData and hands three blocks to Coroutines.ioThenMain. The first block calls the
 * client and maps its union-style result to a success, an error or an ApiEmptyResponse. The second
 * callback wraps whatever it receives with ApiResponse.create, and the third assigns the mapped
 * response to the LiveData.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenrotra.equiemandroid.module.mapping.common.transformOrder
import com.fenrotra.equiemandroid.module.mapping.exceptions.CartCheckoutException
import com.fenrotra.equiemandroid.module.mapping.exceptions.IntegrationException
import com.fenrotra.equiemandroid.module.mapping.model.CheckoutResult
import com.fenrotra.equiemandroid.module.mapping.model.PaymentIntentStatus
import com.fenrotra.equiemandroid.module.mapping.model.BeltelorOptInOutResult
import com.fenrotra.equiemandroid.module.mapping.service.AccessParkingService
import com.fenrotra.equiemandroid.module.network.ApiEmptyResponse
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.network.api.client.AccessParkingClientService
import com.fenrotra.equiemandroid.module.utils.Coroutines
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class AccessParkingServiceProvider : AccessParkingService, KoinComponent {
    override fun exitCheckout(laneId: Int, paymentGatewayCardId: String):
            LiveData<ApiResponse<CheckoutResult>> {
        // The Koin inject delegate is lazy, so the client is only looked up the first time the
        // work block touches it.
        val accessParkingClientService by inject<AccessParkingClientService>()
        // The LiveData is returned at once with no value, so observers see nothing until one of
        // the callbacks assigns it.
        return MutableLiveData<ApiResponse<CheckoutResult>>().also { result ->
            Coroutines.ioThenMain({
                // A null data or a null beltelorCheckout both fall through to the elvis and yield
                // ApiEmptyResponse.
                accessParkingClientService.exitCheckout(laneId, paymentGatewayCardId).data?.let { data ->
                    data.beltelorCheckout?.run {
                        when {
                            // The success branch is checked before the failure branch, and the !!
                            // repeats the null check just made; a result of neither type yields
                            // ApiEmptyResponse.
                            asCheckoutSuccessV2 != null -> with(asCheckoutSuccessV2!!) {
                                ApiResponse.create(
                                    CheckoutResult(
                                        order = transformOrder(order.fragments.storeOrderData),
                                        paymentIntentClientSecret = paymentIntent?.clientSecret,
                                        paymentIntentStatus = paymentIntent?.status?.rawValue?.let {
                                            // PaymentIntentStatus.valueOf throws
                                            // IllegalArgumentException when rawValue names no
                                            // constant, but a missing payment intent or status
                                            // gives a null status instead.
                                            PaymentIntentStatus.valueOf(it)
                                        }
                                    )
                                )
                            }
                            asCheckoutFailureV2 != null -> with(asCheckoutFailureV2!!) {
                                // The server's failure message becomes a CartCheckoutException
                                // carried as an error response rather than thrown.
                                ApiResponse.create(CartCheckoutException(message))
                            }
                            else -> ApiEmptyResponse()
                        }
                    }
                } ?: ApiEmptyResponse()
            }, {
                // Whatever this callback receives is wrapped with ApiResponse.create before it is
                // assigned.
                result.value = ApiResponse.create(it)
            }, {
                result.value = it
            })
        }
    }

    override fun beltelorOptInOut(enabled: Boolean): LiveData<ApiResponse<BeltelorOptInOutResult>> {
        val accessParkingClientService by inject<AccessParkingClientService>()
        return MutableLiveData<ApiResponse<BeltelorOptInOutResult>>().also { result ->
            Coroutines.ioThenMain({
                // setUserBeltelorEnabled is used without a null check, so only a null data falls
                // through to ApiEmptyResponse.
                accessParkingClientService.beltelorOptInOut(enabled).data?.let { data ->
                    data.setUserBeltelorEnabled.run {
                        when {
                            asBeltelorUserActivated != null -> with(asBeltelorUserActivated!!) {
                                // Activation returns the credentials' id, converted with toLong,
                                // together with the authentication token and the success flag.
                                ApiResponse.create(
                                    BeltelorOptInOutResult(
                                        id = credentials.id.toLong(),
                                        token = credentials.authenticationToken,
                                        success = success
                                    )
                                )
                            }
                            asBeltelorUserDeactivated != null -> with(asBeltelorUserDeactivated!!) {
                                // Deactivation reports only success, so id and token keep whatever
                                // defaults BeltelorOptInOutResult declares.
                                ApiResponse.create(
                                    BeltelorOptInOutResult(
                                        success = success
                                    )
                                )
                            }
                            asBeltelorStatusChangeFailure != null -> with(asBeltelorStatusChangeFailure!!) {
                                // The failure reason is wrapped in an IntegrationException and
                                // delivered as an error response.
                                ApiResponse.create(IntegrationException(reason))
                            }
                            else -> ApiEmptyResponse()
                        }
                    }
                } ?: ApiEmptyResponse()
            }, {
                // As in exitCheckout, the received value is wrapped with ApiResponse.create before
                // the LiveData is set.
                result.value = ApiResponse.create(it)
            }, {
                result.value = it
            })
        }
    }
}
