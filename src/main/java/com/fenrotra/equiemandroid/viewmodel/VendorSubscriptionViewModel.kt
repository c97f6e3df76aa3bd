/*
 * Backs a subscription product screen. viewVendorProduct starts a single load whose result sets
 * terms acceptance, choice validity and the total price. formValid is recomputed whenever choices,
 * terms or the product change. validate() records the submit tap, rechecks choices, and then
 * either shows the terms error or asks the repository to validate the cart for the vendor. save()
 * builds one cart input from the loaded product's selected choices and total. Each request is a
 * private MutableLiveData trigger that switchMaps into a repository call, and results come back
 * wrapped in LiveEvent.
 */
package com.fenrotra.equiemandroid.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.switchMap

import com.fenrotra.equiemandroid.module.persistence.model.shop.CartProductMod
import com.fenrotra.equiemandroid.module.persistence.model.shop.subscription.SubscriptionProduct
import com.fenrotra.equiemandroid.module.utils.livedata.LiveEvent
import com.fenrotra.equiemandroid.repository.AddToCartInput
import com.fenrotra.equiemandroid.repository.ProfileRepository
import com.fenrotra.equiemandroid.repository.ShopRepository

class VendorSubscriptionViewModel(
    private val profileRepository: ProfileRepository,
    private val shopRepository: ShopRepository
) : ViewModel() {

    /**
     * Only read once product has a value, which requires viewVendorProduct to have set this first.
     */
    private lateinit var vendorId: String

    private var productId: String? = null

    // forms validations
    private val choicesValid = MutableLiveData<Boolean>(false)

    private val onAddToCart = MutableLiveData<Pair<List<AddToCartInput>, Boolean>>()
    /**
     * Each new trigger value replaces the previous repository observation, so only the latest
     * add-to-cart result is delivered.
     */
    val addToCart = onAddToCart.switchMap {
        shopRepository.addToCart(it.first, it.second).map { addToCartSuccess ->
            LiveEvent(addToCartSuccess)
        }
    }

    private val onValidateAddToCart = MutableLiveData<String>()
    val validateAddToCart = onValidateAddToCart.switchMap {
        shopRepository.validateAddToCart(it).map { validAddToCart ->
            LiveEvent(validAddToCart)
        }
    }

    private val onLoadProduct = MutableLiveData<Triple<String, String, String>>()

    private val _userTappedOnSubmitButton = MutableLiveData<Boolean>(false)

    val userTappedOnSubmitButton: LiveData<Boolean>
        get() = _userTappedOnSubmitButton

    val hasTermsAccepted = MutableLiveData<Boolean>(false)

    /**
     * Product is added as a source in init rather than here, because product is initialised after
     * this property.
     */
    val formValid = MediatorLiveData<Boolean>().apply {
        addSource(choicesValid) { value = validateForm() }
        addSource(hasTermsAccepted) { value = validateForm() }
    }

    val product: LiveData<SubscriptionProduct> = onLoadProduct.switchMap {
        shopRepository.loadVendorProduct(it.first, it.second, it.third)
            .map { p ->
                p as SubscriptionProduct
                // Terms count as accepted when the product shows none, so they never block
                // formValid.
                hasTermsAccepted.value = !(p.showTermsAndConditions)
                choicesValid.value = validateChoices(p)
                // Must run before save, whose cart input reads totalPrice with a non-null
                // assertion.
                calculateTotalPrice(p)
                p
            }
    }

    init {
        formValid.addSource(product) { formValid.value = validateForm() }
    }

    val quantity = 1

    val currencyCode: String
        get() = profileRepository.getCurrentDestination()?.currencyCode ?: ""

    val showTermsNotAcceptedError = MutableLiveData<Boolean>(false)

    var totalPrice = MutableLiveData<Int>()

    val themeColor: Int
        get() = profileRepository.getThemeColor()

    fun save(reset: Boolean) {
        product.value?.let { shopProduct ->
            val addToCartInput = addToCartInput(shopProduct, vendorId)
            onAddToCart.value = Pair(addToCartInput, reset)
        }
    }

    fun toggleTermsAccepted() {
        // A null value is treated as false, so the first toggle yields true.
        hasTermsAccepted.value = hasTermsAccepted.value?.not() ?: true
    }

    fun trackView() {
        productId?.let {
            shopRepository.trackSubscriptionView(it)
        }
    }

    fun validate() {
        _userTappedOnSubmitButton.value = true
        validateChoiceChange()
        // This local shadows the field and holds the freshly revalidated result.
        val choicesValid = choicesValid.value == true
        // With valid choices and unaccepted terms, only the error is shown. Otherwise the cart is
        // validated only when the whole form, including canOrder, passes.
        if (choicesValid && hasTermsAccepted.value == false) {
            showTermsNotAcceptedError.value = true
        } else if (formValid.value == true) {
            showTermsNotAcceptedError.value = false
            if (product.value != null) {
                onValidateAddToCart.value = vendorId
            }
        }
    }

    fun validateChoiceChange() {
        product.value?.let {
            choicesValid.value = validateChoices(it)
            calculateTotalPrice(it)
        }
    }

    fun viewVendorProduct(vendorId: String, productId: String) {
        // Once a product has loaded, later calls are ignored, even ones with different ids.
        if (product.value == null) {
            this.vendorId = vendorId
            this.productId = productId
            onLoadProduct.value =
                Triple(
                    vendorId,
                    productId,
                    profileRepository.getCurrentDestination()?.uuid ?: ""
                )
        }
    }

    private fun addToCartInput(
        product: SubscriptionProduct,
        vendorId: String
    ): List<AddToCartInput> {
        return listOf(
            AddToCartInput(
                productId = product.id,
                vendorId = vendorId,
                productName = product.name,
                mods = product.mods.map {
                    val selectedChoices = it.choices.filter { choice ->
                        it.selectedChoiceIds.contains(choice.id)
                    }
                    // Each mod is copied so that it keeps only its selected choices.
                    CartProductMod(it.copy(choices = selectedChoices))
                },
                price = totalPrice.value!!,
                quantity = this.quantity,
                billingCycle = product.billingCycle
            )
        )
    }

    private fun calculateTotalPrice(product: SubscriptionProduct) {
        val selectedChoices = product.mods.map {
            val selectedChoices = it.choices.filter { choice ->
                it.selectedChoiceIds.contains(choice.id)
            }
            selectedChoices.sumOf { choice -> choice.unitPrice }
        }
        val sumSelectedChoices = selectedChoices.sum()
        // Example: unitPrice 1000 with selected choice prices 200 and 50 gives (1000 + 250) * 1 =
        // 1250.
        totalPrice.value = (product.unitPrice + sumSelectedChoices) * quantity
    }

    private fun validateChoices(product: SubscriptionProduct): Boolean {
        return product.mods.all { it.isValid() }
    }

    private fun validateForm(): Boolean {
        // After the first submit, every revalidation also refreshes the terms error as a side
        // effect.
        if (userTappedOnSubmitButton.value == true) {
            showTermsNotAcceptedError.value = hasTermsAccepted.value == false
        }
        // The inner return exits validateForm directly. The result is false when no product is
        // loaded or canOrder is false.
        return this.product.value?.let {
            return it.canOrder && validateChoices(it) && hasTermsAccepted.value == true
        } ?: run {
            return false
        }
    }
}
