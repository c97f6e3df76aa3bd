/*
 * Places shop and booking checkouts and fetches single orders through OrderService, then inserts
 * each order that comes back into OrderDao. Every method returns an anonymous NetworkBoundResource
 * whose shouldFetch is always true. The two checkouts have no row of their own to read, so the
 * whole CheckoutResult is kept in a field set in processResponse, and loadFromDb hands it back in
 * a new MutableLiveData; only the order inside it is stored. fetchOrder instead reads the stored
 * order by id, and each onFetchFailed only logs the cause.
 */
package com.fenrotra.equiemandroid.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.fenrotra.equiemandroid.module.logging.extensions.getTAG
import com.fenrotra.equiemandroid.module.mapping.NetworkBoundResource
import com.fenrotra.equiemandroid.module.mapping.model.CheckoutResult
import com.fenrotra.equiemandroid.module.mapping.service.OrderService
import com.fenrotra.equiemandroid.module.mapping.service.UserProfileService
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.network.ApiSuccessResponse
import com.fenrotra.equiemandroid.module.persistence.dao.OrderDao
import com.fenrotra.equiemandroid.module.persistence.model.order.Order
import com.fenrotra.equiemandroid.module.persistence.model.shop.Cart
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductMod
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookingSession
import com.fenrotra.equiemandroid.module.utils.Resource
import timber.log.Timber

/**
 * Orders that come back from a checkout or a fetch are stored, so they appear with the other
 * orders and the order status screen reads them from the database.
 */
class OrderRepositoryImpl(
    private val orderService: OrderService,
    private val orderDao: OrderDao,
    private val userProfileService: UserProfileService
) : OrderRepository {

    /**
     * The caller gives the cart lines and the card. The payment gateway customer id is not a
     * parameter; it is read from userProfileService inside createCall.
     */
    override fun checkout(
        cart: List<Cart>,
        customerComments: String?,
        customerMobileNumber: String?,
        deliveryMethodId: String,
        deliveryMethodLocation: String?,
        discountCode: String?,
        paymentGatewayCardId: String?
    ): LiveData<Resource<CheckoutResult>> {
        return object : NetworkBoundResource<CheckoutResult, CheckoutResult>() {
            /**
             * This is null until a successful response. loadFromDb wraps whatever the field holds
             * when loadFromDb is called, null included.
             */
            private var result: CheckoutResult? = null

            /**
             * paymentGatewayCustomerId is read each time createCall runs, so the value current at
             * that moment is sent.
             */
            override fun createCall(): LiveData<ApiResponse<CheckoutResult>> =
                orderService.checkout(
                    cart = cart,
                    customerComments = customerComments,
                    customerMobileNumber = customerMobileNumber,
                    deliveryMethodId = deliveryMethodId,
                    deliveryMethodLocation = deliveryMethodLocation,
                    discountCode = discountCode,
                    paymentGatewayCardId = paymentGatewayCardId,
                    paymentGatewayCustomerId = userProfileService.paymentGatewayCustomerId
                )

            override fun processResponse(response: ApiSuccessResponse<CheckoutResult>): CheckoutResult {
                result = response.body
                return response.body!!
            }

            /**
             * Only the order inside the result goes to the database, where loadById can read it by
             * its id. The rest of the result lives only in the result field.
             */
            override fun saveCallResult(item: CheckoutResult) = orderDao.insert(item.order)

            override fun shouldFetch(data: CheckoutResult?) = true

            override fun loadFromDb(): LiveData<CheckoutResult> = MutableLiveData<CheckoutResult>().apply { value = result }

            override fun onFetchFailed(cause: Throwable) {
                Timber.tag(getTAG()).w(cause, cause.message ?: "unknown")
            }
        }.asLiveData()
    }

    /**
     * This follows the same flow as checkout, without the delivery fields but with the terms flag
     * and the product mods. The customer id again comes from userProfileService.
     */
    override fun bookingCheckout(
        sessions: List<BookingSession>,
        customerComments: String?,
        customerMobileNumber: String?,
        discountCode: String?,
        paymentGatewayCardId: String?,
        acceptTermsAndConditions: Boolean,
        mods: List<VendorProductMod>
    ): LiveData<Resource<CheckoutResult>> {
        return object : NetworkBoundResource<CheckoutResult, CheckoutResult>() {
            // Holds the checkout result, which loadFromDb hands back; null until a response.
            private var result: CheckoutResult? = null

            override fun createCall(): LiveData<ApiResponse<CheckoutResult>> =
                orderService.bookingCheckout(
                    sessions = sessions,
                    customerComments = customerComments,
                    customerMobileNumber = customerMobileNumber,
                    discountCode = discountCode,
                    paymentGatewayCardId = paymentGatewayCardId,
                    paymentGatewayCustomerId = userProfileService.paymentGatewayCustomerId,
                    acceptTermsAndConditions = acceptTermsAndConditions,
                    mods = mods
                )

            override fun processResponse(response: ApiSuccessResponse<CheckoutResult>): CheckoutResult {
                result = response.body
                return response.body!!
            }

            override fun saveCallResult(item: CheckoutResult) = orderDao.insert(item.order)

            // Placing an order is an action, so it always goes to the network.
            override fun shouldFetch(data: CheckoutResult?) = true

            override fun loadFromDb(): LiveData<CheckoutResult> = MutableLiveData<CheckoutResult>().apply { value = result }

            override fun onFetchFailed(cause: Throwable) {
                Timber.tag(getTAG()).w(cause, cause.message ?: "unknown")
            }
        }.asLiveData()
    }

    /**
     * Reads the stored order by orderId and fetches it on every load. The fetched order is written
     * back through insert and reaches the caller through loadById's LiveData.
     */
    override fun fetchOrder(orderId: String): LiveData<Resource<Order>> {
        return object : NetworkBoundResource<Order, Order>() {
            override fun createCall(): LiveData<ApiResponse<Order>> = orderService.fetchOrder(orderId)

            override fun saveCallResult(item: Order) = orderDao.insert(item)

            // The status of an order changes on the server, so it is always fetched again.
            override fun shouldFetch(data: Order?) = true

            /**
             * The unchecked cast changes only the static type, as generic types are erased; values
             * from loadById pass through unchanged.
             */
            @Suppress("UNCHECKED_CAST")
            override fun loadFromDb(): LiveData<Order> = orderDao.loadById(orderId) as LiveData<Order>

            override fun onFetchFailed(cause: Throwable) {
                Timber.tag(getTAG()).w(cause, cause.message ?: "unknown")
            }
        }.asLiveData()
    }
}
