/*
 * Response wrapper for an optional station list; it stays null when the JSON has none, and the
 * list mapper then returns an empty list.
 */
package com.talrovan.fuelprice.backend.tankerkoenig.station.dto

import com.talrovan.fuelprice.backend.tankerkoenig.internal.dto.ResponseDTO
import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class GasStationListResponseDTO : ResponseDTO() {

    var stations: List<GasStationDTO>? = null

}
