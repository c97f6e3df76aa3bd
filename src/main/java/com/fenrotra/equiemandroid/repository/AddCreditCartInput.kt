package com.fenrotra.equiemandroid.repository

import com.fenrotra.equiemandroid.module.utils.wrappers.CreditCardCvc
import com.fenrotra.equiemandroid.module.utils.wrappers.CreditCardExpiryMonth
import com.fenrotra.equiemandroid.module.utils.wrappers.CreditCardExpiryYear
import com.fenrotra.equiemandroid.module.utils.wrappers.CreditCardNumber

/**
 * Distinct wrapper types stop a month, year, number or CVC from being passed in the wrong slot.
 */
data class AddCreditCartInput(
        val creditCardNumber: CreditCardNumber,
        val expiryMonth: CreditCardExpiryMonth,
        val expiryYear: CreditCardExpiryYear,
        val cvc: CreditCardCvc,
        val shortDescription: String)
