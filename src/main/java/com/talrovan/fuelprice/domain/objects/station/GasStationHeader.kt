/*
 * Header state for station results; the filter warning shows by default once any filter is active.
 */
package com.talrovan.fuelprice.domain.objects.station

data class GasStationHeader(
    val dateResultsLoaded: Long? = null,
    val amountOfActiveFilters: Int = 0,
    val showFilterButton: Boolean = true,

    val showFilterWarning: Boolean = amountOfActiveFilters > 0
)
