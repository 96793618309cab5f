package com.talrovan.fuelprice.frontend.ui.station.viewmodel.detail

import com.talrovan.fuelprice.domain.objects.station.history.StationHistoryDuration
import com.talrovan.fuelprice.frontend.ui.station.view.chart.AxisMode

/**
 * Short ranges of 12 hours and 1 day use an hour axis, while 3 days and a week use a day axis; the
 * when has no else branch, so a new duration must be added here.
 */
fun StationHistoryDuration.getAxisMode(): AxisMode {
    return when (this) {
        StationHistoryDuration.HOURS_12 -> AxisMode.HOURS
        StationHistoryDuration.DAYS_1 -> AxisMode.HOURS
        StationHistoryDuration.DAYS_3 -> AxisMode.DAYS
        StationHistoryDuration.WEEK -> AxisMode.DAYS
    }
}
