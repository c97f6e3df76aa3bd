package com.fenrotra.equiemandroid.module.network

/**
 * Result of an API request at the client level: a success with its body, an empty result, or an
 * error holding the exception.
 */
sealed class ApiResponse<out T : Any> {

    companion object {
        /**
         * Error response from a failed request.
         */
        fun <T : Any> create(error: Throwable): ApiErrorResponse<T> = ApiErrorResponse(error)

        /**
         * Success response for a body, or an empty response when there is none.
         */
        fun <T : Any> create(body: T?): ApiResponse<T> =
            if (body == null) ApiEmptyResponse() else ApiSuccessResponse(body)

        /**
         * Success response for a body, or an error response with the given exception when there
         * is none.
         */
        fun <T : Any> create(error: Throwable, body: T?): ApiResponse<T> =
            if (body == null) ApiErrorResponse(error) else ApiSuccessResponse(body)

        fun <T : Any> success(body: T?): ApiResponse<T> = ApiSuccessResponse(body)

        fun <T : Any> error(error: Throwable): ApiResponse<T> = ApiErrorResponse(error)
    }
}
