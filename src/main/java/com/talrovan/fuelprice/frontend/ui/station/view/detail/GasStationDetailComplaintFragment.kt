/*
 * Inflates a layout with a complain button and forwards each click to the station detail view
 * model shared with the hosting activity. onCreateView stores the binding and onViewCreated reads
 * it, so the fragment lifecycle's call order is what makes the click wiring work.
 */
package com.talrovan.fuelprice.frontend.ui.station.view.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talrovan.fuelprice.frontend.ui.databinding.FragmentGasStationDetailComplaintBinding
import com.talrovan.fuelprice.frontend.ui.internal.view.BaseFragment
import com.talrovan.fuelprice.frontend.ui.station.viewmodel.detail.GasStationDetailViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel

class GasStationDetailComplaintFragment : BaseFragment() {

    /**
     * activityViewModel scopes the instance to the activity, so other fragments of the same
     * activity get this same view model and see the complaint click.
     */
    private val viewModel: GasStationDetailViewModel by activityViewModel()

    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: FragmentGasStationDetailComplaintBinding

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View {
        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself.
        val binding: FragmentGasStationDetailComplaintBinding =
                FragmentGasStationDetailComplaintBinding.inflate(inflater, container, false)
        viewBinding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinding.buttonComplain.setOnClickListener { viewModel.onComplaintClicked() }
    }
}
