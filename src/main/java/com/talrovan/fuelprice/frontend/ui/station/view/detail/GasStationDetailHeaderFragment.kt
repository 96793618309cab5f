/*
 * Renders the header of a gas station detail screen, showing the favorite toggle, the address and
 * the open status. Clicks go to the view model, which owns the state, and this fragment only draws
 * what its LiveData emits. The view model is activity-scoped, so fragments of the same activity
 * share one instance.
 */
package com.talrovan.fuelprice.frontend.ui.station.view.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.talrovan.fuelprice.domain.objects.StringRes
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.databinding.FragmentGasStationDetailHeaderBinding
import com.talrovan.fuelprice.frontend.ui.internal.view.BaseFragment
import com.talrovan.fuelprice.frontend.ui.internal.view.setText
import com.talrovan.fuelprice.frontend.ui.station.viewmodel.detail.GasStationDetailViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import unnamed.setVisible

class GasStationDetailHeaderFragment : BaseFragment() {
    /**
     * Assigned in onCreateView, which runs before onViewCreated; reading it before then throws.
     */
    private lateinit var viewBinding: FragmentGasStationDetailHeaderBinding
    private val viewModel: GasStationDetailViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = FragmentGasStationDetailHeaderBinding.inflate(inflater, container, false)

        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.buttonFavorite.setOnClickListener {
            viewModel.toggleFavoriteFlag()
        }
        // Tied to viewLifecycleOwner, so the observers stop with the view and are not stacked when
        // the view is recreated.
        viewModel.liveDataFavorite.observe(viewLifecycleOwner) {
            // The click only asks for a flip, and the icon changes once the new flag is emitted.
            if (it) {
                viewBinding.buttonFavorite.setImageResource(R.drawable.ic_baseline_favorite_24)
            } else {
                viewBinding.buttonFavorite.setImageResource(R.drawable.ic_baseline_favorite_border_24)
            }
        }

        // Taps on the address call onNavigateClicked, and what follows is left to the view model.
        viewBinding.textViewGasStationAddress.setOnClickListener {
            viewModel.onNavigateClicked()
        }
        viewModel.liveDataAddress.observe(viewLifecycleOwner) {
            viewBinding.textViewGasStationAddress.setText(it)
        }

        viewModel.liveDataCurrentlyOpenText.observe(viewLifecycleOwner) {
            viewBinding.textViewGasStationDetailOpenText.setText(it)
        }
        // The emitted value is a color resource id, resolved to an actual color against the
        // current context on each emission.
        viewModel.liveDataCurrentlyOpenTextColor.observe(viewLifecycleOwner) {
            viewBinding.textViewGasStationDetailOpenText.setTextColor(
                ContextCompat.getColor(
                    requireContext(), it
                )
            )
        }
        viewModel.liveDataOpensOrClosesAtText.observe(viewLifecycleOwner) {
            viewBinding.textViewGasStationDetailOpensOrClosesAt.setText(it)
            // Hidden when there is no opening/closing time to show
            viewBinding.textViewGasStationDetailOpensOrClosesAt.setVisible(it != null)
        }
    }
}
