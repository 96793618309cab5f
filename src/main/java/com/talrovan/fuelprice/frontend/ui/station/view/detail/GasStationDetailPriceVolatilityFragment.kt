/*
 * Shows how often a station's price changed over seven days, plus a volatility indicator. Each is
 * driven by its own LiveData on the activity-scoped detail view model, and a help dialog explains
 * the section. Each part hides itself while its value is null.
 */
package com.talrovan.fuelprice.frontend.ui.station.view.detail

import android.app.AlertDialog
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.databinding.FragmentGasStationDetailPriceVolatilityBinding
import com.talrovan.fuelprice.frontend.ui.internal.view.BaseFragment
import com.talrovan.fuelprice.frontend.ui.internal.view.setOnRightDrawableClickListener
import com.talrovan.fuelprice.frontend.ui.internal.view.setText
import com.talrovan.fuelprice.frontend.ui.station.viewmodel.detail.GasStationDetailViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import unnamed.setVisible

class GasStationDetailPriceVolatilityFragment : BaseFragment() {
    private lateinit var viewBinding : FragmentGasStationDetailPriceVolatilityBinding
    /**
     * activityViewModel ties the view model to the hosting activity, so sibling detail fragments
     * observe the same instance.
     */
    private val viewModel : GasStationDetailViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewBinding = FragmentGasStationDetailPriceVolatilityBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A tap on the title's right drawable opens the help text, parsed from HTML. The close
        // button has no listener, so it only dismisses the dialog.
        viewBinding.textViewSectionPriceDynamic.setOnRightDrawableClickListener {
            val help = Html.fromHtml(getString(R.string.gas_station_price_volatility_help), Html.FROM_HTML_MODE_LEGACY)
            AlertDialog.Builder(context)
                .setMessage(help)
                .setPositiveButton(R.string.close, null)
                .create()
                .show()
        }

        viewModel.liveDataPriceChanges7Days.observe(viewLifecycleOwner, {
            // The whole section's visibility follows whether a value exists.
            viewBinding.rootLayoutFragmentPriceDynamic.setVisible(it != null)
            viewBinding.textViewPriceChanges7Days.setText(it)
        })
        viewModel.liveDataPriceVolatilityProgress.observe(viewLifecycleOwner, {
            viewBinding.priceVolatilityIndicatorLayout.root.setVisible(it != null)
            // setVolatility runs only for non-null values, so a hidden indicator keeps its last
            // value until a new one arrives.
            it?.let { viewBinding.priceVolatilityIndicatorLayout.root.setVolatility(it) }
        })
    }
}
