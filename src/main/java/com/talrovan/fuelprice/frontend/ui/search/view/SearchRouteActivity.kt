/*
 * Keeps the views as a thin layer over SearchRouteViewModel, which holds origin, destination,
 * history and route and decides the view state. Taps on the two fields go to the view model, which
 * answers through navigateToSearchPlace; a place search result, a current-location fix or a
 * history entry goes back into it, and the adapters report choices through the two Callback
 * interfaces. When a route is chosen, navigateBack hands it over and finishActivity packs it with
 * both names as the result.
 */
package com.talrovan.fuelprice.frontend.ui.search.view

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.talrovan.fuelprice.domain.objects.SearchMode
import com.talrovan.fuelprice.domain.objects.place.PlaceHistory
import com.talrovan.fuelprice.domain.objects.route.Route
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.databinding.ActivitySearchRouteBinding
import com.talrovan.fuelprice.frontend.ui.internal.location.RequestCurrentLocation
import com.talrovan.fuelprice.frontend.ui.internal.permission.LOCATION_PERMISSIONS
import com.talrovan.fuelprice.frontend.ui.internal.permission.isLocationPermissionGranted
import com.talrovan.fuelprice.frontend.ui.internal.view.BaseThemeActivity
import com.talrovan.fuelprice.frontend.ui.search.SearchPlaceResult
import com.talrovan.fuelprice.frontend.ui.search.SearchRouteViewState
import com.talrovan.fuelprice.frontend.ui.search.viewmodel.SearchRouteViewModel
import com.google.android.material.snackbar.Snackbar
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Picks an origin and a destination (history, current location or a place search), shows the
 * route found between them and returns the chosen route with the SearchPlaceActivity result
 * extras.
 */
class SearchRouteActivity : BaseThemeActivity(),
    PlaceHistoryRecyclerAdapter.Callback,
    RouteResultRecyclerAdapter.Callback {

    private val viewModel by viewModel<SearchRouteViewModel>()

    private lateinit var viewBinding: ActivitySearchRouteBinding
    /**
     * Both launchers are registered in onCreate, since the activity result API requires
     * registration before the activity is started.
     */
    private lateinit var permissionResultLauncher: ActivityResultLauncher<Array<String>>
    private lateinit var searchPlaceResultLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        window.decorView
        super.onCreate(savedInstanceState)

        viewBinding = ActivitySearchRouteBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        setSupportActionBar(viewBinding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this)

        permissionResultLauncher = registerForActivityResult(RequestMultiplePermissions()) { grantStateMap ->
            if (grantStateMap.containsValue(true)) {
                // A single granted permission is enough to retry; onCurrentLocationSelected checks
                // the permission again before asking for the fix.
                onCurrentLocationSelected()
            } else {
                Snackbar.make(viewBinding.root, R.string.gas_station_list_location_fix_failed, Snackbar.LENGTH_SHORT).show()
            }
        }
        searchPlaceResultLauncher = registerForActivityResult(StartActivityForResult()) { activityResult ->
            val data = activityResult.data
            // A cancelled search or a result without data changes nothing, keeping the earlier
            // selection.
            if (activityResult.resultCode == RESULT_OK && data != null) {
                viewModel.onLocationSelected(
                    SearchPlaceActivity.getResultType(data),
                    SearchPlaceActivity.getResultName(data),
                    SearchPlaceActivity.getResultLatitude(data),
                    SearchPlaceActivity.getResultLongitude(data)
                )
            }
        }

        viewBinding.textViewOrigin.setOnClickListener { viewModel.onSearchOriginClicked() }
        viewBinding.textViewDestination.setOnClickListener { viewModel.onSearchDestinationClicked() }

        with(viewModel) {
            // The view model is set up before the observers attach; LiveData hands its latest
            // value to each new observer, so values set here still reach the views.
            onCreate()
            viewState.observe(this@SearchRouteActivity) { setViewState(it) }
            origin.observe(this@SearchRouteActivity) { viewBinding.textViewOrigin.text = it.getName() }
            destination.observe(this@SearchRouteActivity) { viewBinding.textViewDestination.text = it.getName() }
            navigateToSearchPlace.observe(this@SearchRouteActivity) {
                // The place search is opened without its own route button.
                val intent = Intent(this@SearchRouteActivity, SearchPlaceActivity::class.java)
                SearchPlaceActivity.putArguments(intent, false)
                searchPlaceResultLauncher.launch(intent)
            }
            // navigateBack carries the chosen route; the names come from the view model's current
            // origin and destination.
            navigateBack.observe(this@SearchRouteActivity) { finishActivity(it) }
        }
    }

    private fun setViewState(viewState: SearchRouteViewState) {
        // The progress bar shows in both loading states; only LOADING goes on to hide the list and
        // the message below.
        viewBinding.progressBar.isVisible =
            viewState == SearchRouteViewState.LOADING || viewState == SearchRouteViewState.LOADING_CURRENT_LOCATION
        // The current-location fix keeps the list on screen, like the place search.
        if (viewState == SearchRouteViewState.LOADING_CURRENT_LOCATION) return

        viewBinding.messageBlock.isVisible = viewState == SearchRouteViewState.MESSAGE
        viewBinding.recyclerView.isVisible =
            viewState == SearchRouteViewState.HISTORY || viewState == SearchRouteViewState.ROUTE

        when (viewState) {
            // The view model must hold a message before it posts MESSAGE, or the !! throws.
            SearchRouteViewState.MESSAGE -> viewBinding.messageBlockText.setText(viewModel.message!!.textRes)
            SearchRouteViewState.HISTORY ->
                // No swipe to delete here, so the swipe tip footer is left out.
                viewBinding.recyclerView.adapter = PlaceHistoryRecyclerAdapter(viewModel.history!!, this, false)
            // A new adapter is built from the view model's route on each ROUTE state.
            SearchRouteViewState.ROUTE ->
                viewBinding.recyclerView.adapter = RouteResultRecyclerAdapter(viewModel.route, viewModel, this)
            else -> {}
        }
    }

    /**
     * A place without a name is the current location and is shown with that string.
     */
    private fun SearchPlaceResult.getName(): String = locationName ?: getString(R.string.current_location)

    private fun finishActivity(route: Route) {
        val data = Intent()
        data.putExtra(SearchPlaceActivity.RESULT_TYPE, SearchMode.ROUTE)
        // Both places must be set before navigateBack fires; a null origin or destination throws
        // here.
        data.putExtra(SearchPlaceActivity.RESULT_ORIGIN, viewModel.origin.value!!.getName())
        data.putExtra(SearchPlaceActivity.RESULT_DESTINATION, viewModel.destination.value!!.getName())
        data.putExtra(SearchPlaceActivity.RESULT_ROUTE, route)
        setResult(RESULT_OK, data)
        finish()
    }

    override fun onCurrentLocationSelected() {
        // Without permission this only asks for it; the permission callback comes back here.
        if (!isLocationPermissionGranted(this)) {
            permissionResultLauncher.launch(LOCATION_PERMISSIONS)
            return
        }

        // The view model hears of the tap before the fix is requested; the fix arrives later
        // through onLocationLoaded.
        viewModel.onCurrentLocationClicked()
        RequestCurrentLocation.requestLocation(this) { viewModel.onLocationLoaded(it) }
    }

    override fun onHistoryEntrySelected(historyEntry: PlaceHistory) {
        viewModel.onHistoryEntrySelected(historyEntry)
    }

    override fun onRouteSelected(result: Route) {
        viewModel.onRouteSelected(result)
    }

    /**
     * Up finishes without setResult, so the caller gets RESULT_CANCELED and no route.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
