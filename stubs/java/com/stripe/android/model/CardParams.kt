// Stand-in for the Stripe Android SDK's card details (see Stripe.kt).
package com.stripe.android.model

class CardParams(
    val number: String,
    val expMonth: Int,
    val expYear: Int,
    val cvc: String? = null
)
