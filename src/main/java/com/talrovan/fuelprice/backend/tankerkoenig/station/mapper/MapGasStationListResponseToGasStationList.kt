/*
 * Maps every station of a list response through one shared base mapper, keeping the response
 * order.
 */
package com.talrovan.fuelprice.backend.tankerkoenig.station.mapper

import com.talrovan.fuelprice.backend.tankerkoenig.station.dto.GasStationListResponseDTO
import com.talrovan.fuelprice.domain.lib.Function
import com.talrovan.fuelprice.domain.objects.station.FuelType
import com.talrovan.fuelprice.domain.objects.station.GasStation
import java.util.LinkedList

internal class MapGasStationListResponseToGasStationList(configuredFuelType: FuelType)
    : Function<GasStationListResponseDTO, List<GasStation>> {

    private val mapper: MapGasStationDTOToGasStation =
            MapGasStationDTOToGasStation(configuredFuelType)

    override fun apply(input: GasStationListResponseDTO): List<GasStation> {
        // The result is a new mutable list, empty when the response has no stations.
        val result = LinkedList<GasStation>()
        // A null station list gives an empty result rather than an error.
        if (input.stations != null) {
            for (dto in input.stations!!) {
                // Each station is mapped on its own with the same configured fuel type, so all
                // entries follow the same price-key rules.
                result.add(mapper.apply(dto))
            }
        }
        return result
    }

}
