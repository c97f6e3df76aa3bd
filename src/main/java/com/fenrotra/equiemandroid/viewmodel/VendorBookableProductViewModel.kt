/*
 * Drives the booking screen for one vendor product, from loading it to checkout. viewVendorProduct
 * must run first: it feeds onLoadProduct, which loads bookableProduct, which in turn loads the
 * next MAX_MONTHS of sessions into allBookableSessions. The session dates, the last date, the
 * loading flag and the day filter are all derived from that session result. Selection changes
 * recompute bookableProductTotalPrice, and isFormValid is recomputed from it and hasTermsAccepted.
 * placeOrder sends the selected sessions to checkout. forceRefresh, profileFields and
 * currentSelectedDay are kept in the SavedStateHandle.
 */
package com.fenrotra.equiemandroid.viewmodel

import androidx.core.graphics.ColorUtils
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.map

import com.fenrotra.equiemandroid.module.mapping.model.ProfileField
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookableProduct
import com.fenrotra.equiemandroid.module.persistence.model.shop.booking.BookingSession
import com.fenrotra.equiemandroid.module.storage.profile.model.UserProfile
import com.fenrotra.equiemandroid.module.utils.Resource
import com.fenrotra.equiemandroid.module.utils.Status
import com.fenrotra.equiemandroid.module.utils.extensions.truncatedTime
import com.fenrotra.equiemandroid.module.utils.livedata.LiveEvent
import com.fenrotra.equiemandroid.repository.OrderRepository
import com.fenrotra.equiemandroid.repository.PaymentMethodRepository
import com.fenrotra.equiemandroid.repository.ProfileRepository
import com.fenrotra.equiemandroid.repository.ShopRepository

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class VendorBookableProductViewModel(
    private val orderRepository: OrderRepository,
    private val paymentMethodRepository: PaymentMethodRepository,
    private val profileRepository: ProfileRepository,
    private val shopRepository: ShopRepository,
    private val state: SavedStateHandle
) : ViewModel() {

    private var vendorId: String? = null
    private var productId: String? = null

    private val onLoadProduct = MutableLiveData<Triple<String, String, String>>()

    val bookableProduct = Transformations.switchMap(onLoadProduct) {
        shopRepository.loadVendorProduct(it.first, it.second, it.third)
            .map { value ->
                val bp = (value as BookableProduct)
                // A product that shows no terms counts as already accepted. One that does show
                // terms starts unaccepted until toggleTermsAccepted runs.
                hasTermsAccepted.value = !bp.showTermsAndConditions
                bp
            }
    }

    /**
     * Because of the bookable product type, the sessions will react based on the product.
     */
    val allBookableSessions = Transformations.switchMap(bookableProduct) {
        // The window runs from now to MAX_MONTHS ahead, so with 6 a load made in March asks for
        // sessions up to September.
        val dateTo = Calendar.getInstance().apply { add(Calendar.MONTH, MAX_MONTHS) }
        shopRepository.loadBookingSessions(it.id, Date(), dateTo.time, forceRefresh)
            .map { bookingSessionResource ->
                if (this.forceRefresh) {
                    // Profile fields from the second part of the result are stored only while
                    // forceRefresh is true.
                    profileFields = bookingSessionResource.data?.second
                }
                // The result is wrapped in LiveEvent, and the readers in this class inspect it
                // with peekContent.
                LiveEvent(bookingSessionResource)
            }
    }

    private val onFilterSessions = MutableLiveData<Date>()

    val filteredByDayBookableSessions = Transformations.switchMap(onFilterSessions) {
        liveData {
            // This reads the sessions as they stand when a day is picked. A later session reload
            // does not re-filter until selectDay runs again, and it yields an empty list if
            // nothing has loaded yet.
            val list = allBookableSessions.value?.peekContent()?.data?.first ?: listOf()
            // A null day falls back to the first group's day, so selectDay() with no argument
            // shows the earliest listed day.
            val day = it?.truncatedTime ?: list.firstOrNull()?.group?.day?.truncatedTime
            emit(list.filter { bsg -> bsg.group.day.truncatedTime == day })
        }
    }

    val hasTermsAccepted = MutableLiveData<Boolean>().apply { value = false }

    val allBookableSessionDates = MediatorLiveData<List<Date>>().apply {
        addSource(allBookableSessions) { resource ->
            value = resource.peekContent().data?.first?.flatMap { it.sessions.map { s -> s.startDate } }
        }
    }

    val bookableSessionSelectionColor = liveData {
        emit(ColorUtils.setAlphaComponent(profileRepository.getThemeColor(), 51)) // 20%
    }

    /**
     * Starting at 0 gives isFormValid an initial value to react to.
     */
    var bookableProductTotalPrice: MutableLiveData<Int> = MutableLiveData<Int>().apply { value = 0 }

    val lastSessionDateAsString = MediatorLiveData<String>().apply {
        addSource(allBookableSessions) { resource ->
            value = resource.peekContent().data?.first?.lastOrNull()?.group?.let {
                // This takes the last group in list order, not the latest date found by a search.
                SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(it.day)
            }
        }
    }

    private val onPlaceOrder = MutableLiveData<List<BookingSession>>()

    val placeOrder = Transformations.switchMap(onPlaceOrder) {
        // The terms flag sent is whether the product shows terms, not whether the user ticked
        // them. Mods default to an empty list when the product is not loaded.
        orderRepository.bookingCheckout(it, null, profile.value?.data?.mobile, null, null, bookableProduct.value?.showTermsAndConditions == true, bookableProduct.value?.mods ?: emptyList())
            .map { value ->
                LiveEvent(value)
            }
    }

    val isFormValid = MediatorLiveData<Boolean>().apply {
        // Validation reruns only when the price or the terms flag changes. Loading sessions alone
        // does not trigger it.
        listOf(bookableProductTotalPrice, hasTermsAccepted).forEach {
            addSource(it) {
                value = validateForm()
            }
        }
    }

    val isLoading = MediatorLiveData<Boolean>().apply {
        addSource(allBookableSessions) {
            // This is true while either the session load or the checkout is in progress. Each
            // source recomputes from both values.
            value = allBookableSessions.value?.peekContent()?.status == Status.LOADING || placeOrder.value?.peekContent()?.status == Status.LOADING
        }
        addSource(placeOrder) {
            value = allBookableSessions.value?.peekContent()?.status == Status.LOADING || placeOrder.value?.peekContent()?.status == Status.LOADING
        }
    }

    /**
     * The default is true when nothing is stored yet.
     */
    var forceRefresh: Boolean
        get() = state["forceRefresh"] ?: true
        set(value) {
            state["forceRefresh"] = value
        }

    val requiresPaymentMethod = MediatorLiveData<Boolean>().apply {
        addSource(bookableProduct) {
            // A payment method is needed only for a paid product when no credit card is saved.
            value = it.unitPrice != 0 && paymentMethodRepository.loadCreditCards().isEmpty()
        }
        // Assumed true until the product loads; a unit price of 0 or a saved card then removes the
        // need for a payment method.
        value = true
    }

    val showTermsNotAcceptedError = MutableLiveData<Boolean>().apply { value = false }

    var profileFields: List<ProfileField>?
        get() = state["profileFields"]
        set(value) {
            state["profileFields"] = value
        }

    private val profile: LiveData<Resource<UserProfile>>
        get() = profileRepository.loadProfile()

    var currentSelectedDay: Date?
        get() = state["currentSelectedDay"]
        set(value) {
            state["currentSelectedDay"] = value
        }

    val currencyCode: String
        get() = profileRepository.getCurrentDestination()?.currencyCode ?: ""

    val themeColor: Int
        get() = profileRepository.getThemeColor()

    fun placeOrder() {
        // A second tap while checkout is loading is ignored.
        if (placeOrder.value?.peekContent()?.status != Status.LOADING) {
            // Selected sessions from every group are flattened into one list. Nothing is sent if
            // the sessions have not loaded.
            allBookableSessions.value?.peekContent()?.data?.first?.flatMap {
                it.sessions.filter { bs -> bs.userSelected }
            }?.let {
                onPlaceOrder.value = it
            }
        }
    }

    fun selectDay(day: Date? = null) {
        this.currentSelectedDay = day
        onFilterSessions.value = day
    }

    fun trackView() {
        productId?.let { shopRepository.trackProductView(it) }
    }

    fun toggleTermsAccepted() {
        hasTermsAccepted.value = !(hasTermsAccepted.value ?: false)
    }

    fun viewVendorProduct(vendorId: String, productId: String) {
        // Only the first call loads. Later calls are ignored once a product value exists.
        if (bookableProduct.value == null) {
            this.vendorId = vendorId
            this.productId = productId
            // An empty destination id is sent when there is no current destination.
            onLoadProduct.value = Triple(vendorId, productId, profileRepository.getCurrentDestination()?.uuid ?: "")
        }
    }

    fun validateChoiceChange(session: BookingSession) {
        // The repository records the selection and attendee count, then the callback recomputes
        // the price.
        shopRepository.updateSessionSelection(session.id, session.userSelected, session.attendeesNumbers) {
            calculateTotalPrice()
        }
    }

    fun validateChoiceChange() {
        calculateTotalPrice()
    }

    private fun calculateTotalPrice() {
        // With priceIncludingMods 1500 and two selected sessions of 2 and 1 attendees, the total
        // is 1500×2 + 1500×1 = 4500. With no product loaded, each group sums to 0. With no
        // sessions loaded, the value becomes null.
        bookableProductTotalPrice.value = allBookableSessions.value?.peekContent()
            ?.data?.first
            ?.map { bsg ->
                bsg.sessions.filter { bs -> bs.userSelected }
                    .mapNotNull { bs -> bookableProduct.value?.priceIncludingMods?.times(bs.attendeesNumbers) }
                    .sum()
            }?.sum()
    }

    private fun validateForm(): Boolean {
        val hasSelectedSessions = (allBookableSessions.value?.peekContent()?.data?.first ?: listOf()).any { it.hasSelectedSessions }
        val hasTermsAccepted = hasTermsAccepted.value == true
        // The form stays invalid while any profile field still requires a value.
        val hasOptionalInformation = (profileFields ?: listOf()).any { it.getRequireValue() }
        // Each validation also updates the terms error flag, even when other checks fail.
        showTermsNotAcceptedError.value = !hasTermsAccepted
        return bookableProduct.value?.let {
            it.canOrder && hasSelectedSessions && validateChoices(it) && hasTermsAccepted && !hasOptionalInformation
        } ?: false
    }

    private fun validateChoices(product: BookableProduct): Boolean {
        // A product with no mods passes.
        return product.mods.all { it.isValid() }
    }

    companion object {
        private const val MAX_MONTHS = 6
    }
}
