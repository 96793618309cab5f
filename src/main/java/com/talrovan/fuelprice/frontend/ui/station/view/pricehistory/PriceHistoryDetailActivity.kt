/*
 * Shows one station's price history chart on PriceHistoryDetailViewModel. The station id comes in
 * through putArguments; the view model's onCreate loads it and returns the first fuel-type spinner
 * position. From then on the spinners and chart taps report to the view model, and its LiveData
 * for time span, axis mode, lines and limit lines redraw the chart.
 */
package com.talrovan.fuelprice.frontend.ui.station.view.pricehistory

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.Spinner
import com.talrovan.fuelprice.frontend.ui.databinding.ActivityPriceHistoryDetailBinding
import com.talrovan.fuelprice.frontend.ui.internal.view.BaseThemeActivity
import com.talrovan.fuelprice.frontend.ui.station.view.chart.AxisMode
import com.talrovan.fuelprice.frontend.ui.station.view.chart.DateValueFormatter
import com.talrovan.fuelprice.frontend.ui.station.viewmodel.pricehistory.PriceHistoryDetailViewModel
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Full-screen price history of one station, per fuel type and time span.
 */
class PriceHistoryDetailActivity : BaseThemeActivity() {
    private val viewModel: PriceHistoryDetailViewModel by viewModel()

    private lateinit var viewBinding: ActivityPriceHistoryDetailBinding

    companion object {
        private const val EXTRA_STATION_ID = "stationId"

        @JvmStatic
        fun putArguments(intent: Intent, stationId: String) {
            intent.putExtra(EXTRA_STATION_ID, stationId)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        window.decorView
        super.onCreate(savedInstanceState)
        viewBinding = ActivityPriceHistoryDetailBinding.inflate(layoutInflater)
        setContentView(viewBinding.root)

        setSupportActionBar(viewBinding.toolbar)
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        viewBinding.chart.description.isEnabled = false
        viewBinding.chart.setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            // Tapping a value only notifies the view model; the entry and highlight are not passed
            // on.
            override fun onValueSelected(e: Entry, h: Highlight) = viewModel.onHistoryValueSelected()

            override fun onNothingSelected() {}
        })

        // Spinner positions follow the view model: fuel types all, E5, E10, diesel; time spans
        // 12 hours, 1 day, 3 days, 7 days (the StationHistoryDuration order).
        viewBinding.spinnerFuelType.setSelection(viewModel.onCreate(intent.getStringExtra(EXTRA_STATION_ID)!!))
        viewBinding.spinnerFuelType.onItemSelected { viewModel.onFuelTypeSelected(it) }
        viewBinding.spinnerTimeSpan.onItemSelected { position ->
            // The spinner also reports the span already shown; that one is not loaded again.
            if (position != viewModel.liveDataChartTimeSpan.value?.ordinal) {
                viewModel.onTimeSpanSelected(position)
            }
        }

        // When the view model changes the span, setSelection makes the spinner report it, and the
        // check above skips that echo. For example, the 3 days span has ordinal 2, so
        // setSelection(2) reports position 2, which equals the current ordinal and is not loaded
        // again.
        viewModel.liveDataChartTimeSpan.observe(this) { viewBinding.spinnerTimeSpan.setSelection(it.ordinal) }

        // DAYS labels the x axis with weekday and date, any other mode with hours and minutes.
        viewModel.liveDataChartAxisMode.observe(this) { axisMode ->
            viewBinding.chart.xAxis.valueFormatter =
                DateValueFormatter(if (axisMode == AxisMode.DAYS) "EEE dd.MM" else "HH:mm")
        }

        // The whole chart data is replaced on each update, each line turned into a data set;
        // invalidate then redraws.
        viewModel.liveDataChartLines.observe(this) { lines ->
            viewBinding.chart.data = LineData(lines.map { it.toLineDataSet(this) })
            viewBinding.chart.invalidate()
        }

        viewModel.liveDataChartLimitLines.observe(this) { limitLines ->
            viewBinding.chart.axisLeft.removeAllLimitLines()
            // Old limit lines are removed first so they do not pile up; a null list leaves the
            // axis without any.
            limitLines?.forEach { viewBinding.chart.axisLeft.addLimitLine(it.toLimitLine(this)) }
            viewBinding.chart.invalidate()
        }
    }

    /**
     * Turns a spinner's item listener into a lambda taking the position; clearing the selection is
     * ignored.
     */
    private fun Spinner.onItemSelected(onSelected: (Int) -> Unit) {
        onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) =
                onSelected(position)

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }
}
