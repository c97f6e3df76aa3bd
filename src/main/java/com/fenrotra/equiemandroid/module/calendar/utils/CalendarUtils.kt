package com.fenrotra.equiemandroid.module.calendar.utils

import java.util.Calendar

/**
 * Today at 00:00:00.000 in the default time zone.
 */
fun getMidnightCalendarInstance(): Calendar = Calendar.getInstance().apply { setMidnight() }

/**
 * Clears the time of day, keeping the date.
 */
fun Calendar.setMidnight() {
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}

/**
 * Calendar months from this date's month to other's month; negative when other is earlier.
 */
fun Calendar.monthsInBetween(other: Calendar): Int =
        (other.get(Calendar.YEAR) - get(Calendar.YEAR)) * 12 +
                other.get(Calendar.MONTH) - get(Calendar.MONTH)
