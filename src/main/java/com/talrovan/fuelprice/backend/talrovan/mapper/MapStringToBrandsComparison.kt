/*
 * Parses a brands comparison JSON body with Jackson's Kotlin module and copies each brand's name
 * and price difference to the average into a Brand, in the order of the response list.
 */
package com.talrovan.fuelprice.backend.talrovan.mapper

import com.talrovan.fuelprice.backend.api.model.PricesBrandsAverageApiResponseDTO
import com.talrovan.fuelprice.domain.lib.Function
import com.talrovan.fuelprice.domain.objects.statistics.Brand
import com.talrovan.fuelprice.domain.objects.statistics.BrandsComparison
import com.fasterxml.jackson.core.JsonProcessingException
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue

class MapStringToBrandsComparison : Function<String, BrandsComparison> {
    @Throws(JsonProcessingException::class)
    override fun apply(input: String): BrandsComparison {
        // A new ObjectMapper is built on every call. Invalid JSON throws JsonProcessingException,
        // which the backend reports as AdapterException.
        val mapper = jacksonObjectMapper()
        val result = mapper.readValue<PricesBrandsAverageApiResponseDTO>(input)
        return BrandsComparison(
            result.brands.map {
                Brand(
                    name = it.name,
                    priceDifferenceToAverage = it.priceDifferenceToAverage,
                )
            },
        )
    }
}
