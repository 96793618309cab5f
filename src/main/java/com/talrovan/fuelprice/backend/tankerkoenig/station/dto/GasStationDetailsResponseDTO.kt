/*
 * Response wrapper for one detailed station; station is lateinit, so reading it before Jackson
 * sets it throws.
 */
package com.talrovan.fuelprice.backend.tankerkoenig.station.dto

import com.talrovan.fuelprice.backend.tankerkoenig.internal.dto.ResponseDTO
import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class GasStationDetailsResponseDTO : ResponseDTO() {

    lateinit var station: GasStationDetailDTO

}
