/*
 * Sends a booking validation query with an optional discount code, the sessions and the chosen
 * mods, and maps the reply to an ApiResponse. Booking sessions and vendor mods are first turned
 * into the gateway's input types, then the suspend call to the checkout client runs. A booking
 * cart becomes a transformed response carrying any discount failure reason, a cart failure becomes
 * an error response, and anything else yields an empty response.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import com.fenrotra.equiemandroid.module.mapping.common.transformSessionsToSessionLineItems
import com.fenrotra.equiemandroid.module.mapping.common.transformVendorModsToOrderModChoiceInput
import com.fenrotra.equiemandroid.module.mapping.exceptions.ValidateCartException
import com.fenrotra.equiemandroid.module.mapping.model.ValidateBookingResponse
import com.fenrotra.equiemandroid.module.network.ApiEmptyResponse
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.network.api.client.CheckoutClientService
import com.fenrotra.equiemandroid.module.network.gateway.ValidateBookingQuery
import com.fenrotra.equiemandroid.module.network.gateway.type.OrderModChoiceInput
import com.fenrotra.equiemandroid.module.network.gateway.type.SessionLineItemInput
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductMod
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookingSession

internal suspend fun validateBookingRequest(
    discountCode: String?,
    sessions: List<BookingSession>,
    mods: List<VendorProductMod>,
    client: Lazy<CheckoutClientService>,
    provider: ShopServiceProvider
): ApiResponse<ValidateBookingResponse> {
    // Reading value initialises the lazy client if it has not been yet.
    val validateBookingClient = client.value
    val validateBookingSessionInput: List<SessionLineItemInput> = transformSessionsToSessionLineItems(sessions)
    val validateBookingModsInput: List<OrderModChoiceInput> = transformVendorModsToOrderModChoiceInput(mods)

    val response = validateBookingClient.validateBooking(
        discountCode,
        validateBookingSessionInput,
        validateBookingModsInput
    )

    val responseData: ValidateBookingQuery.Data? = response.data

    // Read before the booking branch but used only on success; for example, a failure reason plus
    // a booking cart ends up as discountError on the result.
    val discountFailureReason: String? =
        if (responseData != null && responseData.validateDiscount != null && responseData.validateDiscount.asDiscountMutationFailure != null)
            responseData.validateDiscount.asDiscountMutationFailure.reason
        else
            null

    // The return inside let exits the whole function, so the empty response at the end is reached
    // only when the data or validateBookingV2 is null.
    responseData?.validateBookingV2?.let { bookingValidation ->
        val validationBooking = bookingValidation.asBookingCart
        val validationError = bookingValidation.asCartFailure

        return if (validationBooking != null) {
            val result = provider.transformValidationBooking(validationBooking)
            if (discountFailureReason != null) {
                ApiResponse.create(result.copy(discountError = discountFailureReason))
            } else {
                ApiResponse.create(result)
            }
        } else if (validationError != null) {
            ApiResponse.create(ValidateCartException(validationError.message))
        } else {
            // Neither a booking cart nor a cart failure is reported as empty, not as an error.
            ApiEmptyResponse()
        }
    }

    return ApiEmptyResponse()
}
