/*
 * Shows a station's fuel price history as a stepped line chart on the detail screen. The chart is
 * configured once in onViewCreated, and taps, chip choices and the details button are forwarded to
 * the activity-scoped GasStationDetailViewModel. Observers on that view model push state back: the
 * chosen duration checks its chip and sets the x-axis label format, spacing and count, and each
 * chart data set is styled and drawn. X values count minutes from the view model's start value,
 * which the axis formatter turns back into epoch milliseconds. A one-time showcase overlay runs
 * when the view model raises its event.
 */
package com.talrovan.fuelprice.frontend.ui.station.view.detail

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.talrovan.fuelprice.domain.objects.station.history.StationHistoryDuration
import com.talrovan.fuelprice.frontend.control.station.TypefaceFactory
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.databinding.FragmentGasStationDetailPriceHistoryBinding
import com.talrovan.fuelprice.frontend.ui.internal.utils.ThemeUtils
import com.talrovan.fuelprice.frontend.ui.internal.view.BaseFragment
import com.talrovan.fuelprice.frontend.ui.station.view.chart.AxisMode
import com.talrovan.fuelprice.frontend.ui.station.view.chart.CircleChartMarker
import com.talrovan.fuelprice.frontend.ui.station.view.chart.DateValueFormatter
import com.talrovan.fuelprice.frontend.ui.station.view.chart.PreventScrollTouchListener
import com.talrovan.fuelprice.frontend.ui.station.viewmodel.detail.GasStationDetailViewModel
import com.talrovan.fuelprice.frontend.ui.station.viewmodel.detail.getAxisMode
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.DefaultValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView
import unnamed.setVisible

class GasStationDetailPriceHistoryFragment : BaseFragment() {

    /**
     * Assigned in onCreateView, so any use before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentGasStationDetailPriceHistoryBinding

    /**
     * Scoped to the host activity, so this fragment shares selection and duration state with any
     * other fragment that requests the same view model at activity scope.
     */
    private val viewModel by activityViewModel<GasStationDetailViewModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The parent is not attached here because the fragment manager adds the returned root
        // itself.
        binding = FragmentGasStationDetailPriceHistoryBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Setup Chart
        PreventScrollTouchListener.bindToView(chart = binding.chart) {
            viewModel.onHistoryValueDeselected()
        }

        // Only the right axis shows price labels.
        binding.chart.axisLeft.isEnabled = false
        binding.chart.axisRight.typeface = TypefaceFactory.getLCD(requireContext())
        binding.chart.axisRight.textColor = ThemeUtils.getAttrValue(
            requireContext(),
            android.R.attr.textColorSecondary
        )
        binding.chart.axisRight.textSize = 17f
        binding.chart.axisRight.setGranularityEnabled(true)
        // A step of 0.01 matches the two-decimal formatter below, so neighbouring labels cannot
        // round to the same text.
        binding.chart.axisRight.granularity = 0.01f
        binding.chart.axisRight.setDrawAxisLine(false)
        binding.chart.axisRight.valueFormatter = DefaultValueFormatter(2)

        binding.chart.xAxis.position = XAxis.XAxisPosition.BOTTOM
        binding.chart.xAxis.textColor = ThemeUtils.getAttrValue(
            requireContext(),
            android.R.attr.textColorSecondary
        )
        binding.chart.xAxis.setGranularityEnabled(true)
        // The grid uses the secondary text colour with its alpha set to 100 of 255, a faded
        // version of the label colour.
        binding.chart.xAxis.setGridColor(
            ColorUtils.setAlphaComponent(
                ThemeUtils.getAttrValue(
                    requireContext(),
                    android.R.attr.textColorSecondary
                ), 100
            )
        )
        binding.chart.xAxis.labelRotationAngle = 45f
        binding.chart.xAxis.setDrawAxisLine(false)

        binding.chart.description.isEnabled = false
        // With an unlimited distance, a touch anywhere on the chart highlights the nearest entry
        // instead of requiring a tap close to a point.
        binding.chart.setMaxHighlightDistance(Float.MAX_VALUE)
        binding.chart.setDrawBorders(false)
        // Zoom by scale, pinch and double tap is off, and vertical dragging is disabled.
        binding.chart.setScaleEnabled(false)
        binding.chart.setPinchZoom(false)
        binding.chart.isDoubleTapToZoomEnabled = false
        binding.chart.isDragYEnabled = false
        binding.chart.legend.apply {
            xOffset = -2f
            textSize = 12f
            xEntrySpace = 20f
            textColor = ThemeUtils.getAttrValue(
                requireContext(),
                android.R.attr.textColorSecondary
            )

        }
        // Extra bottom room keeps the 45-degree x labels from being clipped.
        binding.chart.setExtraBottomOffset(15f)

        binding.chart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            // The selected Entry goes to the view model unchanged, and onNothingSelected clears it
            // again.
            override fun onValueSelected(e: Entry, h: Highlight) {
                viewModel.onHistoryValueSelected(e)
            }

            override fun onNothingSelected() {
                viewModel.onHistoryValueDeselected()
            }
        })

        binding.chart.marker = CircleChartMarker(requireContext())

        binding.buttonPriceHistoryDetails.setOnClickListener {
            viewModel.onHistoryDetailsClicked()
        }

        // Setup ChipGroup
        binding.chipGroup.setOnCheckedStateChangeListener { _, checkedIds ->
            when (checkedIds.firstOrNull()) {
                // Only the first checked id is read; if none is checked, firstOrNull gives null,
                // no branch matches and the view model is not called.
                R.id.chipTwelveHours -> viewModel.onHistoryTwelveHoursSelected()
                R.id.chipOneDay -> viewModel.onHistoryOneDaySelected()
                R.id.chipThreeDays -> viewModel.onHistoryThreeDaysSelected()
                R.id.chipSevenDays -> viewModel.onHistorySevenDaysSelected()
            }
        }

        viewModel.liveDataPriceHistoryTimeSpan.observe(
            viewLifecycleOwner
        ) { stationHistoryDuration ->

            when (stationHistoryDuration) {
                // A null duration falls through to the seven-day chip, the same as WEEK.
                StationHistoryDuration.HOURS_12 -> binding.chipTwelveHours
                StationHistoryDuration.DAYS_1 -> binding.chipOneDay
                StationHistoryDuration.DAYS_3 -> binding.chipThreeDays
                StationHistoryDuration.WEEK, null -> binding.chipSevenDays
            }.isChecked = true

            // getAxisMode decides whether labels show weekday and date or clock time.
            if (stationHistoryDuration.getAxisMode() == AxisMode.DAYS) {
                binding.chart.xAxis.valueFormatter = DateValueFormatter(
                    "EEE dd.MM"
                ) {
                    // The start value must already be set when labels are formatted, because `!!`
                    // throws otherwise. For example, x = 90 gives startValue + 90 * 60 * 1000 =
                    // startValue + 5,400,000 ms, which is 90 minutes later.
                    val startValue = viewModel.liveDataPriceHistoryStartValue.value!!


                    return@DateValueFormatter (startValue + 60 * 1000 * it.toLong())
                }
            } else {
                binding.chart.xAxis.valueFormatter = DateValueFormatter(
                    "HH:mm"
                ) {
                    val startValue = viewModel.liveDataPriceHistoryStartValue.value!!


                    return@DateValueFormatter (startValue + 60 * 1000 * it.toLong())
                }
            }

            binding.chart.xAxis.apply {
                // Despite its name, this value sets the x-axis granularity, measured in minutes:
                // 60 is one hour, 120 two hours, 1440 one day and 720 twelve hours.
                val axisRightGranularity: Float
                val xAxisLabelCount: Int
                val xAxisEntries: Boolean

                when (stationHistoryDuration) {
                    StationHistoryDuration.HOURS_12 -> {
                        axisRightGranularity = 60F
                        // The second argument of setLabelCount forces exactly this many evenly
                        // spaced labels when true. When false, the count is only a target.
                        xAxisLabelCount = 14
                        xAxisEntries = true
                    }
                    StationHistoryDuration.DAYS_1 -> {
                        axisRightGranularity = 60F * 2
                        xAxisLabelCount = 14
                        xAxisEntries = false
                    }
                    StationHistoryDuration.DAYS_3 -> {
                        axisRightGranularity = 60F * 24
                        xAxisLabelCount = 6
                        xAxisEntries = true
                    }
                    // A null duration gets the same axis settings as WEEK, which keeps it
                    // consistent with the chip choice above.
                    StationHistoryDuration.WEEK, null -> {
                        axisRightGranularity = 60F * 12
                        xAxisLabelCount = 7
                        xAxisEntries = true
                    }
                }

                granularity = axisRightGranularity
                setLabelCount(xAxisLabelCount, xAxisEntries)
            }
        }

        viewModel.liveDataPriceHistoryChartVisible.observe(viewLifecycleOwner) { visible ->
            binding.priceHistoryFrameRootLayout.setVisible(visible)
        }

        viewModel.liveDataPriceHistoryChartData.observe(viewLifecycleOwner) { lineData ->

            if (lineData == null) {
                // A null data value hides just the chart, leaving the frame and its chips in
                // place.
                binding.chart.visibility = View.GONE
                return@observe
            }

            binding.chart.visibility = View.VISIBLE
            setChartData(lineData)
        }

        viewModel.liveEventShowPriceHistoryShowcase.observe(viewLifecycleOwner) {
            // singleUse makes the overlay appear only once for this id, even if the event fires
            // again later. The negative shape padding draws the highlight smaller than the chart.
            MaterialShowcaseView.Builder(requireActivity())
                .setTarget(binding.chart)
                .setTitleText(R.string.gas_station_detail_showcase_price_history_title)
                .setContentText(R.string.gas_station_detail_showcase_price_history_description)
                .setContentTextColor(Color.WHITE)
                .setDelay(300)
                .setShapePadding(-75)
                .setDismissOnTargetTouch(true)
                .setDismissOnTouch(true)
                .setTargetTouchable(true)
                .singleUse("GasStationDetail-PriceHistory")
                .show()
        }
    }

    /**
     * Styles every data set, then hands the data to the chart. Each data set must be a
     * LineDataSet, or the cast throws ClassCastException.
     */
    private fun setChartData(lines: LineData) {
        for (dataSetIdx in 0 until lines.dataSetCount) {
            val lineDataSet = lines.getDataSetByIndex(dataSetIdx) as LineDataSet
            lineDataSet.lineWidth = 1f
            lineDataSet.color =
                ThemeUtils.getAttrValue(requireActivity(), R.attr.colorSecondary)
            lineDataSet.setDrawCircles(false)
            // In stepped mode, each price is drawn flat until the next change, instead of sloping
            // between points.
            lineDataSet.mode = LineDataSet.Mode.STEPPED
            lineDataSet.setDrawHorizontalHighlightIndicator(false)
            lineDataSet.highLightColor = ThemeUtils.getAttrValue(
                requireContext(),
                android.R.attr.textColorSecondary
            )
            lineDataSet.highlightLineWidth = 1f

            // The line colour is picked by the data set's label: "Super 95" is amber, "Super E10"
            // is light blue, and any other label is green.
            if (lineDataSet.label == "Super 95") {
                lineDataSet.color = ContextCompat.getColor(requireContext(), R.color.amber_800)
            } else if (lineDataSet.label == "Super E10") {
                lineDataSet.color = ContextCompat.getColor(requireContext(), R.color.light_blue_600)
            } else {
                lineDataSet.color = ContextCompat.getColor(requireContext(), R.color.green_700)
            }
        }
        // Point value text is turned off for every data set; the marker and axis labels show
        // values instead.
        lines.setDrawValues(false)
        binding.chart.data = lines

        binding.chart.invalidate()

        // Sets the axis end to the next whole hour above xMax, with a full extra hour when xMax is
        // already on one. For example, xMax 125 gives 125 - 5 + 60 = 180, and xMax 120 gives 120 -
        // 0 + 60 = 180.
        binding.chart.xAxis.axisMaximum =
            (lines.xMax.toLong() - lines.xMax.toLong() % 60 + 60).toFloat()

    }

}
