package com.fenrotra.equiemandroid.module.storage.profile.model

/**
 * Card brands; the names match the gateway's CardBrand values, displayName the card SDK's brand
 * names.
 */
enum class CreditCardBrand(val displayName: String) {
    VISA("Visa"),
    MASTERCARD("Mastercard"),
    AMEX("American Express"),
    DISCOVER("Discover"),
    DINERS("Diners Club"),
    JCB("JCB"),
    UNIONPAY("UnionPay"),
    UNKNOWN("Unknown");

    companion object {
        /**
         * Matches displayName ignoring case; any other name gives UNKNOWN.
         */
        fun getBrandByName(name: String): CreditCardBrand =
            values().firstOrNull { it.displayName.equals(name, ignoreCase = true) } ?: UNKNOWN
    }
}
