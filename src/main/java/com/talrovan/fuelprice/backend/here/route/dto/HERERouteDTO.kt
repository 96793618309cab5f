/*
 * Jackson binding for one HERE route, holding its list of sections and ignoring unknown JSON
 * fields.
 */
package com.talrovan.fuelprice.backend.here.route.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

@JsonIgnoreProperties(ignoreUnknown = true)
class HERERouteDTO {
    lateinit var sections: List<HERERouteSectionDTO>

    override fun toString(): String {
        return "HERERouteDTO(sections=$sections)"
    }


}
