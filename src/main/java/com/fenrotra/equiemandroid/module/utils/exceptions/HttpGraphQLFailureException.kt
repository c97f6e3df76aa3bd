/*
 * Exception for failed GraphQL calls; isInvalidCredentials matches the same message phrases as
 * HttpCallFailureException and has no status to check.
 */
package com.fenrotra.equiemandroid.module.utils.exceptions

class HttpGraphQLFailureException : AppException {
    constructor(message: String) : super(message)
    constructor(message: String, cause: Throwable) : super(message, cause)

    val isInvalidCredentials get() = message?.contains("Wrong email or password.") == true || message?.contains("Missing required parameter") == true
}
