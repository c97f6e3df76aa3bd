package com.fenrotra.equiemandroid.repository

import java.util.Date

interface CalendarRepository {

    /**
     * Removes the device calendar entries that start at start and end at end.
     */
    fun removeEventFromCalendar(start: Date, end: Date)
}
