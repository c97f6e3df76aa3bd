// Stand-in for the Stripe Android SDK's tokenized card (see Stripe.kt).
package com.stripe.android.model

data class Card(
    val last4: String?,
    val brand: CardBrand
)
