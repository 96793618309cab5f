/*
 * Maps a detailed station by running the base station mapping first, then returning a copy with
 * the detail-only fields added.
 */
package com.talrovan.fuelprice.backend.tankerkoenig.station.mapper

import com.talrovan.fuelprice.backend.tankerkoenig.station.dto.GasStationDetailDTO
import com.talrovan.fuelprice.domain.lib.Function
import com.talrovan.fuelprice.domain.objects.station.FuelType
import com.talrovan.fuelprice.domain.objects.station.GasStation

internal class MapGasStationDetailDTOToGasStation(configuredFuelType: FuelType)
    : Function<GasStationDetailDTO, GasStation> {

    /**
     * It is built once per instance with the same configured fuel type, so prices, address and
     * timestamps follow the base rules.
     */
    private val mapper: MapGasStationDTOToGasStation = MapGasStationDTOToGasStation(configuredFuelType)

    override fun apply(input: GasStationDetailDTO): GasStation {
        // applyInternal takes the subclass directly, so prices, address and update time come from
        // the shared logic.
        var result = mapper.applyInternal(input)

        val overrides = input.overrides
        // A new opening-times mapper is created on each call.
        val openingTimes = MapOpeningTimeDTOListToOpeningTimeList().apply(input.openingTimes)

        // copy returns a new GasStation and leaves every base field as mapped.
        result = result.copy(
                state = input.state,
                isWholeDay = input.isWholeDay,
                overrides = overrides,
                openingTimes = openingTimes)
        return result
    }

}
