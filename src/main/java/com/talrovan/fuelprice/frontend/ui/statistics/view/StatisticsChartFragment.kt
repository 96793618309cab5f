/*
 * Fragment that shows fuel price statistics and binds them to a StatisticsViewModel shared with
 * its host activity. onCreateView inflates the view binding, and onViewCreated then registers one
 * observer per LiveData and configures three charts and a WebView once. Data flows one way: view
 * model emissions restyle the incoming chart data and push text into views, while chip checks,
 * chart taps, deselect callbacks and button clicks call back into the view model. Every observer
 * is bound to viewLifecycleOwner, so updates stop when the view is destroyed. LiveData only
 * delivers values once that owner is started, after onViewCreated returns, so the static axis and
 * chart settings made later in the method are already in place when the first data arrives.
 */
package com.talrovan.fuelprice.frontend.ui.statistics.view

import android.annotation.SuppressLint
import android.app.AlertDialog
import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import com.talrovan.fuelprice.domain.objects.statistics.HistoryDuration
import com.talrovan.fuelprice.frontend.control.station.TypefaceFactory
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.databinding.FragmentStatisticsChartsBinding
import com.talrovan.fuelprice.frontend.ui.internal.utils.ThemeUtils
import com.talrovan.fuelprice.frontend.ui.internal.view.BaseFragment
import com.talrovan.fuelprice.frontend.ui.internal.view.setOnRightDrawableClickListener
import com.talrovan.fuelprice.frontend.ui.internal.view.setText
import com.talrovan.fuelprice.frontend.ui.internal.viewmodel.FormattingUtils
import com.talrovan.fuelprice.frontend.ui.internal.viewmodel.ViewState
import com.talrovan.fuelprice.frontend.ui.station.view.chart.CircleChartMarker
import com.talrovan.fuelprice.frontend.ui.station.view.chart.DateValueFormatter
import com.talrovan.fuelprice.frontend.ui.station.view.chart.IndexValueFormatter
import com.talrovan.fuelprice.frontend.ui.station.view.chart.PostfixValueFormatter
import com.talrovan.fuelprice.frontend.ui.station.view.chart.PreventScrollTouchListener
import com.talrovan.fuelprice.frontend.ui.statistics.viewmodel.StatisticsViewModel
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.DefaultValueFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import org.koin.androidx.viewmodel.ext.android.activityViewModel
import unnamed.setVisible

/**
 * Holds no statistics state of its own; values live in the view model, and the binding is
 * recreated with each new view.
 */
class StatisticsChartFragment : BaseFragment() {
    /**
     * Scoped to the activity, so the fragment shares one view model instance with the activity and
     * anything else that requests it from the same activity.
     */
    private val viewModel: StatisticsViewModel by activityViewModel()
    /**
     * Assigned in onCreateView and only read after that, in onViewCreated and the callbacks it
     * registers; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var viewBinding: FragmentStatisticsChartsBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root view to the
        // container itself.
        viewBinding = FragmentStatisticsChartsBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    /**
     * Suppresses lint for enabling JavaScript in the WebView and for the touch listener that
     * consumes events without calling performClick.
     */
    @SuppressLint("SetJavaScriptEnabled", "ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.gasStationLaw2026Visible.observe(this.viewLifecycleOwner) { isVisible ->
            viewBinding.linearLayoutGasStationLaw2026.setVisible(isVisible)
        }

        // The whole row and its button both call the same view model handler, so a tap on either
        // does the same thing.
        viewBinding.linearLayoutGasStationLaw2026.setOnClickListener {
            viewModel.onGasStationLaw2026Clicked()
        }

        viewBinding.buttonGasStationLaw2026.setOnClickListener {
            viewModel.onGasStationLaw2026Clicked()
        }

        viewModel.priceAverageText.observe(this.viewLifecycleOwner) { priceAverageText ->
            viewBinding.textViewPriceAverageText.setText(priceAverageText)
        }

        // The same average feeds two views: formatPrice fills the main price text and
        // getThirdDigit fills a separate suffix view.
        viewModel.priceAverageE5.observe(this.viewLifecycleOwner) { priceAverageE5 ->
            viewBinding.textViewPriceE5.setText(FormattingUtils.formatPrice(priceAverageE5))
            viewBinding.textViewPriceE5Suffix.setText(FormattingUtils.getThirdDigit(priceAverageE5))
        }

        viewModel.priceAverageE10.observe(this.viewLifecycleOwner) { priceAverageE10 ->
            viewBinding.textViewPriceE10.setText(FormattingUtils.formatPrice(priceAverageE10))
            viewBinding.textViewPriceE10Suffix.setText(FormattingUtils.getThirdDigit(priceAverageE10))
        }

        viewModel.priceAverageDiesel.observe(this.viewLifecycleOwner) { priceAverageDiesel ->
            viewBinding.textViewPriceDiesel.setText(FormattingUtils.formatPrice(priceAverageDiesel))
            viewBinding.textViewPriceDieselSuffix.setText(FormattingUtils.getThirdDigit(priceAverageDiesel))
        }

        viewModel.priceHistoryFuelType.observe(this.viewLifecycleOwner) { fuelType ->
            viewBinding.textViewFuelType.setText(fuelType)
        }

        viewModel.priceHistorySelectedDate.observe(this.viewLifecycleOwner) { selectedDate ->
            viewBinding.textViewPriceHistoryDate.setText(selectedDate)
        }

        // A null selection hides the price row and clears its text, so a stale price is not left
        // behind while hidden.
        viewModel.priceHistorySelectedPrice.observe(this.viewLifecycleOwner) { selectedPrice ->
            viewBinding.linearLayoutPriceHistoryPrice.setVisible(selectedPrice != null)
            if (selectedPrice != null)
                viewBinding.textViewPriceHistoryPrice.setText(FormattingUtils.formatPrice(selectedPrice))
            else
                viewBinding.textViewPriceHistoryPrice.setText(null)
        }

        // The chart shows only in RESULT and the progress bar only in LOADING; any other state
        // hides both.
        viewModel.priceHistoryViewState.observe(this.viewLifecycleOwner) { priceHistoryViewState ->
            viewBinding.chartPriceHistory.setVisible(priceHistoryViewState == ViewState.RESULT)
            viewBinding.progressBarPriceHistory.setVisible(priceHistoryViewState == ViewState.LOADING)
        }

        // Replaces the x-axis formatter on each new pattern; the chart is not invalidated here, so
        // the new labels appear on the next redraw, such as the one the priceHistory observer
        // triggers.
        viewModel.priceHistoryXAxisDatePattern.observe(this.viewLifecycleOwner) { datePattern ->
            viewBinding.chartPriceHistory.xAxis.valueFormatter = DateValueFormatter(datePattern)
        }

        viewModel.priceHistoryText.observe(this.viewLifecycleOwner) { priceHistoryText ->
            viewBinding.textViewPriceHistoryText.setText(priceHistoryText)
        }

        // Restyles every data set on each emission before handing the data to the chart; each set
        // must be a LineDataSet, otherwise the cast throws ClassCastException.
        viewModel.priceHistory.observe(this.viewLifecycleOwner) { priceHistory ->
            for (i in 0..<priceHistory.dataSetCount) {
                val set = priceHistory.getDataSetByIndex(i) as LineDataSet
                set.lineWidth = 1f
                set.color = ThemeUtils.getAttrValue(requireActivity(), R.attr.colorSecondary)
                set.setDrawCircles(false)

                // Stepped mode holds each price flat until the next point instead of drawing a
                // slope between two prices.
                set.mode = LineDataSet.Mode.STEPPED

                // Only the vertical highlight line is drawn, marking the selected point in time.
                set.setDrawHorizontalHighlightIndicator(false)
                set.highLightColor =
                    ThemeUtils.getAttrValue(requireContext(), android.R.attr.textColorSecondary)
                set.highlightLineWidth = 1f
            }

            // Per-point value labels are off; a selected price is shown in the text views above
            // the chart instead.
            priceHistory.setDrawValues(false)

            viewBinding.chartPriceHistory.data = priceHistory
            // invalidate forces a redraw so the new data and styling show at once.
            viewBinding.chartPriceHistory.invalidate()
        }

        // The LCD typeface is set once here; observers only change the text afterwards.
        viewBinding.textViewPriceE5.typeface = TypefaceFactory.getLCD(requireContext())
        viewBinding.textViewPriceE5Suffix.typeface = TypefaceFactory.getLCD(requireContext())

        viewBinding.textViewPriceE10.typeface = TypefaceFactory.getLCD(requireContext())
        viewBinding.textViewPriceE10Suffix.typeface = TypefaceFactory.getLCD(requireContext())

        viewBinding.textViewPriceDiesel.typeface = TypefaceFactory.getLCD(requireContext())
        viewBinding.textViewPriceDieselSuffix.typeface = TypefaceFactory.getLCD(requireContext())

        // Tapping the title's right-hand drawable opens an explanation dialog; the null button
        // listener means OK just dismisses it.
        viewBinding.textViewPriceHistoryTitle.setOnRightDrawableClickListener {
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.statistics_price_history)
                .setMessage(R.string.statistics_price_history_explanation)
                .setPositiveButton(R.string.ok, null)
                .create()
                .show()
        }

        viewBinding.textViewPriceHistoryPrice.typeface = TypefaceFactory.getLCD(requireContext())

        viewBinding.buttonWebsite.setOnClickListener {
            viewModel.onWebsiteClicked()
        }

        // Only the right axis is used for price labels; the left one is disabled so the scale is
        // not drawn twice.
        viewBinding.chartPriceHistory.axisLeft.isEnabled = false

        viewBinding.chartPriceHistory.axisRight.typeface = TypefaceFactory.getLCD(requireContext())
        viewBinding.chartPriceHistory.axisRight.textColor =
            ThemeUtils.getAttrValue(requireContext(), android.R.attr.textColorSecondary)
        viewBinding.chartPriceHistory.axisRight.textSize = 17f
        // A granularity of 0.01 stops the axis from stepping finer than one cent, so with the
        // two-decimal formatter below no two labels round to the same text.
        viewBinding.chartPriceHistory.axisRight.isGranularityEnabled = true
        viewBinding.chartPriceHistory.axisRight.granularity = 0.01f
        viewBinding.chartPriceHistory.axisRight.setDrawAxisLine(false)
        viewBinding.chartPriceHistory.axisRight.valueFormatter = DefaultValueFormatter(2)

        viewBinding.chartPriceHistory.xAxis.position = XAxis.XAxisPosition.BOTTOM
        viewBinding.chartPriceHistory.xAxis.textColor =
            ThemeUtils.getAttrValue(requireContext(), android.R.attr.textColorSecondary)
        viewBinding.chartPriceHistory.xAxis.isGranularityEnabled = true
        // An alpha of 25 out of 255 makes the vertical grid lines faint versions of the secondary
        // text color.
        viewBinding.chartPriceHistory.xAxis.gridColor = ColorUtils.setAlphaComponent(
            ThemeUtils.getAttrValue(
                requireContext(),
                android.R.attr.textColorSecondary
            ), 25
        )
        // Rotated labels let the date texts overlap less on narrow screens.
        viewBinding.chartPriceHistory.xAxis.labelRotationAngle = 45f
        viewBinding.chartPriceHistory.xAxis.setDrawAxisLine(false)

        viewBinding.chartPriceHistory.description.isEnabled = false

        // With an unlimited highlight distance, a touch anywhere on the chart selects the nearest
        // entry rather than needing a hit close to the line.
        viewBinding.chartPriceHistory.maxHighlightDistance = Float.MAX_VALUE

        viewBinding.chartPriceHistory.setDrawBorders(false)

        // Zoom gestures and vertical dragging are turned off so the chart keeps its full range.
        viewBinding.chartPriceHistory.isScaleXEnabled = false
        viewBinding.chartPriceHistory.isScaleYEnabled = false
        viewBinding.chartPriceHistory.setPinchZoom(false)
        viewBinding.chartPriceHistory.isDragYEnabled = false
        viewBinding.chartPriceHistory.isDoubleTapToZoomEnabled = false

        viewBinding.chartPriceHistory.legend.isEnabled = false

        // Extra bottom space keeps the rotated x-axis labels from being clipped.
        viewBinding.chartPriceHistory.extraBottomOffset = 15f

        viewBinding.chartPriceHistory.marker = CircleChartMarker(requireContext())

        // The lambda calls onHistoryValueDeselected; when it runs is decided by
        // PreventScrollTouchListener, which is also given the chart view.
        PreventScrollTouchListener.bindToView(viewBinding.chartPriceHistory) {
            viewModel.onHistoryValueDeselected()
        }

        viewBinding.chartPriceHistory.setOnChartValueSelectedListener(object :
            OnChartValueSelectedListener {
            // Forwards the tapped entry unchanged; the view model derives whatever it shows from
            // it.
            override fun onValueSelected(e: Entry, h: Highlight) {
                viewModel.onHistoryValueSelected(e)
            }

            // Clearing a selection goes through the PreventScrollTouchListener callback above, not
            // through this method.
            override fun onNothingSelected() {
                //nothing to do
            }
        })

        // Only the first checked id is used; when no chip is checked or the id is not one of the
        // five, nothing is sent and the previous duration stays in effect.
        viewBinding.chipGroup.setOnCheckedStateChangeListener { _, checkedIds ->
            when (checkedIds.firstOrNull()) {
                R.id.chip14Days -> viewModel.onPriceHistoryDurationSelected(HistoryDuration.DAYS_14)
                R.id.chip30Days -> viewModel.onPriceHistoryDurationSelected(HistoryDuration.DAYS_30)
                R.id.chip1Year -> viewModel.onPriceHistoryDurationSelected(HistoryDuration.YEARS_1)
                R.id.chip2Years -> viewModel.onPriceHistoryDurationSelected(HistoryDuration.YEARS_2)
                R.id.chip5Years -> viewModel.onPriceHistoryDurationSelected(HistoryDuration.YEARS_5)
            }
        }

        viewBinding.textViewRegionalPriceDifferencesTitle.setOnRightDrawableClickListener {
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.statistics_regional_price_diff)
                .setMessage(R.string.statistics_regional_price_diff_explanation)
                .setPositiveButton(R.string.ok, null)
                .create()
                .show()
        }

        // Each emission reconfigures the WebView and reloads the map page; the emitted value
        // itself is not used.
        viewModel.loadRegionalPriceDiffImage.observe(this.viewLifecycleOwner) {
            viewBinding.webViewRegionalPriceDifferences.settings.loadWithOverviewMode = true
            viewBinding.webViewRegionalPriceDifferences.settings.useWideViewPort = true
            viewBinding.webViewRegionalPriceDifferences.settings.javaScriptEnabled = true
            viewBinding.webViewRegionalPriceDifferences.isVerticalScrollBarEnabled = false
            viewBinding.webViewRegionalPriceDifferences.settings.domStorageEnabled = true
            // File and content access are off and caching is disabled, so every load reads the
            // page anew instead of reusing a cached copy.
            viewBinding.webViewRegionalPriceDifferences.settings.allowFileAccess = false
            viewBinding.webViewRegionalPriceDifferences.settings.allowContentAccess = false
            viewBinding.webViewRegionalPriceDifferences.settings.cacheMode = WebSettings.LOAD_NO_CACHE

            // Consuming every touch event keeps the embedded map from scrolling or zooming inside
            // the scrolling screen.
            viewBinding.webViewRegionalPriceDifferences.setOnTouchListener { _, _ ->
                true // Disable touch interactions
            }

            // The height limit goes to the page as a pixel value in the query string: 300 dp on a
            // 480 dpi screen gives maxHeight=900.
            viewBinding.webViewRegionalPriceDifferences.loadUrl("file:///android_asset/post-code-map.html?maxHeight=${convertDpToPx(300)}")
            // A transparent background lets the screen background show around the rendered map.
            viewBinding.webViewRegionalPriceDifferences.setBackgroundColor(Color.TRANSPARENT)
        }

        viewModel.priceRangeText.observe(this.viewLifecycleOwner) { priceRangeText ->
            viewBinding.textViewPriceRangeText.setText(priceRangeText)
        }

        // Only the first data set is read and styled, and it must be a BarDataSet or the cast
        // throws.
        viewModel.priceRange.observe(this.viewLifecycleOwner) { priceRange ->
            val set = priceRange.getDataSetByIndex(0) as BarDataSet
            // Bound to the right axis, because that axis carries the minimum of zero set below
            // while the left axis is disabled.
            set.axisDependency = YAxis.AxisDependency.RIGHT
            // MPAndroidChart cycles a set's colors by entry index, so with two colors entry 0 is
            // green, entry 1 red, entry 2 green again; 150 of 255 alpha makes both
            // semi-transparent.
            set.colors = listOf(
                ColorUtils.setAlphaComponent(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.green_700
                    ), 150
                ),
                ColorUtils.setAlphaComponent(
                    ContextCompat.getColor(
                        requireContext(),
                        R.color.red_700
                    ), 150
                )
            )

            priceRange.barWidth = 0.75f
            priceRange.setValueTypeface(TypefaceFactory.getLCD(requireContext()))
            priceRange.setValueTextSize(18f)
            priceRange.setValueTextColor(
                ThemeUtils.getAttrValue(
                    requireContext(),
                    android.R.attr.textColorSecondary
                )
            )
            // Highlighting is off, so taps on this chart select nothing.
            priceRange.isHighlightEnabled = false
            // Value labels above the bars go through PostfixValueFormatter with two digits and a
            // euro suffix.
            priceRange.valueFormatter = PostfixValueFormatter(2, " €")

            viewBinding.chartPriceRange.data = priceRange
            viewBinding.chartPriceRange.invalidate()
        }

        viewBinding.chartPriceRange.axisLeft.isEnabled = false

        viewBinding.chartPriceRange.axisRight.setDrawLabels(false)
        viewBinding.chartPriceRange.axisRight.setDrawGridLines(false)
        viewBinding.chartPriceRange.axisRight.setDrawAxisLine(false)
        // Starting the value axis at zero keeps bar heights in proportion to their values instead
        // of to the smallest value.
        viewBinding.chartPriceRange.axisRight.axisMinimum = 0f

        // A fixed x range from -1 to 4 means new data never rescales the x axis; entries at x 0
        // through 3 would get one unit of padding on each side.
        viewBinding.chartPriceRange.xAxis.axisMinimum = -1f
        viewBinding.chartPriceRange.xAxis.axisMaximum = 4f
        viewBinding.chartPriceRange.xAxis.position = XAxis.XAxisPosition.BOTTOM
        // The x axis draws no labels, lines or grid, so only the bars and their value labels are
        // seen.
        viewBinding.chartPriceRange.xAxis.setDrawLabels(false)
        viewBinding.chartPriceRange.xAxis.setDrawAxisLine(false)
        viewBinding.chartPriceRange.xAxis.setDrawGridLines(false)

        viewBinding.chartPriceRange.description.isEnabled = false

        // An unlimited highlight distance matters little here because highlighting is disabled on
        // the data in the observer above.
        viewBinding.chartPriceRange.maxHighlightDistance = Float.MAX_VALUE

        viewBinding.chartPriceRange.setDrawBorders(false)

        viewBinding.chartPriceRange.isScaleXEnabled = false
        viewBinding.chartPriceRange.isScaleYEnabled = false
        viewBinding.chartPriceRange.setPinchZoom(false)
        viewBinding.chartPriceRange.isDragYEnabled = false
        viewBinding.chartPriceRange.isDoubleTapToZoomEnabled = false

        viewBinding.chartPriceRange.legend.isEnabled = false

        viewBinding.chartPriceRange.extraBottomOffset = 15f

        viewModel.brandsSelectedName.observe(this.viewLifecycleOwner) { brandName ->
            viewBinding.textViewBrandName.setText(brandName)
        }

        // Mirrors the selected history price: null hides the row and clears the text.
        viewModel.brandsSelectedPriceDifferenceToAverage.observe(this.viewLifecycleOwner) { priceDiff ->
            viewBinding.linearLayoutBrandPriceDifference.setVisible(priceDiff != null)
            if (priceDiff != null)
                viewBinding.textViewBrandPriceDifference.setText(FormattingUtils.formatPrice(priceDiff))
            else
                viewBinding.textViewBrandPriceDifference.setText(null)
        }

        viewModel.brandsComparisonText.observe(this.viewLifecycleOwner) { brandComparisonText ->
            viewBinding.textViewBrandPriceDiffText.setText(brandComparisonText)
        }

        // IndexValueFormatter maps bar x positions to these labels; invalidate redraws so labels
        // that arrive after the data are shown too.
        viewModel.brandsComparisonLabels.observe(this.viewLifecycleOwner) { brandsLabels ->
            viewBinding.chartBrands.xAxis.valueFormatter = IndexValueFormatter(brandsLabels)
            viewBinding.chartBrands.invalidate()
        }

        // The data must hold at least two BarDataSets: index 0 (brands at or below average) is styled
        // green and index 1 (brands above average) red. Fewer sets throw here.
        viewModel.brandsComparison.observe(this.viewLifecycleOwner) { brands ->
            val belowOrAtAverageSet = brands.getDataSetByIndex(0) as BarDataSet
            belowOrAtAverageSet.color = ColorUtils.setAlphaComponent(
                ContextCompat.getColor(requireContext(), R.color.green_700), 150
            )
            // The darker shade is what a tapped bar turns to, since tap highlighting is enabled
            // for this chart below.
            belowOrAtAverageSet.highLightColor = ContextCompat.getColor(requireContext(), R.color.green_900)
            val aboveAverageSet = brands.getDataSetByIndex(1) as BarDataSet
            aboveAverageSet.color = ColorUtils.setAlphaComponent(
                ContextCompat.getColor(requireContext(), R.color.red_700), 150
            )
            aboveAverageSet.highLightColor = ContextCompat.getColor(requireContext(), R.color.red_900)

            // A bar width of 0.75 leaves a quarter-unit gap between neighbouring bars at unit
            // spacing.
            brands.barWidth = 0.75f
            brands.setDrawValues(false)

            // entryCount sums the entries of all sets, so the axis requests one label per bar
            // across both sets.
            viewBinding.chartBrands.xAxis.labelCount = brands.entryCount
            viewBinding.chartBrands.data = brands
            viewBinding.chartBrands.invalidate()
        }

        viewBinding.textViewBrandDifferenceTitle.setOnRightDrawableClickListener {
            AlertDialog.Builder(requireContext())
                .setTitle(R.string.statistics_brands)
                .setMessage(R.string.statistics_brands_explanation)
                .setPositiveButton(R.string.ok, null)
                .create()
                .show()
        }

        viewBinding.textViewBrandPriceDifference.typeface = TypefaceFactory.getLCD(requireContext())

        viewBinding.chartBrands.axisLeft.isEnabled = false

        viewBinding.chartBrands.axisRight.valueFormatter = DefaultValueFormatter(2)
        viewBinding.chartBrands.axisRight.setDrawAxisLine(false)
        viewBinding.chartBrands.axisRight.typeface = TypefaceFactory.getLCD(requireContext())
        viewBinding.chartBrands.axisRight.textColor =
            ThemeUtils.getAttrValue(requireContext(), android.R.attr.textColorSecondary)
        viewBinding.chartBrands.axisRight.textSize = 17f

        viewBinding.chartBrands.xAxis.position = XAxis.XAxisPosition.BOTTOM
        // A rotation of -90 degrees writes brand names vertically so long names fit under narrow
        // bars.
        viewBinding.chartBrands.xAxis.labelRotationAngle = -90f
        viewBinding.chartBrands.xAxis.textColor =
            ThemeUtils.getAttrValue(requireContext(), android.R.attr.textColorSecondary)
        viewBinding.chartBrands.xAxis.setDrawAxisLine(false)
        viewBinding.chartBrands.xAxis.setDrawGridLines(false)

        viewBinding.chartBrands.description.isEnabled = false

        // An unlimited highlight distance lets a tap select the nearest bar even when it lands
        // between bars.
        viewBinding.chartBrands.maxHighlightDistance = Float.MAX_VALUE

        viewBinding.chartBrands.setDrawBorders(false)

        viewBinding.chartBrands.isScaleXEnabled = false
        viewBinding.chartBrands.isScaleYEnabled = false
        viewBinding.chartBrands.setPinchZoom(false)
        viewBinding.chartBrands.isDragYEnabled = false
        viewBinding.chartBrands.isDoubleTapToZoomEnabled = false
        // Tap highlighting is set on explicitly because brand selection depends on it to call
        // onBrandSelected.
        viewBinding.chartBrands.isHighlightPerTapEnabled = true

        viewBinding.chartBrands.legend.isEnabled = false

        viewBinding.chartBrands.extraBottomOffset = 15f

        viewBinding.chartBrands.setOnChartValueSelectedListener(object :
            OnChartValueSelectedListener {
            // Forwards the tapped bar's entry to the view model, which then drives the selected
            // name and difference views.
            override fun onValueSelected(e: Entry, h: Highlight) {
                viewModel.onBrandSelected(e)
            }

            // Deselection is handled by the PreventScrollTouchListener callback below instead.
            override fun onNothingSelected() {
                //nothing to do
            }
        })

        // Same arrangement as on the history chart: PreventScrollTouchListener decides when this
        // calls onBrandDeselected.
        PreventScrollTouchListener.bindToView(viewBinding.chartBrands) {
            viewModel.onBrandDeselected()
        }
    }

    /**
     * Integer arithmetic that multiplies before dividing by the 160 dpi baseline: 300 dp at 420
     * dpi gives 300 * 420 / 160 = 787, with the fraction truncated.
     */
    private fun convertDpToPx(dp: Int) = dp * resources.displayMetrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT
}
