/*
 * Runs cart checkout, booking checkout and single-order lookup through injected client services,
 * and reports each outcome through a LiveData that starts empty and receives one value. Every
 * method follows the same path: it resolves its client through Koin, makes the call in the first
 * block passed to Coroutines.ioThenMain, and maps the raw response to an ApiResponse. An exception
 * goes to the second block and the mapped response to the third, and each of these sets the
 * LiveData. Both checkouts turn a success into a CheckoutResult that holds the mapped order, the
 * payment intent's client secret and its status, which callers need for the payment step.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenrotra.equiemandroid.module.mapping.common.transformCartToOrderLineItems
import com.fenrotra.equiemandroid.module.mapping.common.transformOrder
import com.fenrotra.equiemandroid.module.mapping.common.transformSessionsToSessionLineItems
import com.fenrotra.equiemandroid.module.mapping.common.transformVendorModsToOrderModChoiceInput
import com.fenrotra.equiemandroid.module.mapping.exceptions.CartCheckoutException
import com.fenrotra.equiemandroid.module.mapping.model.CheckoutResult
import com.fenrotra.equiemandroid.module.mapping.model.PaymentIntentStatus
import com.fenrotra.equiemandroid.module.mapping.service.OrderService
import com.fenrotra.equiemandroid.module.network.ApiEmptyResponse
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.network.api.client.CheckoutClientService
import com.fenrotra.equiemandroid.module.network.api.client.ShopClientService
import com.fenrotra.equiemandroid.module.persistence.model.order.Order
import com.fenrotra.equiemandroid.module.persistence.model.shop.Cart
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductMod
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookingSession
import com.fenrotra.equiemandroid.module.utils.Coroutines
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Holds no state of its own, so each call builds a fresh LiveData and callers must observe the
 * instance they were returned.
 */
class OrderServiceProvider : OrderService, KoinComponent {

    override fun checkout(
        cart: List<Cart>,
        customerComments: String?,
        customerMobileNumber: String?,
        deliveryMethodId: String,
        deliveryMethodLocation: String?,
        discountCode: String?,
        paymentGatewayCardId: String?,
        paymentGatewayCustomerId: String?
    ): LiveData<ApiResponse<CheckoutResult>> {
        // The Koin `by inject` delegate is lazy, so the client is only looked up on first use
        // inside the background block.
        val checkoutClientService by inject<CheckoutClientService>()
        val liveData: MutableLiveData<ApiResponse<CheckoutResult>> = MutableLiveData()

        // The first block produces the ApiResponse. The error block wraps any exception it
        // receives as an error response, and the last block publishes the mapped result unchanged.
        Coroutines.ioThenMain({
            val response = checkoutClientService.cartCheckout(
                customerComments,
                customerMobileNumber,
                deliveryMethodId,
                deliveryMethodLocation,
                discountCode,
                paymentGatewayCardId,
                paymentGatewayCustomerId,
                transformCartToOrderLineItems(cart)
            )

            (response.data?.checkoutV2?.let {
                // The checkout payload is a union, and whichever typed view is non-null picks the
                // branch. Success is tested first, so if both views were set the failure would be
                // ignored.
                when {
                    it.asCheckoutSuccessV2 != null -> {
                        val clientSecret =
                            it.asCheckoutSuccessV2.paymentIntent?.clientSecret
                        val intentStatus =
                            it.asCheckoutSuccessV2.paymentIntent?.status?.rawValue?.let { PaymentIntentStatus.valueOf(it) }
                        val order =
                            transformOrder(it.asCheckoutSuccessV2.order.fragments.storeOrderData)
                        ApiResponse.create(
                            CheckoutResult(
                                order, clientSecret, intentStatus
                            )
                        )
                    }
                    it.asCheckoutFailureV2 != null -> {
                            //Map to CustomException
                        val message = it.asCheckoutFailureV2.message
                        // A server-side failure message becomes an exception inside an
                        // ApiResponse, so observers handle it the same way as transport errors.
                        ApiResponse.create(CartCheckoutException(message))
                    }
                    else -> {
                        // A payload with neither a success nor a failure view is reported as an
                        // empty response, the same as a missing `checkoutV2`.
                        ApiEmptyResponse()
                    }
                }
            } ?: run { ApiEmptyResponse() }) as ApiResponse<CheckoutResult>

        }, { error: Exception ->
            liveData.value = ApiResponse.create(error)

        }, { response: ApiResponse<CheckoutResult> ->
            liveData.value = response
        })

        return liveData
    }

    /**
     * Sends session line items and mod choices in place of cart items, and reads the result from
     * `bookingMutations.book` instead of `checkoutV2`.
     */
    override fun bookingCheckout(
        sessions: List<BookingSession>,
        customerComments: String?,
        customerMobileNumber: String?,
        discountCode: String?,
        paymentGatewayCardId: String?,
        paymentGatewayCustomerId: String?,
        acceptTermsAndConditions: Boolean,
        mods: List<VendorProductMod>
    ): LiveData<ApiResponse<CheckoutResult>> {
        val checkoutClientService by inject<CheckoutClientService>()
        val liveData: MutableLiveData<ApiResponse<CheckoutResult>> = MutableLiveData()

        Coroutines.ioThenMain({
            val response = checkoutClientService.bookingCheckout(
                customerComments,
                customerMobileNumber,
                discountCode,
                paymentGatewayCardId,
                paymentGatewayCustomerId,
                transformSessionsToSessionLineItems(sessions),
                transformVendorModsToOrderModChoiceInput(mods)
            )

            (response.data?.bookingMutations?.book?.let {
                // Uses the same success, failure and empty mapping as `checkout`, so the two
                // branches must change together.
                when {
                    it.asCheckoutSuccessV2 != null -> {
                        val clientSecret =
                            it.asCheckoutSuccessV2.paymentIntent?.clientSecret
                        val intentStatus =
                            it.asCheckoutSuccessV2.paymentIntent?.status?.rawValue?.let { PaymentIntentStatus.valueOf(it) }
                        val order =
                            transformOrder(it.asCheckoutSuccessV2.order.fragments.storeOrderData)
                        ApiResponse.create(
                            CheckoutResult(
                                order, clientSecret, intentStatus
                            )
                        )
                    }
                    it.asCheckoutFailureV2 != null -> {
                        //Map to CustomException
                        val message = it.asCheckoutFailureV2.message
                        ApiResponse.create(CartCheckoutException(message))
                    }
                    else -> {
                        ApiEmptyResponse()
                    }
                }
            } ?: run { ApiEmptyResponse() }) as ApiResponse<CheckoutResult>

        }, { error: Exception ->
            liveData.value = ApiResponse.create(error)

        }, { response: ApiResponse<CheckoutResult> ->
            liveData.value = response
        })

        return liveData
    }

    /**
     * Looks up one order by id. Unlike the checkouts, it has no failure view, so an absent order
     * becomes an empty response.
     */
    override fun fetchOrder(orderId: String): LiveData<ApiResponse<Order>> {
        val shopClientService by inject<ShopClientService>()
        val liveData: MutableLiveData<ApiResponse<Order>> = MutableLiveData()

        Coroutines.ioThenMain({
            val response = shopClientService.fetchOrder(orderId)

            (response.data?.order?.let {
                // The order's `storeOrderData` fragment goes through the same `transformOrder` as
                // the checkout results, so a fetched order has the same shape as one returned at
                // checkout.
                ApiResponse.create(transformOrder(it.fragments.storeOrderData))
            } ?: run { ApiEmptyResponse() }) as ApiResponse<Order>

        }, { error: Exception ->
            liveData.value = ApiResponse.create(error)

        }, { response: ApiResponse<Order> ->
            liveData.value = response
        })

        return liveData
    }
}
