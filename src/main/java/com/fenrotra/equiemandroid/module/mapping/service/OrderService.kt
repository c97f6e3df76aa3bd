/*
 * Declares the purchase calls: a shop-cart checkout, a booking-session checkout and a fetch of one
 * order by id; both checkouts emit a CheckoutResult through a LiveData ApiResponse.
 */
package com.fenrotra.equiemandroid.module.mapping.service

import androidx.lifecycle.LiveData
import com.fenrotra.equiemandroid.module.mapping.model.CheckoutResult
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.persistence.model.order.Order
import com.fenrotra.equiemandroid.module.persistence.model.shop.Cart
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductMod
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookingSession

interface OrderService {

  /**
   * deliveryMethodId is the only required text argument; the nullable ones, such as the discount
   * code or the saved card and customer ids, may be passed as null.
   */
  fun checkout(
    cart: List<Cart>,
    customerComments: String?,
    customerMobileNumber: String?,
    deliveryMethodId: String,
    deliveryMethodLocation: String?,
    discountCode: String?,
    paymentGatewayCardId: String?,
    paymentGatewayCustomerId: String?
  ): LiveData<ApiResponse<CheckoutResult>>

  /**
   * Unlike checkout, this takes booked sessions, an explicit terms-acceptance flag and product
   * mods, and has no delivery method.
   */
  fun bookingCheckout(
    sessions: List<BookingSession>,
    customerComments: String?,
    customerMobileNumber: String?,
    discountCode: String?,
    paymentGatewayCardId: String?,
    paymentGatewayCustomerId: String?,
    acceptTermsAndConditions: Boolean,
    mods: List<VendorProductMod>
  ): LiveData<ApiResponse<CheckoutResult>>

  fun fetchOrder(orderId: String): LiveData<ApiResponse<Order>>
}
