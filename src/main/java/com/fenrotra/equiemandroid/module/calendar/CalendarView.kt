/*
 * Month calendar widget: it inflates its layout, reads styled attributes into a CalendarProperties
 * object, themes the weekday header and hands the same properties to a paging adapter. Page
 * positions map to months counted forward from the properties' first page date. Page changes and
 * day clicks are forwarded to the optional listener. The public update methods change the shared
 * properties and then refresh the adapter.
 */
package com.fenrotra.equiemandroid.module.calendar

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.fenrotra.equiemandroid.module.calendar.adapter.CalendarPageAdapter
import com.fenrotra.equiemandroid.module.calendar.databinding.CalendarViewBinding

import java.util.Calendar
import java.util.Date

class CalendarView @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    lateinit var properties: CalendarProperties
        private set

    var calendarViewlistener: CalendarViewListener? = null
    private lateinit var binding: CalendarViewBinding
    private lateinit var pageAdapter: CalendarPageAdapter
    private var currentPage: Int = 0

    private val onPageChangeListener = object : ViewPager.OnPageChangeListener {

        override fun onPageScrollStateChanged(state: Int) {}

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

        // Position is a month offset from the first page. For example, with a first page in
        // January, position 2 reports March. currentPage is only recorded while a listener is
        // attached.
        override fun onPageSelected(position: Int) {
            val currentCalendar: Calendar = properties
                    .firstPageCalendarDate
                    .clone() as Calendar
            currentCalendar.add(Calendar.MONTH, position)
            if (calendarViewlistener != null) {
                calendarViewlistener?.onPageSelected(currentCalendar)
                currentPage = position
            }
        }
    }

    /**
     * initControl must run first, because initCalendar reads the properties and binding that it
     * sets.
     */
    init {
        initControl(context, attrs)
        initCalendar()
    }

    /**
     * Becoming visible sends the current page to the listener again, before the visibility change
     * itself is applied.
     */
    override fun setVisibility(visibility: Int) {
        if (visibility == View.VISIBLE) {
            onPageChangeListener.onPageSelected(currentPage)
        }
        super.setVisibility(visibility)
    }

    fun setOnCalendarViewListener(l: CalendarViewListener?) {
        calendarViewlistener = l
    }

    fun updateMaxDate(maxDate: String?) {
        properties.updateMaxDate(maxDate)
        pageAdapter.notifyDataSetChanged()
    }

    fun updateSelectedDay(day: Date) {
        properties.updateSelectedDay(day)
        pageAdapter.notifyDataSetChanged()
    }

    fun updateEventDays(eventDays: List<Date>) {
        properties.updateEventDays(eventDays)
        pageAdapter.notifyDataSetChanged()
    }

    private fun initControl(context: Context, attrs: AttributeSet?) {
        // Inflated without attaching, then added explicitly on the next line.
        binding = CalendarViewBinding.inflate(LayoutInflater.from(context), this, false)
        addView(binding.root)

        // Recycled in the finally block, so the array is released even when consumeAttributes
        // throws, for example on an unparseable maxDate.
        val a = context.theme.obtainStyledAttributes(attrs, R.styleable.CalendarView, 0, 0)

        try {
            properties = CalendarProperties.DefaultPropertiesBuilder()
                    .consumeAttributes(a).build()
            themeAbbreviationsBar()
        } finally {
            a.recycle()
        }
    }

    private fun initCalendar() {
        // Day clicks are dropped while no listener is set.
        pageAdapter = CalendarPageAdapter(context, properties) { date ->
            calendarViewlistener?.let {
                it.onDayClicked(date)
            }
        }
        binding.calendarViewPager.adapter = pageAdapter
        binding.calendarViewPager.addOnPageChangeListener(onPageChangeListener)
        binding.calendarViewPager.currentItem = currentPage
    }

    private fun themeAbbreviationsBar() {
        binding.abbreviationsBar.setBackgroundColor(properties.abbreviationsBarColor)
        val labels: MutableList<TextView> = mutableListOf(
                binding.mondayLabel,
                binding.tuesdayLabel,
                binding.wednesdayLabel,
                binding.thursdayLabel,
                binding.fridayLabel,
                binding.saturdayLabel,
                binding.sundayLabel
        )

        val daysArray: Array<String> = context.resources.getStringArray(R.array.calendar_day_abbreviations_array)
        for (i in labels.indices) {
            labels[i].apply {
                // Rotates the abbreviation array by the first day of the week. With firstDayOfWeek
                // 2, the first label gets daysArray[1] and the seventh wraps to daysArray[0]. The
                // modulo needs the array to hold at least seven entries.
                text = daysArray[(i + (properties.firstDayOfWeek - 1)) % 7]
                setTextColor(properties.abbreviationsLabelColor)
                setTextAppearance(properties.weekDayTextAppearance)
            }
        }
    }

}
