package com.fenrotra.equiemandroid.module.utils.extensions

import java.util.Calendar
import java.util.Date

/**
 * The same day at midnight in the default time zone, so dates compare by day only.
 */
val Date.truncatedTime: Date
    get() = Calendar.getInstance().apply {
        time = this@truncatedTime
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }.time

/**
 * The getter of [truncatedTime] in call form, as some callers write it.
 */
@JvmName("truncatedTimeOf")
fun getTruncatedTime(date: Date): Date = date.truncatedTime
