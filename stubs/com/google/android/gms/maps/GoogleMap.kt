// Stand-in for the Google Maps SDK (play-services-maps, needs Google Play services): the map keeps
// the markers, camera and listeners it is given and draws nothing. Camera moves apply the
// update (bounds fit the map view's size) and then report the camera idle, as a map does.
package com.google.android.gms.maps

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import kotlin.math.PI
import kotlin.math.ln
import kotlin.math.log2
import kotlin.math.min
import kotlin.math.tan

/**
 * The callback runs at once with the requested renderer, or LATEST if none is given. The Maps SDK
 * calls back later and may report a different renderer.
 */
fun interface OnMapReadyCallback {
    fun onMapReady(googleMap: GoogleMap)
}

fun interface OnMapsSdkInitializedCallback {
    fun onMapsSdkInitialized(renderer: MapsInitializer.Renderer)
}

object MapsInitializer {
    enum class Renderer { LEGACY, LATEST }

    @JvmStatic
    fun initialize(context: Context, preferredRenderer: Renderer?, callback: OnMapsSdkInitializedCallback?) {
        callback?.onMapsSdkInitialized(preferredRenderer ?: Renderer.LATEST)
    }
}

class SupportMapFragment : Fragment() {
    private val map by lazy { GoogleMap { view } }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)

    /**
     * The callback runs at once on the caller's thread, even before the fragment's view exists.
     * The Maps SDK delivers the map later, on the main thread.
     */
    fun getMapAsync(callback: OnMapReadyCallback) = callback.onMapReady(map)
}

class UiSettings {
    var isCompassEnabled = true
    var isMapToolbarEnabled = true
    var isMyLocationButtonEnabled = true
    var isRotateGesturesEnabled = true
    var isAllGesturesEnabled = true

    @JvmName("setAllGestures")
    fun setAllGesturesEnabled(enabled: Boolean) {
        isAllGesturesEnabled = enabled
    }
}

class CameraUpdate internal constructor(internal val apply: (current: CameraPosition, mapView: View?) -> CameraPosition)

object CameraUpdateFactory {
    @JvmStatic
    fun newLatLngZoom(latLng: LatLng, zoom: Float) = CameraUpdate { _, _ -> CameraPosition(latLng, zoom) }

    @JvmStatic
    fun newLatLngBounds(bounds: LatLngBounds, padding: Int) = CameraUpdate { current, mapView ->
        CameraPosition(bounds.center, zoomToFit(bounds, padding, mapView) ?: current.zoom)
    }

    /** The zoom at which the bounds fill the map view less the padding (256 dp tiles, Mercator). */
    private fun zoomToFit(bounds: LatLngBounds, padding: Int, mapView: View?): Float? {
        // With no laid-out view, this stub keeps the current zoom. The Maps SDK throws
        // IllegalStateException in that case instead.
        if (mapView == null || mapView.width <= 2 * padding || mapView.height <= 2 * padding) return null
        val density = mapView.resources.displayMetrics.density
        fun mercator(latitude: Double) = ln(tan(PI / 4 + Math.toRadians(latitude) / 2))
        fun zoom(pixels: Int, worldFraction: Double) = log2((pixels - 2 * padding) / density / 256.0 / worldFraction)
        val lngFraction = (bounds.northeast.longitude - bounds.southwest.longitude) / 360
        val latFraction = (mercator(bounds.northeast.latitude) - mercator(bounds.southwest.latitude)) / (2 * PI)
        return min(zoom(mapView.width, lngFraction), zoom(mapView.height, latFraction)).toFloat().coerceAtMost(21f)
    }
}

class GoogleMap internal constructor(private val mapView: () -> View?) {

    fun interface OnMarkerClickListener {
        fun onMarkerClick(marker: Marker): Boolean
    }

    fun interface OnMapClickListener {
        fun onMapClick(point: LatLng)
    }

    fun interface OnCameraIdleListener {
        fun onCameraIdle()
    }

    interface CancelableCallback {
        fun onFinish()
        fun onCancel()
    }

    private val markers = mutableListOf<Marker>()
    private var markerClickListener: OnMarkerClickListener? = null
    private var mapClickListener: OnMapClickListener? = null
    private var cameraIdleListener: OnCameraIdleListener? = null
    private var cameraTargetBounds: LatLngBounds? = null

    val uiSettings = UiSettings()
    var cameraPosition = CameraPosition(LatLng(0.0, 0.0), 2f)
        private set
    var minZoomPreference = 2f
    var isMyLocationEnabled = false

    fun clear() {
        markers.clear()
    }

    fun setMapStyle(style: MapStyleOptions?): Boolean = true

    fun addMarker(options: MarkerOptions): Marker? = Marker().also { markers += it }

    fun addPolyline(options: PolylineOptions) = Polyline()

    fun setOnMarkerClickListener(listener: OnMarkerClickListener?) {
        markerClickListener = listener
    }

    fun setOnMapClickListener(listener: OnMapClickListener?) {
        mapClickListener = listener
    }

    fun setOnCameraIdleListener(listener: OnCameraIdleListener?) {
        cameraIdleListener = listener
    }

    fun setLatLngBoundsForCameraTarget(bounds: LatLngBounds?) {
        cameraTargetBounds = bounds
    }

    fun moveCamera(update: CameraUpdate) = animateCamera(update, 0, null)

    fun animateCamera(update: CameraUpdate, durationMs: Int, callback: CancelableCallback?) {
        val position = update.apply(cameraPosition, mapView())
        val bounds = cameraTargetBounds
        val target = if (bounds == null) position.target else LatLng(
            position.target.latitude.coerceIn(bounds.southwest.latitude, bounds.northeast.latitude),
            position.target.longitude.coerceIn(bounds.southwest.longitude, bounds.northeast.longitude)
        )
        cameraPosition = CameraPosition(target, position.zoom.coerceAtLeast(minZoomPreference))
        Handler(Looper.getMainLooper()).post {
            callback?.onFinish()
            cameraIdleListener?.onCameraIdle()
        }
    }
}
