/*
 * Holds all state for the gas station detail screen. onCreate stores the id and starts loadData.
 * loadData fetches the details with the stored history duration and fans out the station, price
 * history, hourly averages and recommendation into LiveData, using the extension functions.
 * Selecting a point on the history chart replaces the shown prices with values from the history;
 * deselecting it restores them from the loaded station. The duration buttons reload only the
 * history and store the chosen duration. All loads run in viewModelScope, and station and
 * priceHistory are read with !!, so history selection before a successful load throws.
 */
package com.talrovan.fuelprice.frontend.ui.station.viewmodel.detail

import com.talrovan.fuelprice.domain.objects.station.history.StationHistoryDuration
import com.talrovan.fuelprice.frontend.ui.station.view.chart.AxisMode
import android.graphics.drawable.Drawable
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talrovan.fuelprice.domain.objects.Event
import com.talrovan.fuelprice.domain.objects.Message
import com.talrovan.fuelprice.domain.objects.StringRes
import com.talrovan.fuelprice.domain.objects.Theme
import com.talrovan.fuelprice.domain.objects.livedata.SingleLiveData
import com.talrovan.fuelprice.domain.objects.livedata.SingleLiveEvent
import com.talrovan.fuelprice.domain.objects.station.FuelType
import com.talrovan.fuelprice.domain.objects.station.GasStation
import com.talrovan.fuelprice.domain.objects.station.Price
import com.talrovan.fuelprice.domain.objects.station.PriceVolatility
import com.talrovan.fuelprice.domain.objects.station.TimeStationsLoaded
import com.talrovan.fuelprice.domain.objects.station.history.PriceHistory
import com.talrovan.fuelprice.frontend.control.preferences.repository.PreferencesRepository
import com.talrovan.fuelprice.frontend.control.station.DetailsErrorOccurred
import com.talrovan.fuelprice.frontend.control.station.DetailsPresent
import com.talrovan.fuelprice.frontend.control.station.GetPriceHistory
import com.talrovan.fuelprice.frontend.control.station.PriceHistoryPresent
import com.talrovan.fuelprice.frontend.control.station.usecase.FindMostRecentPriceFromHistory
import com.talrovan.fuelprice.frontend.control.station.usecase.GetGasStationDetails
import com.talrovan.fuelprice.frontend.control.station.usecase.RemoveIgnoredGasStation
import com.talrovan.fuelprice.frontend.control.station.usecase.ShouldShowPriceHistoryShowcase
import com.talrovan.fuelprice.frontend.control.station.usecase.ToggleGasStationFavorite
import com.talrovan.fuelprice.frontend.control.theme.usecase.GetTheme
import com.talrovan.fuelprice.frontend.control.time.usecase.GetTimeAsFloat
import com.talrovan.fuelprice.frontend.control.tracking.usecase.TrackEvent
import com.talrovan.fuelprice.frontend.control.vibration.usecase.Vibrate
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.internal.viewmodel.FormattingUtils
import com.talrovan.fuelprice.frontend.ui.internal.viewmodel.ViewState
import com.talrovan.fuelprice.frontend.ui.station.viewmodel.pricehistory.LimitLineRes
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import kotlinx.coroutines.launch
import org.joda.time.LocalTime
import java.math.BigDecimal

/**
 * Durations up to one day get an hourly axis, and three days or a week get a daily one. The when
 * has no else branch, so a new duration value does not compile until it is mapped here.
 */
fun StationHistoryDuration.getAxisMode(): AxisMode {
    return when (this) {
        StationHistoryDuration.HOURS_12 -> AxisMode.HOURS
        StationHistoryDuration.DAYS_1 -> AxisMode.HOURS
        StationHistoryDuration.DAYS_3 -> AxisMode.DAYS
        StationHistoryDuration.WEEK -> AxisMode.DAYS
    }
}

class GasStationDetailViewModel(
    private val vibrate: Vibrate,
    private val getGasStationDetails: GetGasStationDetails,
    private val getPriceHistory: GetPriceHistory,
    private val removeIgnoredGasStation: RemoveIgnoredGasStation,
    private val toggleGasStationFavorite: ToggleGasStationFavorite,
    private val trackEvent: TrackEvent,
    private val preferencesRepository: PreferencesRepository,
    private val shouldShowPriceHistoryShowcase: ShouldShowPriceHistoryShowcase,
    private val findMostRecentPriceFromHistory: FindMostRecentPriceFromHistory,
    private val getTimeAsFloat: GetTimeAsFloat,
    private val getTheme: GetTheme
) : ViewModel() {

    // state
    private var timeStationsLoaded: TimeStationsLoaded? = null
    /**
     * Set to a connection error when the details request fails, together with the MESSAGE view
     * state.
     */
    var message: Message? = null
    /**
     * Replaced by each successful details load and each duration reload. onHistoryValueSelected
     * reads it with !!.
     */
    private var priceHistory: PriceHistory? = null
    /**
     * Null until the first successful details load.
     */
    private var station: GasStation? = null
    /**
     * Set by onCreate. Any method that runs before it throws UninitializedPropertyAccessException.
     */
    lateinit var stationId: String

    // view
    val image: MutableLiveData<Drawable> = MutableLiveData()
    val liveEventStatusBarTransparent: SingleLiveEvent = SingleLiveEvent()
    val liveEventStatusBarSurface: SingleLiveEvent = SingleLiveEvent()
    val liveDataViewState: MediatorLiveData<ViewState> = MediatorLiveData()
    val liveDataTimeStationsLoaded: MutableLiveData<TimeStationsLoaded> = MutableLiveData()
    val liveDataRecommendationText: MutableLiveData<StringRes> = MutableLiveData()
    val liveDataPriceHistoryChartVisible: MutableLiveData<Boolean> = MutableLiveData()
    val liveDataPriceHistoryChartData: MutableLiveData<LineData> = MutableLiveData()
    val liveDataPriceHistoryTimeSpan: MutableLiveData<StationHistoryDuration> = MutableLiveData()
    val liveDataPriceHistoryStartValue: MutableLiveData<Long> = MutableLiveData()
    val liveDataPriceAverageChartVisible: MutableLiveData<Boolean> = MutableLiveData()
    val liveDataPriceAverageChartData: MutableLiveData<LineData> = MutableLiveData()
    val liveDataPriceAverageNowLine: MutableLiveData<LimitLineRes> = MutableLiveData()
    val liveDataPriceAverageSelected: MutableLiveData<SelectedAveragePrice> = MutableLiveData()
    // header
    val liveDataStationTitle: MutableLiveData<String> = MutableLiveData()
    // price
    val liveDataPriceDate: MutableLiveData<StringRes> = MutableLiveData()
    // opening
    val liveDataOpeningHours: MutableLiveData<String> = MutableLiveData()
    val liveDataCurrentlyOpenText: MutableLiveData<StringRes> = MutableLiveData()
    val liveDataCurrentlyOpenTextColor: MutableLiveData<Int> = MutableLiveData()
    val liveDataOpensOrClosesAtText: MutableLiveData<StringRes> = MutableLiveData()
    // price updates
    val liveDataPriceE5: MutableLiveData<Price> = MutableLiveData()
    /**
     * All three alpha values start at 1. getPriceAlpha lowers them to 0.6 when no station is
     * loaded or the station is closed.
     */
    val liveDataPriceE5Alpha = MutableLiveData(1f)
    val liveDataPriceE10: MutableLiveData<Price> = MutableLiveData()
    val liveDataPriceE10Alpha = MutableLiveData(1f)
    val liveDataPriceDiesel: MutableLiveData<Price> = MutableLiveData()
    val liveDataPriceDieselAlpha = MutableLiveData(1f)
    // location
    val liveDataAddress: MutableLiveData<StringRes> = MutableLiveData()
    // fab favorite
    val liveDataFavorite: MutableLiveData<Boolean> = MutableLiveData(false)
    // price change
    val liveDataPriceChanges7Days: MutableLiveData<StringRes> = MutableLiveData()
    val liveDataPriceVolatilityProgress: MutableLiveData<PriceVolatility> = MutableLiveData()

    // view events
    val liveEventNavigate: SingleLiveEvent = SingleLiveEvent()
    val liveEventComplain: SingleLiveEvent = SingleLiveEvent()
    val liveEventPriceHistoryDetails: SingleLiveEvent = SingleLiveEvent()
    /**
     * Carries the string resource id of one-off messages, such as the favorite added or removed
     * text.
     */
    val liveEventMessage: SingleLiveData<Int> = SingleLiveData()
    val liveEventShowPriceHistoryShowcase: SingleLiveEvent = SingleLiveEvent()

    fun onCreate(stationId: String, stationTitle: String?) {
        this.stationId = stationId
        liveDataStationTitle.value = FormattingUtils.formatString(stationTitle)
        trackEvent(Event.SCREEN_GAS_STATION_DETAILS)
        loadData()
    }

    /**
     * Reads the current flag with !!. This works because liveDataFavorite starts as false and
     * loadData sets it from the station. The use case runs first; after it, the flag is flipped
     * and the message is sent. Adding a favorite also clears the ignore flag.
     */
    fun toggleFavoriteFlag() = viewModelScope.launch {
        val wasFavorite = liveDataFavorite.value!!
        toggleGasStationFavorite(stationId)
        liveDataFavorite.value = !wasFavorite
        if (wasFavorite) {
            liveEventMessage.value = R.string.gas_station_detail_favorite_removed
        } else {
            liveEventMessage.value = R.string.gas_station_detail_favorite_added
            // when a station gets added as favorite the ignore flag is removed
            removeIgnoredGasStation(stationId)
        }
    }

    /**
     * Reloads only when a load has set timeStationsLoaded and it reports itself deprecated. Before
     * the first successful load, nothing happens.
     */
    fun onResume() {
        if (timeStationsLoaded?.isDeprecated == true) {
            loadData()
        }
    }

    fun onRefresh() {
        loadData()
    }

    fun onNavigateClicked() {
        trackEvent(Event.ACTION_NAVIGATE_TO_GOOGLE_MAPS_IN_DETAILS)
        liveEventNavigate.send()
    }

    fun onComplaintClicked() {
        trackEvent(Event.SCREEN_GAS_STATION_COMPLAINT)
        liveEventComplain.send()
    }

    fun onToolbarExpanded() {
        liveEventStatusBarTransparent.send()
    }

    fun onToolbarCollapsed() {
        liveEventStatusBarSurface.send()
    }

    fun getMapStyle(): Int =
        if (getTheme() == Theme.DARK) R.raw.map_style_dark else R.raw.map_style_light

    /**
     * Puts back the prices, date text, loaded time and alpha values of the loaded station, undoing
     * onHistoryValueSelected.
     */
    fun onHistoryValueDeselected() {
        liveDataPriceE5.value = station!!.getPrice(FuelType.PETROL_E5)
        liveDataPriceE10.value = station!!.getPrice(FuelType.PETROL_E10)
        liveDataPriceDiesel.value = station!!.getPrice(FuelType.DIESEL)
        liveDataPriceDate.value = station!!.getPriceChangeText()
        liveDataTimeStationsLoaded.value = timeStationsLoaded
        liveDataPriceE5Alpha.value = getPriceAlpha(FuelType.PETROL_E5)
        liveDataPriceE10Alpha.value = getPriceAlpha(FuelType.PETROL_E10)
        liveDataPriceDieselAlpha.value = getPriceAlpha(FuelType.DIESEL)
    }

    /**
     * The entry's data must be a Price with a non-null lastChangeTimeStamp; otherwise the cast or
     * the !! throws. Each fuel's price is looked up in the history for that timestamp, and its
     * alpha is forced to 1 even for a closed station.
     */
    fun onHistoryValueSelected(entry: Entry) {
        vibrate()
        val timestamp = (entry.data as Price).lastChangeTimeStamp!!
        liveDataPriceE5.value = findMostRecentPriceFromHistory(priceHistory!!, FuelType.PETROL_E5, timestamp)
        liveDataPriceE5Alpha.value = 1f
        liveDataPriceE10.value = findMostRecentPriceFromHistory(priceHistory!!, FuelType.PETROL_E10, timestamp)
        liveDataPriceE10Alpha.value = 1f
        liveDataPriceDiesel.value = findMostRecentPriceFromHistory(priceHistory!!, FuelType.DIESEL, timestamp)
        liveDataPriceDieselAlpha.value = 1f
        liveDataPriceDate.value = StringRes(
            R.string.gas_station_details_price_date_history,
            FormattingUtils.formatDateTime(timestamp)
        )
        // Cleared while a history value is shown; onHistoryValueDeselected restores it.
        liveDataTimeStationsLoaded.value = null
    }

    /**
     * Each duration button stores its duration, tracks its event and reloads the history.
     */
    fun onHistorySevenDaysSelected() =
        loadPriceHistory(StationHistoryDuration.WEEK, Event.ACTION_PRICE_HISTORY_SEVEN_DAYS)

    fun onHistoryThreeDaysSelected() =
        loadPriceHistory(StationHistoryDuration.DAYS_3, Event.ACTION_PRICE_HISTORY_THREE_DAYS)

    fun onHistoryOneDaySelected() =
        loadPriceHistory(StationHistoryDuration.DAYS_1, Event.ACTION_PRICE_HISTORY_ONE_DAY)

    fun onHistoryTwelveHoursSelected() =
        loadPriceHistory(StationHistoryDuration.HOURS_12, Event.ACTION_PRICE_HISTORY_TWELVE_HOURS)

    fun onHistoryDetailsClicked() {
        trackEvent(Event.SCREEN_PRICE_HISTORY_DETAILS)
        liveEventPriceHistoryDetails.send()
    }

    /**
     * x is the hour from toLineDataRes, so x 14.0 gives 14:00. The price is built from the float's
     * string form: 1.759f becomes 1.759 rather than its long binary expansion. The entry's data
     * must be an Int color, or the cast throws.
     */
    fun onAverageValueSelected(e: Entry) {
        vibrate()
        val time = LocalTime(e.x.toInt(), 0)
        liveDataPriceAverageSelected.value = SelectedAveragePrice(
            time = time,
            price = BigDecimal(e.y.toString()),
            color = e.data as Int
        )
    }

    fun onAverageValueDeselected() {
        liveDataPriceAverageSelected.value = null
    }

    /**
     * The duration is stored before the request, so a failed request still changes the duration
     * that the next loadData uses. A response that is not PriceHistoryPresent leaves every
     * LiveData unchanged.
     */
    private fun loadPriceHistory(
        duration: StationHistoryDuration,
        event: Event
    ) = viewModelScope.launch {
        trackEvent(event)
        preferencesRepository.setStationPriceHistoryDuration(duration)

        val response = getPriceHistory(stationId, duration)
        if (response is PriceHistoryPresent) {
            priceHistory = response.priceHistory
            liveDataPriceHistoryTimeSpan.value = duration
            liveDataPriceHistoryStartValue.value = response.priceHistory.oldestDate
            liveDataPriceHistoryChartData.value = response.priceHistory.getPriceHistoryLineData(
                fuelType = preferencesRepository.getFuelType(),
                minX = liveDataPriceHistoryStartValue.value!!
            )
        }
    }

    /**
     * Any response other than an error or present result leaves the view state at LOADING.
     */
    private fun loadData() = viewModelScope.launch {
        liveDataViewState.value = ViewState.LOADING
        val response = getGasStationDetails(stationId, preferencesRepository.getStationPriceHistoryDuration())

        when (response) {
            is DetailsErrorOccurred -> {
                message = Message.error(R.string.error_connection_gas_stations)
                liveDataViewState.value = ViewState.MESSAGE
                // Hides the history chart; the average chart visibility is left unchanged here.
                liveDataPriceHistoryChartVisible.value = false
            }

            is DetailsPresent -> {
                station = response.station
                // This timestamp is what onResume checks for staleness.
                timeStationsLoaded = TimeStationsLoaded.now()
                liveDataTimeStationsLoaded.value = timeStationsLoaded
                liveDataPriceE5.value = station!!.getPrice(FuelType.PETROL_E5)
                liveDataPriceE5Alpha.value = getPriceAlpha(FuelType.PETROL_E5)
                liveDataPriceE10.value = station!!.getPrice(FuelType.PETROL_E10)
                liveDataPriceE10Alpha.value = getPriceAlpha(FuelType.PETROL_E10)
                liveDataPriceDiesel.value = station!!.getPrice(FuelType.DIESEL)
                liveDataPriceDieselAlpha.value = getPriceAlpha(FuelType.DIESEL)
                liveDataPriceDate.value = station!!.getPriceChangeText()
                liveDataFavorite.value = station!!.favorite
                // Stations without an address get a fixed no-address text instead of a formatted
                // one.
                liveDataAddress.value =
                    if (station!!.hasAddress()) {
                        StringRes(
                            R.string.placeholder,
                            FormattingUtils.formatAddressWithPostCode(station!!)
                        )
                    } else {
                        StringRes(R.string.no_address)
                    }
                liveDataOpeningHours.value = station!!.getOpeningHoursText()
                liveDataCurrentlyOpenText.value = station!!.getCurrentlyOpenText()
                liveDataCurrentlyOpenTextColor.value = station!!.getCurrentlyOpenTextColor()
                liveDataOpensOrClosesAtText.value = station!!.getOpensOrClosesAtText()
                liveDataPriceChanges7Days.value = station!!.getPriceChanges7DaysText()
                liveDataPriceVolatilityProgress.value = station!!.getPriceVolatility()
                // Set before the chart data below is filled, in the same coroutine step.
                liveDataViewState.value = ViewState.RESULT



                priceHistory = response.priceHistory
                // The chart is shown only when the history is non-null and not empty for the
                // chosen fuel; a null history hides it.
                if (priceHistory?.isEmpty(preferencesRepository.getFuelType()) == false) {
                    liveDataPriceHistoryChartVisible.value = true
                    liveDataPriceHistoryTimeSpan.value =
                        preferencesRepository.getStationPriceHistoryDuration()
                    liveDataPriceHistoryStartValue.value = priceHistory!!.oldestDate
                    liveDataPriceHistoryChartData.value = priceHistory!!.getPriceHistoryLineData(
                        fuelType = preferencesRepository.getFuelType(),
                        minX = liveDataPriceHistoryStartValue.value!!
                    )
                    // Checked only when the chart is shown, so the showcase event never fires for
                    // a hidden chart.
                    if (shouldShowPriceHistoryShowcase()) {
                        liveEventShowPriceHistoryShowcase.send()
                    }
                } else {
                    liveDataPriceHistoryChartVisible.value = false
                }

                // The chart is visible exactly when the response carries averages, so the !! below
                // cannot fail.
                liveDataPriceAverageChartVisible.value = response.priceAverage != null
                if (liveDataPriceAverageChartVisible.value == true) {
                    liveDataPriceAverageChartData.value = response.priceAverage!!.getPriceAverageLineData(
                        preferencesRepository.getFuelType()
                    )

                    // The now line is set only for an open station; for a closed one, the line
                    // from an earlier load is left in place.
                    station!!.let {
                        if (it.isOpen) {
                            val time = getTimeAsFloat()
                            // For example, 14.5 is past noon, so the label sits to the left of the
                            // line; at 12 or earlier it sits to the right.
                            liveDataPriceAverageNowLine.value = LimitLineRes(
                                labelPosition = if (time > 12) LimitLine.LimitLabelPosition.LEFT_TOP else LimitLine.LimitLabelPosition.RIGHT_TOP,
                                title = StringRes(R.string.gas_station_details_price_average_now),
                                limit = time
                            )
                        }
                    }
                }

                // also returns its non-null receiver, so run executes only when the recommendation
                // is null.
                response.recommendation?.also {
                    liveDataRecommendationText.value = it.formatFuelUpRecommendation()
                } ?: run {
                    liveDataRecommendationText.value =
                        StringRes(R.string.gas_station_details_price_fuel_up_recommendation_unavailable)
                }
            }
        }
    }

    /**
     * Returns 0.6 when no station is loaded or the station is closed, since takeIf then yields
     * null. It also returns 0.6 if getPrice gives null. Otherwise it returns 1.
     */
    private fun getPriceAlpha(fuelType: FuelType): Float {
        val station = station ?: return .6f
        val price = station.getPrice(fuelType).takeIf { !station.isClosed } ?: return .6f
        return 1f
    }
}
