package com.talrovan.fuelprice.frontend.control.station

import com.talrovan.fuelprice.domain.objects.map.GasStationMapMarker

/**
 * MapStationResults case carrying a list of station map markers.
 */
data class MapStationsPresent(
    val stations: List<GasStationMapMarker>
): MapStationResults()
