// Stand-in for the Stripe Android SDK's card number helpers (see Stripe.kt): the brand from the
// number's prefix, and validity as the Luhn check plus the brand's length.
package com.stripe.android

import com.stripe.android.model.CardBrand

object CardUtils {
    @JvmStatic
    fun getPossibleCardBrand(cardNumber: String?): CardBrand =
        CardBrand.fromCardNumber(StripeTextUtils.removeSpacesAndHyphens(cardNumber))

    @JvmStatic
    fun isValidCardNumber(cardNumber: String?): Boolean {
        val number = StripeTextUtils.removeSpacesAndHyphens(cardNumber) ?: return false
        if (!number.all { it.isDigit() }) return false
        val length = when (CardBrand.fromCardNumber(number)) {
            CardBrand.AmericanExpress -> 15
            CardBrand.DinersClub -> 14
            CardBrand.Unknown -> return false
            else -> 16
        }
        return number.length == length && isValidLuhnNumber(number)
    }

    internal fun isValidLuhnNumber(digits: String): Boolean {
        if (digits.isEmpty() || !digits.all { it.isDigit() }) return false
        val sum = digits.reversed().mapIndexed { i, c ->
            val d = c - '0'
            if (i % 2 == 1) (d * 2).let { if (it > 9) it - 9 else it } else d
        }.sum()
        return sum % 10 == 0
    }
}
