// Stand-in for the Stripe Android SDK (a billing service that can't be reached here): the base
// exception that the first commit's APIConnectionException extends. Only what its callers use.
package com.stripe.android.exception

abstract class StripeException(
    message: String? = null,
    cause: Throwable? = null
) : Exception(message, cause)
