/*
 * Describes when a closed station reopens: at a time, at a weekday and time, or as Closed.
 */
package com.talrovan.fuelprice.domain.objects.station

import java.util.Locale

import org.joda.time.DateTime
import org.joda.time.LocalTime

sealed interface GasStationReopenInfo {

    data class OpensAtTime(
        val time: LocalTime
    ) : GasStationReopenInfo

    data class OpensAtDayAndTime(
        val dayOfWeek: Int,
        val time: LocalTime
    ) : GasStationReopenInfo {

        /**
         * Moves the current date-time to dayOfWeek, which Joda expects as 1 (Monday) to 7, and
         * returns its short day name in the locale; other values throw.
         */
        fun getLocalizedDayName(locale: Locale = Locale.getDefault()): String =
            DateTime().withDayOfWeek(dayOfWeek).dayOfWeek().getAsShortText(locale)

    }

    object Closed : GasStationReopenInfo

}
