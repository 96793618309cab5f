/*
 * Gives the spherical distance between two locations in meters, using the maps utility library and
 * truncated to a whole number.
 */
package com.talrovan.fuelprice.frontend.control.station.usecase

import com.talrovan.fuelprice.domain.objects.Location
import com.google.maps.android.SphericalUtil

class CalculateDistance {
	operator fun invoke(pointA: Location, pointB: Location): Int {
		return SphericalUtil.computeDistanceBetween(pointA.toLatLng(), pointB.toLatLng()).toInt()
	}
}
