package com.fenrotra.equiemandroid.repository

import androidx.lifecycle.LiveData
import com.fenrotra.equiemandroid.module.mapping.model.CheckoutResult
import com.fenrotra.equiemandroid.module.persistence.model.order.Order
import com.fenrotra.equiemandroid.module.persistence.model.shop.Cart
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductMod
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookingSession
import com.fenrotra.equiemandroid.module.utils.Resource

interface OrderRepository {

    /**
     * Places the order for the items of the cart, with the chosen delivery method, paid with the
     * given card of the user's payment gateway customer.
     */
    fun checkout(
        cart: List<Cart>,
        customerComments: String?,
        customerMobileNumber: String?,
        deliveryMethodId: String,
        deliveryMethodLocation: String?,
        discountCode: String?,
        paymentGatewayCardId: String?
    ): LiveData<Resource<CheckoutResult>>

    /**
     * Places the order for the selected booking sessions, paid with the given card of the
     * user's payment gateway customer.
     */
    fun bookingCheckout(
        sessions: List<BookingSession>,
        customerComments: String?,
        customerMobileNumber: String?,
        discountCode: String?,
        paymentGatewayCardId: String?,
        acceptTermsAndConditions: Boolean,
        mods: List<VendorProductMod>
    ): LiveData<Resource<CheckoutResult>>

    fun fetchOrder(orderId: String): LiveData<Resource<Order>>
}
