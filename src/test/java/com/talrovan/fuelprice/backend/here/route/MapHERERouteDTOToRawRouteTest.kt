/*
 * Parses a HERE route response with Jackson and maps it to a raw route. The test checks that the
 * summaries of all sections are added up and that the waypoints of every section's flexible
 * polyline are joined in section order.
 */
package com.talrovan.fuelprice.backend.here.route

import com.talrovan.fuelprice.backend.here.route.dto.HERERouteResponseDTO
import com.talrovan.fuelprice.backend.here.route.mapper.MapHERERouteDTOToRawRoute
import com.talrovan.fuelprice.domain.objects.Location
import com.talrovan.fuelprice.domain.objects.route.RouteSummary
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import org.junit.Assert.assertEquals
import org.junit.Test

class MapHERERouteDTOToRawRouteTest {

    /** The examples of HERE's flexible polyline description: the same 4 points in 2D and with altitude. */
    @Test
    fun routeResponseBecomesWaypointsFromTheFlexiblePolylines() {
        val json = """{"routes": [{"sections": [
            {"summary": {"length": 1200, "duration": 100}, "polyline": "BFoz5xJ67i1B1B7PzIhaxL7Y"},
            {"summary": {"length": 800, "duration": 60}, "polyline": "BlBoz5xJ67i1BU1B7PUzIhaUxL7YU"}]}]}"""
        val dto = jacksonObjectMapper().readValue(json, HERERouteResponseDTO::class.java).routes.single()

        val route = MapHERERouteDTOToRawRoute().apply(dto)

        // Lengths 1200 + 800 give 2000, and durations 100 + 60 give 160.
        assertEquals(RouteSummary(2000, 160), route.summary)
        val points = listOf(Location(50.10228, 8.69821), Location(50.10201, 8.69567),
            Location(50.10063, 8.69150), Location(50.09878, 8.68752))
        // Both sections decode to the same four points, so the waypoints are that list twice,
        // first section first.
        assertEquals(points + points, route.waypoints.map { it.position })
    }
}
