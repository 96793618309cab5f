/*
 * Labels an axis value as an hour of the day: 13.7 becomes 13:00, formatted with the Joda
 * formatter and followed by the postfix.
 */
package com.talrovan.fuelprice.frontend.ui.station.view.chart

import com.github.mikephil.charting.formatter.ValueFormatter
import org.joda.time.LocalTime
import org.joda.time.format.DateTimeFormatter

class TimeValueFormatter(private val formatter: DateTimeFormatter, private val postfix: String? = "") : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        // Values outside 0 to 23 make LocalTime throw, and a null postfix appends the text "null".
        return LocalTime(value.toInt(), 0).toString(formatter) + postfix
    }
}
