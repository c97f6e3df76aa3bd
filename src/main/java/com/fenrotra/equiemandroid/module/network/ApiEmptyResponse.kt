package com.fenrotra.equiemandroid.module.network

/**
 * Response from an API request that returned no body.
 */
class ApiEmptyResponse<out T : Any> : ApiResponse<T>()
