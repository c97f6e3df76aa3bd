// Stand-in for the Stripe Android SDK's token (see Stripe.kt).
package com.stripe.android.model

data class Token(
    val id: String,
    val card: Card? = null
)
