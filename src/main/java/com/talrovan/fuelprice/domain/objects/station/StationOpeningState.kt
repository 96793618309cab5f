package com.talrovan.fuelprice.domain.objects.station

import android.app.AlarmManager
import org.joda.time.DateTime

interface StationOpeningState {
    val opensAt: DateTime?
    val closesAt: DateTime?

    val isOpen: Boolean
    val isClosed: Boolean

    val wholeDay: Boolean

    /**
     * If gas station is open this data is null.
     * Otherwise this state is derived from the last and next opening info of the gas station.
     */
    fun getReopenInfo(now: DateTime = DateTime.now()): GasStationReopenInfo? {
        if (isOpen) {
            return null
        }

        // Without a known opening time the station counts as closed with no reopen time.
        val opensAt = opensAt ?: return GasStationReopenInfo.Closed
        val diff = opensAt.millis - now.millis

        // Opening time is not in the future, so it stays closed.
        if (diff <= 0) {
            return GasStationReopenInfo.Closed

            // Opens within a day, just show opening time.
        } else if (diff < AlarmManager.INTERVAL_DAY) {
            return GasStationReopenInfo.OpensAtTime(opensAt.toLocalTime())

            // Show weekday and time.
        } else if (diff <= AlarmManager.INTERVAL_DAY * 7) {
            return GasStationReopenInfo.OpensAtDayAndTime(opensAt.dayOfWeek, opensAt.toLocalTime())
            // It does not open within the next week.
        } else {
            return GasStationReopenInfo.Closed
        }
    }

    fun getCloseInfo(now: DateTime = DateTime.now()): GasStationCloseInfo? {
        // No close info when already closed or open around the clock.
        if (isClosed || wholeDay) {
            return null
        }
        val closesAt = closesAt ?: return null
        val diff = closesAt.millis - now.millis

        // Only warns within the last hour before closing; a past closing time gives null.
        if (diff > 0 && diff <= AlarmManager.INTERVAL_HOUR) {
            return GasStationCloseInfo(closesAt.toLocalTime())
        }
        return null
    }
}
