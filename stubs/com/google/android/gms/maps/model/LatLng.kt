// Stand-in for the Google Maps SDK's model classes (play-services-maps, needs Google Play services):
// plain holders of what the app gives them. LatLng keeps the public fields android-maps-utils reads.
package com.google.android.gms.maps.model

import android.content.Context
import android.graphics.Bitmap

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

class BitmapDescriptor internal constructor(internal val bitmap: Bitmap)

object BitmapDescriptorFactory {
    @JvmStatic
    fun fromBitmap(image: Bitmap) = BitmapDescriptor(image)
}

class MapStyleOptions(val json: String) {
    companion object {
        @JvmStatic
        fun loadRawResourceStyle(context: Context, resourceId: Int) =
            MapStyleOptions(context.resources.openRawResource(resourceId).bufferedReader().use { it.readText() })
    }
}

class MarkerOptions {
    internal var position: LatLng? = null
    internal var icon: BitmapDescriptor? = null
    internal var zIndex = 0f
    internal var title: String? = null

    fun position(latLng: LatLng) = apply { position = latLng }
    fun icon(icon: BitmapDescriptor?) = apply { this.icon = icon }
    fun zIndex(zIndex: Float) = apply { this.zIndex = zIndex }
    fun title(title: String?) = apply { this.title = title }
}

class Marker internal constructor(internal val options: MarkerOptions) {
    var tag: Any? = null
}

class PolylineOptions {
    internal val points = mutableListOf<LatLng>()
    internal var color = 0

    fun addAll(points: Iterable<LatLng>) = apply { this.points += points }
    fun color(color: Int) = apply { this.color = color }
}

class Polyline internal constructor(internal val options: PolylineOptions)
