/*
 * Unwraps a station-details response and maps its single station with a detail mapper built once
 * for the configured fuel type.
 */
package com.talrovan.fuelprice.backend.tankerkoenig.station.mapper

import com.talrovan.fuelprice.backend.tankerkoenig.station.dto.GasStationDetailsResponseDTO
import com.talrovan.fuelprice.domain.lib.Function
import com.talrovan.fuelprice.domain.objects.station.FuelType
import com.talrovan.fuelprice.domain.objects.station.GasStation

internal class MapGasStationDetailResponseToGasStation(configuredFuelType: FuelType)
    : Function<GasStationDetailsResponseDTO, GasStation> {

    private val mapper: MapGasStationDetailDTOToGasStation =
            MapGasStationDetailDTOToGasStation(configuredFuelType)

    override fun apply(input: GasStationDetailsResponseDTO): GasStation {
        // If the response never set station, reading this lateinit property throws
        // UninitializedPropertyAccessException.
        return mapper.apply(input.station)
    }

}
