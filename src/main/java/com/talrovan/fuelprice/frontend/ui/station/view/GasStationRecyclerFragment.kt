/*
 * Shows a swipe-to-refresh list of gas stations and turns events from the subclass's view model
 * into screen actions. A refresh gesture calls a listener the host sets, a filter event opens a
 * bottom sheet, an intent event starts another app, and selecting a station opens the detail
 * screen, whose return is reported back to the view model. The binding is created in onCreateView,
 * so onViewCreated and the public methods need the view to exist first.
 */
package com.talrovan.fuelprice.frontend.ui.station.view

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import com.talrovan.fuelprice.domain.objects.station.GasStation
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.databinding.FragmentGasStationListRecyclerBinding
import com.talrovan.fuelprice.frontend.ui.internal.utils.ThemeUtils
import com.talrovan.fuelprice.frontend.ui.internal.view.BaseFragment
import com.talrovan.fuelprice.frontend.ui.station.view.detail.GasStationDetailActivity
import com.talrovan.fuelprice.frontend.ui.station.viewmodel.list.AbstractGasStationRecyclerViewModel
import com.google.android.material.snackbar.Snackbar

abstract class GasStationRecyclerFragment : BaseFragment() {

    /**
     * This is assigned in onCreateView, so reading it before then throws because it is lateinit.
     */
    protected lateinit var viewBinding: FragmentGasStationListRecyclerBinding

    /**
     * This is nullable so that a refresh gesture made before setOnRefreshListener does nothing.
     */
    private var onRefreshListener: (() -> Unit)? = null

    /**
     * Whatever result code comes back, the callback only calls
     * viewModel.onReturnFromDetailActivity.
     */
    lateinit var gasStationDetailsResultLauncher: ActivityResultLauncher<Intent>

    /**
     * Subclasses supply this, and every observer in onViewCreated subscribes to it.
     */
    abstract val viewModel: AbstractGasStationRecyclerViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        viewBinding = FragmentGasStationListRecyclerBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        gasStationDetailsResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                viewModel.onReturnFromDetailActivity()
            }

        // The lambda reads the field when the refresh happens, so a listener set later still takes
        // effect.
        viewBinding.swipeRefreshLayout.setOnRefreshListener { onRefreshListener?.invoke() }
        val swipeRefreshLayout = viewBinding.swipeRefreshLayout
        // The spinner colour comes from the theme's colorPrimary attribute.
        swipeRefreshLayout.setColorSchemeColors(
            ThemeUtils.getAttrValue(requireContext(), android.R.attr.colorPrimary)
        )

        viewBinding.recyclerView.layoutManager = LinearLayoutManager(requireActivity())

        // Observers are tied to viewLifecycleOwner so they stop when the view is destroyed and are
        // not added twice when the view is recreated.
        viewModel.enableSwipeToRefresh.observe(viewLifecycleOwner) {
            swipeRefreshLayout.isEnabled = it
        }
        viewModel.showFilterFragment.observe(viewLifecycleOwner) {
            // Both flags are read from the view model when the event arrives, not from the event's
            // value.
            val shouldShowResultOrderButton: Boolean = viewModel.shouldShowResultOrderButton()
            val shouldShowSearchRadius: Boolean = viewModel.shouldShowSearchRadius()
            val filterBottomSheetFragment: FilterBottomSheetFragment =
                FilterBottomSheetFragment.newInstance(
                    shouldShowResultOrderButton,
                    shouldShowSearchRadius
                )
            // The sheet goes into childFragmentManager, where a subclass can set it up through an
            // attach listener.
            filterBottomSheetFragment.show(childFragmentManager, null)
        }
        viewModel.openIntent.observe(viewLifecycleOwner) { intent: Intent ->
            try {
                startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                // If no app can handle the intent, a short snackbar appears instead of a crash.
                Snackbar.make(
                    viewBinding.root,
                    R.string.intent_no_app_available,
                    Snackbar.LENGTH_SHORT
                ).show()
            }
        }

        viewModel.openGasStationDetails.observe(viewLifecycleOwner) { station: GasStation ->
            val intent = Intent(requireContext(), GasStationDetailActivity::class.java)
            GasStationDetailActivity.putArguments(intent, station)
            // The activity is started through the result launcher, so its return reaches
            // onReturnFromDetailActivity.
            gasStationDetailsResultLauncher.launch(intent)
        }
    }

    /**
     * Each call replaces the previous listener.
     */
    fun setOnRefreshListener(onRefreshListener: () -> Unit) {
        this.onRefreshListener = onRefreshListener
    }

    fun resetScrollPosition() {
        // This jumps to the first row without animating and needs the view to exist.
        viewBinding.recyclerView.scrollToPosition(0)
    }

}
