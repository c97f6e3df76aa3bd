package com.fenrotra.equiemandroid.common

import android.view.View

/**
 * Told when the payment method row (select_payment_method_item) of a checkout is tapped, so
 * another card can be chosen.
 */
interface OnCreditCardCallback {
    fun onClickChange(view: View)
}
