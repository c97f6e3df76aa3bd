/*
 * Validates a cart with the checkout service for an optional delivery method and discount code,
 * then maps the reply to an ApiResponse. Cart entries become order line items before the suspend
 * call; success yields the transformed cart, failure an error, and anything else an empty
 * response.
 */
package com.fenrotra.equiemandroid.module.mapping.provider

import com.fenrotra.equiemandroid.module.mapping.common.transformCartToOrderLineItems
import com.fenrotra.equiemandroid.module.mapping.exceptions.ValidateCartException
import com.fenrotra.equiemandroid.module.mapping.model.ValidateCartResponse
import com.fenrotra.equiemandroid.module.network.ApiEmptyResponse
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.network.api.client.CheckoutClientService
import com.fenrotra.equiemandroid.module.network.gateway.ValidateCartQuery
import com.fenrotra.equiemandroid.module.persistence.model.shop.Cart

internal suspend fun validateCartRequest(
    deliveryMethodId: String?,
    discountCode: String?,
    cart: List<Cart>,
    client: Lazy<CheckoutClientService>,
    provider: ShopServiceProvider
): ApiResponse<ValidateCartResponse> {
    val validateCartClient = client.value
    val lineItems = transformCartToOrderLineItems(cart)

    val response = validateCartClient.validateCart(deliveryMethodId, discountCode, lineItems)

    val responseData: ValidateCartQuery.Data? = response.data

    // Only a failed discount gives a reason; it is attached to a successful result as
    // discountError and otherwise ignored.
    val discountFailureReason: String? =
        if (responseData != null && responseData.validateDiscount != null && responseData.validateDiscount.asDiscountMutationFailure != null)
            responseData.validateDiscount.asDiscountMutationFailure.reason
        else
            null

    // Returning from inside let leaves the function; the empty response below is only for missing
    // data or a missing validateCart.
    responseData?.validateCart?.let { validation ->
        val validationSuccess = validation.asCartSuccess
        val validationError = validation.asCartFailure

        return if (validationSuccess != null) {
            val result = provider.transformValidationCart(validationSuccess.cart)
            if (discountFailureReason != null) {
                ApiResponse.create(result.copy(discountError = discountFailureReason))
            } else {
                ApiResponse.create(result)
            }
        } else if (validationError != null) {
            // The failure message becomes a ValidateCartException wrapped as an error response.
            ApiResponse.create(ValidateCartException(validationError.message))
        } else {
            ApiEmptyResponse()
        }
    }

    return ApiEmptyResponse()
}
