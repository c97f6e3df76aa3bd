/*
 * Pairs a value with a load status; only the error factory sets an exception, while success and
 * loading leave it null and carry data instead.
 */
package com.fenrotra.equiemandroid.module.utils

data class Resource<T>(val status: Status, val data: T? = null, val exception: Throwable? = null) {

    companion object {

        fun <T> success(data: T): Resource<T> {
            return Resource(Status.SUCCESS, data)
        }

        fun <T> error(exception: Throwable, data: T? = null): Resource<T> {
            return Resource(Status.ERROR, data, exception)
        }

        fun <T> loading(data: T?): Resource<T> {
            return Resource(Status.LOADING, data)
        }
    }
}
