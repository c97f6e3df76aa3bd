/*
 * Holds the month calendar's display settings: colours, text appearance resources, the first day
 * of the week, how many months can be paged, the event days and the picked day. A Builder fills
 * one instance from a view's styled attributes. It applies only the attributes that are present,
 * so every other field keeps its default. CalendarView then shares that single instance with its
 * page adapter. The update methods change it after construction, and CalendarView follows each
 * update call with an adapter refresh.
 */
package com.fenrotra.equiemandroid.module.calendar

import android.content.res.TypedArray
import android.graphics.Color

import com.fenrotra.equiemandroid.module.calendar.model.SelectedDay
import com.fenrotra.equiemandroid.module.calendar.utils.getMidnightCalendarInstance
import com.fenrotra.equiemandroid.module.calendar.utils.monthsInBetween
import com.fenrotra.equiemandroid.module.calendar.utils.setMidnight

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class CalendarProperties {

    /**
     * Taken once when the object is created. Page positions are counted in months from this
     * calendar, and updateMaxDate measures from it too.
     */
    val firstPageCalendarDate: Calendar = getMidnightCalendarInstance()

    internal var abbreviationsBarColor: Int = Color.WHITE
    internal var abbreviationsLabelColor: Int = Color.BLACK
    internal var anotherMonthsDayLabelColor: Int = Color.LTGRAY
    internal var dateTextAppearance: Int = 0
    internal var dayLabelColor: Int = Color.GRAY
    /**
     * Uses java.util.Calendar numbering, where 1 is Sunday. CalendarView uses it to rotate the
     * weekday abbreviations.
     */
    internal var firstDayOfWeek: Int = 1
    /**
     * Number of month pages offered. It stays at the default of six unless updateMaxDate sets it
     * from a date.
     */
    internal var maxCalendarMonths: Int = MAX_CALENDAR_SIZE
    internal var selectionColor: Int = Color.CYAN
    internal var selectionLabelColor: Int = Color.GRAY
    internal var todaySelectionColor: Int = Color.BLACK
    internal var todaySelectionLabelColor: Int = Color.WHITE
    internal var weekDayTextAppearance: Int = 0

    /**
     * Days that carry events. updateEventDays replaces the whole list and never appends to it.
     */
    internal var eventDays: List<SelectedDay> = emptyList()

    /**
     * The day the user picked, drawn in the full selection colour.
     */
    internal var selectedDay: SelectedDay? = null

    /**
     * Each Date is cloned first, so later changes the caller makes to its own Date objects do not
     * reach these entries; each copy is then passed through setMidnight. An empty list clears all
     * event days.
     */
    fun updateEventDays(eventDays: List<Date>) {
        this.eventDays = eventDays.map {
            SelectedDay(Calendar.getInstance().apply {
                time = it.clone() as Date
                setMidnight()
            })
        }
    }

    /**
     * Replaces any earlier selection, with the same clone and setMidnight handling as the event
     * days.
     */
    fun updateSelectedDay(day: Date) {
        selectedDay = SelectedDay(Calendar.getInstance().apply {
            time = day.clone() as Date
            setMidnight()
        })
    }

    /**
     * A null string leaves the month count unchanged. The string must be a two-digit month,
     * two-digit day and four-digit year separated by slashes; input that SimpleDateFormat cannot
     * parse throws ParseException out of this method.
     */
    fun updateMaxDate(maxDate: String?) {
        maxDate?.let { strMaxDate ->
            val formatter = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault())
            val maxDate = formatter.parse(strMaxDate)
            maxDate?.let {
                val maxCal = Calendar.getInstance().apply {
                    time = it
                }
                // The +1 counts the month that holds the max date itself. For example, if
                // monthsInBetween yields 2 from the first page, three pages are available.
                maxCalendarMonths = firstPageCalendarDate.monthsInBetween(maxCal) + 1
            }
        }
    }

    /**
     * A null colour keeps the current selectionColor.
     */
    fun updateSelectionColor(color: Int?) {
        color?.let {
            selectionColor = it
        }
    }

    /**
     * Self-typed builder: each subclass returns itself from getThis, so the chained setters keep
     * the subclass type. Each builder owns exactly one CalendarProperties, created together with
     * the builder.
     */
    abstract class Builder<T : Builder<T>> {

        protected abstract fun getThis(): T

        internal val properties: CalendarProperties = CalendarProperties()

        /**
         * Each attribute is applied only when hasValue reports it present, so an absent attribute
         * keeps the field default set in CalendarProperties. Recycling the TypedArray is left to
         * the caller.
         */
        internal open fun consumeAttributes(a: TypedArray): T {
            getThis().apply {
                if (a.hasValue(R.styleable.CalendarView_abbreviationsBarColor)) {
                    setAbbreviationsBarColor(
                            a.getColor(R.styleable.CalendarView_abbreviationsBarColor, 0)
                    )
                }
                if (a.hasValue(R.styleable.CalendarView_abbreviationsLabelColor)) {
                    setAbbreviationsLabelColor(
                            a.getColor(R.styleable.CalendarView_abbreviationsLabelColor, 0)
                    )
                }
                if (a.hasValue(R.styleable.CalendarView_anotherMonthsDayLabelColor)) {
                    setAnotherMonthsDayLabelColor(
                            a.getColor(R.styleable.CalendarView_anotherMonthsDayLabelColor, 0)
                    )
                }
                if (a.hasValue(R.styleable.CalendarView_dateTextAppearance)) {
                    setDateTextAppearance(
                            a.getResourceId(R.styleable.CalendarView_dateTextAppearance, 0))
                }
                if (a.hasValue(R.styleable.CalendarView_dayLabelColor)) {
                    setDayLabelColor(a.getColor(R.styleable.CalendarView_dayLabelColor, 0))
                }
                if (a.hasValue(R.styleable.CalendarView_firstDayOfWeek)) {
                    setFirstDayOfWeek(a.getInt(
                            R.styleable.CalendarView_firstDayOfWeek,
                            getMidnightCalendarInstance().firstDayOfWeek
                    ))
                }
                // Goes through updateMaxDate, so the months are counted from
                // firstPageCalendarDate, which was fixed when the builder created its properties.
                if (a.hasValue(R.styleable.CalendarView_maxDate)) {
                    setMaxDate(a.getString(R.styleable.CalendarView_maxDate))
                }
                // Routed through updateSelectionColor. Because the colour passed here is never
                // null, it always replaces the default.
                if (a.hasValue(R.styleable.CalendarView_selectionColor)) {
                    setSelectionColor(a.getColor(R.styleable.CalendarView_selectionColor, 0))
                }
                if (a.hasValue(R.styleable.CalendarView_selectionLabelColor)) {
                    setSelectionLabelColor(a.getColor(R.styleable.CalendarView_selectionLabelColor, 0))
                }
                if (a.hasValue(R.styleable.CalendarView_todaySelectionColor)) {
                    setTodaySelectionColor(a.getColor(R.styleable.CalendarView_todaySelectionColor, 0))
                }
                if (a.hasValue(R.styleable.CalendarView_todaySelectionLabelColor)) {
                    setTodaySelectionLabelColor(a.getColor(R.styleable.CalendarView_todaySelectionLabelColor, 0))
                }
                if (a.hasValue(R.styleable.CalendarView_weekDayTextAppearance)) {
                    setWeekDayTextAppearance(
                            a.getResourceId(R.styleable.CalendarView_weekDayTextAppearance, 0))
                }
            }
            return getThis()
        }

        private fun setAbbreviationsBarColor(color: Int) = getThis().apply {
            properties.abbreviationsBarColor = color
        }

        private fun setAbbreviationsLabelColor(color: Int) = getThis().apply {
            properties.abbreviationsLabelColor = color
        }

        private fun setAnotherMonthsDayLabelColor(color: Int) = getThis().apply {
            properties.anotherMonthsDayLabelColor = color
        }

        private fun setDateTextAppearance(textAppearance: Int) = getThis().apply {
            properties.dateTextAppearance = textAppearance
        }

        private fun setDayLabelColor(color: Int) = getThis().apply {
            properties.dayLabelColor = color
        }

        private fun setFirstDayOfWeek(firstDayOfWeek: Int) = getThis().apply {
            properties.firstDayOfWeek = firstDayOfWeek
        }

        private fun setMaxDate(strMaxDate: String?) = getThis().apply {
            properties.updateMaxDate(strMaxDate)
        }

        private fun setSelectionColor(color: Int) = getThis().apply {
            properties.updateSelectionColor(color)
        }

        private fun setSelectionLabelColor(color: Int) = getThis().apply {
            properties.selectionLabelColor = color
        }

        private fun setTodaySelectionColor(color: Int) = getThis().apply {
            properties.todaySelectionColor = color
        }

        private fun setTodaySelectionLabelColor(color: Int) = getThis().apply {
            properties.todaySelectionLabelColor = color
        }

        private fun setWeekDayTextAppearance(textAppearance: Int) = getThis().apply {
            properties.weekDayTextAppearance = textAppearance
        }

        /**
         * Returns the builder's own instance rather than a copy, so calling build twice gives the
         * same object.
         */
        fun build(): CalendarProperties = properties
    }

    class DefaultPropertiesBuilder : Builder<DefaultPropertiesBuilder>() {
        override fun getThis() = this
    }

    companion object {
        private const val MAX_CALENDAR_SIZE = 6
    }
}
