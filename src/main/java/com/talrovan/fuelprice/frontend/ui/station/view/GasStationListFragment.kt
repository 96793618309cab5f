/*
 * Shows the fuel station search screen: a toolbar with a search field and a map toggle, a result
 * header, and a frame whose child fragment changes with the list view model's state. The view
 * model is driven by LiveData observers set up in onViewCreated. Clicks, permission results and
 * search-activity results go back to the view model. Location requests first check permission. If
 * it is missing they launch the permission request, whose callback re-enters
 * onCurrentLocationSelected. Child fragment swaps go through showFragment, which posts each
 * replace to the main looper.
 */
package com.talrovan.fuelprice.frontend.ui.station.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import com.talrovan.fuelprice.domain.objects.Location
import com.talrovan.fuelprice.domain.objects.SearchMode
import com.talrovan.fuelprice.domain.objects.StringRes
import com.talrovan.fuelprice.domain.objects.station.GasStationList
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.databinding.FragmentGasStationListBinding
import com.talrovan.fuelprice.frontend.ui.internal.location.RequestCurrentLocation
import com.talrovan.fuelprice.frontend.ui.internal.permission.LOCATION_PERMISSIONS
import com.talrovan.fuelprice.frontend.ui.internal.permission.isLocationPermissionGranted
import com.talrovan.fuelprice.frontend.ui.internal.utils.getString
import com.talrovan.fuelprice.frontend.ui.internal.view.BaseFragment
import com.talrovan.fuelprice.frontend.ui.internal.view.LoadingFragment
import com.talrovan.fuelprice.frontend.ui.internal.view.MessageFragment
import com.talrovan.fuelprice.frontend.ui.internal.view.setText
import com.talrovan.fuelprice.frontend.ui.internal.viewmodel.FormattingUtils
import com.talrovan.fuelprice.frontend.ui.internal.viewmodel.ViewState
import com.talrovan.fuelprice.frontend.ui.search.view.NoSearchResultsMessageFragment
import com.talrovan.fuelprice.frontend.ui.search.view.SearchPlaceActivity
import com.talrovan.fuelprice.frontend.ui.station.viewmodel.MainViewModel
import com.talrovan.fuelprice.frontend.ui.station.viewmodel.list.GasStationListViewModel
import com.google.android.material.snackbar.Snackbar
import org.apache.commons.lang3.StringUtils
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import unnamed.setVisible
import unnamed.toStringRes

class GasStationListFragment : BaseFragment() {

    /**
     * Both view models are scoped to the hosting activity through Koin, so their state is shared
     * with the activity and any other fragment that asks for them there.
     */
    private val parentViewModel: MainViewModel by activityViewModel()
    private val viewModel: GasStationListViewModel by activityViewModel()

    private lateinit var viewBinding: FragmentGasStationListBinding
    private lateinit var searchPlaceResultLauncher: ActivityResultLauncher<Intent>
    private lateinit var permissionResultLauncher: ActivityResultLauncher<Array<String>>
    /**
     * A single instance is reused each time the RESULT state is shown, which is why later
     * observers check isAdded before touching it.
     */
    private val recyclerFragment = GasStationRecyclerListFragment()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        viewBinding = FragmentGasStationListBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The station list only triggers a header redraw; showHeader ignores a null list and reads
        // everything else from viewModel.header.
        viewModel.getStations().observe(viewLifecycleOwner) { stations ->
            showHeader(stations)
        }

        // Refresh callbacks are wired as children attach, so every new
        // NoSearchResultsMessageFragment created by setViewState gets a listener without being set
        // up there.
        childFragmentManager.addFragmentOnAttachListener { _, childFragment ->
            if (childFragment is GasStationRecyclerFragment) {
                childFragment.setOnRefreshListener { viewModel.onRefresh() }
            }

            if (childFragment is NoSearchResultsMessageFragment) {
                childFragment.setOnRefreshListener { viewModel.onRefresh() }
            }
        }

        permissionResultLauncher =
            registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { grantStateMap: Map<String, Boolean> ->
                if (grantStateMap.containsValue(true)) {
                    onCurrentLocationSelected()
                } else {
                    viewModel.onLocationPermissionDenied()
                }
            }
        searchPlaceResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { activityResult: ActivityResult ->
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    val type = SearchPlaceActivity.getResultType(activityResult.data!!)
                    // PLACE and CURRENT_LOCATION carry the same name and coordinate extras, ROUTE
                    // carries origin, destination and route, and any other type is ignored.
                    if (type == SearchMode.PLACE
                        || type == SearchMode.CURRENT_LOCATION
                    ) {
                        val name = SearchPlaceActivity.getResultName(activityResult.data!!)
                        val latitude = SearchPlaceActivity.getResultLatitude(activityResult.data!!)
                        val longitude = SearchPlaceActivity.getResultLongitude(activityResult.data!!)
                        viewModel.onReturnFromPlaceSearch(
                            type,
                            name,
                            latitude,
                            longitude
                        )
                    } else if (type == SearchMode.ROUTE) {
                        val originName = SearchPlaceActivity.getResultOriginName(activityResult.data!!)
                        val destinationName = SearchPlaceActivity.getResultDestinationName(activityResult.data!!)
                        val route = SearchPlaceActivity.getResultRoute(activityResult.data!!)
                        viewModel.onReturnFromRouteSearch(
                            originName,
                            destinationName,
                            route
                        )
                    }
                }
            }

        // The toolbar's own title stays empty; visible titles are written into toolbarSearchPlace
        // by the setTitle helpers.
        viewBinding.toolbar.setTitle(null)
        viewBinding.toolbarSearchPlace.setOnClickListener {
            viewModel.onSearchPlaceClicked()
        }
        viewBinding.toolbarSearchMapToggle.setOnClickListener {
            parentViewModel.onGasStationMapButtonClicked()
        }

        // first run of app
        val intent = requireActivity().intent
        // The first-run flag comes from the hosting activity's intent.
        if (intent != null && intent.extras != null && intent.extras!!.getBoolean(
                MainActivity.EXTRA_FIRST_RUN,
                false
            )
        ) {
            // Removing the extra before acting means a later onViewCreated on the same activity
            // does not open the search again.
            intent.removeExtra(MainActivity.EXTRA_FIRST_RUN)
            viewModel.onSearchPlaceClicked()
        }

        viewModel.viewState.observe(viewLifecycleOwner) { viewState: ViewState ->
            setViewState(viewState)
        }
        viewModel.showMapToggleButton.observe(viewLifecycleOwner) { visible: Boolean ->
            setMapToggleButtonVisible(visible)
        }
        viewModel.requestCurrentLocation.observe(viewLifecycleOwner) {
            onCurrentLocationSelected()
        }
        // Each event opens SearchPlaceActivity, and its answer arrives in
        // searchPlaceResultLauncher above.
        viewModel.navigateToSearchPlace.observe(viewLifecycleOwner) {
            val intent = Intent(requireContext(), SearchPlaceActivity::class.java)
            SearchPlaceActivity.putArguments(intent, true)
            searchPlaceResultLauncher.launch(intent)
        }
        viewModel.resetRecyclerScrollPosition.observe(viewLifecycleOwner) {
            // The scroll reset only applies while the list child is attached; otherwise the event
            // is dropped.
            if (recyclerFragment.isAdded) {
                recyclerFragment.resetScrollPosition()
            }
        }
        viewModel.showStationNowIgnoredMessage.observe(viewLifecycleOwner) {
            // The snackbar is shown only while the list child is attached.
            if (recyclerFragment.isAdded) {
                Snackbar.make(
                    viewBinding.root,
                    R.string.gas_station_list_station_now_ignored,
                    Snackbar.LENGTH_LONG
                ).show()
            }
        }

        // This runs after every observer above is registered.
        viewModel.onCreate()

        // run the startup action of the launching intent once
        viewModel.runStartupAction(requireActivity().intent?.action)
        requireActivity().intent.action = null
    }

    private fun showHeader(stations: GasStationList?) {
        if (stations == null) return

        val header = viewModel.header

        viewBinding.buttonFilter.setVisible(header.showFilterButton)
        viewBinding.buttonFilter.setOnClickListener {
            viewModel.onFilterButtonClicked()
        }

        viewBinding.linearLayoutFilterWarning.setOnClickListener {
            viewModel.onFilterButtonClicked()
        }

        viewBinding.resultInfos.textViewFuelType.setText(viewModel.fuelType.toStringRes())

        val dateResultsLoaded = header.dateResultsLoaded
        if (dateResultsLoaded != null) {
            viewBinding.resultInfos.textViewLoadTime.setVisibility(View.VISIBLE)
            viewBinding.resultInfos.textViewLoadTime.text = getString(
                R.string.results_load_time,
                FormattingUtils.formatTime(dateResultsLoaded)
            )
        } else {
            viewBinding.resultInfos.textViewLoadTime.setVisibility(View.GONE)
        }

        val amountOfActiveFilters = header.amountOfActiveFilters
        // Zero hides the badge; a count of 3 shows the text "3".
        if (amountOfActiveFilters == 0) {
            viewBinding.textViewAmountOfActiveFilters.setVisibility(View.GONE)
        } else {
            viewBinding.textViewAmountOfActiveFilters.setVisibility(View.VISIBLE)
            viewBinding.textViewAmountOfActiveFilters.text = amountOfActiveFilters.toString()
        }

        val showFilterWarning = header.showFilterWarning
        if (showFilterWarning) {
            viewBinding.linearLayoutFilterWarning.setVisibility(View.VISIBLE)
        } else {
            viewBinding.linearLayoutFilterWarning.setVisibility(View.GONE)
        }
    }

    /**
     * With permission, the location callback feeds onLocationLoaded. Without it, the permission
     * launcher runs, and its callback calls this method again. When a permission was granted, that
     * second pass takes the first branch.
     */
    private fun onCurrentLocationSelected() {
        val context: Context = requireContext()
        if (isLocationPermissionGranted(context)) {
            RequestCurrentLocation.requestLocation(requireActivity()) { location: Location ->
                viewModel.onLocationLoaded(location)
            }
        } else {
            permissionResultLauncher.launch(LOCATION_PERMISSIONS)
        }
    }

    /**
     * Visibility notifications from BaseFragment are forwarded unchanged to the view model.
     */
    public override fun onShow() {
        viewModel.onShow()
    }

    override fun onResume() {
        super.onResume()
        viewModel.onResume()
    }

    /**
     * The header is hidden for LOADING and MESSAGE and shown for RESULT. Any other state value
     * changes nothing here.
     */
    private fun setViewState(viewState: ViewState) {
        if (viewState == ViewState.LOADING) {
            viewBinding.linearLayoutHeader.setVisible(false)
            showFragment(LoadingFragment())
            setTitle(getString(R.string.gas_station_list_loading))
        } else if (viewState == ViewState.MESSAGE) {
            viewBinding.linearLayoutHeader.setVisible(false)
            // A view-model message takes priority. When it is null, the no-results fragment is
            // shown instead, and that fragment gets its refresh listener from the attach listener.
            if (viewModel.message != null) {
                showFragment(MessageFragment.newInstance(viewModel.message!!))
            } else {
                showFragment(NoSearchResultsMessageFragment())
            }
            setTitle(getString(R.string.search_place_hint))
        } else if (viewState == ViewState.RESULT) {
            viewBinding.linearLayoutHeader.setVisible(true)
            setTitle(viewModel.searchText)
            showFragment(recyclerFragment)
        }
    }

    /**
     * A null resource clears the search field. A non-null one is resolved against the current
     * context and passed to the String overload.
     */
    private fun setTitle(title: StringRes?) {
        if (title == null) {
            clearTitle()
        } else {
            setTitle(requireContext().getString(title))
        }
    }

    private fun clearTitle() {
        viewBinding.toolbarSearchPlace.setText(null)
    }

    /**
     * Unlike clearTitle, a null or blank string leaves the text already in the field untouched.
     */
    private fun setTitle(title: String?) {
        if (StringUtils.isNotBlank(title)) {
            viewBinding.toolbarSearchPlace.setText(title)
        }
    }

    private fun setMapToggleButtonVisible(visible: Boolean) {
        viewBinding.toolbarSearchMapToggle.setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    /**
     * A null fragment is ignored. The manager is read now, and the replace runs in a later
     * main-looper pass, after the current callback returns.
     */
    private fun showFragment(fragment: BaseFragment?) {
        if (fragment != null) {
            val manager = childFragmentManager

            // the transaction is posted to the main looper
            Handler(Looper.getMainLooper()).post {
                val transaction = manager.beginTransaction()
                transaction.replace(
                    R.id.fragmentFrameSearch,
                    fragment
                )
                // View-state changes replace the shown fragment without a back-stack entry, so
                // back presses leave this screen instead of replaying earlier states.
                transaction.disallowAddToBackStack()
                // commitAllowingStateLoss lets the posted replace go through even if the
                // fragment's state has been saved by the time it runs.
                transaction.commitAllowingStateLoss()
            }
        }
    }
}
