/*
 * Shows a short, clickable teaser for the fuel-up recommendation, with text and a visual style
 * that both come from the shared detail view model. onCreateView inflates the binding that
 * onViewCreated later uses. onViewCreated observes two separate LiveData streams, one for the text
 * and one for the style, so the text and the style can update independently of each other. A tap
 * on the teaser border is passed back to the view model through scrollToFuelUpRecommendation.
 * Koin's sharedViewModel gives this fragment the same view model instance as other fragments of
 * the host activity that request it the same way.
 */
package com.talrovan.fuelprice.frontend.ui.station.view.detail

import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.databinding.FragmentGasStationDetailFuelUpRecommendationTeaserBinding
import com.talrovan.fuelprice.frontend.ui.internal.utils.ThemeUtils
import com.talrovan.fuelprice.frontend.ui.internal.view.BaseFragment
import com.talrovan.fuelprice.frontend.ui.internal.view.setText
import com.talrovan.fuelprice.frontend.ui.station.viewmodel.detail.FuelUpRecommendationTeaserStyle
import com.talrovan.fuelprice.frontend.ui.station.viewmodel.detail.GasStationDetailViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class GasStationDetailFuelUpRecommendationTeaserFragment : BaseFragment() {

    private lateinit var viewBinding: FragmentGasStationDetailFuelUpRecommendationTeaserBinding
    private val viewModel by sharedViewModel<GasStationDetailViewModel>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = FragmentGasStationDetailFuelUpRecommendationTeaserBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.liveDataRecommendationTeaserText.observe(viewLifecycleOwner) { res ->
            viewBinding.textViewRecommendationTeaserText.setText(res)
        }
        // Each handled style sets the border drawable, the icon and the icon tint together, so
        // switching from one style to another fully replaces the previous look. With MULTIPLY, the
        // tint color is multiplied into the icon's pixels rather than painted over them.
        viewModel.liveDataRecommendationTeaserStyle.observe(viewLifecycleOwner) { style ->
            when (style) {
                FuelUpRecommendationTeaserStyle.FUEL_UP_HURRY_UP -> {
                    val color = ContextCompat.getColor(requireContext(), R.color.light_blue_700)
                    viewBinding.layoutRecommendationTeaserBorder.setBackgroundResource(R.drawable.background_recommendation_teaser_hurry_up)
                    viewBinding.textViewRecommendationTeaserIcon.setImageResource(R.drawable.warning_24)
                    viewBinding.textViewRecommendationTeaserIcon.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
                }
                FuelUpRecommendationTeaserStyle.FUEL_UP_NOW -> {
                    val color = ContextCompat.getColor(requireContext(), R.color.green_700)
                    viewBinding.layoutRecommendationTeaserBorder.setBackgroundResource(R.drawable.background_recommendation_teaser_now)
                    viewBinding.textViewRecommendationTeaserIcon.setImageResource(R.drawable.check_24)
                    viewBinding.textViewRecommendationTeaserIcon.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
                }
                FuelUpRecommendationTeaserStyle.FUEL_UP_LATER -> {
                    val color = ContextCompat.getColor(requireContext(), R.color.orange_700)
                    viewBinding.layoutRecommendationTeaserBorder.setBackgroundResource(R.drawable.background_recommendation_teaser_later)
                    viewBinding.textViewRecommendationTeaserIcon.setImageResource(R.drawable.time_24)
                    viewBinding.textViewRecommendationTeaserIcon.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
                }
                FuelUpRecommendationTeaserStyle.RECOMMENDATION_UNAVAILABLE -> {
                    // Unlike the other branches, this one reads the tint from the theme attribute
                    // colorText instead of a fixed color resource, so the neutral icon follows the
                    // current theme.
                    val color = ThemeUtils.getAttrValue(requireContext(), R.attr.colorText)
                    viewBinding.layoutRecommendationTeaserBorder.setBackgroundResource(R.drawable.background_recommendation_teaser_unvailable)
                    viewBinding.textViewRecommendationTeaserIcon.setImageResource(R.drawable.ic_baseline_help_24)
                    viewBinding.textViewRecommendationTeaserIcon.setColorFilter(color, PorterDuff.Mode.MULTIPLY)
                }
                else -> {
                    // any other style leaves the teaser unchanged
                }
            }
        }

        // The listener is on the whole border layout, so a tap anywhere on the teaser counts. The
        // fragment does no scrolling itself; it only calls the shared view model.
        viewBinding.layoutRecommendationTeaserBorder.setOnClickListener {
            viewModel.scrollToFuelUpRecommendation()
        }
    }
}
