/*
 * A serializable latitude and longitude pair that converts to and from a Google Maps LatLng with
 * the same values.
 */
package com.talrovan.fuelprice.domain.objects

import com.google.android.gms.maps.model.LatLng
import java.io.Serializable

data class Location(val latitude: Double, val longitude: Double) : Serializable {

    fun toLatLng() = LatLng(latitude, longitude)

    companion object {
        fun of(latLng: LatLng) = Location(latLng.latitude, latLng.longitude)
    }
}
