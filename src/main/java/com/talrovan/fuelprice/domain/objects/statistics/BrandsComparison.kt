/*
 * Wraps a list of brands, each carrying its difference to the average price.
 */
package com.talrovan.fuelprice.domain.objects.statistics

data class BrandsComparison(val brands: List<Brand>)
