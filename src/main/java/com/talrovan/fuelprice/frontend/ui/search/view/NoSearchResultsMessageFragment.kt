/*
 * Shows the no-results message with an optional button that widens the search radius. The view
 * model belongs to the activity, so a radius change made here is visible to other screens that use
 * it. After the change, a listener set by the host is called so the host can refresh.
 */
package com.talrovan.fuelprice.frontend.ui.search.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.databinding.FragmentMessageNoSearchResultsBinding
import com.talrovan.fuelprice.frontend.ui.internal.view.BaseFragment
import com.talrovan.fuelprice.frontend.ui.station.viewmodel.NoSearchResultsViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class NoSearchResultsMessageFragment : BaseFragment() {

    /**
     * Koin scopes this view model to the activity, so it outlives this fragment and is shared with
     * the activity's other fragments.
     */
    private val viewModel: NoSearchResultsViewModel by activityViewModel()
    /**
     * Optional: if it is never set, a tap still increases the radius but nothing is refreshed.
     */
    private var onRefreshListener: (() -> Unit)? = null

    private lateinit var viewBinding: FragmentMessageNoSearchResultsBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = FragmentMessageNoSearchResultsBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model decides whether the button appears at all.
        viewBinding.buttonIncreaseRadius.visibility =
            if (viewModel.shouldShowIncreaseRadiusButton()) View.VISIBLE else View.GONE

        // The label is built once, when the view is created, from nextSearchRadius; a click does
        // not update it.
        viewBinding.buttonIncreaseRadius.text = getString(
            R.string.gas_station_list_no_results_increase_radius,
            viewModel.nextSearchRadius.toString()
        )

        viewBinding.buttonIncreaseRadius.setOnClickListener {
            viewModel.increaseSearchRadius()
            // This runs after increaseSearchRadius, so the host refreshes with the new radius
            // already in place.
            onRefreshListener?.invoke()
        }
    }

    fun setOnRefreshListener(onRefreshListener: () -> Unit) {
        this.onRefreshListener = onRefreshListener
    }
}
