/*
 * Formats an amount given in cents as a currency string for a currency code.
 */
package com.fenrotra.equiemandroid.module.utils.extensions

import java.text.NumberFormat
import java.util.Currency
import java.util.NoSuchElementException

fun Int.centToDollarFormat(currencyCode: String): String {
    // Double division keeps the cents, e.g. 1250 becomes 12.5.
    val amount = this.div(100.0)
    try {
        val currency = Currency.getInstance(currencyCode)
        // Formats with the first available locale whose currency matches, so the symbol and
        // separators come from that locale.
        return NumberFormat.getAvailableLocales().first { locale ->
            NumberFormat.getCurrencyInstance(locale).currency == currency
        }.let { locale ->
            NumberFormat.getCurrencyInstance(locale).format(amount)
        }
    } catch (e: IllegalArgumentException) {
        throw IllegalArgumentException("Invalid currency code: '$currencyCode'", e)
    } catch (e: NoSuchElementException) {
        throw IllegalArgumentException("Invalid currency code: '$currencyCode'", e)
    }
}
