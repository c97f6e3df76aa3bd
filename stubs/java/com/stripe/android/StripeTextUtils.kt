// Stand-in for the Stripe Android SDK's text helpers (see Stripe.kt): only what the app calls.
package com.stripe.android

object StripeTextUtils {
    /** The number without spaces and hyphens, or null for a null or blank one. */
    @JvmStatic
    fun removeSpacesAndHyphens(cardNumberWithSpaces: String?): String? =
        cardNumberWithSpaces.takeUnless { it.isNullOrBlank() }?.replace(Regex("\\s|-"), "")
}
