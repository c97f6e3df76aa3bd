package com.fenrotra.equiemandroid.module.utils.exceptions

/**
 * Ordering a product failed; it is passed on to the caller as it is. A null message becomes "".
 */
class OrderProductException(
    message: String? = null
) : AppException(message = message.orEmpty())
