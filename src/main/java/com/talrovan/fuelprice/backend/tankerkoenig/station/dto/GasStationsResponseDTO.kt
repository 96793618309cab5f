/*
 * Jackson binds the stations array of a response into this list and ignores unknown JSON fields.
 */
package com.talrovan.fuelprice.backend.tankerkoenig.station.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.talrovan.fuelprice.backend.tankerkoenig.internal.dto.ResponseDTO

@JsonIgnoreProperties(ignoreUnknown = true)
class GasStationsResponseDTO : ResponseDTO() {
    lateinit var stations: List<GasStationDTO>
}
