/*
 * Turns domain station objects into display values for the gas station detail screen. The results
 * are string resources with format arguments, chart LineData for the MPAndroidChart library, and
 * color resource ids. The functions hold no state. GasStationDetailViewModel calls them after a
 * load and puts the results into its LiveData. The opening status text takes the current time as a
 * defaulted parameter, so callers can pass a fixed instant.
 */
package com.talrovan.fuelprice.frontend.ui.station.viewmodel.detail

import com.talrovan.fuelprice.domain.objects.StringRes
import com.talrovan.fuelprice.domain.objects.station.FuelType
import com.talrovan.fuelprice.domain.objects.station.FuelType.DIESEL
import com.talrovan.fuelprice.domain.objects.station.FuelType.PETROL_E10
import com.talrovan.fuelprice.domain.objects.station.FuelType.PETROL_E5
import com.talrovan.fuelprice.domain.objects.station.GasStation
import com.talrovan.fuelprice.domain.objects.station.GasStationReopenInfo.Closed
import com.talrovan.fuelprice.domain.objects.station.GasStationReopenInfo.OpensAtDayAndTime
import com.talrovan.fuelprice.domain.objects.station.GasStationReopenInfo.OpensAtTime
import com.talrovan.fuelprice.domain.objects.station.average.PriceAverage
import com.talrovan.fuelprice.domain.objects.station.average.StationPriceAverage
import com.talrovan.fuelprice.domain.objects.station.history.PriceHistory
import com.talrovan.fuelprice.domain.objects.station.recommendation.FuelUpRecommendation
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.internal.utils.toLineDataSet
import com.talrovan.fuelprice.frontend.ui.internal.viewmodel.FormattingUtils.formatLastUpdate
import com.talrovan.fuelprice.frontend.ui.internal.viewmodel.FormattingUtils.formatString
import com.talrovan.fuelprice.frontend.ui.internal.viewmodel.FormattingUtils.formatTime
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet

import kotlin.math.roundToInt

import org.apache.commons.collections4.CollectionUtils
import org.joda.time.DateTime
import org.joda.time.LocalTime

/**
 * An empty list gives the not-found text. Otherwise each item gets the prefix "<br>• " and the
 * items are joined with no separator, so "a" and "b" become "<br>• a<br>• b".
 */
fun FuelUpRecommendation.formatFuelUpRecommendation() =
    if (recommendations.isEmpty()) {
        StringRes(R.string.gas_station_details_price_fuel_up_recommended_times_not_found)
    } else {
        StringRes(
            R.string.gas_station_details_price_fuel_up_recommended_times,
            recommendations.joinToString("") { "<br>• $it" }
        )
    }

/**
 * Builds one data set, for the chosen fuel only. Any other FuelType throws IllegalStateException,
 * and minX is passed through to toLineDataSet.
 */
fun PriceHistory.getPriceHistoryLineData(fuelType: FuelType, minX: Long): LineData {
    val seriesSets = when (fuelType) {
        PETROL_E5 -> listOf(e5.toLineDataSet("Super 95", minX))
        PETROL_E10 -> listOf(e10.toLineDataSet("Super E10", minX))
        DIESEL -> listOf(diesel.toLineDataSet("Diesel", minX))
        else -> error("Unknown fuel type")
    }

    return LineData(seriesSets)
}

/**
 * Charts the hourly averages for the chosen fuel. The result can hold no data sets when the map is
 * empty.
 */
fun StationPriceAverage.getPriceAverageLineData(fuelType: FuelType): LineData {
    return LineData(hourlyAverage.toLineDataRes(fuelType))
}

/**
 * Returns at most one data set, because each block also checks fuelType. Only the hour of each key
 * is used as x, so two keys in the same hour give two entries with the same x.
 */
fun Map<LocalTime, PriceAverage>.toLineDataRes(fuelType: FuelType): List<LineDataSet> {
    if (isEmpty()) {
        return emptyList()
    }

    val seriesSets = mutableListOf<LineDataSet>()
    // Value of the first entry in iteration order. Only this entry decides whether a series is
    // built: if it has no price for the fuel, the series is skipped even when later hours have
    // one.
    val firstKey = this[keys.first()]

    if (firstKey?.e5 != null && fuelType == PETROL_E5) {
        val e5hours = filterValues { it.e5 != null }
        // For example, a key of 08:00 with e5 1.759 becomes Entry(8f, 1.759f). The entries are
        // sorted by x because the map order need not follow the hour.
        val series = e5hours.map {
            val x = it.key.hourOfDay.toFloat()
            val y = it.value.e5!!.toFloat()

            Entry(x, y)
        }.sortedBy { it.x }

        seriesSets.add(LineDataSet(series, "Super 95"))
    }

    if (firstKey?.e10 != null && fuelType == PETROL_E10) {
        val e10hours = filterValues { it.e10 != null }
        val series = e10hours.map {
            val x = it.key.hourOfDay.toFloat()
            val y = it.value.e10!!.toFloat()

            Entry(x, y)
        }.sortedBy { it.x }

        seriesSets.add(LineDataSet(series, "Super E10"))
    }

    if (firstKey?.diesel != null && fuelType == DIESEL) {
        val dieselHours = filterValues { it.diesel != null }
        val series = dieselHours.map {
            val x = it.key.hourOfDay.toFloat()
            val y = it.value.diesel!!.toFloat()

            Entry(x, y)
        }.sortedBy { it.x }

        seriesSets.add(LineDataSet(series, "Diesel"))
    }

    return seriesSets
}

/**
 * An open station shows the last update text for its latest price change timestamp; a closed
 * station shows a fixed text instead.
 */
fun GasStation.getPriceChangeText(): StringRes {
    return if (isOpen) {
        formatLastUpdate(this.latestPriceChangeTimeStamp)
    } else {
        StringRes(R.string.gas_station_details_price_date_currently_closed)
    }
}

/**
 * Returns null when the count is unknown. The daily rate is the count divided by 7.0. For example,
 * 10 changes give 1.43 per day, shown as a rounded daily count of 1. 7 changes give exactly 1.0,
 * which is still daily. 5 changes give 0.71, so the weekly total of 5 is shown instead.
 */
fun GasStation.getPriceChanges7DaysText(): StringRes? {
    val priceChanges = priceChangesLast7Days ?: return null

    val dailyChanges = (priceChanges / 7.0)
    return if (dailyChanges >= 1) {
        StringRes(R.string.gas_station_detail_price_changes_seven_days_daily, dailyChanges.roundToInt())
    } else {
        StringRes(R.string.gas_station_detail_price_changes_seven_days_weekly, priceChanges)
    }
}

/**
 * Returns null for a null or empty list, because CollectionUtils.isEmpty accepts null. Entries are
 * separated by a blank line.
 */
fun GasStation.getOpeningHoursText(): String? {
    if (CollectionUtils.isEmpty(openingTimes)) {
        return null
    }

    val builder = StringBuilder()
    for (openingTime in openingTimes!!) {
        if (builder.isNotEmpty()) {
            builder.append("\n\n")
        }

        builder.append(formatString(openingTime.formattedText))
    }

    return builder.toString()
}

/**
 * wholeDay is checked first, so an all-day station gets that text whatever isOpen says.
 */
fun GasStation.getCurrentlyOpenText(): StringRes {
    return if (wholeDay) {
        StringRes(R.string.gas_station_details_opened_whole_day)
    } else if (isOpen) {
        StringRes(R.string.gas_station_details_currently_open)
    } else {
        StringRes(R.string.closed)
    }
}

/**
 * A closed station shows when it reopens: day and time, or time only. It gives null when it stays
 * closed or has no reopen info. An open station shows its closing time, or null when there is no
 * close info.
 */
fun GasStation.getOpensOrClosesAtText(now: DateTime = DateTime.now()): StringRes? {
    return if (isClosed) {
        when (val reopenInfo = this.getReopenInfo(now)) {
            is OpensAtDayAndTime -> StringRes(
                R.string.opens_at_day_and_time, reopenInfo.getLocalizedDayName(), formatTime(reopenInfo.time))
            is OpensAtTime -> StringRes(R.string.opens_at_time, formatTime(reopenInfo.time))
            Closed -> null
            null -> null
        }
    } else {
        val closeInfo = this.getCloseInfo(now)

        closeInfo?.let {
            StringRes(R.string.gas_station_details_closes_at, formatTime(it.time))
        }
    }
}

/**
 * Based on isClosed, unlike the open text above, which uses wholeDay and isOpen.
 */
fun GasStation.getCurrentlyOpenTextColor(): Int {
    return if (isClosed) {
        R.color.red_900
    } else {
        R.color.green_900
    }
}
