/*
 * Wraps a Calendar so day lookups compare by the calendar's own equality, also against a bare
 * Calendar. hashCode reuses the calendar's hash to stay consistent.
 */
package com.fenrotra.equiemandroid.module.calendar.model

import java.util.Calendar

data class SelectedDay(
        val calendar: Calendar
) {
    override fun equals(other: Any?): Boolean {
        return when (other) {
            is SelectedDay -> calendar == other.calendar
            is Calendar -> calendar == other
            else -> super.equals(other)
        }
    }

    override fun hashCode(): Int {
        return calendar.hashCode()
    }
}
