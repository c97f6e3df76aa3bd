package com.fenrotra.equiemandroid.module.utils

/**
 * The state a Resource is in.
 */
enum class Status {
    SUCCESS,
    ERROR,
    LOADING
}
