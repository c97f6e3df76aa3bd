package com.fenrotra.equiemandroid.module.network

/**
 * Error response from an API request at the client level.
 * If an error occurs, it will be stored in the exception property.
 */
data class ApiErrorResponse<out T : Any>(
    val exception: Throwable
) : ApiResponse<T>()
