/*
 * Holds the state of one vendor product screen: it loads the product once, tracks the selected
 * choices, the quantity and whether terms are accepted, and turns these into a price and a
 * form-valid flag. Requests go in by setting private trigger LiveData for load, server validation
 * and add to cart. switchMap turns each trigger into a repository call, and the two one-shot
 * results are wrapped in LiveEvent. viewVendorProduct must run first, because it sets vendorId,
 * which save and validate read once a product is present.
 */
package com.fenrotra.equiemandroid.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations.map
import androidx.lifecycle.Transformations.switchMap
import androidx.lifecycle.ViewModel

import com.fenrotra.equiemandroid.module.persistence.model.shop.CartProductMod
import com.fenrotra.equiemandroid.module.persistence.model.shop.PlainProduct
import com.fenrotra.equiemandroid.module.persistence.model.shop.VendorProductBillingCycle
import com.fenrotra.equiemandroid.module.utils.livedata.LiveEvent
import com.fenrotra.equiemandroid.repository.AddToCartInput
import com.fenrotra.equiemandroid.repository.ProfileRepository
import com.fenrotra.equiemandroid.repository.ShopRepository

class VendorProductViewModel(
    private val profileRepository: ProfileRepository,
    private val shopRepository: ShopRepository
) : ViewModel() {

    /**
     * Set only in viewVendorProduct, which also starts the load that save and validate wait for.
     */
    private lateinit var vendorId: String
    private lateinit var productId: String

    val product: LiveData<PlainProduct>

    /**
     * Changing this field directly leaves totalPrice stale, so callers use onQuantityChanged to
     * recompute it.
     */
    var quantity = 1
    /**
     * Computed as (product unit price + selected choice prices) × quantity. For example, 500 + 150
     * + 50 with quantity 2 gives 1400.
     */
    var totalPrice: MutableLiveData<Int> = MutableLiveData()

    internal val choicesValid = MutableLiveData<Boolean>().apply { value = false }
    val hasTermsAccepted = MutableLiveData<Boolean>().apply { value = false }
    val isFormValid: MediatorLiveData<Boolean>
    /**
     * Once this is true, every run of validateForm also updates showTermsNotAcceptedError, so the
     * error appears only after a submit attempt.
     */
    private val _userTappedOnSubmitButton = MutableLiveData<Boolean>().apply { value = false }
    val userTappedOnSubmitButton: LiveData<Boolean> get() = _userTappedOnSubmitButton

    val showTermsNotAcceptedError = MutableLiveData<Boolean>().apply { value = false }


    private val onAddToCart = MutableLiveData<Pair<List<AddToCartInput>, Boolean>>()
    val addToCart: LiveData<LiveEvent<Boolean>>

    private val onValidateAddToCart = MutableLiveData<String>()
    val validateAddToCart: LiveData<LiveEvent<Boolean>>

    private val onLoadProduct = MutableLiveData<Triple<String, String, String>>()

    init {
        // Each new trigger value starts a new repository call, and the stream from the previous
        // call is dropped.
        addToCart =
            switchMap(onAddToCart) { (addToCartInput, resetCart) ->
                map(shopRepository.addToCart(addToCartInput, resetCart)) {
                    LiveEvent(
                        it
                    )
                }
            }
        product = switchMap(onLoadProduct) { (vendorId, productId, destinationId) ->
            map(
                shopRepository.loadVendorProduct(
                    vendorId,
                    productId,
                    destinationId
                )
            ) {
                // This mapper runs only while product has an active observer. A product without
                // terms counts as accepted, so terms never block it. Choice validity and price are
                // refreshed from the selections in the loaded product.
                val plainProduct = it as PlainProduct
                hasTermsAccepted.value = !plainProduct.showTermsAndConditions
                choicesValid.value = validateChoices(plainProduct)
                calculateTotalPrice(plainProduct)
                plainProduct
            }
        }
        validateAddToCart =
            switchMap(onValidateAddToCart) {
                map(shopRepository.validateAddToCart(it)) { res ->
                    LiveEvent(
                        res
                    )
                }
            }

        // Recomputed only when product, choicesValid or hasTermsAccepted emits. Setting either
        // flag to the same value still triggers a recompute.
        isFormValid = MediatorLiveData<Boolean>().apply {
            addSource(choicesValid) { value = validateForm() }
            addSource(hasTermsAccepted) { value = validateForm() }
            addSource(product) { value = validateForm() }
        }

    }

    /**
     * Stores the quantity, then recomputes the price and choice validity from the current product.
     */
    fun onQuantityChanged(quantity: Int) {
        this.quantity = quantity
        validateChoiceChange()
    }

    /**
     * Does nothing until a product has loaded.
     */
    fun save(resetCart: Boolean) {
        val product = product.value ?: return
        val data = addToCartInput(product, vendorId)
        onAddToCart.value = Pair(data, resetCart)
    }

    fun toggleTermsAccepted() {
        // A null flag counts as not accepted, so toggling it gives true.
        hasTermsAccepted.value = hasTermsAccepted.value?.let { !it } ?: true
    }

    fun trackView() {
        // Skipped until viewVendorProduct has set productId.
        if (::productId.isInitialized) {
            shopRepository.trackProductView(
                productId
            )
        }
    }

    fun validate() {
        // This is set first so that validateForm, reached through the choicesValid update below
        // when isFormValid is observed, can raise the terms error.
        _userTappedOnSubmitButton.value = true

        validateChoiceChange()

        // With valid choices but unaccepted terms, only the error is raised. Otherwise the server
        // check runs only when the whole form is valid, including canOrder.
        if (choicesValid.value == true && hasTermsAccepted.value == false) {
            showTermsNotAcceptedError.value = true
        } else if (isFormValid.value == true) {
            showTermsNotAcceptedError.value = false
            product.value?.let {
                onValidateAddToCart.value = vendorId
            }
        }
    }

    /**
     * No-op until the product has loaded; selections are read from the mods held by the current
     * product.
     */
    fun validateChoiceChange() {
        product.value?.let {
            choicesValid.value = validateChoices(it)
            calculateTotalPrice(it)
        }
    }

    fun viewVendorProduct(vendorId: String, productId: String) {
        // Loads only once. Later calls with other ids are ignored while a product is held.
        if (product.value == null) {
            this.vendorId = vendorId
            this.productId = productId

            // Without a current destination, an empty id is sent.
            val destinationId = profileRepository.getCurrentDestination()?.uuid ?: ""
            onLoadProduct.value = Triple(vendorId, productId, destinationId)
        }
    }

    private fun addToCartInput(product: PlainProduct, vendorId: String): List<AddToCartInput> {
        val filteredMods = product.mods
            .map { mod ->
                // Filter out unselected choices
                mod.copy(choices = mod.choices.filter { mod.selectedChoiceIds.contains(it.id) })
            }
            .map { mod -> CartProductMod(mod) }

        // Always a single entry. Its price is the current totalPrice, which already includes
        // quantity, and its billing cycle is fixed to NONE.
        return listOf(
            AddToCartInput(
                productId = product.id,
                vendorId = vendorId,
                productName = product.name,
                mods = filteredMods,
                price = totalPrice.value!!,
                quantity = quantity,
                billingCycle = VendorProductBillingCycle.NONE
            )
        )
    }

    internal fun calculateTotalPrice(product: PlainProduct) {
        // For each mod, sums the unit prices of the choices whose ids are selected. For example,
        // selected choices at 150 and 50 give 200 for that mod.
        val choicePrices = product.mods.map { mod ->
            mod.choices.filter { mod.selectedChoiceIds.contains(it.id) }.sumOf { it.unitPrice }
        }
        val unitPrice = product.unitPrice + choicePrices.sum()

        totalPrice.value = unitPrice * quantity
    }

    /**
     * True for a product with no mods, because all is true on an empty list.
     */
    internal fun validateChoices(product: PlainProduct) = product.mods.all { it.isValid() }

    /**
     * Besides returning the flag, this writes showTermsNotAcceptedError after a submit tap, so
     * each recompute also refreshes the error.
     */
    private fun validateForm(): Boolean {
        if (userTappedOnSubmitButton.value == true) {
            showTermsNotAcceptedError.value = hasTermsAccepted.value == false
        }

        // False while no product is loaded. Otherwise it needs canOrder, valid choices and
        // accepted terms.
        return product.value?.let {
            it.canOrder && validateChoices(it) && hasTermsAccepted.value == true
        } ?: false
    }

    fun getCurrencyCode(): String {
        // Returns an empty string when no destination is set.
        return profileRepository.getCurrentDestination()?.currencyCode ?: ""
    }

    fun getThemeColor(): Int {
        return profileRepository.getThemeColor()
    }
}
