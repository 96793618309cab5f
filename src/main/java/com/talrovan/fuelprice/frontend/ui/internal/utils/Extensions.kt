/*
 * Helpers that resolve a StringRes with a Context, map prices to chart data, and cut decimals to
 * two places.
 */
package com.talrovan.fuelprice.frontend.ui.internal.utils

import android.content.Context
import com.talrovan.fuelprice.domain.objects.StringRes
import com.talrovan.fuelprice.domain.objects.station.Price
import com.talrovan.fuelprice.frontend.ui.station.viewmodel.pricehistory.LineDataRes
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import java.math.BigDecimal
import java.math.RoundingMode

fun Context.getString(stringRes: StringRes): String = stringRes.resolve(this)

/**
 * X is the number of minutes since minX, each entry carries its Price as data.
 */
fun List<Price>.toLineDataSet(label: String, minX: Long): LineDataSet {
    val entries = map {
        // Long division truncates: a price 150000 ms after minX gives X 2.0. A null timestamp
        // throws at !!.
        Entry(((it.lastChangeTimeStamp!! - minX) / (60 * 1000)).toFloat(), it.priceWithTwoDigits.toFloat(), it)
    }
    return LineDataSet(entries, label)
}

fun List<Price>.toLineDataSet(title: Int, color: Int): LineDataRes = LineDataRes(this, title, color)

/**
 * FLOOR rounds down: 1.459 becomes 1.45 and -1.451 becomes -1.46.
 */
fun BigDecimal.toTwoDigits(): Float = setScale(2, RoundingMode.FLOOR).toFloat()
