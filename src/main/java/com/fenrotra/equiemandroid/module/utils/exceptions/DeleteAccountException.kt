package com.fenrotra.equiemandroid.module.utils.exceptions

/**
 * The server turned down deleting the account; the message is its reason. A null message becomes "".
 */
class DeleteAccountException(
    message: String? = null
) : AppException(message = message.orEmpty())
