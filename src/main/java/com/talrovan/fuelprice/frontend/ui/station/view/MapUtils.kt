/*
 * Measures geodesic distances between map points with Location.distanceBetween, either to test two
 * points against a kilometre threshold or to estimate how far the visible map area reaches.
 */
package com.talrovan.fuelprice.frontend.ui.station.view

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds

object MapUtils {

    fun isDistanceLessThan(point1: LatLng?, point2: LatLng?, minimumDistanceInKm: Double): Boolean {
        // A null point gives false rather than an exception.
        if (point1 != null && point2 != null) {
            val distance = FloatArray(1)
            Location.distanceBetween(point1.latitude, point1.longitude, point2.latitude, point2.longitude,
                distance)
            // Metres become kilometres, so 2500 m gives 2.5; the strict comparison returns false
            // when the distance equals the threshold.
            val distanceInKm = (distance[0] / 1000)

            if (distanceInKm < minimumDistanceInKm) {
                return true
            }
        }
        return false
    }

    /**
     * Measures from the centre to the northeast corner, so the radius follows the diagonal and
     * exceeds half the visible width or height.
     */
    fun getVisibleRadiusInKm(bounds: LatLngBounds): Double {
        val center = bounds.center
        val edge = bounds.northeast

        return getDistanceInMeterBetween(center, edge) / 1000
    }

    private fun getDistanceInMeterBetween(point1: LatLng, point2: LatLng): Double {
        val distance = FloatArray(1)

        Location.distanceBetween(point1.latitude, point1.longitude, point2.latitude, point2.longitude,
            distance)

        return distance[0].toDouble()
    }
}
