/*
 * Shows a station's opening hours from the detail view model shared with the hosting activity, and
 * hides the whole section while no hours are known. The binding is set in onCreateView and the
 * observer is added in onViewCreated, so the binding exists before any LiveData value arrives.
 */
package com.talrovan.fuelprice.frontend.ui.station.view.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talrovan.fuelprice.frontend.ui.databinding.FragmentGasStationDetailOpeningTimesBinding
import com.talrovan.fuelprice.frontend.ui.internal.view.BaseFragment
import com.talrovan.fuelprice.frontend.ui.station.viewmodel.detail.GasStationDetailViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class GasStationDetailOpeningTimesFragment : BaseFragment() {
    private lateinit var viewBinding : FragmentGasStationDetailOpeningTimesBinding
    private val viewModel : GasStationDetailViewModel by activityViewModel()

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        viewBinding = FragmentGasStationDetailOpeningTimesBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner stops updates once this fragment's view is destroyed.
        // On null only the layout is hidden and the old text stays in place.
        viewModel.liveDataOpeningHours.observe(viewLifecycleOwner, { hours ->
            viewBinding.openingTimesFragmentRootLayout.visibility = if (hours != null) View.VISIBLE else View.GONE
            hours?.let { viewBinding.textViewHours.text = it }
        })
    }
}
