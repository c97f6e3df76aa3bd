/*
 * Declares the shop operations. These cover browsing categories, vendors, products and popular or
 * re-orderable items, and loading and selecting booking sessions. They also cover tracking views,
 * validating carts, orders and bookings, and managing the cart. Most loads and validations return
 * LiveData of Resource, so callers observe status and data together. loadVendorProduct,
 * loadUserSelectedBookingSessions, loadCart, validateAddToCart and addToCart return bare LiveData
 * with no status. The tracking and removal methods return nothing.
 */
package com.fenrotra.equiemandroid.repository

import androidx.lifecycle.LiveData

import com.fenrotra.equiemandroid.module.mapping.model.ProfileField
import com.fenrotra.equiemandroid.module.mapping.model.ValidateBookingResponse
import com.fenrotra.equiemandroid.module.mapping.model.ValidateCartResponse
import com.fenrotra.equiemandroid.module.persistence.model.order.Order
import com.fenrotra.equiemandroid.module.persistence.model.shop.Cart
import com.fenrotra.equiemandroid.module.persistence.model.shop.CartSummary
import com.fenrotra.equiemandroid.module.persistence.model.shop.Category
import com.fenrotra.equiemandroid.module.persistence.model.shop.Product
import com.fenrotra.equiemandroid.module.persistence.model.shop.ReOrderableVendorProduct
import com.fenrotra.equiemandroid.module.persistence.model.shop.Vendor
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorPopularProductFeed
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductCategory
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductMod
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookingSession
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookingSessions
import com.fenrotra.equiemandroid.module.utils.Resource

import java.util.Date

import kotlin.Pair

interface ShopRepository {
    /**
     * height and width default to 160 each, while forceRefresh has no default, so callers must
     * always state it.
     */
    fun loadCategories(forceRefresh: Boolean, height: Int = 160, width: Int = 160): LiveData<Resource<List<Category>>>

    fun loadVendors(categoryId: String): LiveData<Resource<List<Vendor>>>

    fun trackVendorCategoryView(categoryId: String)

    /**
     * Both home-feed arguments default to null, so callers may omit them.
     */
    fun trackVendorView(vendorId: String, homeFeedMetricName: String? = null, homeFeedPosition: Int? = null)

    /**
     * Loads the data for vendor
     *
     * @param vendorId The id of the vendor to load
     */
    fun loadVendor(vendorId: String, forceRefresh: Boolean = false): LiveData<Resource<Vendor>>

    /*** POPULAR ***/

    fun loadPopularProducts(forceRefresh: Boolean): LiveData<Resource<List<VendorPopularProductFeed>>>

    /**** VendorProduct ****/

    fun loadVendorProducts(vendorId: String): LiveData<Resource<List<VendorProductCategory>>>

    fun trackProductView(productId: String)

    /**
     * Takes a product id like trackProductView, but is tracked as a subscription view.
     */
    fun trackSubscriptionView(productId: String)

    /**
     * Unlike most loads, it takes a siteId and returns Product without a Resource wrapper, so no
     * loading or error status reaches the caller.
     */
    fun loadVendorProduct(vendorId: String, productId: String, siteId: String): LiveData<Product>

    /**** Reorderables ****/

    fun loadReOrderableProducts(maxItems: Int = 10, forceRefresh: Boolean): LiveData<Resource<List<ReOrderableVendorProduct>>>

    fun loadUserSelectedBookingSessions(bookingId: String): LiveData<List<BookingSession>>

    /**
     * forceRefresh defaults to true here, unlike the other loads. The result pairs the sessions
     * with the profile fields inside one Resource.
     */
    fun loadBookingSessions(bookingId:String, startAt:Date, endAt:Date, forceRefresh: Boolean = true): LiveData<Resource<Pair<List<BookingSessions>, List<ProfileField>>>>

    /**
     * Completion is signalled through then rather than a return value, so callers continue from
     * the callback.
     */
    fun updateSessionSelection(id:Long, isSelected: Boolean, attendeesNumbers: Int,then: (() -> Unit))

    /**
     * Takes Long ids, the same type as the id in updateSessionSelection.
     */
    fun removeBookingCartSessions(sessionIds:List<Long>)

    /**** Deal ****/

    fun trackDealView(dealId: String, siteId: String)

    /**
     * Takes the same deal and site ids as trackDealView.
     */
    fun trackAffiliateLinkView(dealId: String, siteId: String)


    /**** Validating  ****/
    fun validateCart(deliveryMethodId: String? = null, discountCode: String? = null): LiveData<Resource<ValidateCartResponse>>

    fun validateOrder(orderId: String): LiveData<Resource<Order>>

    /** Booking **/
    fun validateBookingCart(bookingId: String, acceptTermsAndConditions: Boolean, discountCode: String?, mods: List<VendorProductMod>):LiveData<Resource<ValidateBookingResponse>>

    /**
     * Returns nothing, so callers get no confirmation of the removal.
     */
    fun removeBookingCart(bookingId: String)

    /**
     * Checks a single line item and yields the ReOrderableVendorProduct inside Resource.
     */
    fun validateReOrderableProduct(lineItemId: String): LiveData<Resource<ReOrderableVendorProduct>>

    /***** Cart *****/
    fun validateAddToCart(vendorId: String): LiveData<Boolean>

    /**
     * reset has no default, so callers must choose it each time; the outcome comes back as
     * LiveData of Boolean.
     */
    fun addToCart(input: List<AddToCartInput>, reset: Boolean): LiveData<Boolean>

    fun loadCartSummary(): LiveData<Resource<CartSummary>>

    /**
     * Returns bare LiveData, so there is no loading or error status, unlike loadCartSummary.
     */
    fun loadCart(): LiveData<List<Cart>>

    fun removeCart()

    /**
     * Cart ids are Int here, unlike the Long ids used for booking sessions.
     */
    fun removeCartItems(cartIds: List<Int>)
}
