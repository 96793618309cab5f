/*
 * Parses a station JSON body into a StationPriceAverage that holds the cheapest time spans and a
 * map of prices by time of day. Each best-times entry becomes a TimeSpan whose start and end are
 * parsed into LocalTime values, in response order. Hourly entries are keyed by their parsed time.
 */
package com.talrovan.fuelprice.backend.talrovan.mapper

import com.talrovan.fuelprice.backend.api.model.PriceAtTimeDTO
import com.talrovan.fuelprice.backend.api.model.StationApiResponseDTO
import com.talrovan.fuelprice.backend.api.model.TimeSpanDTO
import com.talrovan.fuelprice.domain.lib.Function
import com.talrovan.fuelprice.domain.objects.station.average.PriceAverage
import com.talrovan.fuelprice.domain.objects.station.average.StationPriceAverage
import com.talrovan.fuelprice.domain.objects.station.recommendation.TimeSpan
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue

import org.joda.time.LocalTime

class MapStringToStationPriceAverage : Function<String, StationPriceAverage> {
    @Throws(JsonProcessingException::class)
    override fun apply(input: String): StationPriceAverage {
        val mapper = jacksonObjectMapper()
        val result = mapper.readValue<StationApiResponseDTO>(input)
        return StationPriceAverage(
            timesWithCheapestPrice = result.bestTimes.map { it.toTimeSpan() },
            // first entry per time of day, skipping times without any price
            hourlyAverage =
                result.hourlyAverage
                    .groupBy { LocalTime.parse(it.time) }
                    .mapValues { it.value.first().toPriceAverage() }
                    .filterValues { it.e5 != null || it.e10 != null || it.diesel != null },
        )
    }

    private fun TimeSpanDTO.toTimeSpan(): TimeSpan =
        TimeSpan(
            start = LocalTime.parse(start),
            end = LocalTime.parse(end),
        )

    private fun PriceAtTimeDTO.toPriceAverage(): PriceAverage =
        PriceAverage(
            e5 = e5,
            e10 = e10,
            diesel = diesel,
        )
}
