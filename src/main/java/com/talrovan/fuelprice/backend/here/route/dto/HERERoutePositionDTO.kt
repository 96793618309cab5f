/*
 * A route point read from JSON; unknown keys are skipped, absent coordinates stay 0.0, and
 * instances are Serializable.
 */
package com.talrovan.fuelprice.backend.here.route.dto

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

import java.io.Serializable

@JsonIgnoreProperties(ignoreUnknown = true)
class HERERoutePositionDTO : Serializable {
    var latitude: Double = 0.0
    var longitude: Double = 0.0

    override fun toString(): String {
        return "RoutePosition{latitude=$latitude, longitude=$longitude}"
    }
}
