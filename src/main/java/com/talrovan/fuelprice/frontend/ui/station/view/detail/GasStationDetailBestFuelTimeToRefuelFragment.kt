/*
 * Draws a day-long line chart of average fuel prices for a gas station. Around it sit a help
 * dialog, recommendation text, a dashed marker for the current time and a tinted panel for the
 * tapped point. onViewCreated configures the chart once and then registers LiveData observers that
 * push view-model state into the views. Chart taps and touch callbacks are sent back to the view
 * model. setChartData styles every data set before handing the data to the chart, and
 * previousColor carries the last animated tint from one selection to the next.
 */
package com.talrovan.fuelprice.frontend.ui.station.view.detail

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.app.AlertDialog
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import androidx.core.view.isVisible
import com.talrovan.fuelprice.frontend.control.station.TypefaceFactory
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.databinding.FragmentGasStationDetailBestTimeToRefuelBinding
import com.talrovan.fuelprice.frontend.ui.internal.utils.ThemeUtils
import com.talrovan.fuelprice.frontend.ui.internal.view.BaseFragment
import com.talrovan.fuelprice.frontend.ui.internal.view.setOnRightDrawableClickListener
import com.talrovan.fuelprice.frontend.ui.internal.view.setText
import com.talrovan.fuelprice.frontend.ui.internal.viewmodel.FormattingUtils
import com.talrovan.fuelprice.frontend.ui.station.view.chart.CircleChartMarker
import com.talrovan.fuelprice.frontend.ui.station.view.chart.PreventScrollTouchListener
import com.talrovan.fuelprice.frontend.ui.station.view.chart.TimeValueFormatter
import com.talrovan.fuelprice.frontend.ui.station.viewmodel.detail.GasStationDetailViewModel
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.DefaultValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import org.joda.time.format.ISODateTimeFormat
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import unnamed.setVisible

class GasStationDetailBestFuelTimeToRefuelFragment : BaseFragment() {

    /**
     * Scoped to the host activity through Koin, so other fragments of the same activity share this
     * instance and its state.
     */
    private val viewModel by activityViewModel<GasStationDetailViewModel>()
    /**
     * Assigned in onCreateView, so reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: FragmentGasStationDetailBestTimeToRefuelBinding

    /**
     * Starts at 0, which is fully transparent, so the first selection fades in from transparent.
     * After that it holds the last animated frame, so the next animation continues from the
     * visible tint.
     */
    private var previousColor: Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        viewBinding = FragmentGasStationDetailBestTimeToRefuelBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tapping the drawable on the right of the section title opens a help dialog. The null
        // listener on the close button only dismisses it.
        viewBinding.textViewSectionPriceAverage.setOnRightDrawableClickListener {
            AlertDialog.Builder(context)
                .setMessage(R.string.gas_station_details_price_average_help)
                .setPositiveButton(R.string.close, null)
                .create()
                .show()
        }

        viewModel.liveDataRecommendationText.observe(viewLifecycleOwner) { text ->
            viewBinding.textViewRecommendedTimes.setText(text)
        }

        // The lambda clears the selection in the view model; PreventScrollTouchListener decides
        // when it runs.
        PreventScrollTouchListener.bindToView(viewBinding.chart) {
            viewModel.onAverageValueDeselected()
        }

        // Prices are labelled only on the right axis, with two decimals, so 1.5 shows as "1.50".
        viewBinding.chart.axisLeft.isEnabled = false

        viewBinding.chart.axisRight.typeface = TypefaceFactory.getLCD(requireContext())
        viewBinding.chart.axisRight.textColor = ThemeUtils.getAttrValue(requireContext(), android.R.attr.textColorSecondary)
        viewBinding.chart.axisRight.textSize = 17f
        viewBinding.chart.axisRight.setDrawAxisLine(false)
        viewBinding.chart.axisRight.valueFormatter = DefaultValueFormatter(2)

        viewBinding.chart.xAxis.position = XAxis.XAxisPosition.BOTTOM
        viewBinding.chart.xAxis.textColor = ThemeUtils.getAttrValue(requireContext(), android.R.attr.textColorSecondary)
        // Alpha 25 out of 255 makes the grid lines about 10% opaque versions of the secondary text
        // color.
        viewBinding.chart.xAxis.gridColor = ColorUtils.setAlphaComponent(ThemeUtils.getAttrValue(requireContext(), android.R.attr.textColorSecondary), 25)
        viewBinding.chart.xAxis.labelRotationAngle = 45f
        viewBinding.chart.xAxis.labelCount = 12
        viewBinding.chart.xAxis.setDrawAxisLine(false)

        // Formats times as HH:mm.
        val timeFormatter = ISODateTimeFormat.hourMinute()
        viewBinding.chart.xAxis.valueFormatter = TimeValueFormatter(timeFormatter)

        viewBinding.chart.description.isEnabled = false

        // With an unlimited distance, a tap anywhere on the chart highlights the nearest entry,
        // however far away it is.
        viewBinding.chart.maxHighlightDistance = Float.MAX_VALUE
        viewBinding.chart.setDrawBorders(false)
        viewBinding.chart.setPinchZoom(false)
        viewBinding.chart.setScaleEnabled(false)
        viewBinding.chart.isDoubleTapToZoomEnabled = false
        viewBinding.chart.isDragYEnabled = false
        // Extra space below the chart keeps the 45-degree rotated time labels from being clipped.
        viewBinding.chart.setExtraBottomOffset(15f)

        viewBinding.chart.legend.xOffset = -2f
        viewBinding.chart.legend.textSize = 12f
        viewBinding.chart.legend.xEntrySpace = 20f
        viewBinding.chart.legend.textColor = ThemeUtils.getAttrValue(requireContext(), android.R.attr.textColorSecondary)

        viewBinding.chart.marker = CircleChartMarker(requireContext())
        // Both selecting and deselecting a value are forwarded to the view model; the fragment
        // keeps no selection of its own.
        viewBinding.chart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                viewModel.onAverageValueSelected(e)
            }
            override fun onNothingSelected() {
                viewModel.onAverageValueDeselected()
            }
        })

        // Hides or shows the whole fragment root, not only the chart.
        viewModel.liveDataPriceAverageChartVisible.observe(viewLifecycleOwner) { visible ->
            viewBinding.root setVisible visible
        }

        // Null or empty data hides only the chart, and the rest of the section stays visible.
        viewModel.liveDataPriceAverageChartData.observe(viewLifecycleOwner) { data ->
            if (data == null || data.entryCount == 0) {
                viewBinding.chart.isVisible = false
                return@observe
            }
            viewBinding.chart.isVisible = true

            setChartData(data)
        }

        viewModel.liveDataPriceAverageNowLine.observe(viewLifecycleOwner) { nowLine ->
            viewBinding.chart.xAxis.removeAllLimitLines()

            if (nowLine != null) {
                val line = nowLine.toLimitLine(requireContext())
                line.setTextColor(ThemeUtils.getAttrValue(requireContext(), android.R.attr.textColorSecondary))
                line.lineColor = ThemeUtils.getAttrValue(requireContext(), android.R.attr.textColorSecondary)
                // Draws 20-pixel dashes with 20-pixel gaps and a phase of 20.
                line.enableDashedLine(20f, 20f, 20f)
                viewBinding.chart.xAxis.addLimitLine(line)
            }
        }

        viewBinding.textViewSelectedPrice.typeface = TypefaceFactory.getLCD(requireContext())

        // A null selection hides the panel and leaves previousColor unchanged for the next
        // animation.
        viewModel.liveDataPriceAverageSelected.observe(viewLifecycleOwner) { selected ->
            viewBinding.layoutSelectedValue setVisible (selected != null)

            if (selected != null) {
                // Formats only the hour, so a time of 14:30 shows as "14".
                val time = selected.time.toString(ISODateTimeFormat.hour())
                viewBinding.textViewSelectedTime.text = getString(R.string.gas_station_detail_chart_price_average_selected_time, time)
                viewBinding.textViewSelectedPrice.text = FormattingUtils.formatPrice(selected.price)
                viewBinding.layoutSelectedValue.backgroundTintList = ColorStateList.valueOf(selected.color)

                // ArgbEvaluator blends each color channel separately, moving from previousColor to
                // the selected color over 200 ms. Every frame overwrites the tint set just above.
                val animator = ValueAnimator.ofObject(ArgbEvaluator(), previousColor, selected.color)
                animator.duration = 200
                animator.addUpdateListener {
                    viewBinding.layoutSelectedValue.backgroundTintList = ColorStateList.valueOf(it.animatedValue as Int)
                    // Each frame is stored, so if a new selection interrupts the animation, the
                    // next one starts from the color on screen.
                    previousColor = it.animatedValue as Int
                }
                animator.start()
            }
        }
    }

    private fun setChartData(data: LineData) {
        for (i in 0 until data.dataSetCount) {
            // Every data set must be a LineDataSet; any other type throws ClassCastException here.
            val dataSet = data.getDataSetByIndex(i) as LineDataSet
            dataSet.lineWidth = 1f
            dataSet.setDrawCircles(false)
            dataSet.mode = LineDataSet.Mode.STEPPED
            dataSet.setDrawHorizontalHighlightIndicator(false)
            dataSet.highlightLineWidth = 1f

            // Labels must match exactly, so any other label, including other fuel names, falls
            // through to green.
            if (dataSet.label == "Super 95") {
                dataSet.color = ContextCompat.getColor(requireContext(), R.color.amber_800)
            } else if (dataSet.label == "Super E10") {
                dataSet.color = ContextCompat.getColor(requireContext(), R.color.light_blue_600)
            } else {
                dataSet.color = ContextCompat.getColor(requireContext(), R.color.green_700)
            }
            // The highlight line uses the same color as the data line.
            dataSet.highLightColor = dataSet.color

            // Each entry carries the color of its line
            for (j in 0 until dataSet.entryCount) {
                // Overwrites any existing payload on each entry with this line's color int.
                dataSet.getEntryForIndex(j).data = dataSet.color
            }
        }

        // Hides the numeric label next to each point.
        data.setDrawValues(false)

        viewBinding.chart.data = data
        // Forces a redraw so the new data and styling show at once.
        viewBinding.chart.invalidate()
    }

}
