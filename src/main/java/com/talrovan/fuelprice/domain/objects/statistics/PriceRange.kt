package com.talrovan.fuelprice.domain.objects.statistics

import java.math.BigDecimal

/**
 * Lowest and highest current price per fuel type.
 */
data class PriceRange(
    val e5Min: BigDecimal,
    val e5Max: BigDecimal,
    val e10Min: BigDecimal,
    val e10Max: BigDecimal,
    val dieselMin: BigDecimal,
    val dieselMax: BigDecimal
)
