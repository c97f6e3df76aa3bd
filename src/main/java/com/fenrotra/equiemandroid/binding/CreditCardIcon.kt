package com.fenrotra.equiemandroid.binding

import androidx.annotation.DrawableRes
import com.fenrotra.equiemandroid.R
import com.fenrotra.equiemandroid.module.storage.profile.model.CreditCardBrand

/**
 * The icon shown for each card brand; a brand without an entry shows no icon.
 */
enum class CreditCardIcon(val brand: CreditCardBrand, @DrawableRes val icon: Int) {
    VISA(CreditCardBrand.VISA, R.drawable.ic_card_visa),
    MASTERCARD(CreditCardBrand.MASTERCARD, R.drawable.ic_card_mastercard),
    AMEX(CreditCardBrand.AMEX, R.drawable.ic_card_amex),
    DISCOVER(CreditCardBrand.DISCOVER, R.drawable.ic_card_discover),
    DINERS(CreditCardBrand.DINERS, R.drawable.ic_card_diners),
    JCB(CreditCardBrand.JCB, R.drawable.ic_card_jcb),
    UNIONPAY(CreditCardBrand.UNIONPAY, R.drawable.ic_card_unionpay)
}
