/*
 * Draws the header chart of calculated consumption per entry and lets a chip group narrow it to
 * the last three, six or twelve months. bind stores the list sorted by date, draws it through
 * setChartData and selects the all chip; later chip changes redraw from that stored list.
 * Selecting a point passes its Entry, which carries the Consumption, to the view model, and
 * clearing the selection notifies the view model too. Each redraw adds a dashed limit line at the
 * average of the shown values.
 */
package com.talrovan.fuelprice.frontend.ui.consumption.view

import android.content.Context
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView
import com.talrovan.fuelprice.domain.objects.consumption.Consumption
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.consumption.viewmodel.ConsumptionCalculatorViewModel
import com.talrovan.fuelprice.frontend.ui.databinding.ViewHolderConsumptionHeaderBinding
import com.talrovan.fuelprice.frontend.ui.internal.utils.ThemeUtils
import com.talrovan.fuelprice.frontend.ui.internal.viewmodel.FormattingUtils
import com.talrovan.fuelprice.frontend.ui.station.view.chart.CircleChartMarker
import com.talrovan.fuelprice.frontend.ui.station.view.chart.IndexValueFormatter
import com.talrovan.fuelprice.frontend.ui.station.view.chart.PostfixValueFormatter
import com.talrovan.fuelprice.frontend.ui.station.view.chart.PreventScrollTouchListener
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.components.XAxis
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Months
import org.joda.time.Period
import unnamed.setVisible
import java.util.Locale

class ConsumptionHeaderViewHolder(
    private val viewModel: ConsumptionCalculatorViewModel,
    private val viewBinding: ViewHolderConsumptionHeaderBinding
) : RecyclerView.ViewHolder(viewBinding.root) {

    /**
     * Chart styling and listeners are set once per holder; bind only swaps the data.
     */
    init {
        // initialize chart
        viewBinding.chart.axisLeft.isEnabled = false
        viewBinding.chart.axisRight.textColor =
            ThemeUtils.getAttrValue(context, android.R.attr.textColorSecondary)
        viewBinding.chart.axisRight.textSize = CHART_TEXT_SIZE
        viewBinding.chart.axisRight.setDrawAxisLine(false)
        viewBinding.chart.axisRight.xOffset = 10f
        viewBinding.chart.axisRight.valueFormatter =
            PostfixValueFormatter(1, " ${context.getString(R.string.consumption_liter)}")
        viewBinding.chart.xAxis.isEnabled = true
        viewBinding.chart.xAxis.position = XAxis.XAxisPosition.BOTTOM
        viewBinding.chart.xAxis.textSize = CHART_TEXT_SIZE
        viewBinding.chart.xAxis.setDrawAxisLine(false)
        // Grid lines use the secondary text color with alpha 25 of 255, so they stay faint.
        viewBinding.chart.xAxis.gridColor = ColorUtils.setAlphaComponent(
            ThemeUtils.getAttrValue(context, android.R.attr.textColorSecondary),
            25
        )
        viewBinding.chart.xAxis.textColor =
            ThemeUtils.getAttrValue(context, android.R.attr.textColorSecondary)
        viewBinding.chart.description.isEnabled = false
        viewBinding.chart.setDrawBorders(false)
        viewBinding.chart.setScaleEnabled(false)
        viewBinding.chart.setPinchZoom(false)
        viewBinding.chart.setDoubleTapToZoomEnabled(false)
        viewBinding.chart.setDragYEnabled(false)
        viewBinding.chart.legend.isEnabled = false
        viewBinding.chart.marker = CircleChartMarker(context)
        viewBinding.chart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry, h: Highlight) {
                viewModel.onConsumptionSelectedInChart(e)
            }

            override fun onNothingSelected() {
                viewModel.onConsumptionDeselectedInChart()
            }
        })
        // The lambda given here also clears the chart selection in the view model, the same as
        // onNothingSelected.
        PreventScrollTouchListener.bindToView(viewBinding.chart) {
            viewModel.onConsumptionDeselectedInChart()
        }

        // Filters the stored full sorted list, not the subset last drawn, so switching from three
        // months back to all restores every point. isAfter is strict, so an entry exactly at the
        // cutoff is left out.
        viewBinding.chipGroup.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.chipThreeMonths -> {
                    val since = DateTime.now().minusMonths(3)
                    setChartData(entries.filter { it.date.isAfter(since) })
                }
                R.id.chipSixMonths -> {
                    val since = DateTime.now().minusMonths(6)
                    setChartData(entries.filter { it.date.isAfter(since) })
                }
                R.id.chipOneYear -> {
                    val since = DateTime.now().minusYears(1)
                    setChartData(entries.filter { it.date.isAfter(since) })
                }
                R.id.chipAll -> setChartData(entries)
            }
        }
    }

    /**
     * Oldest first, as set by bind; the chip filters and containsDataOlderThan read it.
     */
    private var entries: List<Consumption> = emptyList()

    fun bind(data: List<Consumption>) {
        // Must be assigned before chipAll is checked below, since checking it can fire the chip
        // listener, which reads this field.
        entries = data.sortedBy { it.date }

        // set or clear chart data based on number of entries
        if (entries.size > 1) {
            setChartData(entries)

            // show chart and initialize chip
            viewBinding.chart.setVisible(true)
            // setChartData is called directly above because checking a chip that is already
            // checked reports no change, so the listener may not redraw.
            viewBinding.chipAll.isChecked = true

            // show chipgroup only if data is older than 3 months
            viewBinding.chipGroupScrollView.setVisible(
                containsDataOlderThan(Months.THREE.toPeriod())
            )
        } else {
            // hide chart
            viewBinding.chart.setVisible(false)
            viewBinding.chipGroupScrollView.setVisible(false)
        }
    }

    /**
     * True when the newest date minus the period still lies after the oldest date. With a
     * three-month period, entries spanning four months give true, and a span of exactly three
     * months gives false. Relies on entries being sorted and non-empty.
     */
    private fun containsDataOlderThan(period: Period): Boolean {
        val minDate = entries.first().date

        return entries.last().date
            .toDateTime()
            .minus(period)
            .isAfter(minDate.toDateTime())
    }

    /**
     * Clears the chart and old limit lines first, so repeated calls, one per chip change, do not
     * stack average lines.
     */
    private fun setChartData(data: List<Consumption>) {
        // clear previous data
        viewBinding.chart.clear()
        viewBinding.chart.axisRight.removeAllLimitLines()

        // X values are list indices, so points are evenly spaced whatever the time between
        // entries. The Consumption is kept in Entry.data so the selection listener can hand it to
        // the view model.
        val entries = data.mapIndexed { i, consumption ->
            Entry(i.toFloat(), consumption.getCalculatedConsumption(50.0).toFloat()).apply {
                this.data = consumption
            }
        }
        // These labels line up with the indices above: IndexValueFormatter gets the dd.MM strings
        // in the same order as the entries.
        val dates = data.map { it.date.toString("dd.MM", Locale.GERMANY) }

        viewBinding.chart.xAxis.valueFormatter = IndexValueFormatter(dates)
        val dataSet = LineDataSet(entries, "")
        dataSet.lineWidth = 3f
        dataSet.circleRadius = 5f
        dataSet.color = ThemeUtils.getAttrValue(context, R.attr.colorSecondary)
        dataSet.highLightColor = dataSet.color
        dataSet.setCircleColor(dataSet.color)
        dataSet.setDrawValues(false)
        dataSet.setDrawHorizontalHighlightIndicator(false)
        dataSet.highlightLineWidth = 1f

        val chartData = LineData(dataSet)
        viewBinding.chart.data = chartData

        // add average limit line
        val average = data.map { it.getCalculatedConsumption(50.0) }.average()
        val limitLine =
            LimitLine(average.toFloat(), "Ø ${FormattingUtils.formatConsumption(average)}").apply {
                enableDashedLine(10f, 20f, 0f)
                lineWidth = 1f
                textSize = CHART_TEXT_SIZE
                textColor = ThemeUtils.getAttrValue(context, android.R.attr.textColorSecondary)
                lineColor = ThemeUtils.getAttrValue(context, R.attr.colorSecondary)
            }
        viewBinding.chart.axisRight.addLimitLine(limitLine)
    }

    private val context: Context
        get() = itemView.context

    private fun Long.toDateTime() = DateTime(this, DateTimeZone.UTC)

    companion object {
        // Shared by both axes and the limit line label.
        const val CHART_TEXT_SIZE = 12f
    }
}
