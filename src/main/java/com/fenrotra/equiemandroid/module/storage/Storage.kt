package com.fenrotra.equiemandroid.module.storage

/**
 * Key-value store for small values. With async true a write returns before it reaches disk; with
 * false it is on disk when the call returns.
 */
interface Storage {
    fun store(key: String, value: String?, async: Boolean = true)
    fun store(key: String, value: Long, async: Boolean = true)
    fun store(key: String, value: Boolean, async: Boolean = true)

    /**
     * Null when nothing is stored under key.
     */
    fun retrieveString(key: String): String?
    fun retrieveLong(key: String): Long?
    fun retrieveBoolean(key: String): Boolean?

    fun remove(key: String, async: Boolean = true)
}
