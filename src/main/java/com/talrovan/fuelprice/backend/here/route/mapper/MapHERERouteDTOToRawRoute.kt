/*
 * Converts one HERE route DTO into a RawRoute. It adds up length and duration across all sections,
 * then decodes each section's polyline and joins the points, in section order, into one waypoint
 * list built from latitude and longitude.
 */
package com.talrovan.fuelprice.backend.here.route.mapper

import com.talrovan.fuelprice.backend.here.route.dto.HERERouteDTO
import com.talrovan.fuelprice.backend.here.route.util.PolylineEncoderDecoder
import com.talrovan.fuelprice.domain.lib.Function
import com.talrovan.fuelprice.domain.objects.Location
import com.talrovan.fuelprice.domain.objects.route.RawRoute
import com.talrovan.fuelprice.domain.objects.route.RouteSummary
import com.talrovan.fuelprice.domain.objects.route.RouteWaypoint

class MapHERERouteDTOToRawRoute : Function<HERERouteDTO, RawRoute> {

	override fun apply(input: HERERouteDTO): RawRoute {
		// The totals are summed per field across sections, so sections with lengths 1200 and 800
		// give a length of 2000.
		val length = input.sections.sumBy { it.summary.length }
		val duration = input.sections.sumBy { it.summary.duration }
		val routeSummary = RouteSummary(length, duration)

		val sections = input.sections
		val latLngZs: MutableList<PolylineEncoderDecoder.LatLngZ> = arrayListOf()
		sections
				.forEach {
					val decode = PolylineEncoderDecoder.decode(it.polyline)
					// A null decode result throws here, and the backend then reports it as
					// UnexpectedAdapterException.
					latLngZs.addAll(decode!!)
				}
		val routeWaypoints = latLngZs.map { RouteWaypoint(position = Location(it.lat, it.lng)) }
		return RawRoute(routeSummary, routeWaypoints)
	}

}
