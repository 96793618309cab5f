package com.talrovan.fuelprice.backend.tankerkoenig.statistics.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import java.math.BigDecimal

/**
 * Current price statistics per fuel type.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
class StatisticsResponseDTO {
    /**
     * Reading a fuel that the JSON did not contain throws UninitializedPropertyAccessException.
     */
    lateinit var e5: FuelStatisticsDTO
    lateinit var e10: FuelStatisticsDTO
    lateinit var diesel: FuelStatisticsDTO

    /**
     * count is the number of stations with a price for the fuel, mean their average price.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    class FuelStatisticsDTO {
        /**
         * 0 when the JSON has no count.
         */
        var count: Int = 0
        lateinit var mean: BigDecimal
    }
}
