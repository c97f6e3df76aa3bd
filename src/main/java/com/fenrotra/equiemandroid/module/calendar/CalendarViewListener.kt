package com.fenrotra.equiemandroid.module.calendar

import java.util.Calendar

/**
 * Callbacks of CalendarView: a tap on a day that has an event, and the month the pager shows.
 */
interface CalendarViewListener {

    fun onDayClicked(day: Calendar)

    fun onPageSelected(calendar: Calendar)
}
