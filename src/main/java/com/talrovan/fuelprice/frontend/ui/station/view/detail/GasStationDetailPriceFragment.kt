/*
 * Shows one gas station's E5, E10 and diesel prices, fed entirely by a detail view model scoped to
 * the hosting activity, so other fragments of that activity can share it. Each fuel has its own
 * group of four text views: value, suffix, euro sign and trend. One LiveData fills a group's text
 * through setPrice, and a second LiveData sets the opacity of the whole group. Separate observers
 * show or hide the stations' load time and the price date.
 */
package com.talrovan.fuelprice.frontend.ui.station.view.detail

import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.talrovan.fuelprice.domain.objects.station.Price
import com.talrovan.fuelprice.frontend.control.station.TypefaceFactory
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.databinding.FragmentGasStationDetailPriceBinding
import com.talrovan.fuelprice.frontend.ui.internal.view.BaseFragment
import com.talrovan.fuelprice.frontend.ui.internal.view.setText
import com.talrovan.fuelprice.frontend.ui.internal.viewmodel.FormattingUtils
import com.talrovan.fuelprice.frontend.ui.station.viewmodel.detail.GasStationDetailViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import java.math.BigDecimal

class GasStationDetailPriceFragment : BaseFragment() {

    /**
     * Assigned in onCreateView and read by every observer, so views are only touched after
     * inflation.
     */
    private lateinit var viewBinding: FragmentGasStationDetailPriceBinding

    /**
     * View model shared through the hosting activity
     */
    private val viewModel: GasStationDetailViewModel by activityViewModel()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        viewBinding = FragmentGasStationDetailPriceBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup typefaces
        val typeface = TypefaceFactory.getLCD(requireContext())
        // The same typeface goes on the value, suffix and trend views of each fuel; the euro sign
        // views keep whatever typeface the layout gives them.
        with(viewBinding) {
            textViewPricePetrolE5.typeface = typeface
            textViewPricePetrolE5Suffix.typeface = typeface
            textViewPricePetrolE5Trend.typeface = typeface
            textViewPricePetrolE10.typeface = typeface
            textViewPricePetrolE10Suffix.typeface = typeface
            textViewPricePetrolE10Trend.typeface = typeface
            textViewPriceDiesel.typeface = typeface
            textViewPriceDieselSuffix.typeface = typeface
            textViewPriceDieselTrend.typeface = typeface
        }

        // Observers are bound to viewLifecycleOwner, so they stop when the view is destroyed and
        // are registered again for each new view.
        viewModel.liveDataTimeStationsLoaded.observe(viewLifecycleOwner) {
            if (it != null) {
                viewBinding.textViewLoadTime.visibility = View.VISIBLE
                viewBinding.textViewLoadTime.text =
                    getString(R.string.results_load_time, FormattingUtils.formatTime(it.time))
            } else {
                // INVISIBLE keeps the label's space in the layout, unlike the price date below,
                // which uses GONE and collapses.
                viewBinding.textViewLoadTime.visibility = View.INVISIBLE
            }
        }

        viewModel.liveDataPriceE5.observe(viewLifecycleOwner) {
            setPrice(
                viewBinding.textViewPricePetrolE5,
                viewBinding.textViewPricePetrolE5Suffix,
                viewBinding.textViewPricePetrolE5EuroSign,
                viewBinding.textViewPricePetrolE5Trend,
                it
            )
        }

        // Alpha covers all four views of the group, euro sign included, so they fade together.
        // setPrice never touches alpha, so value and opacity updates do not interfere.
        viewModel.liveDataPriceE5Alpha.observe(viewLifecycleOwner) {
            viewBinding.textViewPricePetrolE5.alpha = it
            viewBinding.textViewPricePetrolE5Suffix.alpha = it
            viewBinding.textViewPricePetrolE5EuroSign.alpha = it
            viewBinding.textViewPricePetrolE5Trend.alpha = it
        }

        viewModel.liveDataPriceE10.observe(viewLifecycleOwner) {
            setPrice(
                viewBinding.textViewPricePetrolE10,
                viewBinding.textViewPricePetrolE10Suffix,
                viewBinding.textViewPricePetrolE10EuroSign,
                viewBinding.textViewPricePetrolE10Trend,
                it
            )
        }

        viewModel.liveDataPriceE10Alpha.observe(viewLifecycleOwner) {
            viewBinding.textViewPricePetrolE10.alpha = it
            viewBinding.textViewPricePetrolE10Suffix.alpha = it
            viewBinding.textViewPricePetrolE10EuroSign.alpha = it
            viewBinding.textViewPricePetrolE10Trend.alpha = it
        }

        viewModel.liveDataPriceDiesel.observe(viewLifecycleOwner) {
            setPrice(
                viewBinding.textViewPriceDiesel,
                viewBinding.textViewPriceDieselSuffix,
                viewBinding.textViewPriceDieselEuroSign,
                viewBinding.textViewPriceDieselTrend,
                it
            )
        }

        viewModel.liveDataPriceDieselAlpha.observe(viewLifecycleOwner) {
            viewBinding.textViewPriceDiesel.alpha = it
            viewBinding.textViewPriceDieselSuffix.alpha = it
            viewBinding.textViewPriceDieselEuroSign.alpha = it
            viewBinding.textViewPriceDieselTrend.alpha = it
        }

        // setText here is the project's extension, called with whatever type liveDataPriceDate
        // emits.
        viewModel.liveDataPriceDate.observe(viewLifecycleOwner) {
            if (it != null) {
                viewBinding.textViewPriceDate.visibility = View.VISIBLE
                viewBinding.textViewPriceDate.setText(it)
            } else {
                viewBinding.textViewPriceDate.visibility = View.GONE
            }
        }
    }

    /**
     * Updates price for a given price type with correct TextView's in UI.
     */
    private fun setPrice(
        textViewValue: TextView,
        textViewValueSuffix: TextView,
        textViewEuroSign: TextView,
        textViewValueChange: TextView,
        price: Price?
    ) {
        // Set price
        if (price == null) {
            // With no price, the placeholder string replaces the value. Suffix, trend and euro
            // sign are hidden with INVISIBLE, so the row keeps its width.
            textViewValue.setText(R.string.no_price)
            textViewValueSuffix.visibility = View.INVISIBLE
            textViewValueChange.visibility = View.INVISIBLE
            textViewEuroSign.visibility = View.INVISIBLE
        } else {
            // The price is split across two views: the formatted main value and a separate suffix
            // taken from the same value.
            textViewValue.text = FormattingUtils.formatPrice(price.value)
            textViewValueSuffix.text = FormattingUtils.getThirdDigit(price.value)
            textViewValueSuffix.visibility = View.VISIBLE
            textViewEuroSign.visibility = View.VISIBLE

            // Set up price change for label
            val lastChange = price.lastChange
            // A price without a last change shows no trend at all, but the value is still shown.
            if (lastChange == null) {
                textViewValueChange.visibility = View.INVISIBLE
            } else {
                textViewValueChange.visibility = View.VISIBLE
                textViewValueChange.text =
                    FormattingUtils.formatPriceChange(lastChange)

                // Declared without initializers; each branch below assigns both exactly once.
                val color: Int
                val drawable: Drawable?

                if (lastChange > BigDecimal.ZERO) {
                    drawable = ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.arrow_top_24
                    )

                    color = ContextCompat.getColor(
                        requireContext(),
                        R.color.red_700
                    )
                } else {
                    drawable = ContextCompat.getDrawable(
                        requireContext(),
                        R.drawable.arrow_bottom_24
                    )

                    color = ContextCompat.getColor(
                        requireContext(),
                        R.color.green_800
                    )
                }

                // The non-null assertion throws if the drawable resource cannot be loaded.
                // MULTIPLY tints the arrow with the chosen red or green.
                drawable!!.setColorFilter(color, PorterDuff.Mode.MULTIPLY)

                // The arrow sits in the start (left) slot at its intrinsic size, and the trend
                // text takes the same color, so icon and number match.
                textViewValueChange.setCompoundDrawablesWithIntrinsicBounds(
                    drawable, null, null, null
                )
                textViewValueChange.setTextColor(color)
            }
        }
    }
}
