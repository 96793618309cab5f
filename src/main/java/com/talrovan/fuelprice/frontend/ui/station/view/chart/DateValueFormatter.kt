/*
 * Formats axis values as dates by truncating the float to a long and passing it through the
 * transformer, which is the identity by default. The result is read as epoch milliseconds and
 * rendered with the pattern in the German locale.
 */
package com.talrovan.fuelprice.frontend.ui.station.view.chart

import com.github.mikephil.charting.formatter.ValueFormatter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

class DateValueFormatter(private val pattern: String, private val format: SimpleDateFormat = SimpleDateFormat(pattern, Locale.GERMANY), private val valueTransformer: (Long) -> Long = {value -> value }) : ValueFormatter() {
    override fun getFormattedValue(value: Float): String {
        return format.format(Date(valueTransformer(value.toLong())))
    }
}
