/*
 * Pairs a brand name with its price difference from the average.
 */
package com.talrovan.fuelprice.domain.objects.statistics

import java.math.BigDecimal

data class Brand(val name: String, val priceDifferenceToAverage: BigDecimal)
