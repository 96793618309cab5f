// Stand-in for the Google Maps SDK's model classes (play-services-maps, needs Google Play services):
// positions, bounds and camera positions hold their values (LatLng keeps the public fields
// android-maps-utils reads); markers keep only their tag, and nothing is drawn.
package com.google.android.gms.maps.model

import android.content.Context
import android.graphics.Bitmap

/**
 * Unlike the SDK's LatLng, latitude is not clamped to ±90 nor longitude wrapped into -180..180.
 */
data class LatLng(@JvmField val latitude: Double, @JvmField val longitude: Double)

class LatLngBounds(@JvmField val southwest: LatLng, @JvmField val northeast: LatLng) {

    val center: LatLng
        get() = LatLng((southwest.latitude + northeast.latitude) / 2, (southwest.longitude + northeast.longitude) / 2)

    class Builder {
        private val points = mutableListOf<LatLng>()

        fun include(point: LatLng) = apply { points += point }

        fun build() = LatLngBounds(
            LatLng(points.minOf { it.latitude }, points.minOf { it.longitude }),
            LatLng(points.maxOf { it.latitude }, points.maxOf { it.longitude })
        )
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

class CameraPosition(@JvmField val target: LatLng, @JvmField val zoom: Float)

class BitmapDescriptor internal constructor()

object BitmapDescriptorFactory {
    @JvmStatic
    fun fromBitmap(image: Bitmap) = BitmapDescriptor()
}

class MapStyleOptions(val json: String) {
    companion object {
        @JvmStatic
        fun loadRawResourceStyle(context: Context, resourceId: Int) =
            MapStyleOptions(context.resources.openRawResource(resourceId).bufferedReader().use { it.readText() })
    }
}

class MarkerOptions {
    fun position(latLng: LatLng) = this
    fun icon(icon: BitmapDescriptor?) = this
    fun zIndex(zIndex: Float) = this
    fun title(title: String?) = this
}

class Marker internal constructor() {
    var tag: Any? = null
}

class PolylineOptions {
    fun addAll(points: Iterable<LatLng>) = this
    fun color(color: Int) = this
}

class Polyline internal constructor()
