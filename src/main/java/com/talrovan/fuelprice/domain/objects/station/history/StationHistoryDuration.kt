/*
 * Lists history durations with their length in hours, for example WEEK is 168.
 */
package com.talrovan.fuelprice.domain.objects.station.history

enum class StationHistoryDuration(val inHours: Int) {
    HOURS_12(12), DAYS_1(24), DAYS_3(72), WEEK(168)
}
