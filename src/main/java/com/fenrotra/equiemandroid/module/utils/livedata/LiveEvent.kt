package com.fenrotra.equiemandroid.module.utils.livedata

/**
 * Wraps a value sent through LiveData that should be acted on once, e.g. a navigation or a
 * one-off result.
 */
open class LiveEvent<out T>(private val content: T) {

    private var hasBeenHandled = false

    /**
     * The content on the first read, null on every read after it.
     */
    val contentIfNotHandled: T?
        get() = if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }

    /**
     * The content, whether or not it has been handled.
     */
    fun peekContent(): T = content
}
