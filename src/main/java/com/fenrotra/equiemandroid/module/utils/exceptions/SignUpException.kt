package com.fenrotra.equiemandroid.module.utils.exceptions

/**
 * The server turned down a registration; the message is its reason. A null message becomes "".
 */
class SignUpException(
    message: String? = null
) : AppException(message = message.orEmpty())
