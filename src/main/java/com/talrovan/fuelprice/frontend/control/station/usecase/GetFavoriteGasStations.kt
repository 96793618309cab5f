/*
 * Builds the favorites screen data by reading favorite station ids, fetching their details for the
 * configured fuel type, and attaching price-sorted stations to their stored groups. Stations whose
 * group uid matches no stored group go into an ungrouped bucket. Groups that no favorite points to
 * are kept with no stations, and the whole list is ordered by each group's order value. As a side
 * step it reloads widget favorites and notifies each widget. Exceptions are tracked and returned
 * as an error result rather than thrown.
 */
package com.talrovan.fuelprice.frontend.control.station.usecase

import com.talrovan.fuelprice.backend.db.FavoriteDatabase
import com.talrovan.fuelprice.backend.db.FavoriteGroupDatabase
import com.talrovan.fuelprice.backend.tankerkoenig.station.GasStationBackend
import com.talrovan.fuelprice.domain.objects.Event
import com.talrovan.fuelprice.domain.objects.station.FavoriteGroup
import com.talrovan.fuelprice.domain.objects.station.SearchResultOrder
import com.talrovan.fuelprice.frontend.control.preferences.repository.PreferencesRepository
import com.talrovan.fuelprice.frontend.control.station.FavoriteResults
import com.talrovan.fuelprice.frontend.control.station.FavoritesEmpty
import com.talrovan.fuelprice.frontend.control.station.FavoritesErrorOccurred
import com.talrovan.fuelprice.frontend.control.station.FavoritesPresent
import com.talrovan.fuelprice.frontend.control.station.WidgetFavoritesPresent
import com.talrovan.fuelprice.frontend.control.station.widget.FavoriteWidgetDataHandler
import com.talrovan.fuelprice.frontend.control.station.widget.WidgetUpdateIntentSender
import com.talrovan.fuelprice.frontend.control.tracking.usecase.TrackEvent
import com.talrovan.fuelprice.frontend.control.tracking.usecase.TrackException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetFavoriteGasStations(
    private val favoriteDatabase: FavoriteDatabase,
    private val favoriteGroupDatabase: FavoriteGroupDatabase,
    private val trackEvent: TrackEvent,
    private val preferencesRepository: PreferencesRepository,
    private val gasStationBackend: GasStationBackend,
    private val trackException: TrackException,
    private val mapAndSortGasStations: MapAndSortGasStations,
    private val widgetDataHandler: FavoriteWidgetDataHandler,
    private val getFavoriteGasStationsForWidget: GetFavoriteGasStationsForWidget,
    private val widgetUpdateIntentSender: WidgetUpdateIntentSender,
) {

    /**
     * Runs on the IO dispatcher and yields FavoritesEmpty, FavoritesPresent or
     * FavoritesErrorOccurred.
     */
    suspend operator fun invoke(): FavoriteResults = withContext(Dispatchers.IO) {
        try {
            // Only rows flagged isFavorite count; other stored rows are ignored.
            val favorites = favoriteDatabase.selectAll().filter { it.isFavorite }
            val favoriteIds = favorites.map { it.uid }

            // Returning here skips the backend call, event tracking and the widget refresh.
            if (favoriteIds.isEmpty())
                return@withContext FavoritesEmpty

            val fuelType = preferencesRepository.getFuelType()
            val stationsDetails = gasStationBackend.getStationDetails(favoriteIds, fuelType)

            // Tracks one event per favorite, not per request: three favorites give three events
            // for a single getStationDetails call.
            repeat(favorites.size) { trackEvent(Event.REQUEST_TANKERKOENIG_DETAILS) }

            val groups = favoriteGroupDatabase.selectAll()

            // The key is the matching favorite's groupUid; a returned station whose id matches no
            // favorite gets a null key.
            val stationsByGroupUid = stationsDetails.groupBy { station ->
                favorites.find { it.uid == station.id }?.groupUid
            }

            // Swaps each uid for its group object; filterKeys drops keys with no matching group,
            // which is what makes group!! below hold.
            val stationsInGroups = stationsByGroupUid.mapKeys { (uid, _) ->
                groups.find { it.uid == uid }
            }.filterKeys { it != null }

            val groupsWithStations = stationsInGroups.map { (group, stations) ->
                val stationItems = mapAndSortGasStations(stations, SearchResultOrder.PRICE)

                with(group!!) {
                    toDomain(stations = stationItems)
                }
            }

            // Stations whose group uid matches no existing group
            val ungroupedStations = stationsByGroupUid
                .filter { (uid, _) -> groups.find { it.uid == uid } == null }
                .flatMap { it.value }

            // A group counts as empty only if no favorite points to it.
            val emptyGroups = groups
                .filter { group -> favorites.none { it.groupUid == group.uid } }
                .map { it.toDomain() }


            val groupsWithStationData = groupsWithStations + emptyGroups

            val ungrouped = FavoriteGroup.ungrouped().copy(
                stations = mapAndSortGasStations(ungroupedStations, SearchResultOrder.PRICE)
            )

            val data = groupsWithStationData + ungrouped
            // The ungrouped bucket is placed by its own order value among the groups.
            val sortedData = data.sortedBy { it.order }

            // Widget data is loaded with a cap of 20 stations.
            val widgetResult = getFavoriteGasStationsForWidget(maxAmount = 20)

            when (widgetResult) {
                is WidgetFavoritesPresent -> {
                    // Runs only when widget favorites are present; every other widget result is
                    // ignored.
                    widgetDataHandler.dataLoaded("App")

                    widgetResult.data.forEach { (appWidgetId, stations) ->
                        widgetUpdateIntentSender.notifyDataRefreshed(appWidgetId, stations)
                    }
                }
                else -> Unit
            }

            FavoritesPresent(sortedData)
        } catch (ex: Exception) {
            // The exception is tracked, then wrapped in the result instead of being rethrown.
            trackException(ex)
            FavoritesErrorOccurred(ex)
        }
    }

}
