/*
 * Shows a station's address and a navigate button, both bound to the detail view model shared with
 * the hosting activity. The binding is created in onCreateView, so listeners and the observer are
 * attached in onViewCreated after it exists, and observing with viewLifecycleOwner stops updates
 * once the view is destroyed.
 */
package com.talrovan.fuelprice.frontend.ui.station.view.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.talrovan.fuelprice.frontend.ui.databinding.FragmentGasStationDetailAddressBinding
import com.talrovan.fuelprice.frontend.ui.internal.view.BaseFragment
import com.talrovan.fuelprice.frontend.ui.station.viewmodel.detail.GasStationDetailViewModel

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class GasStationDetailAddressFragment : BaseFragment() {

    private val viewModel: GasStationDetailViewModel by sharedViewModel()

    private lateinit var viewBinding: FragmentGasStationDetailAddressBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = FragmentGasStationDetailAddressBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.buttonNavigate.setOnClickListener {
            viewModel.onNavigateClicked()
        }

        // The address arrives unresolved and is turned into text with the current context on each
        // emission.
        viewModel.liveDataAddress.observe(viewLifecycleOwner) { address ->
            viewBinding.textViewGasStationAddress.text = address.resolve(requireContext())
        }
    }
}
