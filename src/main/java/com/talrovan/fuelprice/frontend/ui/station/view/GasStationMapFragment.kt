/*
 * Shows gas stations as markers on a Google map, passes user actions to an activity-scoped map
 * view model and reacts to its LiveData by moving the camera, redrawing markers, opening detail
 * screens and showing the filter sheet and snackbars. Every map access goes through the private
 * getMapAsync, which does nothing while there is no view or no child map fragment. The
 * current-location button checks permission first, and the permission result re-enters the same
 * method. Markers are rebuilt from scratch whenever the marker list or the marker view mode
 * changes.
 */
package com.talrovan.fuelprice.frontend.ui.station.view

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.talrovan.fuelprice.domain.Constants
import com.talrovan.fuelprice.domain.objects.map.GasStationMapMarker
import com.talrovan.fuelprice.domain.objects.map.MarkerViewMode
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.databinding.FragmentGasStationMapBinding
import com.talrovan.fuelprice.frontend.ui.internal.location.RequestCurrentLocation
import com.talrovan.fuelprice.frontend.ui.internal.permission.LOCATION_PERMISSIONS
import com.talrovan.fuelprice.frontend.ui.internal.permission.isLocationPermissionGranted
import com.talrovan.fuelprice.frontend.ui.internal.view.BaseFragment
import com.talrovan.fuelprice.frontend.ui.station.view.detail.GasStationDetailActivity
import com.talrovan.fuelprice.frontend.ui.station.viewmodel.MainViewModel
import com.talrovan.fuelprice.frontend.ui.station.viewmodel.map.GasStationMapViewModel
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.material.snackbar.Snackbar
import org.apache.commons.collections4.CollectionUtils
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import unnamed.setVisible

class GasStationMapFragment : BaseFragment() {

    /**
     * Both view models are scoped to the host activity, so other fragments of the same activity
     * share these instances and their state.
     */
    private val parentViewModel by activityViewModel<MainViewModel>()
    private val viewModel by activityViewModel<GasStationMapViewModel>()

    /**
     * Assigned in onCreateView, so reading it before then throws.
     */
    private lateinit var viewBinding: FragmentGasStationMapBinding

    /**
     * Registered in onViewCreated; its callback either retries the location flow or reports the
     * denial.
     */
    private lateinit var permissionResultLauncher: ActivityResultLauncher<Array<String>>
    private lateinit var gasStationDetailsResultLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        // Registered before super.onCreate so it is already in place when child fragments are
        // restored, and a re-created filter sheet still gets its list and callback.
        childFragmentManager.addFragmentOnAttachListener { _, fragment ->
            when (fragment) {
                is FilterBottomSheetFragment -> {
                    // The sheet gets the unfiltered list, not the list currently drawn on the map.
                    fragment.gasStationList = viewModel.getUnfilteredGasStationList()
                    fragment.onSettingsChangedListener = {
                        viewModel.onReturnFromFilterFragment()
                    }
                }
            }
        }
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned root itself.
        viewBinding = FragmentGasStationMapBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        permissionResultLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions()
        ) { grantStateMap ->
            // Any granted location permission is enough
            val locationPermissionGranted =
                grantStateMap.containsValue(true)

            if (locationPermissionGranted) {
                // Re-entering re-checks the permission, which now passes, so the location request
                // branch runs.
                onCurrentLocationClicked()
            } else {
                viewModel.onLocationPermissionDenied()
            }
        }

        gasStationDetailsResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
                // The result code and data are ignored, so any return from the detail screen is
                // reported.
                viewModel.onReturnFromDetailActivity()
            }

        // Set up click listeners
        viewBinding.buttonSearchListToggle.setOnClickListener {
            // Both the parent and the map view model are told about the toggle.
            parentViewModel.onGasStationListButtonClicked()
            viewModel.onGasStationListButtonClicked()
        }
        viewBinding.buttonFilters.setOnClickListener { viewModel.onFiltersClicked() }
        viewBinding.buttonCurrentLocation.setOnClickListener { onCurrentLocationClicked() }
        viewBinding.textViewMapZoomIn.setOnClickListener { viewModel.onZoomInClicked() }

        // Set up observers
        viewModel.currentLocationLoading.observe(viewLifecycleOwner) {
            setCurrentLocationLoading(it)
        }
        viewModel.mapMarkers.observe(viewLifecycleOwner) { showMapMarkers(it) }
        viewModel.mapMarkerViewMode.observe(viewLifecycleOwner) {
            // With viewMode == NONE, no markers have to be rendered.
            // All other cases can re-use already calculated marker objects, and just set a different icon.
            showMapMarkers(viewModel.mapMarkers.value)
        }
        viewModel.showZoomInButton.observe(viewLifecycleOwner) {
            viewBinding.textViewMapZoomIn.setVisible(it)
        }
        viewModel.zoomIn.observe(viewLifecycleOwner) {
            // Zooms to level 12 around the current camera center over 750 ms.
            this.getMapAsync { map ->
                map.animateCamera(
                    CameraUpdateFactory.newLatLngZoom(
                        map.cameraPosition.target,
                        12.0f
                    ), 750, null
                )
            }
        }
        viewModel.message.observe(viewLifecycleOwner) {
            Snackbar.make(viewBinding.root, it.textRes, Snackbar.LENGTH_SHORT).show()
        }
        // Animated move over 750 ms, unlike moveMapToLocation, which jumps instantly.
        viewModel.animateMapToLocation.observe(viewLifecycleOwner) { newLocation ->
            this.getMapAsync { gMap ->
                val cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                    newLocation.location.toLatLng(), newLocation.zoom
                )
                // Move camera to new location
                gMap.animateCamera(cameraUpdate, 750, null)
            }
        }
        viewModel.moveMapToLocation.observe(viewLifecycleOwner) { newLocation ->
            this.getMapAsync { gMap ->
                val cameraUpdate = CameraUpdateFactory.newLatLngZoom(
                    newLocation.location.toLatLng(), newLocation.zoom
                )
                // Move camera without animation
                gMap.moveCamera(cameraUpdate)
            }
        }
        // Launched through the result launcher so that returning reaches
        // onReturnFromDetailActivity.
        viewModel.openDetailActivity.observe(viewLifecycleOwner) {
            val intent = Intent(requireContext(), GasStationDetailActivity::class.java)

            GasStationDetailActivity.putArguments(intent, it)

            gasStationDetailsResultLauncher.launch(intent)
        }
        viewModel.amountOfActiveFilters.observe(viewLifecycleOwner) {
            // A count of 0 hides both the badge and the filtered hint.
            viewBinding.textViewAmountOfActiveFilters.setVisible(it > 0)
            viewBinding.textViewAmountOfActiveFilters.text = it.toString()
            viewBinding.textViewMapFiltered.setVisible(it > 0)
        }
        viewModel.showFilterFragment.observe(viewLifecycleOwner) {
            // A new sheet is created for each event, and the attach listener in onCreate supplies
            // its list and callback.
            val filterFragment = FilterBottomSheetFragment.newInstance(false, false)

            // Make fragment visible to user
            filterFragment.show(childFragmentManager, null)
        }
        viewModel.showMapMarkerColorRefreshHint.observe(viewLifecycleOwner) {
            // Shown for 5000 ms so there is time to tap the action.
            val colorRefreshHintSnackbar: Snackbar = Snackbar.make(viewBinding.root, R.string.gas_station_map_marker_color_refresh_hint, 5000)

            colorRefreshHintSnackbar.setAction(R.string.gas_station_map_marker_color_refresh_learn_more) {
                try {
                    // Opens the help page in whatever app handles web links.
                    startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse("https://fuelprice.example/gasprices/karte-preisfarben-update/"))
                    )
                } catch (e: ActivityNotFoundException) {
                    // Reached when no installed app can handle the view intent.
                    Snackbar.make(viewBinding.root, R.string.intent_no_app_available, Snackbar.LENGTH_SHORT).show()
                }
            }

            colorRefreshHintSnackbar.show()
        }

        viewBinding.textViewMapFiltered.setOnClickListener {
            viewModel.onFiltersClicked()
        }

        // Called after all observers are attached.
        viewModel.onCreate()

        // One-time map setup: clears old markers, disables built-in controls and rotation, applies
        // the style and wires the listeners.
        this.getMapAsync { gMap ->
            gMap.clear()
            gMap.uiSettings.isMyLocationButtonEnabled = false
            gMap.uiSettings.isMapToolbarEnabled = false
            gMap.uiSettings.isRotateGesturesEnabled = false

            gMap.setMapStyle(
                MapStyleOptions.loadRawResourceStyle(requireContext(), viewModel.getMapStyle())
            )
            // Stops the user from zooming out past level 6.
            gMap.minZoomPreference = 6.0f

            gMap.setOnMarkerClickListener { marker ->
                viewModel.onMarkerClicked(marker.tag as GasStationMapMarker)
                true
            }
            gMap.setOnCameraIdleListener {
                // Reports the center and zoom each time the camera stops moving.
                viewModel.onCameraIdle(gMap.cameraPosition.target, gMap.cameraPosition.zoom)
            }

            // Restricts the camera target to these bounds, then frames the same bounds with 10 px
            // padding.
            gMap.setLatLngBoundsForCameraTarget(Constants.Geo.Coordinates.GERMANY_BOUNDS)
            gMap.moveCamera(
                CameraUpdateFactory.newLatLngBounds(
                    Constants.Geo.Coordinates.GERMANY_BOUNDS,
                    10
                )
            )

            // The my-location layer is enabled only if permission was already granted, and no
            // prompt is shown here.
            if (isLocationPermissionGranted(requireContext())) {
                gMap.isMyLocationEnabled = true
            }
        }
    }

    /**
     * Hook from BaseFragment, forwarded to the view model.
     */
    override fun onShow() = viewModel.onShow()

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    private fun onCurrentLocationClicked() {
        // Without permission, the request is launched and the launcher callback calls this method
        // again.
        if (!isLocationPermissionGranted(requireContext())) {
            permissionResultLauncher.launch(LOCATION_PERMISSIONS)
        } else {
            viewModel.onCurrentLocationClicked()

            // The loaded location goes to the view model, which drives the loading state and
            // camera events.
            RequestCurrentLocation.requestLocation(requireActivity()) {
                viewModel.onCurrentLocationLoaded(it)
            }
        }
    }

    /**
     * Always clears the map first, so a null or empty list leaves no markers.
     */
    private fun showMapMarkers(markers: List<GasStationMapMarker>?) {
        this.getMapAsync { gMap ->
            gMap.clear()

            if (!CollectionUtils.isEmpty(markers)) {
                // The view mode is read from its current value, so a mode change alone triggers a
                // redraw through its observer.
                val viewMode = viewModel.mapMarkerViewMode.value

                // NONE leaves the map empty even when markers exist.
                if (viewMode != MarkerViewMode.NONE) {
                    val boundsBuilder = LatLngBounds.Builder()

                    for (marker in markers!!) {
                        // Check what bitmap to show
                        val icon = if (viewMode == MarkerViewMode.FULL) {
                            // FULL uses the full bitmap, and any other mode except NONE uses the
                            // circle bitmap.
                            marker.fullBitmap
                        } else {
                            marker.circleBitmap
                        }

                        val position = LatLng(
                            marker.gasStation.lat,
                            marker.gasStation.lng
                        )

                        boundsBuilder.include(position)

                        val gMarker = gMap.addMarker(
                            MarkerOptions()
                                .position(position)
                                .icon(BitmapDescriptorFactory.fromBitmap(icon))
                                .zIndex(marker.zIndex)
                        )

                        // Save source object for later reference
                        gMarker?.tag = marker
                    }
                }
            }
        }
    }

    private fun setCurrentLocationLoading(loading: Boolean) {
        if (loading) {
            // INVISIBLE keeps the button's space in the layout, so the spinner can take its place
            // without a layout shift.
            viewBinding.buttonCurrentLocation.visibility = View.INVISIBLE
            viewBinding.progressBarCurrentLocation.visibility = View.VISIBLE
        } else {
            viewBinding.buttonCurrentLocation.visibility = View.VISIBLE
            viewBinding.progressBarCurrentLocation.visibility = View.GONE
        }
    }

    /**
     * @see SupportMapFragment.getMapAsync
     */
    private fun getMapAsync(callback: OnMapReadyCallback) {
        // view is null before onCreateView and after onDestroyView, and calls made then are
        // dropped silently.
        if (view != null) {
            val mapFragment =
                childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment?

            if (mapFragment != null) {
                // Posting defers the request to the view's message queue instead of running it
                // inside the current callback.
                requireView().post { mapFragment.getMapAsync(callback) }
            }
        }
    }
}
