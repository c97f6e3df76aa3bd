package com.fenrotra.equiemandroid.module.logging.trees

/**
 * Turns one log call into the line a tree writes.
 */
interface Formatter {
    fun format(
        priority: Int,
        editionId: String,
        message: String,
        throwable: Throwable?
    ): String
}
