/*
 * Backs the shop screens: categories, vendors, popular and re-orderable products, vendor products,
 * booking sessions, cart and booking validation, and the cart itself. Most reads are anonymous
 * NetworkBoundResources whose loadFromDb observes a DAO, so what saveCallResult writes after a
 * fetch reaches the screens through that DAO's LiveData. The validations store nothing, so they
 * keep the server's answer in a field of the resource. Cart and session writes go through
 * Coroutines.ioThenMain, with the DAO work in the first block. loadVendorProduct and
 * validateAddToCart build their own MediatorLiveData instead.
 */
package com.fenrotra.equiemandroid.repository

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import com.fenrotra.equiemandroid.module.logging.extensions.getTAG
import com.fenrotra.equiemandroid.module.mapping.NetworkBoundResource
import com.fenrotra.equiemandroid.module.mapping.model.ProfileField
import com.fenrotra.equiemandroid.module.mapping.model.ValidateBookingResponse
import com.fenrotra.equiemandroid.module.mapping.model.ValidateCartResponse
import com.fenrotra.equiemandroid.module.mapping.service.BookingService
import com.fenrotra.equiemandroid.module.mapping.service.OrderService
import com.fenrotra.equiemandroid.module.mapping.service.ShopService
import com.fenrotra.equiemandroid.module.network.ApiResponse
import com.fenrotra.equiemandroid.module.network.ApiSuccessResponse
import com.fenrotra.equiemandroid.module.persistence.dao.BookingSessionDao
import com.fenrotra.equiemandroid.module.persistence.dao.CartDao
import com.fenrotra.equiemandroid.module.persistence.dao.CategoryDao
import com.fenrotra.equiemandroid.module.persistence.dao.OrderDao
import com.fenrotra.equiemandroid.module.persistence.dao.ReOrderableVendorProductDao
import com.fenrotra.equiemandroid.module.persistence.dao.VendorDao
import com.fenrotra.equiemandroid.module.persistence.dao.VendorPopularProductFeedDao
import com.fenrotra.equiemandroid.module.persistence.dao.VendorProductDao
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
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.GroupedBookingSession
import com.fenrotra.equiemandroid.module.tracking.FenrotraTracker
import com.fenrotra.equiemandroid.module.tracking.FirebaseTracker
import com.fenrotra.equiemandroid.module.utils.Coroutines
import com.fenrotra.equiemandroid.module.utils.Resource
import timber.log.Timber
import java.util.Date

/**
 * The shop: categories, vendors and their products are fetched through ShopService and cached in
 * their tables, which the screens read. The cart and the booking cart (the selected sessions) live
 * only in the database until checkout.
 */
class ShopRepositoryImpl(
    private val shopService: ShopService,
    private val bookingService: BookingService,
    private val orderService: OrderService,
    private val categoryDao: CategoryDao,
    private val vendorDao: VendorDao,
    private val vendorProductDao: VendorProductDao,
    private val vendorPopularProductFeedDao: VendorPopularProductFeedDao,
    private val reOrderableVendorProductDao: ReOrderableVendorProductDao,
    private val cartDao: CartDao,
    private val bookingSessionDao: BookingSessionDao,
    private val orderDao: OrderDao,
    private val fenrotraTracker: FenrotraTracker,
    private val firebaseTracker: FirebaseTracker
) : ShopRepository {

    /**
     * height and width go only to the request, and the stored list is read without them. A list
     * fetched at one size is therefore served for another size until forceRefresh or an empty
     * table causes a new fetch.
     */
    override fun loadCategories(forceRefresh: Boolean, height: Int, width: Int): LiveData<Resource<List<Category>>> {
        return object : NetworkBoundResource<List<Category>, List<Category>>() {
            override fun createCall(): LiveData<ApiResponse<List<Category>>> = shopService.fetchCategories(height, width)

            override fun saveCallResult(item: List<Category>) = categoryDao.insertTransactionale(item)

            override fun shouldFetch(data: List<Category>?) = forceRefresh || data.isNullOrEmpty()

            override fun loadFromDb(): LiveData<List<Category>> = categoryDao.loadAll()

            override fun onFetchFailed(cause: Throwable) = logFailure(cause)
        }.asLiveData()
    }

    /**
     * loadFromDb filters and sorts the shared vendor table. For categoryId c, a stored vendor with
     * categories [a, c] and sortBy 2 is kept, while one with only [a] is dropped; the kept vendors
     * are ordered by ascending sortBy.
     */
    override fun loadVendors(categoryId: String): LiveData<Resource<List<Vendor>>> {
        return object : NetworkBoundResource<List<Vendor>, List<Vendor>>() {
            override fun createCall(): LiveData<ApiResponse<List<Vendor>>> = shopService.fetchVendorsByCategory(categoryId)

            // The table holds the last category listed, replaced on each fetch.
            override fun saveCallResult(item: List<Vendor>) = vendorDao.insertTransactionale(item)

            /**
             * Every load asks for the category again, so a stored list never prevents the fetch.
             */
            override fun shouldFetch(data: List<Vendor>?) = true

            // Vendors stored by loadVendor may sit beside the list, so only this category's are
            // read, in the server's order.
            override fun loadFromDb(): LiveData<List<Vendor>> = Transformations.map(vendorDao.loadAll()) { vendors ->
                vendors.filter { vendor -> vendor.categories.any { it.id == categoryId } }.sortedBy { it.sortBy }
            }

            override fun onFetchFailed(cause: Throwable) = logFailure(cause)
        }.asLiveData()
    }

    override fun trackVendorCategoryView(categoryId: String) {
        fenrotraTracker.trackVendorCategoryView(categoryId)
    }

    override fun trackVendorView(vendorId: String, homeFeedMetricName: String?, homeFeedPosition: Int?) {
        fenrotraTracker.trackVendorView(vendorId, homeFeedMetricName, homeFeedPosition)
    }

    /**
     * A fetch happens only when forceRefresh is set or no stored vendor has the id. The fetched
     * vendor goes into the same table that loadVendors fills.
     */
    override fun loadVendor(vendorId: String, forceRefresh: Boolean): LiveData<Resource<Vendor>> {
        return object : NetworkBoundResource<Vendor, Vendor>() {
            override fun createCall(): LiveData<ApiResponse<Vendor>> = shopService.fetchVendor(vendorId)

            override fun saveCallResult(item: Vendor) = vendorDao.insert(item)

            override fun shouldFetch(data: Vendor?) = forceRefresh || data == null

            /**
             * The unchecked cast changes only the static type; the emitted values are unchanged.
             */
            @Suppress("UNCHECKED_CAST")
            override fun loadFromDb(): LiveData<Vendor> = vendorDao.loadById(vendorId) as LiveData<Vendor>

            override fun onFetchFailed(cause: Throwable) = logFailure(cause)
        }.asLiveData()
    }

    /**
     * Rows are sorted by ascending sortBy on each read, so rows stored with sortBy 0, 2, 1 come
     * out as 0, 1, 2. A fetch happens only on forceRefresh or when the table is empty.
     */
    override fun loadPopularProducts(forceRefresh: Boolean): LiveData<Resource<List<VendorPopularProductFeed>>> {
        return object : NetworkBoundResource<List<VendorPopularProductFeed>, List<VendorPopularProductFeed>>() {
            override fun createCall(): LiveData<ApiResponse<List<VendorPopularProductFeed>>> = shopService.fetchPopularProducts()

            override fun saveCallResult(item: List<VendorPopularProductFeed>) = vendorPopularProductFeedDao.insertTransactionale(item)

            override fun shouldFetch(data: List<VendorPopularProductFeed>?) = forceRefresh || data.isNullOrEmpty()

            override fun loadFromDb(): LiveData<List<VendorPopularProductFeed>> =
                Transformations.map(vendorPopularProductFeedDao.loadAll()) { products -> products.sortedBy { it.sortBy } }

            override fun onFetchFailed(cause: Throwable) = logFailure(cause)
        }.asLiveData()
    }

    /**
     * Both the save and the read are keyed by vendorId.
     */
    override fun loadVendorProducts(vendorId: String): LiveData<Resource<List<VendorProductCategory>>> {
        return object : NetworkBoundResource<List<VendorProductCategory>, List<VendorProductCategory>>() {
            override fun createCall(): LiveData<ApiResponse<List<VendorProductCategory>>> = shopService.fetchVendorProducts(vendorId)

            override fun saveCallResult(item: List<VendorProductCategory>) = vendorProductDao.insertTransactionale(vendorId, item)

            // Stock and availability change on the server, so the products are always fetched.
            override fun shouldFetch(data: List<VendorProductCategory>?) = true

            override fun loadFromDb(): LiveData<List<VendorProductCategory>> = vendorProductDao.loadAllByVendor(vendorId)

            override fun onFetchFailed(cause: Throwable) = logFailure(cause)
        }.asLiveData()
    }

    override fun trackProductView(productId: String) {
        fenrotraTracker.trackProductView(productId)
    }

    override fun trackSubscriptionView(productId: String) {
        fenrotraTracker.trackSubscriptionView(productId)
    }

    /**
     * Reads the product from the vendor's stored categories. When the vendor's products are not
     * stored yet (a product opened from a link or the home feed), they are fetched once and
     * stored, which makes the database emit again.
     */
    override fun loadVendorProduct(vendorId: String, productId: String, siteId: String): LiveData<Product> {
        // Emits a bare Product, with no loading or error state. Nothing is emitted while the
        // product is missing or when its fetch fails.
        val result = MediatorLiveData<Product>()
        // This flag is captured by the lambda below and allows at most one fetch per returned
        // LiveData, however often the DAO emits without the product.
        var fetched = false
        // Each DAO emission searches the products of all the vendor's categories. For example,
        // with categories [X: p1, p2] and [Y: p3] and productId p3, p3 is emitted. A null emission
        // counts as no categories.
        result.addSource(vendorProductDao.loadAllByVendor(vendorId)) { categories ->
            val product = categories.orEmpty().flatMap { it.products }.firstOrNull { it.id == productId }
            if (product != null) {
                result.value = product
            } else if (!fetched) {
                fetched = true
                val call = shopService.fetchVendorProducts(vendorId)
                // The call source is removed on its first response, so only one response is ever
                // handled.
                result.addSource(call) { response ->
                    result.removeSource(call)
                    // Only a success is stored. Any other response ends the attempt, and because
                    // fetched is already true, no second fetch is made. After a successful insert
                    // the DAO emits again and the first source looks for the product once more; if
                    // it is still absent, nothing is emitted.
                    if (response is ApiSuccessResponse) {
                        Coroutines.ioThenMain({ vendorProductDao.insertTransactionale(vendorId, response.body!!) }) {}
                    }
                }
            }
        }
        return result
    }

    /**
     * maxItems limits only the request; the stored list is read whole.
     */
    override fun loadReOrderableProducts(maxItems: Int, forceRefresh: Boolean): LiveData<Resource<List<ReOrderableVendorProduct>>> {
        return object : NetworkBoundResource<List<ReOrderableVendorProduct>, List<ReOrderableVendorProduct>>() {
            override fun createCall(): LiveData<ApiResponse<List<ReOrderableVendorProduct>>> =
                shopService.fetchReOrderableProducts(maxItems)

            override fun saveCallResult(item: List<ReOrderableVendorProduct>) = reOrderableVendorProductDao.insertTransactionale(item)

            override fun shouldFetch(data: List<ReOrderableVendorProduct>?) = forceRefresh || data.isNullOrEmpty()

            override fun loadFromDb(): LiveData<List<ReOrderableVendorProduct>> = reOrderableVendorProductDao.loadAll()

            override fun onFetchFailed(cause: Throwable) = logFailure(cause)
        }.asLiveData()
    }

    /**
     * Returns the DAO's LiveData as it is, with no Resource and no fetch.
     */
    override fun loadUserSelectedBookingSessions(bookingId: String): LiveData<List<BookingSession>> =
        bookingSessionDao.loadUserSelectedSessions(bookingId)

    /**
     * The profile fields come with the sessions but have no table, so they are kept for the
     * lifetime of this one load.
     */
    override fun loadBookingSessions(
        bookingId: String,
        startAt: Date,
        endAt: Date,
        forceRefresh: Boolean
    ): LiveData<Resource<Pair<List<BookingSessions>, List<ProfileField>>>> {
        return object : NetworkBoundResource<Pair<List<BookingSessions>, List<ProfileField>>,
                Pair<List<GroupedBookingSession>, List<ProfileField>>>() {
            /**
             * This is set only in saveCallResult, so it stays empty when the stored sessions are
             * used without a fetch, and afterwards holds the last fetch's fields.
             */
            private var profileFields: List<ProfileField> = emptyList()

            override fun createCall(): LiveData<ApiResponse<Pair<List<GroupedBookingSession>, List<ProfileField>>>> =
                bookingService.fetchBookingSessions(bookingId, startAt, endAt)

            override fun saveCallResult(item: Pair<List<GroupedBookingSession>, List<ProfileField>>) {
                profileFields = item.second
                bookingSessionDao.saveBookingSessions(bookingId, item.first)
            }

            /**
             * Null data makes data?.first null, which counts as empty, so a first load with
             * nothing stored fetches. Stored sessions with forceRefresh false do not fetch.
             */
            override fun shouldFetch(data: Pair<List<BookingSessions>, List<ProfileField>>?) =
                forceRefresh || data?.first.isNullOrEmpty()

            /**
             * The lambda reads profileFields on each database emission, so emissions after a fetch
             * carry the fields that came with that fetch.
             */
            override fun loadFromDb(): LiveData<Pair<List<BookingSessions>, List<ProfileField>>> =
                Transformations.map(bookingSessionDao.loadBookingSessions(bookingId)) { Pair(it, profileFields) }

            override fun onFetchFailed(cause: Throwable) = logFailure(cause)
        }.asLiveData()
    }

    /**
     * then is passed as the second block, so it runs after the selection update and not when this
     * method returns.
     */
    override fun updateSessionSelection(id: Long, isSelected: Boolean, attendeesNumbers: Int, then: () -> Unit) {
        Coroutines.ioThenMain({ bookingSessionDao.updateSessionSelection(id, isSelected, attendeesNumbers) }) { then() }
    }

    override fun removeBookingCartSessions(sessionIds: List<Long>) {
        Coroutines.ioThenMain({ bookingSessionDao.deselectSessions(sessionIds) }) {}
    }

    /**
     * FenrotraTracker gets the deal id alone, and FirebaseTracker gets the deal and site ids.
     */
    override fun trackDealView(dealId: String, siteId: String) {
        fenrotraTracker.trackDealView(dealId)
        firebaseTracker.recordDealView(dealId, siteId)
    }

    override fun trackAffiliateLinkView(dealId: String, siteId: String) {
        fenrotraTracker.trackAffiliateLinkView(dealId)
        firebaseTracker.recordAffiliateLinkView(dealId, siteId)
    }

    /**
     * The cart is read once from the database and sent for validation; the answer is kept only in
     * this resource.
     */
    override fun validateCart(deliveryMethodId: String?, discountCode: String?): LiveData<Resource<ValidateCartResponse>> {
        // Nothing is stored, so result, which processResponse sets, is the only copy of the answer
        // that loadFromDb can give.
        return object : NetworkBoundResource<ValidateCartResponse, ValidateCartResponse>() {
            private var result: ValidateCartResponse? = null

            /**
             * switchMap calls validateCart with each cart list the DAO emits. When the cart
             * changes, the new call's LiveData replaces the previous one as the source, so a
             * change to the cart sends a new validation.
             */
            override fun createCall(): LiveData<ApiResponse<ValidateCartResponse>> =
                Transformations.switchMap(cartDao.loadAll()) { cart ->
                    shopService.validateCart(cart, deliveryMethodId, discountCode)
                }

            override fun processResponse(response: ApiSuccessResponse<ValidateCartResponse>): ValidateCartResponse {
                result = response.body
                return response.body!!
            }

            override fun saveCallResult(item: ValidateCartResponse) = Unit

            override fun shouldFetch(data: ValidateCartResponse?) = true

            override fun loadFromDb(): LiveData<ValidateCartResponse> = MutableLiveData<ValidateCartResponse>().apply { value = result }

            override fun onFetchFailed(cause: Throwable) = logFailure(cause)
        }.asLiveData()
    }

    /**
     * Fetches the order again, so a re-order starts from its current lines and status.
     */
    override fun validateOrder(orderId: String): LiveData<Resource<Order>> {
        // This has the same flow as fetchOrder in OrderRepositoryImpl: it always fetches, inserts
        // the order and reads it back by id. The stored copy therefore also takes the fresh lines
        // and status.
        return object : NetworkBoundResource<Order, Order>() {
            override fun createCall(): LiveData<ApiResponse<Order>> = orderService.fetchOrder(orderId)

            override fun saveCallResult(item: Order) = orderDao.insert(item)

            override fun shouldFetch(data: Order?) = true

            @Suppress("UNCHECKED_CAST")
            override fun loadFromDb(): LiveData<Order> = orderDao.loadById(orderId) as LiveData<Order>

            override fun onFetchFailed(cause: Throwable) = logFailure(cause)
        }.asLiveData()
    }

    /**
     * The booking cart is the sessions the user selected for this product.
     */
    override fun validateBookingCart(
        bookingId: String,
        acceptTermsAndConditions: Boolean,
        discountCode: String?,
        mods: List<VendorProductMod>
    ): LiveData<Resource<ValidateBookingResponse>> {
        // As in validateCart, the answer is kept only in result.
        return object : NetworkBoundResource<ValidateBookingResponse, ValidateBookingResponse>() {
            private var result: ValidateBookingResponse? = null

            /**
             * Validates the sessions the user selected for bookingId, together with the terms
             * flag, the discount code and the mods. switchMap sends a new request whenever the
             * selection changes.
             */
            override fun createCall(): LiveData<ApiResponse<ValidateBookingResponse>> =
                Transformations.switchMap(bookingSessionDao.loadUserSelectedSessions(bookingId)) { sessions ->
                    shopService.validateBooking(sessions, acceptTermsAndConditions, discountCode, mods)
                }

            override fun processResponse(response: ApiSuccessResponse<ValidateBookingResponse>): ValidateBookingResponse {
                result = response.body
                return response.body!!
            }

            override fun saveCallResult(item: ValidateBookingResponse) = Unit

            override fun shouldFetch(data: ValidateBookingResponse?) = true

            override fun loadFromDb(): LiveData<ValidateBookingResponse> =
                MutableLiveData<ValidateBookingResponse>().apply { value = result }

            override fun onFetchFailed(cause: Throwable) = logFailure(cause)
        }.asLiveData()
    }

    /**
     * Drops the product's stored sessions, selections included; the next load fetches them again.
     */
    override fun removeBookingCart(bookingId: String) {
        // Both deletes for bookingId run in the same first block, sessions before groups. The
        // second block does nothing.
        Coroutines.ioThenMain({
            bookingSessionDao.deleteSessions(bookingId)
            bookingSessionDao.deleteGroups(bookingId)
        }) {}
    }

    /**
     * Fetches the re-orderable products again and answers with the refreshed line, so its stock,
     * availability and vendor hours are current.
     */
    override fun validateReOrderableProduct(lineItemId: String): LiveData<Resource<ReOrderableVendorProduct>> {
        // The request type is the whole list, while the result type is one line. The list is
        // fetched and saved, and loadFromDb picks the line by lineItemId.
        return object : NetworkBoundResource<ReOrderableVendorProduct, List<ReOrderableVendorProduct>>() {
            /**
             * Asks for REORDERABLE_MAX_ITEMS (10) lines and saves them through the same
             * insertTransactionale that loadReOrderableProducts uses.
             */
            override fun createCall(): LiveData<ApiResponse<List<ReOrderableVendorProduct>>> =
                shopService.fetchReOrderableProducts(REORDERABLE_MAX_ITEMS)

            override fun saveCallResult(item: List<ReOrderableVendorProduct>) = reOrderableVendorProductDao.insertTransactionale(item)

            override fun shouldFetch(data: ReOrderableVendorProduct?) = true

            override fun loadFromDb(): LiveData<ReOrderableVendorProduct> {
                val data = MutableLiveData<ReOrderableVendorProduct>()
                // loadById is a one-time read, not an observed query. The returned LiveData gets
                // its value once the read finishes and does not change after that, so a newly
                // stored row reaches the caller only through a later loadFromDb call.
                Coroutines.ioThenMain({ reOrderableVendorProductDao.loadById(lineItemId) }) { data.value = it }
                return data
            }

            override fun onFetchFailed(cause: Throwable) = logFailure(cause)
        }.asLiveData()
    }

    /**
     * True when the cart is empty or holds only this vendor's products: one order goes to one
     * vendor. Answers once.
     */
    override fun validateAddToCart(vendorId: String): LiveData<Boolean> {
        // The cart source is removed on its first emission, so the answer is given once. An empty
        // or null cart gives true, because all is true on an empty list. Vendors [A, A] with
        // vendorId A give true, and [A, B] give false.
        val result = MediatorLiveData<Boolean>()
        val cart = cartDao.loadAll()
        result.addSource(cart) { items ->
            result.removeSource(cart)
            result.value = items.orEmpty().all { it.vendorId == vendorId }
        }
        return result
    }

    /**
     * With reset the cart is emptied first (the user chose another vendor's products). Answers
     * true once the lines are stored.
     */
    override fun addToCart(input: List<AddToCartInput>, reset: Boolean): LiveData<Boolean> {
        val result = MutableLiveData<Boolean>()
        val items = input.map {
            Cart(
                productId = it.productId,
                vendorId = it.vendorId,
                productName = it.productName,
                mods = it.mods,
                price = it.price,
                quantity = it.quantity,
                billingCycle = it.billingCycle
            )
        }
        // reset goes to the DAO along with the rows, so the emptying and the insert happen in one
        // call. The tracking events, one per input line, and the true answer come only after that
        // call returns.
        Coroutines.ioThenMain({ cartDao.insertTransactionale(items, reset) }) {
            input.forEach { firebaseTracker.recordAddToCart(it.productId, it.productName, it.quantity, it.price) }
            result.value = true
        }
        return result
    }

    /**
     * Every summary the DAO emits is wrapped as success, so this LiveData never reports loading or
     * error.
     */
    override fun loadCartSummary(): LiveData<Resource<CartSummary>> =
        Transformations.map(cartDao.loadSummary()) { Resource.success(it) }

    override fun loadCart(): LiveData<List<Cart>> = cartDao.loadAll()

    /**
     * removeCart deletes every cart row, while removeCartItems below deletes only the rows whose
     * ids are listed.
     */
    override fun removeCart() {
        Coroutines.ioThenMain({ cartDao.deleteAll() }) {}
    }

    override fun removeCartItems(cartIds: List<Int>) {
        Coroutines.ioThenMain({ cartDao.deleteByIds(cartIds) }) {}
    }

    /**
     * Logs only when at least one Timber tree is planted; with none planted, nothing is logged.
     */
    private fun logFailure(cause: Throwable) {
        if (Timber.treeCount != 0) {
            Timber.tag(getTAG()).w(cause, cause.message ?: "unknown")
        }
    }

    companion object {
        // The number of re-orderable products the home feed asks for.
        private const val REORDERABLE_MAX_ITEMS = 10
    }
}
