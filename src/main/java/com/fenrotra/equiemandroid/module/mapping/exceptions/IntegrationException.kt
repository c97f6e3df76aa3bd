package com.fenrotra.equiemandroid.module.mapping.exceptions

import com.fenrotra.equiemandroid.module.utils.exceptions.AppException

/**
 * An integration (Openpath, Beltelor) refused the request; the message is the reason the server
 * gave. A null reason reaches AppException as an empty string.
 */
class IntegrationException(
    message: String? = null
) : AppException(message = message.orEmpty())
