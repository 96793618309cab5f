/*
 * Search result carrying the non-empty station list that was found.
 */
package com.talrovan.fuelprice.frontend.control.repositories.station.list

import com.talrovan.fuelprice.domain.objects.station.GasStation

data class StationsPresent(val stations: List<GasStation>) : StationsResults() {
}
