package com.fenrotra.equiemandroid.module.network

/**
 * Success response from an API request at the client level.
 */
data class ApiSuccessResponse<out T : Any>(
    val body: T?
): ApiResponse<T>()
