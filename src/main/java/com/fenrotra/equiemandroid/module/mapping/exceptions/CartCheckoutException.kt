/*
 * Checkout error type; a null message becomes an empty AppException message.
 */
package com.fenrotra.equiemandroid.module.mapping.exceptions

import com.fenrotra.equiemandroid.module.utils.exceptions.AppException

class CartCheckoutException(
    message: String? = null
) : AppException(message = message.orEmpty())
