package com.fenrotra.equiemandroid.module.utils.exceptions

/**
 * The server turned down an RSVP; the message is its reason. A null message becomes "".
 */
class RsvpException(
    message: String? = null
) : AppException(message = message.orEmpty())
