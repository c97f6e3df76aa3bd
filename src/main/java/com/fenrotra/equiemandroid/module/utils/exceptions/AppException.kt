package com.fenrotra.equiemandroid.module.utils.exceptions

/**
 * Base of the app's own exceptions; the message is never null.
 */
open class AppException(
    message: String,
    cause: Throwable? = null
) : Exception(message, cause)
