/*
 * Holds a limit line's value, title resource and label position, and builds the charting LimitLine
 * once a Context can resolve the title.
 */
package com.talrovan.fuelprice.frontend.ui.station.viewmodel.pricehistory

import android.content.Context
import com.talrovan.fuelprice.domain.objects.StringRes
import com.talrovan.fuelprice.frontend.ui.internal.utils.getString
import com.github.mikephil.charting.components.LimitLine

class LimitLineRes (
    val limit: Float,
    val title: StringRes,
    val labelPosition: LimitLine.LimitLabelPosition
){
    fun toLimitLine(context: Context): LimitLine {
        return LimitLine(limit, context.getString(title)).apply {
            // The qualified receiver is needed because inside apply a plain labelPosition would
            // assign the LimitLine's own property to itself.
            labelPosition = this@LimitLineRes.labelPosition
        }
    }
}
