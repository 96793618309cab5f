package com.talrovan.fuelprice.domain

import java.math.BigDecimal

/**
 * Parses a price text such as "1.789"; text that is not a number throws NumberFormatException.
 */
fun String.toBigDecimal(): BigDecimal = BigDecimal(this)
