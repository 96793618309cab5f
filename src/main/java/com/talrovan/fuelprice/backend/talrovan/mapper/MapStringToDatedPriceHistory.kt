/*
 * Parses a price history JSON body and converts each dated entry into a DatedPrice in response
 * order, passing the e5, e10 and diesel values through unchanged.
 */
package com.talrovan.fuelprice.backend.talrovan.mapper

import com.talrovan.fuelprice.backend.api.model.PriceAtDateDTO
import com.talrovan.fuelprice.backend.api.model.PricesApiResponseDTO
import com.talrovan.fuelprice.domain.lib.Function
import com.talrovan.fuelprice.domain.objects.statistics.DatedPrice
import com.talrovan.fuelprice.domain.objects.statistics.DatedPriceHistory
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue

import org.joda.time.LocalDate

class MapStringToDatedPriceHistory : Function<String, DatedPriceHistory> {
    @Throws(JsonProcessingException::class)
    override fun apply(input: String): DatedPriceHistory {
        val mapper = jacksonObjectMapper()
        val result = mapper.readValue<PricesApiResponseDTO>(input)
        return DatedPriceHistory(
            prices = result.prices.map { it.toDatedPrice() },
        )
    }

    private fun PriceAtDateDTO.toDatedPrice() =
        DatedPrice(
            date = LocalDate.parse(date),
            e5 = e5,
            e10 = e10,
            diesel = diesel,
        )
}
