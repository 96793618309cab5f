/*
 * Backs the statistics screen by loading statistics through use cases and spreading each result
 * over LiveData fields that the view observes, grouped by screen section: averages, price history,
 * regional map, price range and brands. onCreate simply calls onRefresh, which runs getStatistics
 * in viewModelScope and fills every section before switching viewState to RESULT. On error only
 * viewState changes, to MESSAGE, and earlier values stay. Picking a history duration reloads just
 * the history chart under its own priceHistoryViewState. The chart selection callbacks read the
 * Entry objects the chart passes in and rely on the labels set during refresh, while
 * SingleLiveEvent fields signal navigation and the map image load.
 */
package com.talrovan.fuelprice.frontend.ui.statistics.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talrovan.fuelprice.domain.objects.Event
import com.talrovan.fuelprice.domain.objects.StringRes
import com.talrovan.fuelprice.domain.objects.livedata.SingleLiveEvent
import com.talrovan.fuelprice.domain.objects.station.FuelType
import com.talrovan.fuelprice.domain.objects.statistics.DatedPrice
import com.talrovan.fuelprice.domain.objects.statistics.HistoryDuration
import com.talrovan.fuelprice.frontend.control.preferences.repository.PreferencesRepository
import com.talrovan.fuelprice.frontend.control.statistics.usecase.GetPriceHistoryStatistic
import com.talrovan.fuelprice.frontend.control.statistics.usecase.GetStatistics
import com.talrovan.fuelprice.frontend.control.statistics.usecase.StatisticsErrorOccurred
import com.talrovan.fuelprice.frontend.control.statistics.usecase.StatisticsPriceHistoryErrorOccurred
import com.talrovan.fuelprice.frontend.control.statistics.usecase.StatisticsPriceHistoryPresent
import com.talrovan.fuelprice.frontend.control.statistics.usecase.StatisticsPresent
import com.talrovan.fuelprice.frontend.control.tracking.usecase.TrackEvent
import com.talrovan.fuelprice.frontend.control.vibration.usecase.Vibrate
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.internal.viewmodel.FormattingUtils
import com.talrovan.fuelprice.frontend.ui.internal.viewmodel.ViewState
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import kotlinx.coroutines.launch
import org.joda.time.LocalDate
import java.math.BigDecimal

class StatisticsViewModel(
    private val getStatistics: GetStatistics,
    private val preferencesRepository: PreferencesRepository,
    private val getPriceHistoryStatistic: GetPriceHistoryStatistic,
    private val vibrate: Vibrate,
    private val trackEvent: TrackEvent,
) : ViewModel() {

    /**
     * Starts as LOADING so the whole screen shows progress until the first onRefresh result
     * arrives.
     */
    val viewState = MutableLiveData(ViewState.LOADING)
    val gasStationLaw2026Visible = MutableLiveData<Boolean>()

    val priceAverageText = MutableLiveData<StringRes>()
    val priceAverageE5 = MutableLiveData<BigDecimal>()
    val priceAverageE10 = MutableLiveData<BigDecimal>()
    val priceAverageDiesel = MutableLiveData<BigDecimal>()

    /**
     * Default x-axis date pattern, replaced only when a duration is picked; onRefresh never resets
     * it.
     */
    val priceHistoryXAxisDatePattern = MutableLiveData("dd. MMM")
    /**
     * Kept apart from viewState so a duration change shows loading on the history chart alone; it
     * starts as RESULT because onRefresh fills the first chart.
     */
    val priceHistoryViewState = MutableLiveData(ViewState.RESULT)
    val priceHistoryFuelType = MutableLiveData<StringRes>()
    val priceHistorySelectedDate = MutableLiveData<StringRes?>()
    val priceHistorySelectedPrice = MutableLiveData<BigDecimal?>()
    val priceHistoryText = MutableLiveData<StringRes>()
    val priceHistory = MutableLiveData<LineData>()

    val loadRegionalPriceDiffImage = SingleLiveEvent()

    val priceRange = MutableLiveData<BarData>()
    val priceRangeText = MutableLiveData<StringRes>()

    val brandsSelectedName = MutableLiveData<String?>()
    val brandsSelectedPriceDifferenceToAverage = MutableLiveData<BigDecimal?>()
    val brandsComparison = MutableLiveData<BarData>()
    val brandsComparisonText = MutableLiveData<StringRes>()
    val brandsComparisonLabels = MutableLiveData<List<String>>()

    val openSpritpreiseWebsite = SingleLiveEvent()
    val openSpritpreiseGasStationLaw2026Website = SingleLiveEvent()

    fun onCreate() {
        onRefresh()
    }

    /**
     * Clears the getStatistics cache when this ViewModel is destroyed.
     */
    override fun onCleared() {
        getStatistics.clearCache()
    }

    fun onWebsiteClicked() {
        trackEvent(Event.ACTION_NAVIGATE_TO_SPRITPREISE_WEB)
        openSpritpreiseWebsite.send()
    }

    fun onGasStationLaw2026Clicked() {
        trackEvent(Event.ACTION_NAVIGATE_TO_SPRITPREISE_WEB)
        openSpritpreiseGasStationLaw2026Website.send()
    }

    /**
     * Sets LOADING before the request and RESULT afterwards on both branches, so an error leaves
     * the previous chart and x-axis pattern in place rather than a stuck spinner.
     */
    fun onPriceHistoryDurationSelected(duration: HistoryDuration) {
        viewModelScope.launch {
            priceHistoryViewState.value = ViewState.LOADING
            trackEvent(Event.EVENT_STATISTICS_PRICE_HISTORY_DURATION_CHANGED)

            when (val result = getPriceHistoryStatistic(duration)) {
                is StatisticsPriceHistoryErrorOccurred -> Unit
                is StatisticsPriceHistoryPresent -> {
                    // The fuel type is read from preferences at the moment of the call, not stored
                    // in this class.
                    priceHistory.value = result.priceHistory.toLineData(preferencesRepository.getFuelType())
                    priceHistoryXAxisDatePattern.value = duration.toXAxisDatePattern()
                }
            }

            priceHistoryViewState.value = ViewState.RESULT
        }
    }

    fun onHistoryValueSelected(e: Entry) {
        vibrate()

        // Expects each entry's data to be a DatedPrice; any other data makes this cast throw
        // ClassCastException.
        val priceDatePoint = e.data as DatedPrice
        priceHistorySelectedDate.value = StringRes(
            R.string.placeholder,
            FormattingUtils.formatDate(
                priceDatePoint
                    .date
                    .toDateTimeAtStartOfDay()
                    .millis
            ),
        )
        // e.y is a Float, and going through toString keeps its short decimal form, so 1.789f
        // becomes 1.789 rather than the long binary expansion BigDecimal(Double) would give.
        priceHistorySelectedPrice.value = BigDecimal(e.y.toString())
    }

    fun onHistoryValueDeselected() {
        priceHistorySelectedDate.value = null
        priceHistorySelectedPrice.value = null
    }

    fun onBrandSelected(e: Entry) {
        vibrate()

        // A bar whose value equals BAR_VALUE_ZERO is reported as a difference of exactly zero; any
        // other value is converted through its string form.
        val brandPriceDifferenceToAverage =
            if (e.y == BAR_VALUE_ZERO) BigDecimal.ZERO else BigDecimal(e.y.toString())

        // Uses the bar's x value as an index into the labels, so it needs onRefresh to have set
        // brandsComparisonLabels; if they are still null, the !! throws NullPointerException, and
        // an index past the end throws IndexOutOfBoundsException.
        brandsSelectedName.value = brandsComparisonLabels.value!![e.x.toInt()]
        brandsSelectedPriceDifferenceToAverage.value = brandPriceDifferenceToAverage
    }

    fun onBrandDeselected() {
        brandsSelectedName.value = null
        brandsSelectedPriceDifferenceToAverage.value = null
    }

    fun onRefresh() {
        viewModelScope.launch {
            // On StatisticsErrorOccurred no section field is touched, so values from an earlier
            // successful load stay visible behind the message.
            when (val result = getStatistics()) {
                is StatisticsErrorOccurred -> viewState.value = ViewState.MESSAGE
                is StatisticsPresent -> {
                    // Gas station law 2026 banner
                    gasStationLaw2026Visible.value = LocalDate.now().isBefore(LocalDate.parse("2026-04-20"))
                    // Price average section
                    priceAverageText.value = result.priceStatistics.toInfoStringRes()
                    // The three averages are set from their own fuel entries no matter which fuel
                    // type is chosen in preferences.
                    priceAverageE5.value = result.priceStatistics.e5.meanPrice
                    priceAverageE10.value = result.priceStatistics.e10.meanPrice
                    priceAverageDiesel.value = result.priceStatistics.diesel.meanPrice
                    // Price history section
                    priceHistory.value = result.priceHistory.toLineData(preferencesRepository.getFuelType())
                    // The history info text combines the history with the price averages and the
                    // chosen fuel type.
                    priceHistoryText.value =
                        result.priceHistory.toInfoStringRes(result.priceStatistics, preferencesRepository.getFuelType())
                    // Only E5, E10 and diesel map to a label; any other fuel type throws
                    // IllegalStateException inside the coroutine, and viewState then never reaches
                    // RESULT.
                    priceHistoryFuelType.value = when (preferencesRepository.getFuelType()) {
                        FuelType.PETROL_E5 -> StringRes(R.string.petrol_e5)
                        FuelType.PETROL_E10 -> StringRes(R.string.petrol_e10)
                        FuelType.DIESEL -> StringRes(R.string.diesel)
                        else -> throw IllegalStateException("Unknown fuel type")
                    }
                    // Regional price difference map section
                    loadRegionalPriceDiffImage.send()
                    // Price range section
                    priceRange.value = result.priceRange.toBarData(preferencesRepository.getFuelType())
                    // The range info text, like the bar data, depends on the fuel type chosen in
                    // preferences.
                    priceRangeText.value = result.priceRange.toInfoStringRes(preferencesRepository.getFuelType())
                    // Brand comparison section
                    brandsComparisonText.value = StringRes(
                        R.string.statistics_brands_text,
                        *result.brandsComparison.brands.takeLast(3).map { it.name }.toTypedArray()
                    )
                    // The brands text above uses the last three brand names as format arguments,
                    // so fewer brands give fewer arguments. The labels are set before the bar
                    // data, so onBrandSelected can find a label for every bar it receives.
                    brandsComparisonLabels.value = result.brandsComparison.toBarLabels()
                    brandsComparison.value = result.brandsComparison.toBarData()
                    // Finished
                    viewState.value = ViewState.RESULT
                }
            }
        }
    }

    companion object {
        /**
         * A small negative value that onBrandSelected maps back to a difference of exactly zero.
         */
        const val BAR_VALUE_ZERO = -0.001f
    }
}
