package com.fenrotra.equiemandroid.module.utils.exceptions

/**
 * The call could not reach the server. The message is the cause's, or empty.
 */
class NoNetworkException(
    cause: Throwable
) : AppException(message = cause.message.orEmpty(), cause = cause)
