/*
 * Runs gas station searches on the IO dispatcher and shapes their results for the list. Each
 * search first stores its mode, and for location searches also its query and coordinates, in
 * PreferencesService. getLastSearchMode later reads these back to rebuild the last search, and
 * filterAndSort puts them in its error message. Any exception from a search service is reported
 * and becomes StationsErrorOccurred instead of being thrown. filterAndSort and
 * getAmountOfActiveFilters read the same two filter preferences, so the count matches the filters
 * that are applied.
 */
package com.talrovan.fuelprice.frontend.control.repositories.station.list

import com.talrovan.fuelprice.domain.objects.SearchMode
import com.talrovan.fuelprice.domain.objects.route.Route
import com.talrovan.fuelprice.domain.objects.station.GasStationList
import com.talrovan.fuelprice.frontend.control.services.PreferencesService
import com.talrovan.fuelprice.frontend.control.services.internal.ExceptionService
import com.talrovan.fuelprice.frontend.control.services.station.GasStationService
import com.talrovan.fuelprice.frontend.control.services.station.RouteGasStationService

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import org.apache.commons.collections4.CollectionUtils

class GasStationListRepository(private val exceptionService: ExceptionService,
                               private val preferencesService: PreferencesService,
                               private val gasStationService: GasStationService,
                               private val routeGasStationService: RouteGasStationService) {

	/**
	 * Maps the stored mode to a result; any mode other than PLACE or CURRENT_LOCATION, ROUTE
	 * included, yields NoSearch.
	 */
	fun getLastSearchMode(): SearchModeResults {
		val lastSearchMode = preferencesService.lastSearchMode
		if (lastSearchMode == SearchMode.PLACE) {
			return PlaceSearch(
					preferencesService.lastSearchQuery,
					preferencesService.lastSearchLat,
					preferencesService.lastSearchLng
			)
		} else if (lastSearchMode == SearchMode.CURRENT_LOCATION) {
			return CurrentLocationSearch;
		}
		return NoSearch
	}

	suspend fun getStationsNear(mode: SearchMode, query: String, lat: Double, lng: Double): StationsResults {
		return withContext(Dispatchers.IO) {
			// These are written before the lookup, so the search is recorded even when it fails or
			// finds nothing.
			preferencesService.lastSearchQuery = query;
			preferencesService.lastSearchLat = lat;
			preferencesService.lastSearchLng = lng;
			preferencesService.lastSearchMode = mode;
			try {
				val stations = gasStationService.findGasStations(lat, lng)
				if (CollectionUtils.isNotEmpty(stations)) {
					StationsPresent(stations)
				} else {
					// A null or empty list from a location search leads to a prompt for a wider
					// radius, unlike a route search.
					NoStationsFoundIncreaseRadius
				}
			} catch (e: Exception) {
				exceptionService.report(e)
				StationsErrorOccurred
			}
		}
	}

	suspend fun getStationsNear(route: Route): StationsResults {
		return withContext(Dispatchers.IO) {
			// Only the mode is stored; the query and coordinates kept from the last location
			// search stay as they were.
			preferencesService.lastSearchMode = SearchMode.ROUTE
			try {
				val stations = routeGasStationService.findGasStationsNear(route)
				if (CollectionUtils.isNotEmpty(stations)) {
					StationsPresent(stations)
				} else {
					NoStationsFound
				}
			} catch (e: Exception) {
				exceptionService.report(e)
				StationsErrorOccurred
			}
		}
	}

	fun filterAndSort(stationList: GasStationList): GasStationList {
		var stations = stationList.stations

		if (preferencesService.searchResultFavoritesOnly) {
			stations = gasStationService.filterNonFavorites(stations)
		}

		if (preferencesService.searchResultPriceRecentlyChangedOnly) {
			stations = gasStationService.filterPriceChangeLastHour(stations)
		}

		// route results keep the order along the route
		if (stationList.searchMode != SearchMode.ROUTE) {
			try {
				stations = gasStationService.sortGasStations(stations)
			} catch (e: IllegalArgumentException) {
				// Rethrown with the stored search parameters added, keeping the original exception
				// as its cause.
				throw IllegalArgumentException("Sort failed! " +
						"searchMode=${stationList.searchMode} " +
						"lat=${preferencesService.lastSearchLat} " +
						"lng=${preferencesService.lastSearchLng} " +
						"query=${preferencesService.lastSearchQuery}", e)
			}
		}

		// Only stations is replaced; the other fields, such as searchMode, are carried over by
		// copy.
		return stationList.copy(
				stations = stations
		)
	}

	/**
	 * Gives 0, 1 or 2, one for each filter preference that filterAndSort applies.
	 */
	fun getAmountOfActiveFilters(): Int {
		var amount = 0
		if (preferencesService.searchResultFavoritesOnly) {
			amount++
		}
		if (preferencesService.searchResultPriceRecentlyChangedOnly) {
			amount++
		}
		return amount
	}

}
