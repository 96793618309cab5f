/*
 * Shows the station detail layout with no added behaviour and keeps no binding, so the layout is
 * inflated again on each onCreateView.
 */
package com.talrovan.fuelprice.frontend.ui.station.view.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talrovan.fuelprice.frontend.ui.databinding.FragmentGasStationDetailBinding
import com.talrovan.fuelprice.frontend.ui.internal.view.BaseFragment

class GasStationDetailFragment : BaseFragment() {
    /**
     * Passing false leaves attaching the returned root to the fragment framework.
     */
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?,
    ): View = FragmentGasStationDetailBinding.inflate(inflater, container, false).root
}
