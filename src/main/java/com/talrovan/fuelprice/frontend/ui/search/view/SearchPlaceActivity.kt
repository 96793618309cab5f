/*
 * Lets the user choose a place by typing an autocomplete query, picking a saved history entry or
 * using the current location, and returns that choice to the caller as result extras. The activity
 * forwards each user action to SearchPlaceViewModel and redraws whenever the view model's
 * viewState changes, reading the message, results or history from the view model at that moment.
 * One RecyclerView is reused, and its adapter is swapped between history and autocomplete results.
 * The current-location path may first ask for location permission and then call itself again. A
 * route search is started as a child activity, and its result is passed back unchanged.
 */
package com.talrovan.fuelprice.frontend.ui.search.view

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.view.MenuItem
import android.view.View
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.RequestMultiplePermissions
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrovan.fuelprice.domain.objects.Message
import com.talrovan.fuelprice.domain.objects.SearchMode
import com.talrovan.fuelprice.domain.objects.place.AutocompleteResult
import com.talrovan.fuelprice.domain.objects.place.PlaceHistory
import com.talrovan.fuelprice.domain.objects.route.Route
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.databinding.ActivitySearchPlaceBinding
import com.talrovan.fuelprice.frontend.ui.internal.location.RequestCurrentLocation
import com.talrovan.fuelprice.frontend.ui.internal.permission.LOCATION_PERMISSIONS
import com.talrovan.fuelprice.frontend.ui.internal.permission.isLocationPermissionGranted
import com.talrovan.fuelprice.frontend.ui.internal.view.BaseThemeActivity
import com.talrovan.fuelprice.frontend.ui.internal.view.TextWatcherAdapter
import com.talrovan.fuelprice.frontend.ui.search.SearchPlaceResult
import com.talrovan.fuelprice.frontend.ui.search.SearchPlaceViewState
import com.talrovan.fuelprice.frontend.ui.search.SearchPlaceViewState.HISTORY
import com.talrovan.fuelprice.frontend.ui.search.SearchPlaceViewState.LOADING
import com.talrovan.fuelprice.frontend.ui.search.SearchPlaceViewState.LOADING_CURRENT_LOCATION
import com.talrovan.fuelprice.frontend.ui.search.SearchPlaceViewState.MESSAGE
import com.talrovan.fuelprice.frontend.ui.search.SearchPlaceViewState.RESULTS
import com.talrovan.fuelprice.frontend.ui.search.viewmodel.SearchPlaceViewModel
import com.google.android.material.snackbar.Snackbar
import org.koin.androidx.viewmodel.ext.android.viewModel
import unnamed.setVisible

class SearchPlaceActivity : BaseThemeActivity(),
    PlaceHistoryRecyclerAdapter.Callback,
    AutocompleteResultRecyclerAdapter.Callback {

    private val viewModel by viewModel<SearchPlaceViewModel>()

    private lateinit var viewBinding: ActivitySearchPlaceBinding
    private lateinit var permissionResultLauncher: ActivityResultLauncher<Array<String>>
    /**
     * Launches the route search; its callback copies the child's result code and data into this
     * activity's result and finishes.
     */
    private lateinit var seachRouteResultLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        window.decorView
        super.onCreate(savedInstanceState)

        viewBinding = ActivitySearchPlaceBinding.inflate(layoutInflater)
        val view = viewBinding.root
        setContentView(view)

        setSupportActionBar(viewBinding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        // Asking for permission re-enters onCurrentLocationSelected, so the location request
        // happens only after the user has answered.
        permissionResultLauncher = registerForActivityResult(RequestMultiplePermissions()) { grantStateMap ->
            if (grantStateMap.containsValue(true))
                onCurrentLocationSelected()
            else {
                Snackbar.make(viewBinding.root, R.string.gas_station_list_location_fix_failed, Snackbar.LENGTH_SHORT).show()
                hideLoadingCurrentLocationView()
            }
        }
        // The route result is forwarded whatever its result code, so a cancelled route search also
        // closes this screen with a cancelled result.
        seachRouteResultLauncher = registerForActivityResult(StartActivityForResult()) { activityResult ->
            setResult(activityResult.resultCode, activityResult.data)
            finish()
        }

        // Swipe to delete
        ItemTouchHelper(object : ItemTouchHelper.Callback() {
            // Only history rows can be swiped in either direction, while autocomplete results and
            // other rows get no movement flags, so onSwiped only ever receives a
            // PlaceHistoryViewHolder.
            override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
                return if (viewHolder is PlaceHistoryViewHolder)
                    makeMovementFlags(0, ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT)
                else 0
            }

            // Dragging is not supported: no drag flags are set and moves are always refused.
            override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
                return false
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                val historyViewHolder = viewHolder as PlaceHistoryViewHolder
                // The entry is removed from the view model first, then the row is removed from the
                // adapter at its current position so the list updates without being rebuilt.
                viewModel.removeHistoryEntry(historyViewHolder.historyEntry)
                removeHistoryEntry(historyViewHolder.adapterPosition)
            }

        }).attachToRecyclerView(viewBinding.recyclerView)

        viewBinding.toolbarSearch.addTextChangedListener(object : TextWatcherAdapter() {
            override fun afterTextChanged(text: Editable) {
                // Each edit, including clearing the field, sends the full current text to the view
                // model.
                viewModel.onSearchQueryChanged(text.toString())
            }
        })

        viewBinding.toolbarSearchRoute.setOnClickListener { viewModel.onSearchRouteClicked() }

        with(viewModel) {
            // The flag defaults to true when the launching intent did not set it through
            // putArguments.
            onCreate(intent.isSearchRoute())
            viewState.observe(this@SearchPlaceActivity) { setViewState(it) }
            // The view model emits the chosen place through navigateBack, which ends this activity
            // with a result.
            navigateBack.observe(this@SearchPlaceActivity, this@SearchPlaceActivity::finishActivity)
            showSearchRouteButton.observe(this@SearchPlaceActivity) {
                viewBinding.toolbarSearchRoute.setVisible(it)
            }
            navigateToSearchRoute.observe(this@SearchPlaceActivity) {
                seachRouteResultLauncher.launch(Intent(this@SearchPlaceActivity, SearchRouteActivity::class.java))
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                // Finishing here sets no result, so the caller receives the default cancelled
                // result.
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 3 is handled: an OK result retries the current-location flow, and any
        // other result clears the row spinner.
        if (requestCode == 3) {
            when (resultCode) {
                RESULT_OK -> onCurrentLocationSelected()
                else -> hideLoadingCurrentLocationView()
            }
        }
    }

    /**
     * The view model must set message, results or history before it posts the matching state,
     * because they are read with !! and a null would crash here.
     */
    private fun setViewState(viewState: SearchPlaceViewState) {
        when (viewState) {
            LOADING -> {
                hideMessageView()
                hideResults()
                hideLoadingCurrentLocationView()
                showLoadingView()
            }
            // This state changes only the spinner in the first history row and leaves the rest of
            // the screen as it was.
            LOADING_CURRENT_LOCATION -> showLoadingCurrentLocationView()
            MESSAGE -> {
                showMessageView(viewModel.message!!)
                hideResults()
                hideLoadingCurrentLocationView()
                hideLoadingView()
            }
            RESULTS -> {
                hideMessageView()
                showResults(viewModel.results!!)
                hideLoadingCurrentLocationView()
                hideLoadingView()
            }
            HISTORY -> {
                hideMessageView()
                showHistory(viewModel.history!!)
                hideLoadingCurrentLocationView()
                hideLoadingView()
                // Returning to history puts focus back in the search field so the user can keep
                // typing.
                viewBinding.toolbarSearch.requestFocus()
            }
        }
    }

    private fun hideMessageView() {
        viewBinding.messageBlock.visibility = View.GONE
    }

    private fun showLoadingView() {
        viewBinding.progressBar.visibility = View.VISIBLE
    }

    private fun hideLoadingView() {
        viewBinding.progressBar.visibility = View.GONE
    }

    /**
     * A new layout manager and adapter are created on every call, so the list is fully rebuilt and
     * any scroll position is lost.
     */
    private fun showResults(results: List<AutocompleteResult>) {
        viewBinding.recyclerView.visibility = View.VISIBLE
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        viewBinding.recyclerView.adapter = AutocompleteResultRecyclerAdapter(results, this)
    }

    private fun showHistory(entities: List<PlaceHistory>) {
        viewBinding.recyclerView.visibility = View.VISIBLE
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        viewBinding.recyclerView.adapter = PlaceHistoryRecyclerAdapter(entities, this)
    }

    /**
     * If autocomplete results are showing instead of history, nothing happens, because only the
     * history adapter supports removing rows.
     */
    private fun removeHistoryEntry(position: Int) {
        if (viewBinding.recyclerView.adapter is PlaceHistoryRecyclerAdapter) {
            with(viewBinding.recyclerView.adapter as PlaceHistoryRecyclerAdapter) {
                removeEntry(position)
            }
        }
    }

    private fun hideResults() {
        viewBinding.recyclerView.visibility = View.GONE
    }

    private fun showMessageView(message: Message) {
        viewBinding.messageBlock.visibility = View.VISIBLE
        viewBinding.messageBlockText.setText(message.textRes)
    }

    /**
     * Packs the selection into extras under the RESULT_* keys and returns RESULT_OK. Callers read
     * the extras back with the companion's getters.
     */
    private fun finishActivity(selectedLocation: SearchPlaceResult) {
        val data = Intent()
        data.putExtra(RESULT_TYPE, selectedLocation.resultType)
        data.putExtra(RESULT_NAME, selectedLocation.locationName)
        data.putExtra(RESULT_LATITUDE, selectedLocation.latitude)
        data.putExtra(RESULT_LONGITUDE, selectedLocation.longitude)
        setResult(RESULT_OK, data)
        finish()
    }

    /**
     * The spinner can be toggled only when the current-location row is bound at position 0. If
     * that row is scrolled away or not yet laid out, findViewHolderForAdapterPosition returns null
     * and the call does nothing.
     */
    private fun showLoadingCurrentLocationView() {
        if (viewBinding.recyclerView.adapter is PlaceHistoryRecyclerAdapter) {
            val viewHolder = viewBinding.recyclerView.findViewHolderForAdapterPosition(0)
            if (viewHolder is PlaceHistoryCurrentLocationViewHolder) {
                viewHolder.showLoadingView()
                viewHolder.hideImageView()
            }
        }
    }

    private fun hideLoadingCurrentLocationView() {
        if (viewBinding.recyclerView.adapter is PlaceHistoryRecyclerAdapter) {
            val viewHolder = viewBinding.recyclerView.findViewHolderForAdapterPosition(0)
            if (viewHolder is PlaceHistoryCurrentLocationViewHolder) {
                viewHolder.hideLoadingView()
                viewHolder.showImageView()
            }
        }
    }

    /**
     * Without permission, this starts the permission request and returns, and the permission
     * callback calls this method again. With permission, the view model is told the location is
     * loading and is then given the location once it arrives.
     */
    override fun onCurrentLocationSelected() {
        if (!isLocationPermissionGranted(this)) {
            permissionResultLauncher.launch(LOCATION_PERMISSIONS)
            return
        }

        viewModel.onCurrentLocationClicked()
        RequestCurrentLocation.requestLocation(this) { viewModel.onLocationLoaded(it) }
    }

    override fun onHistoryEntrySelected(historyEntry: PlaceHistory) {
        viewModel.onHistoryEntrySelected(historyEntry)
    }

    override fun onAutocompleteResultSelected(result: AutocompleteResult) {
        viewModel.onAutocompleteResultSelected(result)
    }

    companion object {

        /**
         * Callers put this flag on the intent before starting the activity, and it becomes the
         * argument passed to viewModel.onCreate.
         */
        fun putArguments(intent: Intent, showSearchRoute: Boolean) {
            intent.putExtra(ARG_SHOW_SEARCH_ROUTE, showSearchRoute)
        }

        private fun Intent.isSearchRoute() = getBooleanExtra(ARG_SHOW_SEARCH_ROUTE, true)

        const val ARG_SHOW_SEARCH_ROUTE = "showSearchRoute"

        const val RESULT_NAME = "name"
        const val RESULT_LATITUDE = "lat"
        const val RESULT_LONGITUDE = "lng"
        const val RESULT_TYPE = "resultType"
        /**
         * This class never writes these three keys itself, so they can only be present in data
         * forwarded from the route search launcher.
         */
        const val RESULT_ORIGIN = "origin"
        const val RESULT_DESTINATION = "destination"
        const val RESULT_ROUTE = "getRouteResults"

        fun getResultName(data: Intent): String? = data.getStringExtra(RESULT_NAME)
        /**
         * Both coordinates fall back to -1.0 when missing, so -1.0 cannot be told apart from a
         * real coordinate of that value.
         */
        fun getResultLatitude(data: Intent): Double = data.getDoubleExtra(RESULT_LATITUDE, -1.0)
        fun getResultLongitude(data: Intent): Double = data.getDoubleExtra(RESULT_LONGITUDE, -1.0)
        /**
         * The cast to a non-null type throws if the extra is missing. getResultRoute behaves the
         * same way, and the two name getters throw through !! in that case.
         */
        fun getResultType(data: Intent): SearchMode = data.getSerializableExtra(RESULT_TYPE) as SearchMode
        fun getResultOriginName(data: Intent): String = data.getStringExtra(RESULT_ORIGIN)!!
        fun getResultDestinationName(data: Intent): String = data.getStringExtra(RESULT_DESTINATION)!!
        fun getResultRoute(data: Intent): Route = data.getSerializableExtra(RESULT_ROUTE) as Route

    }

}
