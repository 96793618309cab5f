/*
 * Converts a StationPriceAverage to and from JSON bytes through private DTO classes that Jackson
 * can map directly. serialize turns the domain object into DTOs, writing each LocalTime as an
 * hour-minute string. deserialize reads the DTOs back and parses those strings into LocalTime.
 * Both directions use the same format, so a round trip keeps the data.
 */
package com.talrovan.fuelprice.frontend.control.station

import com.talrovan.fuelprice.domain.objects.station.average.PriceAverage
import com.talrovan.fuelprice.domain.objects.station.average.StationPriceAverage
import com.talrovan.fuelprice.domain.objects.station.recommendation.TimeSpan
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import java.math.BigDecimal
import org.joda.time.LocalTime
import org.joda.time.format.ISODateTimeFormat

internal object PriceAverageSerializer {

    fun serialize(average: StationPriceAverage): ByteArray {
        // A new Jackson mapper with the Kotlin module is built on every call, so calls share no
        // mapper state.
        return jacksonObjectMapper().writeValueAsBytes(average.toDTO())
    }

    fun deserialize(serialized: ByteArray): StationPriceAverage {
        return jacksonObjectMapper().readValue<StationPriceAverageDTO>(serialized).toDomain()
    }

    private fun StationPriceAverage.toDTO(): StationPriceAverageDTO {
        // Hourly keys become hour-minute strings, so 7:30:15 is written as "07:30" and its seconds
        // are lost. If two keys differ only in seconds, mapKeys keeps the later entry.
        return StationPriceAverageDTO(timesWithCheapestPrice.map { it.toDTO() },
            hourlyAverage.mapKeys { it.key.toString(ISODateTimeFormat.hourMinute()) }.mapValues { it.value.toDTO() })
    }

    private data class StationPriceAverageDTO(val timesWithCheapestPrice: List<TimeSpanDTO>,
                                               val hourlyAverage: Map<String, PriceAverageDTO>) {
        fun toDomain(): StationPriceAverage {
            return StationPriceAverage(timesWithCheapestPrice.map { it.toDomain() },
                hourlyAverage.mapKeys { LocalTime.parse(it.key, ISODateTimeFormat.hourMinute()) }.mapValues { it.value.toDomain() })
        }
    }

    private fun TimeSpan.toDTO(): TimeSpanDTO {
        val start = start.toString(ISODateTimeFormat.hourMinute())
        val end = end.toString(ISODateTimeFormat.hourMinute())
        return TimeSpanDTO(start, end)
    }

    private data class TimeSpanDTO(val start: String, val end: String) {
        fun toDomain(): TimeSpan {
            val start = LocalTime.parse(start, ISODateTimeFormat.hourMinute())
            val end = LocalTime.parse(end, ISODateTimeFormat.hourMinute())
            return TimeSpan(start, end)
        }
    }

    private fun PriceAverage.toDTO(): PriceAverageDTO {
        return PriceAverageDTO(e5, e10, diesel)
    }

    /**
     * Any fuel price may be null, and it is written and read back as JSON null.
     */
    private data class PriceAverageDTO(val e5: BigDecimal?, val e10: BigDecimal?, val diesel: BigDecimal?) {
        fun toDomain(): PriceAverage {
            return PriceAverage(e5, e10, diesel)
        }
    }
}
