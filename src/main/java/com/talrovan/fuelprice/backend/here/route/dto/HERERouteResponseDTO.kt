/*
 * Jackson binding for the top-level HERE routing reply. Only the routes list is kept and any other
 * fields are ignored.
 */
package com.talrovan.fuelprice.backend.here.route.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class HERERouteResponseDTO {
    lateinit var routes: List<HERERouteDTO>

    override fun toString(): String {
        return "HERERouteResponse{" +
                "routes=" + routes +
                '}'
    }
}
