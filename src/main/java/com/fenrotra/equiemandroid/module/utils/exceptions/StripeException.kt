package com.fenrotra.equiemandroid.module.utils.exceptions

/**
 * A card tokenization failure, kept apart from profile service errors.
 */
class StripeException(
    formattedMessage: String,
    cause: Throwable
) : AppException(message = formattedMessage, cause = cause)
