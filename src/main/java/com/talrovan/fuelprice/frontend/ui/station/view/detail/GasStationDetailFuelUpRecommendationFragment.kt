/*
 * Shows the fuel-up recommendation text from the detail view model and offers a help dialog that
 * explains it. onCreateView inflates the binding, and onViewCreated then uses that binding to wire
 * the help button and observe the recommendation text, so the binding must exist before
 * onViewCreated runs. The view model is obtained through Koin's sharedViewModel, so this fragment
 * reads the same instance as other fragments of the host activity that request it the same way.
 */
package com.talrovan.fuelprice.frontend.ui.station.view.detail

import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.databinding.FragmentGasStationDetailFuelUpRecommendationBinding
import com.talrovan.fuelprice.frontend.ui.internal.view.BaseFragment
import com.talrovan.fuelprice.frontend.ui.internal.view.setText
import com.talrovan.fuelprice.frontend.ui.station.viewmodel.detail.GasStationDetailViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class GasStationDetailFuelUpRecommendationFragment : BaseFragment() {

    /**
     * Assigned in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: FragmentGasStationDetailFuelUpRecommendationBinding
    private val viewModel by sharedViewModel<GasStationDetailViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = FragmentGasStationDetailFuelUpRecommendationBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The dialog is built on each click, so repeated taps can open more than one dialog.
        viewBinding.buttonFuelUpRecommendationHelp.setOnClickListener {
            val builder = AlertDialog.Builder(context, R.style.DialogTheme)
            builder
                    .setMessage(R.string.gas_station_details_price_fuel_up_recommendation_help)
                    .setPositiveButton(R.string.close, null).create().show()
        }

        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so it
        // never writes to a stale binding after the view is recreated.
        viewModel.liveDataRecommendationText.observe(viewLifecycleOwner) { res ->
            viewBinding.textViewRecommendedTimes.setText(res)
        }
    }
}
