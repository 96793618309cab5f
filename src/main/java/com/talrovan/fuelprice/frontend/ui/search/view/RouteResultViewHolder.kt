/*
 * Fills a route result row with a summary line of distance and travel time and a non-interactive
 * map that shows the route polyline between markers A and B. Taps on the select button or on the
 * map are forwarded to the row's own click listener, so the one handler the adapter sets serves
 * all three. The map is requested through getMapAsync, which draws only when the layout's map
 * fragment exists.
 */
package com.talrovan.fuelprice.frontend.ui.search.view

import android.text.format.DateUtils
import androidx.recyclerview.widget.RecyclerView
import com.talrovan.fuelprice.domain.objects.route.Route
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.databinding.ViewHolderRouteResultBinding
import com.talrovan.fuelprice.frontend.ui.internal.utils.ThemeUtils
import com.talrovan.fuelprice.frontend.ui.internal.viewmodel.FormattingUtils
import com.talrovan.fuelprice.frontend.ui.search.viewmodel.SearchRouteViewModel
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PolylineOptions

class RouteResultViewHolder(private val viewBinding: ViewHolderRouteResultBinding): RecyclerView.ViewHolder(viewBinding.root) {

    fun bind(route: Route, viewModel: SearchRouteViewModel) {
        // Metres become kilometres before formatting, e.g. 12500 m gives 12.5.
        val distance     = FormattingUtils.formatDistance(route.summary.distanceInM / 1000.0)
        // Drops the seconds field: 5400 s formats as 1:30:00 and becomes 1:30, while 1500 s
        // formats as 25:00 and becomes 25.
        val trafficTime  = DateUtils.formatElapsedTime(route.summary.trafficTimeInS.toLong()).substringBeforeLast(':')

        val messageResId =
            if (route.summary.trafficTimeInS > 3600) R.string.search_route_summary_hours
            else                                     R.string.search_route_summary_minutes

        viewBinding.textViewTitle.text = viewBinding.textViewTitle.context.getString(messageResId, distance, trafficTime)

        viewBinding.buttonSelect.setOnClickListener {
            itemView.callOnClick()
        }

        getMapAsync { googleMap ->
            googleMap.clear()
            googleMap.setMapStyle(MapStyleOptions.loadRawResourceStyle(viewBinding.textViewTitle.context, viewModel.getMapStyle()))

            googleMap.setOnMapClickListener {
                itemView.callOnClick()
            }

            // Returning true consumes marker taps, so the default info window and camera move do
            // not happen.
            googleMap.setOnMarkerClickListener { true }

            googleMap.uiSettings.isCompassEnabled                  = false
            googleMap.uiSettings.isMapToolbarEnabled               = false
            googleMap.uiSettings.isMyLocationButtonEnabled         = false
            googleMap.uiSettings.setAllGesturesEnabled(false)

            // Needs at least one location, because first(), last() and the bounds builder fail on
            // an empty list.
            val latLngList = route.polylineLocations.map { it.toLatLng() }
            val latLngBounds = LatLngBounds.builder().apply {
                latLngList.forEach(this::include)
            }.build()

            val color = ThemeUtils.getAttrValue(viewBinding.textViewTitle.context, R.attr.colorPrimary)

            googleMap.addPolyline(PolylineOptions().addAll(latLngList).color(color))

            googleMap.addMarker(MarkerOptions()
                .position(latLngList.first())
                .title("A"))

            googleMap.addMarker(MarkerOptions()
                .position(latLngList.last())
                .title("B"))

            googleMap.moveCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, 100))
        }
    }

    private fun getMapAsync(callback: OnMapReadyCallback) {
        val mapFragment = viewBinding.mapRoute.getFragment<SupportMapFragment?>()

        mapFragment?.let {
            // Posting defers the map request until after the current bind returns.
            viewBinding.root.post {
                mapFragment.getMapAsync(callback)
            }
        }
    }
}
