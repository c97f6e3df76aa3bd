/*
 * Exception for failed server calls that keeps an optional HTTP status and error code, and sorts
 * the failure by status (401, 403) or by phrases in its message. The first two constructors leave
 * statusCode at 0, so only the message checks can match for those.
 */
package com.fenrotra.equiemandroid.module.utils.exceptions

class HttpCallFailureException : AppException {

    var statusCode: Int = 0
        private set

    private var code: String? = null

    val isAccessDenied get() = HTTP_STATUS_FORBIDDEN == statusCode

    //note:- "User not logged in" & "Current user is anonymous" error messages also relate to an authentication issue.
    val isUnauthorized get() = HTTP_STATUS_UNAUTHORIZED == statusCode || message?.contains("User not logged in") == true || message?.contains("Current user is anonymous") == true

    val isInvalidCredentials get() = message?.contains("Wrong email or password.") == true || message?.contains("Missing required parameter") == true

    constructor(message: String) : super(message)

    constructor(message: String, cause: Throwable) : super(message, cause)

    /**
     * Delegates first, so the message falls back to DEFAULT_MESSAGE when the cause has none; code
     * and status are set only after that call.
     */
    constructor(code: String? = "", statusCode: Int = 0, cause: Throwable): this(cause.message?: DEFAULT_MESSAGE, cause) {
        this.code = code
        this.statusCode = statusCode
    }

    companion object {
        private const val DEFAULT_MESSAGE = "An error occurred when trying to talk with the server."

        private const val HTTP_STATUS_FORBIDDEN = 403
        private const val HTTP_STATUS_UNAUTHORIZED = 401
    }
}
