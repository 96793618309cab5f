/*
 * Turns statistics domain objects into chart data, axis date patterns, bar labels and info strings
 * for the statistics screen. Price history becomes one line series keyed by each day's start in
 * epoch millis. A price range becomes a two-bar min/max chart. A brand comparison becomes two bar
 * sets, brands at or below average first and then those above, and toBarLabels yields names in
 * that same order so each label matches its bar's x position.
 */
package com.talrovan.fuelprice.frontend.ui.statistics.viewmodel

import com.talrovan.fuelprice.domain.objects.StringRes
import com.talrovan.fuelprice.domain.objects.station.FuelType
import com.talrovan.fuelprice.domain.objects.station.FuelType.DIESEL
import com.talrovan.fuelprice.domain.objects.station.FuelType.PETROL_E10
import com.talrovan.fuelprice.domain.objects.station.FuelType.PETROL_E5
import com.talrovan.fuelprice.domain.objects.statistics.BrandsComparison
import com.talrovan.fuelprice.domain.objects.statistics.CurrentPriceStatistics
import com.talrovan.fuelprice.domain.objects.statistics.DatedPriceHistory
import com.talrovan.fuelprice.domain.objects.statistics.HistoryDuration
import com.talrovan.fuelprice.domain.objects.statistics.PriceRange
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.internal.viewmodel.FormattingUtils
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import java.math.BigDecimal
import java.util.Locale
import org.joda.time.LocalDate

/**
 * Spans up to one year label the x axis by day and month, longer spans by month and year.
 */
fun HistoryDuration.toXAxisDatePattern() = when(this) {
    HistoryDuration.DAYS_14, HistoryDuration.DAYS_30, HistoryDuration.YEARS_1 -> "dd. MMM"
    HistoryDuration.YEARS_2, HistoryDuration.YEARS_5 -> "MMM yyyy"
}

/**
 * Each entry carries its dated price object as entry data, so chart callbacks can reach the full
 * record.
 */
fun DatedPriceHistory.toLineData(fuelType: FuelType) = LineData(

    prices
        .map { Entry(it.date.toDateTimeAtStartOfDay().millis.toFloat(), it.getPrice(fuelType).toFloat(), it) }
        .let { LineDataSet(it, "") }
        .let { listOf(it) }

)

fun DatedPriceHistory.toInfoStringRes(currentPriceStatistics: CurrentPriceStatistics, fuelType: FuelType): StringRes {

    // Any fuel type other than the two petrol types reads the diesel statistics.
    val avgPrice = when(fuelType) {
        PETROL_E5 -> currentPriceStatistics.e5
        PETROL_E10 -> currentPriceStatistics.e10
        else -> currentPriceStatistics.diesel
    }
        .meanPrice

    // Throws NoSuchElementException unless some entry is dated exactly one week before today in
    // the default time zone. Example: mean 1.80 and week-old price 1.75 give 0.05.
    val priceDifference = prices
        .first { it.date == LocalDate.now().minusWeeks(1) }
        .getPrice(fuelType)
        .let(avgPrice::subtract)
    val formattedPrice = FormattingUtils.formatPrice(priceDifference.abs())

    // The returned value is the difference between the current average price and the price a week ago.
    return if(priceDifference > BigDecimal.ZERO)
        // A difference of exactly zero falls to the "less" text.
        StringRes(R.string.statistics_price_history_text_more, formattedPrice)
    else
        StringRes(R.string.statistics_price_history_text_less, formattedPrice)

}

/**
 * Min is drawn at x 1 and max at x 2.
 */
fun PriceRange.toBarData(fuelType: FuelType) = BarData(
    listOf(
        getMinMax(fuelType)
            .let { listOf(
                BarEntry(1f, it.first.toFloat()),
                BarEntry(2f, it.second.toFloat())
            ) }
            .let { BarDataSet(it, "") }
    )
)

fun PriceRange.toInfoStringRes(fuelType: FuelType): StringRes {
    val minMax = getMinMax(fuelType)
    // Example: min 1.69 and max 1.79 give a spread of 0.10, which becomes the formatted argument.
    val diff = minMax.second.minus(minMax.first)
    return StringRes(
        when(fuelType) {
            PETROL_E5 -> R.string.statistics_price_range_text_petrol_e5
            PETROL_E10 -> R.string.statistics_price_range_text_petrol_e10
            DIESEL -> R.string.statistics_price_range_text_diesel
            else -> throw IllegalStateException("Unknown fuel type")
        },
        FormattingUtils.formatPrice(diff)
    )
}

/**
 * Throws for any fuel type outside petrol E5, petrol E10 and diesel.
 */
fun PriceRange.getMinMax(fuelType: FuelType) = when(fuelType) {
    PETROL_E5 -> Pair(e5Min, e5Max)
    PETROL_E10 -> Pair(e10Min, e10Max)
    DIESEL -> Pair(dieselMin, dieselMax)
    else -> throw IllegalStateException("Unknown fuel type")
}


fun BrandsComparison.toBarData(): BarData {
    // x position of the next bar, continued across both data sets
    var x = 0f
    return BarDataSet(
        brands
            .filter { it.priceDifferenceToAverage <= BigDecimal.ZERO }
            // Entries at exactly 0 get a tiny negative value so that their bar still appears on the chart
            .map { BarEntry(x++, it.priceDifferenceToAverage.toFloat().let { difference -> if(difference == 0f) StatisticsViewModel.BAR_VALUE_ZERO else difference }) },
        ""
    ).let {
        // With two brands at or below average and one above, the first set gets x 0 and 1 and the
        // second set gets x 2.
        listOf(
            it,
            BarDataSet(
                brands
                    .filter { brand -> brand.priceDifferenceToAverage > BigDecimal.ZERO }
                    .map { BarEntry(x++, it.priceDifferenceToAverage.toFloat()) },
                ""
            )
        )
    }
    .let { BarData(it.toList()) }
}

/**
 * Both filters must stay identical to those in toBarData, or labels shift against their bars.
 */
fun BrandsComparison.toBarLabels() =
    brands
        .filter { it.priceDifferenceToAverage <= BigDecimal.ZERO }
        .map { it.name } +
    brands
        .filter { it.priceDifferenceToAverage > BigDecimal.ZERO }
        .map { it.name }

/**
 * Shows the largest station count of the three fuel types with German digit grouping, so 12345
 * becomes "12.345".
 */
fun CurrentPriceStatistics.toInfoStringRes() = String.format(
                Locale.GERMANY,
                "%,d",
                maxOf(e5.stationCount, e10.stationCount, diesel.stationCount)
            )
    .let { StringRes(R.string.statistics_price_average_text, it) }
