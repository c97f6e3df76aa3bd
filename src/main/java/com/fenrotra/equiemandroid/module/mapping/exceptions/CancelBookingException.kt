/*
 * Error type whose null message reaches AppException as an empty string.
 */
package com.fenrotra.equiemandroid.module.mapping.exceptions

import com.fenrotra.equiemandroid.module.utils.exceptions.AppException

class CancelBookingException(
    message: String? = null
) : AppException(message = message.orEmpty())
