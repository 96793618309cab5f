/*
 * Formats a value with the given number of decimal digits through the base class, turns every '.'
 * into ',' and appends the postfix.
 */
package com.talrovan.fuelprice.frontend.ui.station.view.chart

import com.github.mikephil.charting.formatter.DefaultValueFormatter

class PostfixValueFormatter(digits: Int, private val postfix: String) : DefaultValueFormatter(digits) {
    override fun getFormattedValue(value: Float): String {
        return super.getFormattedValue(value).replace('.', ',') + postfix
    }
}
