/*
 * Runs favorite-station operations as suspend calls on the IO dispatcher. Loading first gets the
 * stored favorites from the favorite service. It then passes them to the station service for the
 * full details and turns the outcome into a FavoriteResults value. Toggling a favorite and
 * updating flags go straight to the favorite service.
 */
package com.talrovan.fuelprice.frontend.control.repositories.station.favorite

import com.talrovan.fuelprice.domain.objects.station.GasStation
import com.talrovan.fuelprice.frontend.control.services.internal.ExceptionService
import com.talrovan.fuelprice.frontend.control.services.station.GasStationFavoriteService
import com.talrovan.fuelprice.frontend.control.services.station.GasStationService
import com.google.android.gms.common.util.CollectionUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GasStationFavoriteRepository(
    private val gasStationService: GasStationService,
    private val gasStationFavoriteService: GasStationFavoriteService,
    private val exceptionService: ExceptionService
) {
    /**
     * There is no catch here, so a failure in the service reaches the caller.
     */
    suspend fun toggleFavorite(stationId: String) {
        withContext(Dispatchers.IO) {
            gasStationFavoriteService.toggleFavorite(stationId)
        }
    }

    /**
     * An exception from either service is reported and returned as FavoritesErrorOccured rather
     * than thrown.
     */
    suspend fun getFavoriteStations(): FavoriteResults {
        return withContext(Dispatchers.IO) {
            try {
                val favorites =
                    gasStationFavoriteService.getAllFavorites()
                val stations = gasStationService.getGasStationDetails(favorites)

                // A null or an empty details list both become FavoritesEmpty.
                return@withContext if (CollectionUtils.isEmpty(stations)) {
                    FavoritesEmpty
                } else {
                    FavoritesPresent(stations)
                }
            } catch (e: Exception) {
                exceptionService.report(e)
                return@withContext FavoritesErrorOccured(e)
            }
        }
    }

    /**
     * Returns the list the favorite service produces, and exceptions are not caught.
     */
    suspend fun updateFavorites(favorites: List<GasStation>): List<GasStation> {
        return withContext(Dispatchers.IO) {
            gasStationFavoriteService.updateFlags(favorites)
        }
    }
}
