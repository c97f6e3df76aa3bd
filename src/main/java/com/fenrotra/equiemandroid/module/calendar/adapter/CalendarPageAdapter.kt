/*
 * Builds the pages of a month-by-month calendar pager, one grid per position. instantiateItem
 * inflates a grid, and loadMonth fills it with 42 dates that begin at the configured first weekday
 * on or before the 1st of that month. Taps reach clickListener only for dates found in
 * properties.eventDays.
 */
package com.fenrotra.equiemandroid.module.calendar.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.viewpager.widget.PagerAdapter
import com.fenrotra.equiemandroid.module.calendar.CalendarGridView
import com.fenrotra.equiemandroid.module.calendar.CalendarProperties
import com.fenrotra.equiemandroid.module.calendar.R
import com.fenrotra.equiemandroid.module.calendar.model.SelectedDay
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar

internal class CalendarPageAdapter(
        private val context: Context,
        private val properties: CalendarProperties,
        private val clickListener: (Calendar) -> Unit
) : PagerAdapter() {

    /**
     * Reassigned on every instantiateItem and read by loadMonth, so it holds only the most
     * recently created page and must be set before loadMonth runs.
     */
    private lateinit var gridView: CalendarGridView

    /**
     * Keeps track of the currently displayed month
     */
    private var pageMonth: Int = 0

    override fun getCount(): Int {
        // The page count, and so the last reachable month, comes straight from the properties.
        return properties.maxCalendarMonths
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        gridView = LayoutInflater.from(context).inflate(R.layout.calendar_view_grid, container, false) as CalendarGridView
        loadMonth(position)
        gridView.onItemClickListener = AdapterView.OnItemClickListener { parent, _, i, _ ->
            val cal = GregorianCalendar()
            cal.time = parent.getItemAtPosition(i) as Date
            if (properties.eventDays.contains(SelectedDay(cal)))
                clickListener.invoke(cal)
        }
        container.addView(gridView)
        return gridView
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        container.removeView(`object` as View)
    }

    private fun loadMonth(position: Int) {
        val days = mutableListOf<Date>()
        // Cloned so shifting by position never alters the shared first-page date.
        val date = properties.firstPageCalendarDate.clone() as Calendar
        date.add(Calendar.MONTH, position)
        date.set(Calendar.DAY_OF_MONTH, 1)
        val dow = date.get(Calendar.DAY_OF_WEEK)
        var offset = 0
        val pos = properties.firstDayOfWeek
        // Example: first weekday Monday (2) and the 1st a Sunday (1); offset 7 gives a step back
        // of 1-2+7=6 days to the previous Monday.
        if (dow < pos) {
            offset = 7
        }
        date.add(Calendar.DAY_OF_MONTH, -(dow - pos + offset))

        // Six weeks of days fill the grid
        while (days.size < 42) {
            days.add(date.time)
            date.add(Calendar.DAY_OF_MONTH, 1)
        }

        // The date now lies in the month after the page's month (January after December)
        pageMonth = (date.get(Calendar.MONTH) + 11) % 12

        val adapter = CalendarDayAdapter(context, properties, days, pageMonth)
        gridView.adapter = adapter
    }

    /**
     * Returning POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged.
     */
    override fun getItemPosition(`object`: Any): Int = PagerAdapter.POSITION_NONE

    override fun isViewFromObject(view: View, item: Any): Boolean {
        // Identity works because instantiateItem returns the view itself as the page key.
        return view === item
    }
}
