/*
 * Parses a price range JSON body and copies the minimum and maximum for each of e5, e10 and diesel
 * into a PriceRange, field for field.
 */
package com.talrovan.fuelprice.backend.talrovan.mapper

import com.talrovan.fuelprice.backend.api.model.PriceDiffApiResponseDTO
import com.talrovan.fuelprice.domain.lib.Function
import com.talrovan.fuelprice.domain.objects.statistics.PriceRange
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue

class MapStringToPriceRange : Function<String, PriceRange> {
    @Throws(JsonProcessingException::class)
    override fun apply(input: String): PriceRange {
        val mapper = jacksonObjectMapper()
        // With the default settings of jacksonObjectMapper, a JSON property that the DTO does not
        // declare makes readValue throw.
        val result = mapper.readValue<PriceDiffApiResponseDTO>(input)
        return PriceRange(
            e5Min = result.e5Min,
            e5Max = result.e5Max,
            e10Min = result.e10Min,
            e10Max = result.e10Max,
            dieselMin = result.dieselMin,
            dieselMax = result.dieselMax,
        )
    }
}
