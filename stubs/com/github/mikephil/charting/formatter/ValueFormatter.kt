// Stand-in for MPAndroidChart's value formatters (a renderer, not served here).
package com.github.mikephil.charting.formatter

import java.text.DecimalFormat

abstract class ValueFormatter {
    open fun getFormattedValue(value: Float): String = value.toString()
}

/** Formats with the given number of decimals. */
open class DefaultValueFormatter(digits: Int) : ValueFormatter() {
    private val format = DecimalFormat("###,###,##0" + if (digits > 0) "." + "0".repeat(digits) else "")

    override fun getFormattedValue(value: Float): String = format.format(value)
}
