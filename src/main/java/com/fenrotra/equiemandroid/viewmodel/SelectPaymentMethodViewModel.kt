/*
 * Backs the payment method selection screen. It reads and saves the stored payment method and
 * works out whether to show a notice that Google Pay is not available. The cart is mapped to
 * whether it holds any subscription item. A mediator recomputes the notice whenever that flag
 * changes or reValidatePaymentMethod is set, because saving a new method on its own emits nothing.
 */
package com.fenrotra.equiemandroid.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import com.fenrotra.equiemandroid.module.persistence.model.shop.Cart
import com.fenrotra.equiemandroid.module.storage.settings.model.FenrotraPaymentMethod
import com.fenrotra.equiemandroid.repository.PaymentMethodRepository
import com.fenrotra.equiemandroid.repository.ShopRepository

class SelectPaymentMethodViewModel(
        private val repository: PaymentMethodRepository,
        shopRepository: ShopRepository
) : ViewModel() {

    val cart: LiveData<List<Cart>> = shopRepository.loadCart()

    var isSubscriptionProduct: LiveData<Boolean> = cart.switchMap { cartList ->
        liveData {
            emit(cartList.any { it.isSubscriptionItem() })
        }
    }

    val reValidatePaymentMethod = MutableLiveData<Boolean>()

    val shouldShowGooglePayNotAvailableText = MediatorLiveData<Boolean>().apply {
        addSource(isSubscriptionProduct) {
            value = checkShouldShowGooglePayNotAvailableText(
                    isSubscriptionProduct
            )
        }
        // Any value posted here, true or false, only forces a recheck; the value itself is
        // ignored.
        addSource(reValidatePaymentMethod) {
            value = checkShouldShowGooglePayNotAvailableText(
                    isSubscriptionProduct
            )
        }
    }

    fun getNumOfCreditCards(): Int = repository.loadCreditCards().size

    fun getPaymentMethod(): FenrotraPaymentMethod = repository.getPaymentMethodSetting()

    fun getShouldShowTitle(): Boolean =
            getPaymentMethod() == FenrotraPaymentMethod.DEBIT_OR_CREDIT_CARD

    fun getShouldShowGooglePayIcon(): Boolean =
            getPaymentMethod() == FenrotraPaymentMethod.GOOGLE_PAY

    fun savePaymentMethodSettings(paymentMethod: FenrotraPaymentMethod) {
        repository.savePaymentMethodSetting(paymentMethod)
    }

    /**
     * Shows the notice only when the saved method is GOOGLE_PAY and the subscription flag is
     * exactly true; a flag not yet computed (null) counts as false.
     */
    private fun checkShouldShowGooglePayNotAvailableText(isSubscriptionItem: LiveData<Boolean>): Boolean {
        val shouldShow = getPaymentMethod() == FenrotraPaymentMethod.GOOGLE_PAY &&
                isSubscriptionItem.value == true
        return shouldShow
    }
}
