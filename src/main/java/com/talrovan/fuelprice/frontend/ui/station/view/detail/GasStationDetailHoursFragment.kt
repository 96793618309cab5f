/*
 * Shows a gas station's opening hours and whether it is open right now, with the data coming from
 * a detail view model that Koin scopes to the host activity, so sibling screens read the same
 * state. The layout is inflated in onCreateView, and onViewCreated then subscribes to three
 * LiveData streams tied to the view lifecycle, so updates stop once the view is destroyed.
 */
package com.talrovan.fuelprice.frontend.ui.station.view.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.talrovan.fuelprice.frontend.ui.databinding.FragmentGasStationDetailHoursBinding
import com.talrovan.fuelprice.frontend.ui.internal.view.BaseFragment
import com.talrovan.fuelprice.frontend.ui.internal.view.setText
import com.talrovan.fuelprice.frontend.ui.station.viewmodel.detail.GasStationDetailViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class GasStationDetailHoursFragment : BaseFragment() {

    private val viewModel: GasStationDetailViewModel by sharedViewModel()

    private lateinit var viewBinding: FragmentGasStationDetailHoursBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Passing false for attachToParent is required because the fragment manager adds the
        // returned root to the container itself.
        viewBinding = FragmentGasStationDetailHoursBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hours
        viewModel.liveDataOpeningHours.observe(viewLifecycleOwner, { hours ->
            if (hours != null) {
                // Hours text is shown only when a value exists; a null value hides the row instead
                // of showing blank text.
                viewBinding.textViewHours.isVisible = true
                viewBinding.textViewHours.text = hours
            } else {
                viewBinding.textViewHours.isVisible = false
            }
        })

        // The emitted value is a string resource id, which is resolved by the setText extension.
        viewModel.liveDataCurrentlyOpenText.observe(viewLifecycleOwner, { stringRes ->
            viewBinding.textViewGasStationDetailOpenText.setText(stringRes)
        })

        // The emitted value is a drawable resource id that is placed at the start of the
        // open-state text, with no drawables on the other sides.
        viewModel.liveDataCurrentlyOpenDrawable.observe(viewLifecycleOwner, { drawable ->
            viewBinding.textViewGasStationDetailOpenText.setCompoundDrawablesWithIntrinsicBounds(ContextCompat.getDrawable(requireContext(), drawable), null, null, null)
        })
    }
}
