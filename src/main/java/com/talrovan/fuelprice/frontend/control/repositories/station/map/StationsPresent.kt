/*
 * Station lookup outcome holding the map markers built from found stations.
 */
package com.talrovan.fuelprice.frontend.control.repositories.station.map

import com.talrovan.fuelprice.domain.objects.map.GasStationMapMarker

data class StationsPresent(
    val stations: List<GasStationMapMarker>
) : StationMapResults()
