/*
 * Fetches gas stations from the backend and prepares them for display. Each list is sorted, then
 * marked for best price, then marked for favorites, and each step returns new copies. Search
 * order, fuel type and the default radius are read from PreferencesService at call time, and each
 * backend request is first logged as a tracking event. A detail lookup for several ids drops
 * stations the backend reports as not found and rethrows any other adapter error. Further helpers
 * judge price staleness and filter lists by favorite flag or by recent price change.
 */
package com.talrovan.fuelprice.frontend.control.services.station

import com.talrovan.fuelprice.backend.tankerkoenig.station.GasStationBackend
import com.talrovan.fuelprice.domain.lib.exception.AdapterError
import com.talrovan.fuelprice.domain.lib.exception.AdapterException
import com.talrovan.fuelprice.domain.lib.exception.UnexpectedAdapterException
import com.talrovan.fuelprice.domain.objects.Event
import com.talrovan.fuelprice.domain.objects.station.GasStation
import com.talrovan.fuelprice.domain.objects.station.SearchResultOrder
import com.talrovan.fuelprice.frontend.control.services.PreferencesService
import com.talrovan.fuelprice.frontend.control.services.TrackingService
import com.talrovan.fuelprice.frontend.control.services.station.comparators.GasStationDistanceComparator
import com.talrovan.fuelprice.frontend.control.services.station.comparators.GasStationNoPriceComparator
import com.talrovan.fuelprice.frontend.control.services.station.comparators.GasStationOpenComparator
import com.talrovan.fuelprice.frontend.control.services.station.comparators.GasStationPriceComparator
import java.math.BigDecimal
import java.util.Collections
import java.util.LinkedList

class GasStationService(
    private val gasStationBackend: GasStationBackend,
    private val preferencesService: PreferencesService,
    private val trackingService: TrackingService,
    private val gasStationFavoriteService: GasStationFavoriteService
) {

    /**
     * Uses the radius stored in preferences.
     */
    @Throws(AdapterException::class, UnexpectedAdapterException::class)
    fun findGasStations(lat: Double, lng: Double) = findGasStations(lat, lng, preferencesService.getCurrentSearchRadius())

    @Throws(AdapterException::class, UnexpectedAdapterException::class)
    fun findGasStations(lat: Double, lng: Double, radiusInKM: Int): List<GasStation> {
        trackingService.trackEvent(Event.REQUEST_TANKERKOENIG_LIST)

        val searchResultOrder = preferencesService.getSearchResultOrder()
        val fuelType = preferencesService.getFuelType()

        // The search order goes to the backend and is also used for the local sort. The later
        // steps copy elements in place, so the sorted order survives.
        return gasStationBackend.getStationsNear(lat, lng, radiusInKM, searchResultOrder, fuelType)
            .let { gasStations ->
                sortGasStations(gasStations, searchResultOrder)
            }.let { gasStations ->
                setBestPriceFlag(gasStations)
            }.let { gasStations ->
                setFavoriteFlags(gasStations)
            }
    }

    @Throws(AdapterException::class, UnexpectedAdapterException::class)
    fun getGasStationDetails(id: String): GasStation {
        trackingService.trackEvent(Event.REQUEST_TANKERKOENIG_DETAILS)

        val fuelType = preferencesService.getFuelType()

        return setFavoriteFlag(
            gasStationBackend.getStationDetails(id, fuelType)
        )
    }

    @Throws(AdapterException::class, UnexpectedAdapterException::class)
    fun getGasStationDetails(ids: List<String>): List<GasStation> {
        // mapNotNull drops the null returned for stations that were not found, so the result can
        // be shorter than ids.
        return ids.mapNotNull {
            try {
                getGasStationDetails(it)
            } catch (e: AdapterException) {
                // Any other adapter error aborts the whole call, and results already fetched for
                // earlier ids are discarded.
                if (e.getError() != AdapterError.STATION_NOT_FOUND)
                    throw e

                null
            }
        }.let {
            // A list built from ids is always ordered by price, whatever the stored search order.
            sortGasStations(it, SearchResultOrder.PRICE)
        }.let {
            setBestPriceFlag(it)
        }.let {
            setFavoriteFlags(it)
        }
    }

    /**
     * Whether supplied prices are too old (older than 2 minutes)
     */
    fun arePricesDeprecated(timeLoaded: Long): Boolean = timeLoaded + 2 * 60 * 1000 < System.currentTimeMillis()

    /**
     * Reads the sort order from preferences on each call.
     */
    fun sortGasStations(unsortedStations: List<GasStation>): List<GasStation> {
        return sortGasStations(unsortedStations, preferencesService.getSearchResultOrder())
    }

    fun sortGasStations(unsortedStations: List<GasStation>, order: SearchResultOrder): List<GasStation> {
        // Sorting works on a copy, so the caller's list, which may be read-only, is never changed.
        val stations = LinkedList(unsortedStations)

        if (order == SearchResultOrder.PRICE) {
            Collections.sort(stations, GasStationPriceComparator())
        } else {
            // Every order other than PRICE falls back to distance.
            Collections.sort(stations, GasStationDistanceComparator())
        }

        // Collections.sort is stable, so each later sort becomes the stronger key and earlier
        // sorts only break ties. The final order is therefore by the open comparator, then the
        // no-price comparator, then price or distance.
        Collections.sort(stations, GasStationNoPriceComparator())

        // always let closed stations appear at end of array
        Collections.sort(stations, GasStationOpenComparator())

        return stations
    }

    /**
     * Makes one favorite lookup in the database per station.
     */
    fun setFavoriteFlags(stations: List<GasStation>): List<GasStation> {
        return stations.map {
            setFavoriteFlag(it)
        }.toList()
    }

    fun setFavoriteFlag(station: GasStation): GasStation {
        return station.copy(favorite = gasStationFavoriteService.isFavorite(station.id))
    }

    /**
     * If no best price is found, for example with an empty list or all stations closed, the input
     * is returned without any flag set.
     */
    fun setBestPriceFlag(stations: List<GasStation>): List<GasStation> {
        val newStations = LinkedList<GasStation>()

        // Every station whose main price equals the best price gets flagged, so a tie flags
        // several stations.
        findBestPrice(stations)?.let { bestPrice ->
            stations.forEach {
                if (it.mainPrice?.value == bestPrice)
                    newStations.add(it.copy(bestPrice = true))
                else newStations.add(it)
            }
        }

        // newStations is empty only when no best price exists, and in that case the input list is
        // returned unchanged.
        return if (newStations.isEmpty()) stations else newStations
    }

    /**
     * Closed stations are skipped. An open station with no main price counts as Double.MAX_VALUE,
     * which no station's null price can match. For example, with open prices 1.79, 1.75 and none,
     * plus a closed station at 1.70, the result is 1.75.
     */
    private fun findBestPrice(stations: List<GasStation>): BigDecimal? {
        var bestPrice: BigDecimal? = null

        stations.forEach {
            if (it.isClosed())
                return@forEach

            val price = it.mainPrice?.value ?: BigDecimal.valueOf(Double.MAX_VALUE)

            if (bestPrice == null || bestPrice > price) {
                bestPrice = price
            }
        }

        return bestPrice
    }

    /**
     * Keeps only stations whose favorite flag is true.
     */
    fun filterNonFavorites(stations: List<GasStation>): List<GasStation> = stations.filter { it.favorite }

    /**
     * Keeps open stations whose latest price change is strictly later than 3,600,000 ms before
     * now.
     */
    fun filterPriceChangeLastHour(stations: List<GasStation>): List<GasStation> {
        val oneHourAgo = System.currentTimeMillis() - 60 * 60 * 1000

        return stations.filter { it.isOpen() }.filter { it.latestPriceChangeTimeStamp > oneHourAgo }
    }

}
