/*
 * Returns copies of the given stations with favorite and ignored flags refreshed from the two
 * lookups, leaving the input list untouched.
 */
package com.talrovan.fuelprice.frontend.control.station.usecase

import com.talrovan.fuelprice.domain.objects.station.GasStation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class UpdateGasStationFlags(
    private val isGasStationAFavorite: IsGasStationAFavorite,
    private val isGasStationIgnored: IsGasStationIgnored,
) {

    suspend operator fun invoke(stations: List<GasStation>): List<GasStation> =
        withContext(Dispatchers.IO) {
            stations.map { station ->
                val isFavorite = isGasStationAFavorite(station.id)
                val isIgnored = isGasStationIgnored(station.id)
                station.copy(favorite = isFavorite, isIgnored = isIgnored)
            }
        }
}
