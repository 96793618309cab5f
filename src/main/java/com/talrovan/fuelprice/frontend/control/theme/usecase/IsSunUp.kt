/*
 * Tells whether a given moment lies strictly between official sunrise and sunset at a fixed
 * coordinate in Germany, using the device's default time zone.
 */
package com.talrovan.fuelprice.frontend.control.theme.usecase

import com.talrovan.fuelprice.domain.Constants
import com.luckycatlabs.sunrisesunset.SunriseSunsetCalculator
import com.luckycatlabs.sunrisesunset.dto.Location

import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class IsSunUp {
    /**
     * Created once per instance, so a later change of the default time zone is not picked up by
     * this calculator.
     */
    private val calculator = SunriseSunsetCalculator(
        Location(Constants.Geo.Coordinates.GERMANY_LAT, Constants.Geo.Coordinates.GERMANY_LNG),
        TimeZone.getDefault()
    )

    operator fun invoke(date: Date): Boolean {
        val calendar = Calendar.getInstance()
        calendar.time = date

        val sunrise = calculator.getOfficialSunriseCalendarForDate(calendar).time
        val sunset = calculator.getOfficialSunsetCalendarForDate(calendar).time

        // Both comparisons are strict, so a moment exactly at sunrise or at sunset counts as the
        // sun being down.
        return date.after(sunrise) && date.before(sunset)
    }
}
