package com.fenrotra.equiemandroid.module.calendar.adapter

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.core.graphics.ColorUtils
import com.fenrotra.equiemandroid.module.calendar.CalendarProperties
import com.fenrotra.equiemandroid.module.calendar.model.SelectedDay
import com.fenrotra.equiemandroid.module.calendar.utils.getMidnightCalendarInstance
import com.fenrotra.equiemandroid.module.calendar.utils.setMidnight
import java.util.Calendar
import java.util.Date

/**
 * The day cells of one month page. The picked day is drawn in the full selection colour, days of
 * pageMonth that have an event in the selection colors, today in the today colors, days of the
 * months around it in the other months' color.
 */
internal class CalendarDayAdapter(
        context: Context,
        private val properties: CalendarProperties,
        days: List<Date>,
        private val pageMonth: Int
) : ArrayAdapter<Date>(context, 0, days) {

    private val today: Calendar = getMidnightCalendarInstance()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val dayLabel = convertView as? TextView ?: TextView(context).apply {
            gravity = Gravity.CENTER
            val padding = (12 * resources.displayMetrics.density).toInt()
            setPadding(0, padding, 0, padding)
            if (properties.dateTextAppearance != 0) setTextAppearance(properties.dateTextAppearance)
        }
        val day = Calendar.getInstance().apply {
            time = getItem(position)!!
            setMidnight()
        }
        dayLabel.text = day.get(Calendar.DAY_OF_MONTH).toString()
        // Each day takes its own tap, passed on as the grid's item click.
        dayLabel.setOnClickListener { (parent as AdapterView<*>).performItemClick(it, position, getItemId(position)) }
        dayLabel.background = null

        when {
            day.get(Calendar.MONTH) != pageMonth ->
                dayLabel.setTextColor(properties.anotherMonthsDayLabelColor)
            properties.selectedDay == SelectedDay(day) -> {
                dayLabel.setTextColor(Color.WHITE)
                dayLabel.background = circle(ColorUtils.setAlphaComponent(properties.selectionColor, 255))
            }
            properties.eventDays.contains(SelectedDay(day)) -> {
                dayLabel.setTextColor(properties.selectionLabelColor)
                dayLabel.background = circle(properties.selectionColor)
            }
            day == today -> {
                dayLabel.setTextColor(properties.todaySelectionLabelColor)
                dayLabel.background = circle(properties.todaySelectionColor)
            }
            else -> dayLabel.setTextColor(properties.dayLabelColor)
        }
        return dayLabel
    }

    private fun circle(color: Int) = GradientDrawable().apply {
        shape = GradientDrawable.OVAL
        setColor(color)
    }
}
