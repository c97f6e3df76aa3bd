package com.fenrotra.equiemandroid.repository

import androidx.lifecycle.LiveData
import com.fenrotra.equiemandroid.module.storage.profile.model.CreditCard
import com.fenrotra.equiemandroid.module.storage.settings.model.FenrotraPaymentMethod
import com.fenrotra.equiemandroid.module.utils.Resource

interface PaymentMethodRepository {
    fun savePaymentMethodSetting(paymentMethod: FenrotraPaymentMethod)

    fun getPaymentMethodSetting(): FenrotraPaymentMethod

    /**
     * Tokenises the card and adds it to the user's payment methods.
     */
    fun addCreditCard(input: AddCreditCartInput): LiveData<Resource<Boolean>>

    /**
     * The cards held in the local profile.
     */
    fun loadCreditCards(): List<CreditCard>

    fun removePaymentMethod(methodId: String): LiveData<Resource<Boolean>>

    /**
     * Makes the given card the default; emits the updated card list.
     */
    fun switchCreditCard(creditCardId: String): LiveData<Resource<List<CreditCard>>>
}
