package com.fenrotra.equiemandroid.module.utils

import android.os.Handler
import com.fenrotra.equiemandroid.module.utils.extensions.isNotZero
import java.util.concurrent.TimeUnit

fun delay(function: () -> Unit, delay: Long) {
    // Handler() binds to the calling thread's Looper, so this must be called from a Looper thread.
    val handler = Handler()
    handler.postDelayed({ function.invoke() }, delay)
}

/**
 * Return human readable time span from now in the format:
 * 1 day, or 2 hours 3 minutes
 *
 * @param minutes number of minutes from now
 */
fun relativeTimeSpanString(minutes: Long): String {
    val d: Long = TimeUnit.MINUTES.toDays(minutes)
    val h: Long = TimeUnit.MINUTES.toHours(minutes)
    // This is the remainder after whole hours, e.g. 125 → h=2, m=5.
    val m: Long = TimeUnit.MINUTES.toMinutes(minutes) - TimeUnit.HOURS.toMinutes(h)
    // For 0 minutes this returns an empty string.
    return when {
        // Days hide the remainder, e.g. 1500 minutes gives d=1, "1 day".
        d.isNotZero() -> "$d ${if (d == 1L) "day" else "days"}"
        h.isNotZero() && m.isNotZero() -> "$h ${if (h == 1L) "hour" else "hours"} $m ${if (m == 1L) "minute" else "minutes"}"
        h.isNotZero() -> "$h ${if (h == 1L) "hour" else "hours"}"
        m.isNotZero() -> "$m ${if (m == 1L) "minute" else "minutes"}"
        else -> ""
    }
}

/**
 * Return human readable time span from now in the format:
 * 1 day, or 2 hours 3 minutes
 *
 * @param minutes number of minutes from now
 */
fun relativeTimeSpanString(minutes: Int): String {
    return relativeTimeSpanString(minutes.toLong())
}

const val SWIPE_THRESHOLD = 0.6f
