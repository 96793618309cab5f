package com.talrovan.fuelprice.frontend.control.station.usecase

import com.talrovan.fuelprice.domain.objects.map.GasStationMapMarker

class FilterGasStationMapMarkers(
    private val filterGasStationsFavorite: FilterGasStationsFavorite,
    private val filterGasStationsOpenedWholeDay: FilterGasStationsOpenedWholeDay,
    private val filterGasStationsPriceChangedLastHour: FilterGasStationsPriceChangedLastHour,
    private val filterGasStationsMaxDailyPriceChanges: FilterGasStationsMaxDailyPriceChanges
) {

    // Similar to filtering gas station list but only applies a portion of the available filters
    operator fun invoke(markers: List<GasStationMapMarker>): List<GasStationMapMarker> {

        // First remove all stations that do not match the filters
        val stations = markers.map { it.gasStation }

        // Skips the distance filter that the list applies, so markers outside the current search
        // radius stay on the map.
        val filteredStations = filterGasStationsFavorite.invoke(stations)
            .let { filterGasStationsPriceChangedLastHour.invoke(it) }
            .let { filterGasStationsOpenedWholeDay.invoke(it) }
            .let { filterGasStationsMaxDailyPriceChanges.invoke(it) }

        // Keeps the original marker order and drops markers whose station was removed, matched by
        // equality against the filtered stations.
        return markers.filter { it.gasStation in filteredStations }
    }
}
