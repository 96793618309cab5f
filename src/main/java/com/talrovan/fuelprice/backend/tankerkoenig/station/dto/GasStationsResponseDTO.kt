package com.talrovan.fuelprice.backend.tankerkoenig.station.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class GasStationsResponseDTO {
    /**
     * Jackson fills this after construction; reading it before a response with "stations" is bound
     * throws UninitializedPropertyAccessException.
     */
    lateinit var stations: List<GasStationDTO>
}
