/*
 * Shows an hour-by-hour chart of average fuel prices for a station's detail screen, with an
 * overlay for the point the user touches. Three live data streams from the shared view model drive
 * it: one for the visibility of the whole section, one for the chart lines and one for the
 * selected point. The chart's touch listener and value-selected listener report selections and
 * deselections back to the view model, which answers through the selected-point stream.
 * setChartData styles every data set and stores each line's color in the data of all its entries
 * before handing the data to the chart.
 */
package com.talrovan.fuelprice.frontend.ui.station.view.detail

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.talrovan.fuelprice.frontend.ui.internal.viewmodel.FormattingUtils
import com.talrovan.fuelprice.frontend.control.station.TypefaceFactory
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.databinding.FragmentGasStationDetailPriceAverageBinding
import com.talrovan.fuelprice.frontend.ui.internal.utils.ThemeUtils
import com.talrovan.fuelprice.frontend.ui.internal.view.BaseFragment
import com.talrovan.fuelprice.frontend.ui.station.view.chart.CircleChartMarker
import com.talrovan.fuelprice.frontend.ui.station.view.chart.TimeValueFormatter
import com.talrovan.fuelprice.frontend.ui.station.viewmodel.detail.GasStationDetailViewModel
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.DefaultValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.data.Entry
import org.joda.time.format.ISODateTimeFormat
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import unnamed.setVisible

class GasStationDetailPriceAverageFragment : BaseFragment() {

    /**
     * Obtained with sharedViewModel, so it is scoped to the hosting activity and holds the same
     * state as other fragments of that activity.
     */
    private val viewModel: GasStationDetailViewModel by sharedViewModel()

    private lateinit var viewBinding: FragmentGasStationDetailPriceAverageBinding

    /**
     * Start color of the overlay tint animation. It begins as 0, which is fully transparent in
     * ARGB, so the first selection fades in from transparent.
     */
    @ColorInt
    private var previousColor: Int = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        viewBinding = FragmentGasStationDetailPriceAverageBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Show the help dialog when clicking on the help button
        viewBinding.buttonPriceAverageHelp.setOnClickListener {
            AlertDialog.Builder(context, R.style.DialogTheme)
                .setMessage(R.string.gas_station_details_price_average_help)
                .setPositiveButton(R.string.close, null)
                .create()
                .show()
        }

        // Intercept all touch events on the chart to prevent the parent from also receiving them
        viewBinding.chart.setOnTouchListener { v, event ->
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    // Stops ancestors such as a scrolling parent from stealing the drag, so
                    // horizontal moves keep scrubbing the chart.
                    v.parent.requestDisallowInterceptTouchEvent(true)
                    // Highlighting is enabled only while a finger is down; the null check covers
                    // touches before any data has arrived.
                    viewBinding.chart.data?.isHighlightEnabled = true
                }
                MotionEvent.ACTION_UP -> {
                    // Lifting the finger gives touch handling back to the parent, clears the
                    // highlight and tells the view model nothing is selected, so the overlay only
                    // shows during a touch.
                    v.parent.requestDisallowInterceptTouchEvent(false)
                    if (viewBinding.chart.data != null) {
                        viewBinding.chart.data.isHighlightEnabled = false
                        viewBinding.chart.highlightValues(emptyArray())
                    }
                    viewModel.onAverageValueDeselected()
                }
            }
            // The event is still passed to the chart's own handler so it can highlight values, and
            // returning true consumes it.
            v.onTouchEvent(event)
            true
        }

        with(viewBinding.chart) {
            // Disable the left axis
            axisLeft.isEnabled = false

            // Configure the right axis
            with(axisRight) {
                typeface = TypefaceFactory.getLCD(requireContext())
                textColor = ThemeUtils.getAttrValue(requireContext(), R.attr.colorText)
                textSize = 17f
                setDrawAxisLine(false)
                // Right-axis labels show prices with two decimal places.
                valueFormatter = DefaultValueFormatter(2)
            }

            // Configure the X axis
            with(xAxis) {
                textColor = ThemeUtils.getAttrValue(requireContext(), R.attr.colorText)
                // An alpha of 25 out of 255 makes the grid a faint tint of the text color.
                gridColor = ColorUtils.setAlphaComponent(ThemeUtils.getAttrValue(requireContext(), R.attr.colorText), 25)

                position = XAxis.XAxisPosition.BOTTOM
                labelRotationAngle = 45f
                labelCount = 12
                setDrawAxisLine(false)
                // X values are labelled as two-digit hours followed by the localized suffix.
                valueFormatter = TimeValueFormatter(ISODateTimeFormat.hour(), " ${getString(R.string.o_clock)}")
            }

            description.isEnabled = false
            // With an unlimited distance a touch anywhere on the chart highlights the nearest
            // entry instead of needing to hit a point.
            maxHighlightDistance = Float.MAX_VALUE
            setDrawBorders(false)
            // Zoom and vertical drag are off, so a drag only moves the highlight.
            setScaleEnabled(false)
            setPinchZoom(false)
            setDragYEnabled(false)
            setExtraBottomOffset(15f)

            with(legend) {
                xOffset = -2f
                textSize = 12f
                xEntrySpace = 20f
                textColor = ThemeUtils.getAttrValue(requireContext(), R.attr.colorText)
            }

            marker = CircleChartMarker(requireContext())
        }

        // Set the selected value in the view model every time a value is selected
        viewBinding.chart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) = viewModel.onAverageValueSelected(e)
            override fun onNothingSelected() = viewModel.onAverageValueDeselected()
        })

        viewModel.liveDataPriceAverageChartVisible.observe(viewLifecycleOwner) {
            viewBinding.root.setVisible(it)
        }

        // Refresh the data in the chart every time when the new chart data is updated
        viewModel.liveDataPriceAverageChartData.observe(viewLifecycleOwner) {
            // A null value hides only the chart. The whole section's visibility comes from the
            // stream above.
            if (it == null) {
                viewBinding.chart.visibility = View.GONE
            } else {
                viewBinding.chart.visibility = View.VISIBLE
                setChartData(it)
            }
        }

        viewBinding.textViewSelectedPrice.typeface = TypefaceFactory.getLCD(requireContext())
        viewBinding.textViewSelectedPriceSuffix.typeface = TypefaceFactory.getLCD(requireContext())

        // Refresh the overlay every time a new value is selected
        viewModel.liveDataPriceAverageSelected.observe(viewLifecycleOwner) {
            // The overlay is hidden whenever the selection is null, which happens after ACTION_UP
            // or onNothingSelected.
            viewBinding.layoutSelectedValue.setVisible(show = it != null)
            it?.let {
                // The ISO hour formatter gives a two-digit hour, e.g. 14 for 14:30.
                val formattedTime = it.time.toString(ISODateTimeFormat.hour())
                viewBinding.textViewSelectedTime.text =
                    getString(R.string.gas_station_detail_chart_price_average_selected_time, formattedTime)

                viewBinding.textViewSelectedPrice.text = FormattingUtils.formatPrice(it.price)
                viewBinding.layoutSelectedValue.backgroundTintList = ColorStateList.valueOf(it.color)

                // Fades from previousColor to the new color over 200 ms. Each frame stores its
                // color in previousColor, so a selection made mid-animation starts from the color
                // currently shown.
                ValueAnimator.ofObject(ArgbEvaluator(), previousColor, it.color).apply {
                    duration = 200
                    addUpdateListener { valueAnimator ->
                        viewBinding.layoutSelectedValue.backgroundTintList =
                            ColorStateList.valueOf(valueAnimator.animatedValue as Int)
                        previousColor = valueAnimator.animatedValue as Int
                    }
                    start()
                }
            }
        }
    }

    /**
     * Changes the given LineData in place and then installs it, so every call restyles all of its
     * data sets.
     */
    private fun setChartData(lines: LineData) {
        // Configure the format of the line itself
        for (i in 0 until lines.dataSetCount) {
            with(lines.getDataSetByIndex(i) as LineDataSet) {
                this.lineWidth = 1f
                this.setDrawCircles(false)
                this.mode = LineDataSet.Mode.STEPPED
                this.setDrawHorizontalHighlightIndicator(false)
                this.highlightLineWidth = 1f
                // The color is chosen by exact label match: "Super 95" gives amber, "Super E10"
                // gives light blue, and any other label gives green.
                color = if (label == "Super 95") {
                    ContextCompat.getColor(requireContext(), R.color.amber_800)
                } else if (label == "Super E10") {
                    ContextCompat.getColor(requireContext(), R.color.light_blue_600)
                } else {
                    ContextCompat.getColor(requireContext(), R.color.green_700)
                }

                // The highlight line uses the same color as its line.
                highLightColor = color

                // This inner i shadows the outer one and runs over the entries of the current data
                // set. Storing the color in each entry's data lets the Entry passed to
                // onAverageValueSelected carry its line's color.
                for (i in 0 until entryCount) {
                    getEntryForIndex(i).data = color
                }
            }
        }

        // Hides the price labels that would otherwise be drawn at every point.
        lines.setDrawValues(false)

        viewBinding.chart.data = lines
        // invalidate makes the chart redraw with the new data immediately.
        viewBinding.chart.invalidate()
    }
}
