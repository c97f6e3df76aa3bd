package com.fenrotra.equiemandroid.module.utils.exceptions

/**
 * Registration went through but the account is not active yet; the message is the status text. A null message becomes "".
 */
class SignUpNotActiveAccountException(
    message: String? = null
) : AppException(message = message.orEmpty())
