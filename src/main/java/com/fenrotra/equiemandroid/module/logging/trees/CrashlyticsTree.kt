/*
 * Forwards Timber entries at or above minLogLevel, WARN by default, to Crashlytics. Every entry
 * sets the priority and tag custom keys. An entry without a throwable becomes a breadcrumb log
 * line. An entry with one records the exception, and its message text is not sent.
 */
package com.fenrotra.equiemandroid.module.logging.trees

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import timber.log.Timber

class CrashlyticsTree(
    private val minLogLevel: Int = Log.WARN
) : Timber.Tree() {

    override fun isLoggable(tag: String?, priority: Int): Boolean = priority >= minLogLevel

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {

        FirebaseCrashlytics.getInstance().run {
            setCustomKey("priority", priority)
            setCustomKey("tag", tag ?: "")

            if (t == null) {
                log(priorityAsAbbrevation(priority) + "/" + tag + ": " + message)
            } else {
                recordException(t)
            }
        }
    }

    /**
     * Maps a priority to its one-letter form, so WARN with tag Net gives "W/Net: ..."; any
     * unlisted value gives U.
     */
    private fun priorityAsAbbrevation(priority: Int) = when (priority) {
        Log.VERBOSE -> "V"
        Log.DEBUG -> "D"
        Log.INFO -> "I"
        Log.WARN -> "W"
        Log.ERROR -> "E"
        Log.ASSERT -> "A"
        else -> "U"
    }
}
