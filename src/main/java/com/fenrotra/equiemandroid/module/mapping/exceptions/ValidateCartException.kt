/*
 * Cart validation error type; a missing message becomes an empty string.
 */
package com.fenrotra.equiemandroid.module.mapping.exceptions

import com.fenrotra.equiemandroid.module.utils.exceptions.AppException

class ValidateCartException(
    message: String? = null
) : AppException(message = message.orEmpty())
