/*
 * Builds the gateway checkout and validation operations from loose arguments and runs them through
 * the injected NetworkClient: the two checkouts go through mutate and the two validations through
 * query. Booking flows use SessionLineItemInput lists with optional mod choices, while cart flows
 * use OrderLineItemInput lists plus a delivery method. Every nullable argument is wrapped with
 * Input.optional, so a null is dropped from the request rather than sent, while required lists and
 * ids go in directly. Responses return unchanged, and this class keeps no state linking a
 * validation to its checkout, so the calling order is left to callers.
 */
package com.fenrotra.equiemandroid.module.network.api.client

import com.apollographql.apollo.api.Input
import com.apollographql.apollo.api.Response
import com.fenrotra.equiemandroid.module.network.client.NetworkClient
import com.fenrotra.equiemandroid.module.network.gateway.BookingCheckoutMutation
import com.fenrotra.equiemandroid.module.network.gateway.CartCheckoutMutation
import com.fenrotra.equiemandroid.module.network.gateway.ValidateBookingQuery
import com.fenrotra.equiemandroid.module.network.gateway.ValidateCartQuery
import com.fenrotra.equiemandroid.module.network.gateway.type.CartInput
import com.fenrotra.equiemandroid.module.network.gateway.type.DeliveryMethodInput
import com.fenrotra.equiemandroid.module.network.gateway.type.OrderInputV2
import com.fenrotra.equiemandroid.module.network.gateway.type.OrderLineItemInput
import com.fenrotra.equiemandroid.module.network.gateway.type.OrderModChoiceInput
import com.fenrotra.equiemandroid.module.network.gateway.type.SessionLineItemInput
import com.fenrotra.equiemandroid.module.network.gateway.type.SessionOrderInput
import com.fenrotra.equiemandroid.module.network.gateway.type.ValidateBookingInput

/**
 * In cartCheckout, the argument named paymentGatewayCardId fills the order's
 * paymentGatewayPaymentMethodId field, whereas bookingCheckout puts it into paymentGatewayCardId.
 * Both checkouts fix withImage to false.
 */
class CheckoutClient(private val client: NetworkClient) : CheckoutClientService {

    /**
     * items is passed unwrapped while the scalars are wrapped. withImage is fixed to false, and
     * callers cannot change it.
     */
    override suspend fun bookingCheckout(
        customerComments: String?,
        customerMobileNumber: String?,
        discountCode: String?,
        paymentGatewayCardId: String?,
        paymentGatewayCustomerId: String?,
        items: List<SessionLineItemInput>,
        modChoices: List<OrderModChoiceInput>?,
    ): Response<BookingCheckoutMutation.Data> =
        client.mutate(
            BookingCheckoutMutation(
                order = SessionOrderInput(
                    paymentGatewayCustomerId = Input.optional(paymentGatewayCustomerId),
                    paymentGatewayCardId = Input.optional(paymentGatewayCardId),
                    customerComments = Input.optional(customerComments),
                    mobileNumber = Input.optional(customerMobileNumber),
                    discountCode = Input.optional(discountCode),
                    orderLineItems = items,
                    modChoices = Input.optional(modChoices),
                ),
                withImage = false,
            )
        )

    /**
     * A DeliveryMethodInput is always built. The id goes in unwrapped, and the location is sent
     * only if non-null.
     */
    override suspend fun cartCheckout(
        customerComments: String?,
        customerMobileNumber: String?,
        deliveryMethodId: String,
        deliveryMethodLocation: String?,
        discountCode: String?,
        paymentGatewayCardId: String?,
        paymentGatewayCustomerId: String?,
        items: List<OrderLineItemInput>
    ): Response<CartCheckoutMutation.Data> =
        client.mutate(
            CartCheckoutMutation(
                order = OrderInputV2(
                    paymentGatewayCustomerId = Input.optional(paymentGatewayCustomerId),
                    paymentGatewayPaymentMethodId = Input.optional(paymentGatewayCardId),
                    customerComments = Input.optional(customerComments),
                    deliveryMethod = DeliveryMethodInput(
                        uuid = deliveryMethodId,
                        customerLocation = Input.optional(deliveryMethodLocation),
                    ),
                    mobileNumber = Input.optional(customerMobileNumber),
                    discountCode = Input.optional(discountCode),
                    orderLineItems = items,
                ),
                withImage = false,
            )
        )

    /**
     * discountCode is sent twice, once inside ValidateBookingInput and once as the query's own
     * discountCode variable. Both copies carry the same value, and both are omitted together when
     * it is null. items becomes the input's sessions list.
     */
    override suspend fun validateBooking(
        discountCode: String?,
        items: List<SessionLineItemInput>,
        modChoices: List<OrderModChoiceInput>?
    ): Response<ValidateBookingQuery.Data> =
        client.query(
            ValidateBookingQuery(
                input = ValidateBookingInput(
                    discountCode = Input.optional(discountCode),
                    sessions = items,
                    modChoices = Input.optional(modChoices)
                ),
                discountCode = Input.optional(discountCode)
            )
        )

    /**
     * items is sent twice, as CartInput.items and as the separate orderLineItems variable, and
     * discountCode likewise appears both in the input and at the top level. A null deliverMethodId
     * or discountCode is omitted. For example, with two items and a null code, both lists hold the
     * same two items and neither discount field is sent.
     */
    override suspend fun validateCart(
        deliverMethodId: String?,
        discountCode: String?,
        items: List<OrderLineItemInput>
    ): Response<ValidateCartQuery.Data> =
        client.query(
            ValidateCartQuery(
                input = CartInput(
                    deliverMethodId = Input.optional(deliverMethodId),
                    discountCode = Input.optional(discountCode),
                    items = items
                ),
                orderLineItems = items,
                discountCode = Input.optional(discountCode)
            )
        )
}
