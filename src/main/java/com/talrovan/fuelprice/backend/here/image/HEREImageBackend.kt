/*
 * Fetches static map images from the HERE map image service as raw bytes, either for a route
 * between two points or for a single marked location. Each public method builds a query URL from
 * its coordinates and pixel size and passes it to getImage. getImage makes the request through the
 * injected HttpService and wraps any IOException in an AdapterException. The class keeps no state
 * besides that HttpService.
 */
package com.talrovan.fuelprice.backend.here.image

import com.talrovan.fuelprice.backend.HttpService
import com.talrovan.fuelprice.domain.lib.exception.AdapterException
import com.talrovan.fuelprice.domain.lib.exception.UnexpectedAdapterException
import java.io.IOException

class HEREImageBackend(private val httpService: HttpService) {

    @Throws(AdapterException::class, UnexpectedAdapterException::class)
    fun getRouteImage(
        originLat: Double,
        originLng: Double,
        destinationLat: Double,
        destinationLng: Double,
        width: Int,
        height: Int
    ): ByteArray {
        // For example, origin (52.5, 13.4), destination (48.1, 11.6) and size 600x400 produce
        // waypoint0=52.5,13.4, waypoint1=48.1,11.6, w=600 and h=400.
        return getImage(
            getRouteImageUrl(
                originLat,
                originLng,
                destinationLat,
                destinationLng,
                width,
                height
            )
        )
    }

    @Throws(AdapterException::class, UnexpectedAdapterException::class)
    fun getLocationImage(
        latitude: Double,
        longitude: Double,
        width: Int,
        height: Int
    ): ByteArray {
        return getImage(
            getLocationImageUrl(latitude, longitude, width, height)
        )
    }

    @Throws(AdapterException::class)
    private fun getImage(url: String): ByteArray {
        val response: ByteArray
        // Only IOException is translated here; any other exception from getAsBytes propagates
        // unchanged.
        try {
            response = httpService.getAsBytes(url)
        } catch (e: IOException) {
            throw AdapterException(e)
        }
        return response
    }

    private fun getLocationImageUrl(
        latitude: Double,
        longitude: Double,
        width: Int,
        height: Int
    ): String {
        // The same coordinate pair is written twice, in c and in poi, with latitude and longitude
        // joined by %2C, the URL-encoded comma.
        return "https://image.maps.api.here.com/mia/1.6/mapview?" +
                "c=$latitude%2C$longitude" +
                "&poi=$latitude%2C$longitude" +
                "&poitxs=30" +
                "&poithm=1" +
                "&poifc=FF31201C" +
                "&z=15" +
                "&style=flame" +
                "&w=$width" +
                "&h=$height" +
                "&ppi=250" +
                "&app_id=YOUR_HERE_APP_ID" +
                "&app_code=YOUR_HERE_APP_CODE"
    }

    private fun getRouteImageUrl(
        originLat: Double,
        originLng: Double,
        destinationLat: Double,
        destinationLng: Double,
        width: Int,
        height: Int
    ): String {
        // Unlike the location URL, each waypoint's coordinates are joined with a literal comma
        // rather than %2C.
        return "https://image.maps.api.here.com/mia/1.6/routing?" +
                "waypoint0=$originLat,$originLng" +
                "&waypoint1=$destinationLat,$destinationLng" +
                "&lc=1652B4" +
                "&lw=7" +
                "&t=6" +
                "&nocrop=true" +
                "&ppi=250" +
                "&style=flame" +
                "&w=$width" +
                "&h=$height" +
                "&app_id=YOUR_HERE_APP_ID" +
                "&app_code=YOUR_HERE_APP_CODE"
    }
}
