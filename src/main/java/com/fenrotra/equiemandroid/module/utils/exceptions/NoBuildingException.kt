package com.fenrotra.equiemandroid.module.utils.exceptions

/**
 * The user has no building to work with. The message is the cause's, or empty.
 */
class NoBuildingException(
    cause: Throwable
) : AppException(message = cause.message.orEmpty(), cause = cause)
