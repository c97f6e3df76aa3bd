/*
 * Builds a CalendarView in a bare Robolectric activity and feeds it one event day through the
 * setSelectionColor and setDays binding functions. It then checks the first page's day grid: its
 * 42 cells, their text colours and backgrounds, and which clicks reach the CalendarViewListener.
 * The pager fills its grid only after the view is attached and the main looper has run. So the
 * listener, first page date and bindings are all set before setContentView, and the grid is read
 * after idling.
 */
package com.fenrotra.equiemandroid.module.calendar

import android.app.Activity
import android.graphics.Color
import android.os.Looper
import android.widget.TextView
import com.fenrotra.equiemandroid.module.calendar.binding.setDays
import com.fenrotra.equiemandroid.module.calendar.binding.setSelectionColor
import java.util.Calendar
import java.util.GregorianCalendar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CalendarViewTest {

    @Test
    fun decemberGridStartsOnSundayAndOnlyEventDaysReachTheListener() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = CalendarView(activity)
        // Collects every day the listener receives; a click on a day without an event must add
        // nothing.
        val clicked = mutableListOf<Calendar>()
        view.setOnCalendarViewListener(object : CalendarViewListener {
            override fun onDayClicked(day: Calendar) { clicked.add(day) }
            override fun onPageSelected(calendar: Calendar) {}
        })
        // Page 0 shows December 2025; its 1st is a Monday, so the grid opens on Sunday 30 November.
        view.properties.firstPageCalendarDate.set(2025, Calendar.DECEMBER, 1)
        view.setSelectionColor(Color.RED)
        // The event carries a time of day, yet the grid still marks the whole 10th as selected.
        view.setDays(listOf(GregorianCalendar(2025, Calendar.DECEMBER, 10, 14, 30).time))
        activity.setContentView(view) // the pager fills its pages once attached and laid out
        shadowOf(Looper.getMainLooper()).idle()

        val pager = view.findViewById<CalendarViewPager>(R.id.calendarViewPager)
        val grid = pager.getChildAt(0) as CalendarGridView
        val adapter = grid.adapter
        // 42 is six weeks of seven days, which fits any month whatever weekday it starts on.
        // Because this grid opens one day before the 1st, day d of the page month sits at index d:
        // index 1 is the 1st and index 10 the 10th.
        assertEquals(42, adapter.count)
        val cells = (0 until 42).map { adapter.getView(it, null, grid) as TextView }

        assertEquals("30", cells[0].text)
        assertEquals(Color.LTGRAY, cells[0].currentTextColor) // November
        assertEquals("1", cells[1].text)
        assertEquals(Color.GRAY, cells[1].currentTextColor) // December is this page's month
        assertNull(cells[1].background)
        assertEquals("10", cells[10].text)
        assertNotNull(cells[10].background) // the event day is drawn selected

        // performItemClick goes through the grid's item click handling. The 1st has no event, so
        // the listener must not be called.
        grid.performItemClick(cells[1], 1, 1)
        assertEquals(0, clicked.size)
        grid.performItemClick(cells[10], 10, 10)
        assertEquals(1, clicked.size)
        assertEquals(10, clicked[0].get(Calendar.DAY_OF_MONTH))
        assertEquals(Calendar.DECEMBER, clicked[0].get(Calendar.MONTH))
    }
}
