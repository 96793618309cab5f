/*
 * Fetches a car route between two coordinates from the HERE routing service and turns it into a
 * domain RawRoute. getRouteResult builds the request URL, sends a GET through the injected
 * HttpService and binds the reply to HERERouteResponseDTO. It then maps every returned route with
 * MapHERERouteDTOToRawRoute and keeps only the first one.
 */
package com.talrovan.fuelprice.backend.here.route

import com.talrovan.fuelprice.backend.HttpService
import com.talrovan.fuelprice.backend.here.route.dto.HERERouteResponseDTO
import com.talrovan.fuelprice.backend.here.route.mapper.MapHERERouteDTOToRawRoute
import com.talrovan.fuelprice.domain.lib.Mapper
import com.talrovan.fuelprice.domain.lib.exception.AdapterException
import com.talrovan.fuelprice.domain.lib.exception.UnexpectedAdapterException
import com.talrovan.fuelprice.domain.objects.route.RawRoute
import java.io.IOException

class HERERouteBackend(private val httpService: HttpService) {

	@Throws(AdapterException::class, UnexpectedAdapterException::class)
	fun getRouteResult(originLat: Double, originLng: Double, destinationLat: Double, destinationLng: Double): RawRoute? {
		try {
			val routeUrl = getRouteUrl(originLat, originLng, destinationLat, destinationLng)
			val routeResponse = httpService.doGet(routeUrl, HERERouteResponseDTO::class.java)
			// The result is null when the routes list is empty or when Mapper.map yields null, and
			// any alternative routes after the first are dropped.
			return Mapper.map(routeResponse.routes, MapHERERouteDTOToRawRoute())?.firstOrNull()
		} catch (exc: IOException) {
			// I/O failures surface as AdapterException. Every other exception becomes
			// UnexpectedAdapterException, including errors thrown while mapping.
			throw AdapterException(exc)
		} catch (exc: Exception) {
			throw UnexpectedAdapterException(exc)
		}
	}

	private fun getRouteUrl(originLat: Double, originLng: Double, destinationLat: Double, destinationLng: Double): String {
		// The summary,polyline return value requests exactly the per-section data that the mapper
		// reads.
		return "https://router.hereapi.com/v8/routes" +
				"?origin=$originLat,$originLng" +
				"&destination=$destinationLat,$destinationLng" +
				"&return=summary,polyline" +
				"&transportMode=car" +
				"&apikey=YOUR_HERE_API_KEY"
	}

}
