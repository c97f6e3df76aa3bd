/*
 * Drives the cart checkout screen as a chain of LiveData. refresh() reloads the profile and the
 * cart; the cart's first item picks the vendor, whose stored delivery settings go to
 * onValidateCart, which re-runs server validation with the current discount code. The validation
 * result sets the discount error, the selected delivery method, whether a card is needed and
 * whether a discount applies, and canPlaceOrder() combines these with the profile and the default
 * card. placeOrder() sends the cart to checkout only while no checkout is loading and that gate is
 * true. MediatorLiveData and switchMap only react while observed, so the screen must observe these
 * values for the chain to run.
 */
package com.fenrotra.equiemandroid.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel

import com.fenrotra.equiemandroid.common.RefreshState
import com.fenrotra.equiemandroid.module.mapping.model.AvailableDeliveryMethod
import com.fenrotra.equiemandroid.module.mapping.model.CheckoutResult
import com.fenrotra.equiemandroid.module.mapping.model.ValidateCartResponse
import com.fenrotra.equiemandroid.module.persistence.model.shop.Cart
import com.fenrotra.equiemandroid.module.persistence.model.shop.Vendor
import com.fenrotra.equiemandroid.module.storage.profile.model.CreditCard
import com.fenrotra.equiemandroid.module.storage.profile.model.UserProfile
import com.fenrotra.equiemandroid.module.storage.settings.model.DeliverySettings
import com.fenrotra.equiemandroid.module.utils.Resource
import com.fenrotra.equiemandroid.module.utils.Status
import com.fenrotra.equiemandroid.module.utils.livedata.LiveEvent
import com.fenrotra.equiemandroid.repository.OrderRepository
import com.fenrotra.equiemandroid.repository.PaymentMethodRepository
import com.fenrotra.equiemandroid.repository.ProfileRepository
import com.fenrotra.equiemandroid.repository.ShopRepository

/**
 * Checks out the shop cart: validates it with the chosen delivery method and discount code, and
 * places the order with the default card.
 */
class CartCheckoutViewModel(
    private val paymentMethodRepository: PaymentMethodRepository,
    private val profileRepository: ProfileRepository,
    private val orderRepository: OrderRepository,
    private val shopRepository: ShopRepository
) : ViewModel() {

    /**
     * Holds the cart to check out; placeOrder starts one checkout call for each value posted here.
     */
    private val onPlaceOrder = MutableLiveData<List<Cart>>()
    /**
     * Delivery settings to validate with, set by validateCartMediator when the settings change and
     * by applyDiscount().
     */
    private val onValidateCart = MutableLiveData<DeliverySettings>()
    /**
     * Each refresh() posts a new RefreshState here, which restarts every switchMap keyed on it.
     */
    private val refreshState = MutableLiveData<RefreshState>()

    /**
     * Nothing loads until refresh() is called; each call reloads the profile and the cart.
     */
    val profile: LiveData<Resource<UserProfile>> = Transformations.switchMap(refreshState) {
        profileRepository.loadProfile()
    }

    val cart: LiveData<List<Cart>> = Transformations.switchMap(refreshState) {
        shopRepository.loadCart()
    }

    /**
     * Each cart emission yields a new LiveEvent holding whether the list is null or empty.
     */
    val cartEmpty: MediatorLiveData<LiveEvent<Boolean>> = MediatorLiveData<LiveEvent<Boolean>>().apply {
        addSource(cart) {
            value = LiveEvent(it.isNullOrEmpty())
        }
    }

    /**
     * The cart holds the items of one vendor, so the first item names it.
     */
    private val vendorId: LiveData<String> = Transformations.distinctUntilChanged(
        Transformations.map(cart) { it.firstOrNull()?.vendorId.orEmpty() }
    )

    /**
     * vendorId drops repeated values, so the vendor reloads only when the id changes; an empty
     * cart gives an empty id.
     */
    val vendor: LiveData<Resource<Vendor>> = Transformations.switchMap(vendorId) {
        shopRepository.loadVendor(it)
    }

    /**
     * The delivery method and location the user last chose for this vendor at the current site,
     * read again on each refresh.
     */
    val vendorDeliverySettings: MediatorLiveData<DeliverySettings> = MediatorLiveData<DeliverySettings>().apply {
        // A new vendor id selects that vendor's saved settings, and a refresh reads the store
        // again for the same vendor.
        addSource(vendorId) { value = loadDeliverySettings() }
        addSource(refreshState) { value = loadDeliverySettings() }
    }

    val creditCard: MediatorLiveData<CreditCard> = MediatorLiveData<CreditCard>().apply {
        addSource(profile) {
            if (it.status == Status.SUCCESS) {
                // Read only once the profile has loaded successfully; the first card flagged as
                // default is used, and with none the value becomes null.
                value = paymentMethodRepository.loadCreditCards().firstOrNull { it.isDefault }
            }
        }
    }

    val customerComments = MutableLiveData<String>()
    val discountCode = MutableLiveData<String>()
    val discountError = MutableLiveData<String>()

    /**
     * Validated again whenever the delivery settings change or a discount is applied or removed.
     */
    val validateCart: LiveData<Resource<ValidateCartResponse>> = Transformations.switchMap(onValidateCart) {
        // Only the method id of the settings is sent; the discount code is upper-cased, so
        // "save10" goes as "SAVE10", and a null code stays null.
        shopRepository.validateCart(it.methodId, discountCode.value?.uppercase())
    }

    val validateCartMediator: MediatorLiveData<LiveEvent<Throwable>> = MediatorLiveData<LiveEvent<Throwable>>().apply {
        addSource(vendorDeliverySettings) {
            // Every settings emission triggers a fresh validation.
            onValidateCart.value = it
        }
        addSource(validateCart) {
            when (it.status) {
                // On success a missing discount error becomes an empty string, which clears an
                // error shown earlier.
                Status.SUCCESS -> discountError.value = it.data?.discountError ?: ""
                // Errors reach the screen as a one-off event carrying the exception; this is the
                // only place the mediator's own value is set.
                Status.ERROR -> value = LiveEvent(it.exception!!)
                else -> {
                    // No-op
                }
            }
        }
    }

    /**
     * The method the server selected for the cart, with the location the user entered for it.
     */
    val vendorDeliveryMethod: MediatorLiveData<AvailableDeliveryMethod> = MediatorLiveData<AvailableDeliveryMethod>().apply {
        addSource(validateCart) {
            if (it.status == Status.SUCCESS) {
                // The saved location is attached to each newly validated method, so it survives
                // every re-validation.
                value = it.data?.deliveryMethod()?.apply {
                    userDeliveryInstructions = vendorDeliverySettings.value?.instructions
                }
            }
        }
    }

    val requiresPaymentMethod: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(validateCart) {
            // A non-zero total needs a card; a total of 0 lets the order go without one. A
            // response without data leaves the last value.
            it.data?.let { response -> value = response.total != 0 }
        }
        // Default to true
        value = true
    }

    val hasDiscountApplied = MediatorLiveData<Boolean>().apply {
        addSource(validateCart) {
            // A missing response or discount total counts as 0, meaning no discount.
            value = (it.data?.discountTotal ?: 0) > 0
        }
    }

    /**
     * Comments, the profile's mobile, the method and its location, the upper-cased discount code
     * and the default card's gateway id are all read at the moment the cart is posted.
     */
    val placeOrder: LiveData<LiveEvent<Resource<CheckoutResult>>> = Transformations.switchMap(onPlaceOrder) { cart ->
        Transformations.map(orderRepository.checkout(
            cart,
            customerComments.value,
            profile.value?.data?.mobile,
            vendorDeliveryMethod.value!!.id,
            vendorDeliveryMethod.value?.userDeliveryInstructions,
            discountCode.value?.uppercase(),
            creditCard.value?.paymentGatewayCardId
        )) {
            if (it.status == Status.SUCCESS) {
                // Order placed: stop updating cartEmpty from the cart.
                cartEmpty.removeSource(this.cart)
            }
            // Each status update of the checkout is delivered as its own LiveEvent.
            LiveEvent(it)
        }
    }

    val isPlacingOrderInProgress: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(placeOrder) {
            // True only while the latest checkout status is LOADING.
            this.value = placeOrder.value?.peekContent()?.status == Status.LOADING
        }
    }

    /**
     * Re-evaluated whenever any input read by canPlaceOrder() emits.
     */
    val validateIfCanPlaceOrder: MediatorLiveData<Boolean> = MediatorLiveData<Boolean>().apply {
        addSource(validateCart) { value = canPlaceOrder() }
        addSource(creditCard) { value = canPlaceOrder() }
        addSource(requiresPaymentMethod) { value = canPlaceOrder() }
        addSource(vendorDeliveryMethod) { value = canPlaceOrder() }
        addSource(profile) { value = canPlaceOrder() }
    }

    /**
     * A pickup needs no location; a delivery needs the one the user entered.
     */
    val hasCustomerLocation: Boolean
        get() = vendorDeliveryMethod.value?.isDelivery != true ||
                !vendorDeliveryMethod.value?.userDeliveryInstructions.isNullOrEmpty()

    /**
     * Empty string when there is no current site or it has no currency code.
     */
    fun getCurrencyCode() = profileRepository.getCurrentDestination()?.currencyCode ?: ""

    fun getThemeColor() = profileRepository.getThemeColor()

    fun placeOrder() {
        // Blocks a second submission while one is LOADING.
        if (placeOrder.value?.peekContent()?.status != Status.LOADING) {
            if (validateIfCanPlaceOrder.value == true) {
                // A null cart posts nothing.
                cart.value?.let { onPlaceOrder.value = it }
            }
        }
    }

    fun refresh() {
        refreshState.value = RefreshState()
    }

    fun applyDiscount() {
        // Re-validates by re-posting the current settings, or defaults when none are loaded yet;
        // validateCart then reads the current discountCode.
        onValidateCart.value = vendorDeliverySettings.value ?: DeliverySettings()
    }

    fun removeDiscount() {
        // The code is cleared first so the re-validation sends an empty code instead of the old
        // one.
        discountCode.value = ""
        applyDiscount()
    }

    fun removeCart() {
        shopRepository.removeCart()
    }

    private fun loadDeliverySettings(): DeliverySettings {
        // With no current site or no vendor id yet, empty ids are passed, and missing settings
        // fall back to a default DeliverySettings.
        val siteId = profileRepository.getCurrentDestination()?.uuid.orEmpty()
        return profileRepository.deliverySettings(siteId, vendorId.value.orEmpty()) ?: DeliverySettings()
    }

    private fun canPlaceOrder(): Boolean {
        val validateCartResponse = validateCart.value
        val requiresPaymentMethodState = requiresPaymentMethod.value ?: true
        // True when the response lists any profile field that still requires a value; no response
        // or no fields gives false.
        val hasProfileFieldWithNoValue = validateCartResponse?.data?.profileFields?.any { it.getRequireValue() } ?: false

        // Checks in order: a successful validation, no outstanding profile field and a mobile
        // number; then a selected method and, for a delivery, a location; last a card, only when
        // payment is required.
        if (validateCartResponse?.status != Status.SUCCESS || hasProfileFieldWithNoValue ||
            profile.value?.data?.hasMobileNumber != true) return false
        if (vendorDeliveryMethod.value == null || !hasCustomerLocation) return false

        // Before any validation data requiresPaymentMethod is true, so a card is needed.
        return !requiresPaymentMethodState || creditCard.value != null
    }
}
