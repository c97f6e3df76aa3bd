/*
 * Declares the checkout contract that CheckoutClient implements: a validating query and a checkout
 * mutation for each of two order kinds, session bookings and carts of line items. All four are
 * suspend calls returning the Apollo Response of their generated operation.
 */
package com.fenrotra.equiemandroid.module.network.api.client

import com.apollographql.apollo.api.Response
import com.fenrotra.equiemandroid.module.network.gateway.BookingCheckoutMutation
import com.fenrotra.equiemandroid.module.network.gateway.CartCheckoutMutation
import com.fenrotra.equiemandroid.module.network.gateway.ValidateBookingQuery
import com.fenrotra.equiemandroid.module.network.gateway.ValidateCartQuery
import com.fenrotra.equiemandroid.module.network.gateway.type.OrderLineItemInput
import com.fenrotra.equiemandroid.module.network.gateway.type.OrderModChoiceInput
import com.fenrotra.equiemandroid.module.network.gateway.type.SessionLineItemInput

interface CheckoutClientService {
    suspend fun bookingCheckout(
        customerComments: String?,
        customerMobileNumber: String?,
        discountCode: String?,
        paymentGatewayCardId: String?,
        paymentGatewayCustomerId: String?,
        items: List<SessionLineItemInput>,
        modChoices: List<OrderModChoiceInput>?,
    ): Response<BookingCheckoutMutation.Data>

    /**
     * Unlike the booking checkout, this one requires deliveryMethodId and takes no mod choices.
     */
    suspend fun cartCheckout(
        customerComments: String?,
        customerMobileNumber: String?,
        deliveryMethodId: String,
        deliveryMethodLocation: String?,
        discountCode: String?,
        paymentGatewayCardId: String?,
        paymentGatewayCustomerId: String?,
        items: List<OrderLineItemInput>,
    ): Response<CartCheckoutMutation.Data>

    /**
     * Takes the same item and mod-choice types as bookingCheckout, without the payment and contact
     * details.
     */
    suspend fun validateBooking(
        discountCode: String?,
        items: List<SessionLineItemInput>,
        modChoices: List<OrderModChoiceInput>?
    ): Response<ValidateBookingQuery.Data>

    /**
     * Here the delivery method id is optional, while cartCheckout requires it.
     */
    suspend fun validateCart(
        deliverMethodId: String?,
        discountCode: String?,
        items: List<OrderLineItemInput>
    ): Response<ValidateCartQuery.Data>
}
