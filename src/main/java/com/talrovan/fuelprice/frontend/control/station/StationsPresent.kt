/*
 * Outcome carrying the loaded list of gas stations, which may be empty.
 */
package com.talrovan.fuelprice.frontend.control.station

import com.talrovan.fuelprice.domain.objects.station.GasStation

data class StationsPresent(val stations: List<GasStation>): StationsResults()
