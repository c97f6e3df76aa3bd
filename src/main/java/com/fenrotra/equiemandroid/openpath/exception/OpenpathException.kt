package com.fenrotra.equiemandroid.openpath.exception

/**
 * A failed Openpath SDK step; the message is the SDK's error message.
 */
open class OpenpathException(message: String? = null) : Exception(message)
