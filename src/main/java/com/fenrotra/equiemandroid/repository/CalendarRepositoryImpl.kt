/*
 * Removes device calendar entries by their exact start and end times through the calendar content
 * provider.
 */
package com.fenrotra.equiemandroid.repository

import android.content.Context
import android.provider.CalendarContract
import com.fenrotra.equiemandroid.module.logging.extensions.getTAG
import timber.log.Timber
import java.util.Date

/**
 * The device calendar, reached through its content provider. Needs the calendar write
 * permission; without it nothing is removed.
 */
class CalendarRepositoryImpl(
    private val context: Context
) : CalendarRepository {

    override fun removeEventFromCalendar(start: Date, end: Date) {
        try {
            // DTSTART and DTEND hold epoch milliseconds, which is what Date.time gives; matching
            // entries in every calendar on the device are deleted.
            val removed = context.contentResolver.delete(
                CalendarContract.Events.CONTENT_URI,
                "${CalendarContract.Events.DTSTART} = ? AND ${CalendarContract.Events.DTEND} = ?",
                arrayOf(start.time.toString(), end.time.toString())
            )
            Timber.tag(getTAG()).d("Removed $removed calendar event(s)")
        } catch (e: SecurityException) {
            // A missing permission is logged here and not thrown.
            Timber.tag(getTAG()).w(e, e.message ?: "unknown")
        }
    }
}
