/*
 * Data-binding attributes for CalendarView: days feeds the event days and a null list changes
 * nothing, maxDate passes its string through, and selectionColor goes to the view's properties.
 */
package com.fenrotra.equiemandroid.module.calendar.binding

import androidx.databinding.BindingAdapter
import com.fenrotra.equiemandroid.module.calendar.CalendarView
import java.util.Date

@BindingAdapter("days")
fun CalendarView.setDays(days: List<Date>?) {
    days?.let { updateEventDays(it) }
}

@BindingAdapter("maxDate")
fun CalendarView.maxDate(maxDate: String?) {
    updateMaxDate(maxDate)
}

@BindingAdapter("selectionColor")
fun CalendarView.setSelectionColor(color: Int?) {
    properties.updateSelectionColor(color)
}
