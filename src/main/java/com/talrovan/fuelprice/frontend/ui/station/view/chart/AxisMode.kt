/*
 * Enum with two constants, DAYS and HOURS, naming an axis mode.
 */
package com.talrovan.fuelprice.frontend.ui.station.view.chart

enum class AxisMode {
    DAYS,
    HOURS
}
