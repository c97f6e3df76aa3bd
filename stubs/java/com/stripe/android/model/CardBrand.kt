// Stand-in for the Stripe Android SDK's card brands (see Stripe.kt): the brand is read from the
// number's prefix.
package com.stripe.android.model

enum class CardBrand(val displayName: String, private val prefixes: Regex?) {
    AmericanExpress("American Express", Regex("^3[47]")),
    Discover("Discover", Regex("^(6011|64[4-9]|65)")),
    JCB("JCB", Regex("^35(2[89]|[3-8])")),
    DinersClub("Diners Club", Regex("^(30[0-5]|36|38|39)")),
    Visa("Visa", Regex("^4")),
    MasterCard("Mastercard", Regex("^(5[1-5]|222[1-9]|22[3-9]|2[3-6]|27[01]|2720)")),
    UnionPay("UnionPay", Regex("^62")),
    Unknown("Unknown", null);

    /** Longest CVC of the brand: four digits on American Express cards, three on the others. */
    val maxCvcLength: Int
        get() = if (this == AmericanExpress) 4 else 3

    companion object {
        fun fromCardNumber(number: String?): CardBrand =
            values().firstOrNull { it.prefixes?.containsMatchIn(number.orEmpty()) == true } ?: Unknown
    }
}
