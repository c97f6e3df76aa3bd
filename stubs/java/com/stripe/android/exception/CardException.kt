// Stand-in for the Stripe Android SDK's card error (see ../Stripe.kt): a card Stripe refuses,
// with Stripe's error code and the field at fault.
package com.stripe.android.exception

class CardException(
    message: String?,
    val code: String?,
    val param: String?
) : StripeException(message)
