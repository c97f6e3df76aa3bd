/*
 * Parcelable promotion record that carries a discount code, display text, a sort key and optional
 * terms.
 */
package com.fenrotra.equiemandroid.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DiscountPromotion(val id: String,
                             val discountCode: String,
                             val subtitle: String,
                             val title: String,
                             val termsConditions: String? = null,
                             val sortBy: Int): Parcelable {
    /**
     * False for both null and empty terms, and true for any other string, including one of only
     * whitespace.
     */
    val hasTermsConditions: Boolean
        get () =
            !termsConditions.isNullOrEmpty()
}
