/*
 * Wraps an IOException from a Stripe API request in an APIConnectionException whose message names
 * the request URL, when one is given, and keeps the IOException as its cause.
 */
package com.stripe.android.exception

import java.io.IOException

class APIConnectionException(
    message: String? = null,
    cause: Throwable? = null
) : StripeException(message = message, cause = cause) {

    companion object {
        /**
         * Create a [APIConnectionException] from an [IOException] during an attempt to contact the
         * Stripe API.
         */
        internal fun create(e: IOException, url: String? = null): APIConnectionException {
            // A null or blank url is dropped, leaving just "Stripe"; a url of "/v1/x" gives
            // "Stripe (/v1/x)".
            val baseDetail = listOfNotNull(
                "Stripe",
                url?.takeIf { it.isNotBlank() }?.let { "($it)" }
            ).joinToString(" ")

            // A null IOException message shows up here as the text null.
            return APIConnectionException(
                "IOException during API request to $baseDetail: ${e.message}. " +
                    "Please check your internet connection and try again. If this problem persists, " +
                    "you should check Stripe's service status at https://twitter.com/stripestatus, " +
                    "or let us know at support@stripe.com.",
                cause = e
            )
        }
    }
}
