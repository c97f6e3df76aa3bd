package com.fenrotra.equiemandroid.module.logging.trees

import io.shipbook.shipbooksdk.Log
import timber.log.Timber

/**
 * Sends log lines at minLogLevel and above to ShipBook.
 */
class ShipBookTree(
    private val minLogLevel: Int
) : Timber.Tree() {

    override fun isLoggable(tag: String?, priority: Int): Boolean = priority >= minLogLevel

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        Log.message(tag, message, priority, t)
    }
}
