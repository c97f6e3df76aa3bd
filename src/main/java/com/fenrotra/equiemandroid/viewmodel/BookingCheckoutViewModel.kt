/*
 * Drives the booking checkout screen, turning repository loads into LiveData that the screen
 * observes. Calling refresh() emits a RefreshState, which reloads the profile, the selected
 * booking sessions and the vendor. Changes to the profile or the sessions may trigger cart
 * validation. The validation result, the default card and whether payment is needed together
 * decide whether an order can be placed. setUp() must run before anything reads bookableProduct,
 * because several switchMap lambdas dereference it.
 */
package com.fenrotra.equiemandroid.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import com.fenrotra.equiemandroid.common.RefreshState
import com.fenrotra.equiemandroid.module.mapping.model.CheckoutResult
import com.fenrotra.equiemandroid.module.mapping.model.ValidateBookingResponse
import com.fenrotra.equiemandroid.module.persistence.model.shop.Vendor
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookableProduct
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookingSession
import com.fenrotra.equiemandroid.module.storage.destination.model.Destination
import com.fenrotra.equiemandroid.module.storage.profile.model.CreditCard
import com.fenrotra.equiemandroid.module.storage.profile.model.UserProfile
import com.fenrotra.equiemandroid.module.utils.Resource
import com.fenrotra.equiemandroid.module.utils.Status
import com.fenrotra.equiemandroid.module.utils.livedata.LiveEvent
import com.fenrotra.equiemandroid.repository.OrderRepository
import com.fenrotra.equiemandroid.repository.PaymentMethodRepository
import com.fenrotra.equiemandroid.repository.ProfileRepository
import com.fenrotra.equiemandroid.repository.ShopRepository

class BookingCheckoutViewModel(
    private val paymentMethodRepository: PaymentMethodRepository,
    private val profileRepository: ProfileRepository,
    private val orderRepository: OrderRepository,
    private val shopRepository: ShopRepository
) : ViewModel() {

    /**
     * Assigned only through setUp(); reading it earlier throws, because it is lateinit.
     */
    lateinit var bookableProduct: BookableProduct
        private set
    private var userTappedOnButton = false
    private var lastLineItemCount = 0
    /**
     * latestDiscountCode, lastLineItemCount and latestProfileFieldValues record the inputs of the
     * last validation request, so validationCombiner can skip requests whose inputs have not
     * changed.
     */
    private var latestDiscountCode: String? = null
    private var latestProfileFieldValues = listOf<String?>()
    private val onPlaceOrder = MutableLiveData<List<BookingSession>>()
    /**
     * Carries no data: setting it to null is enough to make validateCart start a new request.
     */
    private val onValidateCart = MutableLiveData<Void>()
    private val refreshState = MutableLiveData<RefreshState>()

    /**
     * Each refresh() emission starts a fresh repository load, and switchMap drops the previous
     * one.
     */
    val profile: LiveData<Resource<UserProfile>> = Transformations.switchMap(refreshState) {
        profileRepository.loadProfile()
    }

    val bookableSessions: LiveData<List<BookingSession>> = Transformations.switchMap(refreshState) {
        shopRepository.loadUserSelectedBookingSessions(bookableProduct.id)
    }

    /**
     * Reports an empty cart when the session list is null or has no entries. The source is removed
     * once an order succeeds.
     */
    val cartEmpty: MediatorLiveData<LiveEvent<Boolean>> = MediatorLiveData<LiveEvent<Boolean>>().apply {
        addSource(bookableSessions) {
            value = LiveEvent(bookableSessions.value.isNullOrEmpty())
        }
    }

    val creditCard: MediatorLiveData<CreditCard> = MediatorLiveData<CreditCard>().apply {
        addSource(profile) {
            if (it.status == Status.SUCCESS) {
                // Re-read on every successful profile load, so the default card follows profile
                // refreshes. The value is null when no card is flagged as default.
                value = paymentMethodRepository.loadCreditCards().firstOrNull { it.isDefault }
            }
        }
    }

    val customerComments = MutableLiveData<String>()
    val discountCode = MutableLiveData<String>()
    val discountError = MutableLiveData<String>()
    /**
     * Blanks the discount error as soon as the code field is cleared. A MediatorLiveData only
     * listens to its sources while it is observed.
     */
    val discountCodeMediator = MediatorLiveData<Unit>().apply {
        addSource(discountCode) {
            if (it.isNullOrEmpty()) {
                discountError.value = ""
            }
        }
    }
    var isGooglePaySupported: MutableLiveData<Boolean> = MutableLiveData<Boolean>().apply {
        value = false
    }
    /**
     * The comments, mobile number, upper-cased code and card are read once, when onPlaceOrder
     * fires.
     */
    val placeOrder: LiveData<LiveEvent<Resource<CheckoutResult>>> = Transformations.switchMap(onPlaceOrder) { sessions ->
        Transformations.map(orderRepository.bookingCheckout(
            sessions,
            customerComments.value,
            profile.value?.data?.mobile,
            discountCode.value?.uppercase(),
            creditCard.value?.paymentGatewayCardId,
            bookableProduct.showTermsAndConditions,
            bookableProduct.mods
        )) {
            if (it.status == Status.SUCCESS) {
                // Order placed: stop updating cartEmpty from the booking sessions.
                cartEmpty.removeSource(bookableSessions)
            }
            LiveEvent(it)
        }
    }
    /**
     * True only while the latest checkout emission is LOADING. peekContent reads the value without
     * consuming the event.
     */
    val isPlacingOrderInProgress: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(placeOrder) {
            val value = placeOrder.value?.peekContent()
            this.value = value?.status == Status.LOADING
        }
    }
    /**
     * Sums totalPrice over the sessions. For example, prices 0 and 0 give false and no card is
     * required, while 1500 and 0 give true. A null list keeps the previous value.
     */
    val requiresPaymentMethod: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(bookableSessions) { bookingSessions ->
            if (bookingSessions != null) {
                var bookingTotal = 0
                bookingSessions.forEach {
                    bookingTotal += it.totalPrice
                }
                value = bookingTotal != 0
            }
        }
        // Default to true
        value = true
    }
    /**
     * The discount code is sent upper-cased, so "abc" is sent as "ABC".
     */
    val validateCart: LiveData<Resource<ValidateBookingResponse>> = Transformations.switchMap(onValidateCart) {
        shopRepository.validateBookingCart(
            bookableProduct.id,
            bookableProduct.showTermsAndConditions,
            discountCode.value?.uppercase(),
            bookableProduct.mods
        )
    }
    /**
     * On success this only updates discountError, using an empty string when none is returned. On
     * error the exception is emitted as an event.
     */
    val validateCartMediator: MediatorLiveData<LiveEvent<Throwable>> = MediatorLiveData<LiveEvent<Throwable>>().apply {
        addSource(validateCart) {
            when (it.status) {
                Status.SUCCESS -> discountError.value = it.data?.discountError ?: ""
                Status.ERROR -> value = LiveEvent(it.exception!!)
                else -> {
                    // No-op
                }
            }
        }
    }
    /**
     * Recomputed whenever validation, the card or the payment requirement changes. The profile is
     * read inside the combiner, but it is not one of the sources here.
     */
    val validateIfCanPlaceOrder: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(validateCart) {
            value = canPlaceCombiner(validateCart, creditCard, requiresPaymentMethod)
        }
        addSource(creditCard) {
            value = canPlaceCombiner(validateCart, creditCard, requiresPaymentMethod)
        }
        addSource(requiresPaymentMethod) {
            value = canPlaceCombiner(validateCart, creditCard, requiresPaymentMethod)
        }
    }
    /**
     * True when the validation data carries a discountTotal.
     */
    val hasDiscountApplied = MediatorLiveData<Boolean>().apply {
        addSource(validateCart) {
            value = it.data?.discountTotal != null
        }
    }
    /**
     * Either source can trigger validation, and validationCombiner filters out repeats.
     */
    val validationMediator: MediatorLiveData<Unit> = MediatorLiveData<Unit>().apply {
        addSource(profile) {
            validationCombiner(
                profile = profile,
                bookableSessions = bookableSessions
            )
        }
        addSource(bookableSessions) {
            validationCombiner(
                profile = profile,
                bookableSessions = bookableSessions
            )
        }
    }
    val vendor: LiveData<Resource<Vendor>> = Transformations.switchMap(refreshState) {
        shopRepository.loadVendor(bookableProduct.vendorId)
    }

    /**
     * Falls back to an empty string when there is no current destination.
     */
    fun getCurrencyCode() = profileRepository.getCurrentDestination()?.currencyCode ?: ""

    fun getCurrentDestination() = profileRepository.getCurrentDestination()

    fun getThemeColor() = profileRepository.getThemeColor()

    /**
     * Ignored while a checkout is LOADING or when validation has not allowed the order. The
     * current session list is sent, and nothing is sent if that list is null.
     */
    fun placeOrder() {
        userTappedOnButton = true

        if (placeOrder.value?.peekContent()?.status != Status.LOADING) {
            if (validateIfCanPlaceOrder.value == true) {
                bookableSessions.value?.let { onPlaceOrder.value = it }
            }
        }
    }

    fun refresh() {
        refreshState.value = RefreshState()
    }

    fun removeBookingCart() {
        shopRepository.removeBookingCart(bookableProduct.id)
    }

    fun removeBookingCartSessions(sessionIds: List<Long>) {
        shopRepository.removeBookingCartSessions(sessionIds)
    }

    /**
     * Clearing the code makes it differ from latestDiscountCode, so the refresh that follows
     * re-validates the cart without a discount.
     */
    fun removeDiscount() {
        discountCode.value = ""

        refresh()
    }

    fun setUp(bookableProduct: BookableProduct) {
        this.bookableProduct = bookableProduct
    }

    private fun canPlaceCombiner(
        validateCartResult: LiveData<Resource<ValidateBookingResponse>>,
        creditCardResult: LiveData<CreditCard>,
        requiresPaymentMethod: LiveData<Boolean>
    ): Boolean {
        val creditCard = creditCardResult.value
        val validateCartResponse = validateCartResult.value
        // A missing value is treated as needing payment.
        val requiresPaymentMethodState = requiresPaymentMethod.value ?: true

        // Any profile field reporting getRequireValue() blocks the order. With no validation data
        // this is false.
        val hasProfileFieldWithNoValue = validateCartResponse?.data?.profileFields?.any { it.getRequireValue() } ?: false
        // Ordering also needs a successful validation and a profile with a mobile number.
        if (validateCartResponse?.status != Status.SUCCESS || hasProfileFieldWithNoValue || profile.value?.data?.hasMobileNumber != true) return false

        // Passes when no payment is required or a card is present.
        return !requiresPaymentMethodState || creditCard != null || !requiresPaymentMethodState
    }

    private fun validationCombiner(
        profile: LiveData<Resource<UserProfile>>,
        bookableSessions: LiveData<List<BookingSession>>
    ) {
        val profileResource = profile.value
        // A null session list is treated as empty.
        val sessionsResource = bookableSessions.value.orEmpty()
        val newProfileFieldValues = profileResource?.data?.fields.orEmpty().map { it.value }

        val isSameCodeAsBefore = latestDiscountCode == discountCode.value
        // An empty list counts as unchanged. Otherwise only the count is compared, so going from 2
        // sessions to 3 triggers validation.
        val isSessionSameAsBefore = sessionsResource.isEmpty() || lastLineItemCount == sessionsResource.size
        // Because an empty stored list never counts as the same, validation runs on the first
        // call. It also runs on every call while the profile has no fields.
        val isSameProfileFieldValuesAsBefore = latestProfileFieldValues.isNotEmpty() && latestProfileFieldValues == newProfileFieldValues

        // Validation is skipped only when the code, the profile field values and the session count
        // all match the last request.
        if (isSameCodeAsBefore && isSameProfileFieldValuesAsBefore && isSessionSameAsBefore) return

        latestDiscountCode = discountCode.value
        lastLineItemCount = sessionsResource.size
        latestProfileFieldValues = newProfileFieldValues

        // Validate cart anew
        onValidateCart.value = null
    }
}
