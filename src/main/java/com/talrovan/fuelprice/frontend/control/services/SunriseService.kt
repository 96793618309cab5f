/*
 * Tells whether a given moment lies between official sunrise and sunset. The times are computed
 * for the fixed coordinates in Constants.Geo.Coordinates, in the device's default time zone, using
 * one calculator built per instance.
 */
package com.talrovan.fuelprice.frontend.control.services

import com.talrovan.fuelprice.domain.Constants
import com.luckycatlabs.sunrisesunset.SunriseSunsetCalculator
import com.luckycatlabs.sunrisesunset.dto.Location
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class SunriseService {

    private val calculator: SunriseSunsetCalculator

    init {
        val location = Location(Constants.Geo.Coordinates.GERMANY_LAT, Constants.Geo.Coordinates.GERMANY_LNG)
        calculator = SunriseSunsetCalculator(location, TimeZone.getDefault())
    }

    fun isSunUp(date: Date): Boolean {
        val calendar: Calendar = Calendar.getInstance()
        calendar.time = date

        // Sunrise and sunset are taken for the calendar day of `date`. The comparisons below are
        // strict, so a moment exactly at sunrise or sunset counts as not up.
        val sunriseTime: Date = calculator.getOfficialSunriseCalendarForDate(calendar).getTime()
        val sunsetTime: Date = calculator.getOfficialSunsetCalendarForDate(calendar).getTime()

        return date.after(sunriseTime) && date.before(sunsetTime)
    }

}
