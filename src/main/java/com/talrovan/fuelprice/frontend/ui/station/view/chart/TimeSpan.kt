/*
 * Chart time spans, each tied to an hours or days axis mode.
 */
package com.talrovan.fuelprice.frontend.ui.station.view.chart

enum class TimeSpan(val axisMode: AxisMode) {
    TWELVE_HOURS(AxisMode.HOURS),
    ONE_DAY(AxisMode.HOURS),
    THREE_DAYS(AxisMode.DAYS),
    SEVEN_DAYS(AxisMode.DAYS),
}
