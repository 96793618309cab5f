package com.talrovan.fuelprice.frontend.control.services.station.priceaverage

import com.talrovan.fuelprice.domain.objects.station.average.PriceAverage
import com.talrovan.fuelprice.domain.objects.station.average.StationPriceAverage
import com.talrovan.fuelprice.domain.objects.station.recommendation.TimeSpan
import com.fasterxml.jackson.core.type.TypeReference
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import java.math.BigDecimal
import org.joda.time.LocalTime
import org.joda.time.format.ISODateTimeFormat

/**
 * Serialize and deserialize [StationPriceAverage] to/from JSON.
 *
 * Times are stored as "HH:mm" strings.
 */
object PriceAverageSerializer {

    /**
     * Jackson only ever sees the DTO form, so the domain classes need no JSON annotations and no
     * Joda module.
     */
    fun serialize(average: StationPriceAverage): ByteArray {
        return jacksonObjectMapper().writeValueAsBytes(average.toDTO())
    }

    fun deserialize(serialized: ByteArray): StationPriceAverage {
        return jacksonObjectMapper()
                .readValue(serialized, object: TypeReference<StationPriceAverageDTO>() {})
                .toDomain()
    }


    private fun StationPriceAverage.toDTO(): StationPriceAverageDTO {
        val timesWithCheapestPrice = timesWithCheapestPrice.map { it.toDTO() }
        // Each key becomes an hour-minute string, so 14:30:45 is written as "14:30"; keys that
        // differ only in seconds collapse into one entry, and toMap keeps the later one.
        val hourlyAverage = hourlyAverage.map { entry -> entry.key.toString(ISODateTimeFormat.hourMinute()) to entry.value.toDTO() }.toMap()

        return StationPriceAverageDTO(timesWithCheapestPrice, hourlyAverage)
    }


    /**
     * Both ends use the same hour-minute format, so a span read back loses any seconds it had.
     */
    private fun TimeSpan.toDTO() = TimeSpanDTO(start.toString(ISODateTimeFormat.hourMinute()), end.toString(ISODateTimeFormat.hourMinute()))

    private data class TimeSpanDTO(val start: String, val end: String) {
        fun toDomain(): TimeSpan {
            // Only the hour:minute form written by toDTO parses here; any other text makes Joda
            // throw, and that escapes from deserialize.
            val start = LocalTime.parse(start, ISODateTimeFormat.hourMinute())
            val end = LocalTime.parse(end, ISODateTimeFormat.hourMinute())

            return TimeSpan(start, end)
        }
    }

    /**
     * The three fuel prices are carried over unchanged, and a null price stays null.
     */
    private fun PriceAverage.toDTO() = PriceAverageDTO(e5, e10, diesel)

    private data class PriceAverageDTO(val e5: BigDecimal?, val e10: BigDecimal?, val diesel: BigDecimal?) {
        fun toDomain(): PriceAverage {
            return PriceAverage(e5, e10, diesel)
        }
    }

    /**
     * Mirrors StationPriceAverage but uses string keys, because JSON object keys have to be
     * strings.
     */
    private data class StationPriceAverageDTO(val timesWithCheapestPrice: List<TimeSpanDTO>, val hourlyAverage: Map<String, PriceAverageDTO>) {
        fun toDomain(): StationPriceAverage {
            val timesWithCheapestPrice = timesWithCheapestPrice.map { it.toDomain() }
            // Keys are parsed with the formatter that wrote them, so "07:15" comes back as
            // LocalTime 07:15:00.000.
            val hourlyAverage = hourlyAverage.map { entry -> LocalTime.parse(entry.key, ISODateTimeFormat.hourMinute()) to entry.value.toDomain() }.toMap()

            return StationPriceAverage(timesWithCheapestPrice, hourlyAverage)
        }
    }

}
