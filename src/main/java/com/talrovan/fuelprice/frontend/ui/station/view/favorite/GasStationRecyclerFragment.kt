/*
 * Abstract station list screen whose concrete subclass supplies the view model. Station lists flow
 * from the view model's LiveData through showStations into the adapter. Taps on a row go back to
 * the view model, or they launch the detail activity or an external map. Returning from the detail
 * activity or the filter sheet notifies the view model, which can then publish a new list.
 * Swipe-to-refresh only calls a listener set from outside through setOnRefreshListener, and the
 * spinner is cleared when the next list arrives.
 */
package com.talrovan.fuelprice.frontend.ui.station.view.favorite

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.talrovan.fuelprice.domain.objects.station.GasStation
import com.talrovan.fuelprice.domain.objects.station.GasStationList
import com.talrovan.fuelprice.frontend.ui.databinding.FragmentGasStationListRecyclerBinding
import com.talrovan.fuelprice.frontend.ui.internal.view.BaseFragment
import com.talrovan.fuelprice.frontend.ui.station.view.FilterBottomSheetFragment
import com.talrovan.fuelprice.frontend.ui.station.view.GasStationRecyclerAdapter
import com.talrovan.fuelprice.frontend.ui.station.view.detail.GasStationDetailActivity
import com.talrovan.fuelprice.frontend.ui.station.viewmodel.list.AbstractGasStationRecyclerViewModel
import java.net.URLEncoder
import java.util.Locale

abstract class GasStationRecyclerFragment : BaseFragment() {

    abstract val viewModel: AbstractGasStationRecyclerViewModel
    private lateinit var viewBinding: FragmentGasStationListRecyclerBinding
    /**
     * This launcher fires onReturnFromDetailActivity on any return, whatever the result code.
     */
    private lateinit var gasStationDetailsResultLauncher: ActivityResultLauncher<Intent>
    /**
     * The listener is kept outside the view binding, so it survives view recreation and can be set
     * before the view exists.
     */
    private var onRefreshListener: (() -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = FragmentGasStationListRecyclerBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        gasStationDetailsResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            viewModel.onReturnFromDetailActivity()
        }

        // The filter callback is wired whenever such a sheet attaches, including sheets recreated
        // by the fragment manager after a configuration change.
        childFragmentManager.addFragmentOnAttachListener { _, fragment ->
            if (fragment is FilterBottomSheetFragment) {
                fragment.setOnSettingsChangedListener {
                    viewModel.onReturnFromFilterFragment()
                }
            }
        }

        viewBinding.swipeRefreshLayout.setOnRefreshListener {
            // When no listener has been set, the pull gesture does nothing and the spinner keeps
            // spinning until a list arrives.
            onRefreshListener?.invoke()
        }

        viewBinding.recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        // The adapter starts empty and is only filled by showStations.
        viewBinding.recyclerView.adapter = GasStationRecyclerAdapter(emptyList(), object : GasStationRecyclerAdapter.Callback {
            override fun onGasStationFavoriteToggleSelected(station: GasStation) {
                viewModel.onGasStationFavoriteToggled(station)
            }

            override fun onFilterButtonClicked() {
                viewModel.onFilterButtonClicked()
            }

            override fun onGasStationSelected(station: GasStation) {
                val intent = Intent(requireContext(), GasStationDetailActivity::class.java)
                GasStationDetailActivity.putArguments(intent, station)
                gasStationDetailsResultLauncher.launch(intent)
            }

            override fun onGasStationNavigationSelected(station: GasStation) {
                viewModel.onNavigateClicked()
                try {
                    // Locale.ENGLISH keeps a dot as the decimal separator, so 48.1 stays "48.1"
                    // and not "48,1", which would break the coordinate pair; the title is
                    // URL-encoded so spaces or brackets cannot corrupt the label.
                    val uri = String.format(Locale.ENGLISH, "geo:0,0?q=%f,%f(%s)", station.lat, station.lng, URLEncoder.encode(station.title, "UTF-8"))
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri))
                    startActivity(intent)
                } catch (e: Exception) {
                    Log.e("FuelPrice", e.message.toString(), e)
                }
            }
        })

        viewModel.stations.observe(viewLifecycleOwner, { gasStationList -> showStations(gasStationList)
        })

        viewModel.enableSwipeToRefresh.observe(viewLifecycleOwner, { isEnabled -> viewBinding.swipeRefreshLayout.isEnabled = isEnabled
        })

        viewModel.showFilterFragment.observe(viewLifecycleOwner, {
            FilterBottomSheetFragment.newInstance(viewModel.shouldShowResultOrderButton()).show(childFragmentManager, null)
        })
    }

    /**
     * A null list is ignored, and in that case the refresh spinner is left as it is.
     */
    private fun showStations(resource: GasStationList?) {
        if (resource == null) return
        if (viewBinding.recyclerView.adapter != null) {
            viewBinding.swipeRefreshLayout.isRefreshing = false
            val adapter = viewBinding.recyclerView.adapter as GasStationRecyclerAdapter
            // The distance flag is applied before the stations are replaced, and the header is set
            // afterwards.
            adapter.setShowStationDistance(viewModel.shouldShowStationDistance())
            adapter.updateStations(resource.stations)
            adapter.setHeader(viewModel.getHeader())
        }
    }

    /**
     * Each call replaces any earlier listener.
     */
    fun setOnRefreshListener(onRefreshListener: () -> Unit) {
        this.onRefreshListener = onRefreshListener
    }

    /**
     * This may only be called after onCreateView, because viewBinding is lateinit and throws until
     * then.
     */
    fun resetScrollPosition() {
        viewBinding.recyclerView.scrollToPosition(0)
    }
}
