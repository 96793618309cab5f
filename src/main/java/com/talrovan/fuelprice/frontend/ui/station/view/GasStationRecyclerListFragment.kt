/*
 * Shows the list of gas stations using a GasStationListViewModel that belongs to the host
 * activity. It passes the adapter's callbacks on to the view model and sends the stations and the
 * native ad the view model emits to the adapter. When a filter sheet attaches, it gives the sheet
 * the full station list and a callback for when settings change.
 */
package com.talrovan.fuelprice.frontend.ui.station.view

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.talrovan.fuelprice.domain.objects.station.GasStation
import com.talrovan.fuelprice.domain.objects.station.GasStationList
import com.talrovan.fuelprice.frontend.ui.station.viewmodel.list.AbstractGasStationRecyclerViewModel
import com.talrovan.fuelprice.frontend.ui.station.viewmodel.list.GasStationListViewModel
import com.google.android.gms.ads.nativead.NativeAd
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class GasStationRecyclerListFragment : GasStationRecyclerFragment() {

    /**
     * activityViewModel gives one instance for the whole host activity, so it outlives this
     * fragment's view.
     */
    private val listViewModel: GasStationListViewModel by activityViewModel()

    override val viewModel: AbstractGasStationRecyclerViewModel
        get() = listViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A filter sheet gets its data when it attaches. Other child fragments are ignored.
        childFragmentManager.addFragmentOnAttachListener { fragmentManager: FragmentManager, fragment: Fragment ->
            if (fragment is FilterBottomSheetFragment) {
                // The sheet is given the full station list, not only the stations that are
                // currently shown.
                fragment.gasStationList = listViewModel.unfilteredGasStations
                // The radiusIncreased flag is passed straight to the view model.
                fragment.onSettingsChangedListener = { radiusIncreased ->
                    listViewModel.onReturnFromFilterFragment(
                        radiusIncreased
                    )
                }
            }
        }

        // The adapter starts with no stations, which arrive through the observer below. The ad
        // flag and ad index are read only once, here.
        viewBinding.recyclerView.adapter =
            GasStationRecyclerAdapter(
                emptyList(),
                object : GasStationRecyclerAdapter.Callback {
                    override fun onGasStationFavoriteToggleSelected(station: GasStation) {
                        viewModel.onGasStationFavoriteToggled(station)
                    }

                    override fun onGasStationIgnoreToggleSelected(station: GasStation) {
                        viewModel.onGasStationIgnoreToggled(station)
                    }

                    override fun onFilterButtonClicked() {
                        viewModel.onFilterButtonClicked()
                    }

                    override fun onGasStationSelected(station: GasStation) {
                        viewModel.onGasStationClicked(station)
                    }

                    override fun onGasStationNavigationSelected(station: GasStation) {
                        viewModel.onNavigateClicked(station)
                    }
                },
                viewModel.shouldShowNativeAd(),
                adsIndex = viewModel.nativeAdListIndex
            )

        listViewModel.getStations().observe(viewLifecycleOwner) { resource: GasStationList? ->
            showStations(
                resource
            )
        }
        listViewModel.nativeAd.observe(viewLifecycleOwner) { ad: NativeAd? ->
            showNativeAd(ad)
        }
    }

    private fun showNativeAd(nativeAd: NativeAd?) {
        // This guard skips the update if no adapter has been set yet.
        if (viewBinding.recyclerView.adapter == null) return

        val gasStationRecyclerAdapter: GasStationRecyclerAdapter? =
            viewBinding.recyclerView.adapter as GasStationRecyclerAdapter?
        gasStationRecyclerAdapter?.updateNativeAd(nativeAd)
    }

    private fun showStations(resource: GasStationList?) {
        // A null list is ignored, so the current rows stay and the refresh spinner keeps turning.
        if (resource == null) return

        if (viewBinding.recyclerView.adapter == null) return

        // The spinner stops on every non-null list, whether or not a swipe started the refresh.
        viewBinding.swipeRefreshLayout.isRefreshing = false

        val gasStationRecyclerAdapter: GasStationRecyclerAdapter =
            viewBinding.recyclerView.adapter as GasStationRecyclerAdapter
        // On each list, the distance setting is applied to the adapter before the new stations.
        gasStationRecyclerAdapter.setShowStationDistance(viewModel.shouldShowStationDistance())
        gasStationRecyclerAdapter.updateStations(resource.stations)
    }

}
