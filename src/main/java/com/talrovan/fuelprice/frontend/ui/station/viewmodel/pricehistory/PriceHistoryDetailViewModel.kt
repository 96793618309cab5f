/*
 * Backs a station's price-history chart by loading the history for a chosen time span, caching the
 * last successful result and turning it into chart lines and min/max limit lines exposed as
 * LiveData. onCreate must run first, because it sets the station id that every later load reads
 * and takes the initial fuel type from preferences. A fuel-type change only redraws from the
 * cached history, while a time-span change fetches again through loadData. Limit lines are derived
 * from the current chart lines, so they are always rebuilt after them.
 */
package com.talrovan.fuelprice.frontend.ui.station.viewmodel.pricehistory

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talrovan.fuelprice.domain.objects.Event
import com.talrovan.fuelprice.domain.objects.StringRes
import com.talrovan.fuelprice.domain.objects.station.FuelType
import com.talrovan.fuelprice.domain.objects.station.FuelType.DIESEL
import com.talrovan.fuelprice.domain.objects.station.FuelType.PETROL_E5
import com.talrovan.fuelprice.domain.objects.station.Price
import com.talrovan.fuelprice.domain.objects.station.history.PriceHistory
import com.talrovan.fuelprice.domain.objects.station.history.StationHistoryDuration
import com.talrovan.fuelprice.domain.objects.station.history.StationHistoryDuration.DAYS_1
import com.talrovan.fuelprice.domain.objects.station.history.StationHistoryDuration.DAYS_3
import com.talrovan.fuelprice.domain.objects.station.history.StationHistoryDuration.HOURS_12
import com.talrovan.fuelprice.domain.objects.station.history.StationHistoryDuration.WEEK
import com.talrovan.fuelprice.frontend.control.preferences.repository.PreferencesRepository
import com.talrovan.fuelprice.frontend.control.station.GetPriceHistory
import com.talrovan.fuelprice.frontend.control.station.PriceHistoryErrorOccurred
import com.talrovan.fuelprice.frontend.control.station.PriceHistoryPresent
import com.talrovan.fuelprice.frontend.control.station.PriceHistoryResults
import com.talrovan.fuelprice.frontend.control.tracking.usecase.TrackEvent
import com.talrovan.fuelprice.frontend.control.vibration.usecase.Vibrate
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.internal.utils.toTwoDigits
import com.talrovan.fuelprice.frontend.ui.internal.utils.toLineDataSet
import com.talrovan.fuelprice.frontend.ui.internal.viewmodel.FormattingUtils
import com.talrovan.fuelprice.frontend.ui.station.view.chart.AxisMode
import com.talrovan.fuelprice.frontend.ui.station.viewmodel.detail.getAxisMode
import com.github.mikephil.charting.components.LimitLine
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.LinkedList

class PriceHistoryDetailViewModel(
        private val getPriceHistory: GetPriceHistory,
        private val trackEvent: TrackEvent,
        private val preferencesRepository: PreferencesRepository,
        private val vibrate: Vibrate
) : ViewModel() {

    /**
     * One entry per visible fuel type; createLimitLines reads this value, so it has to be set
     * before the limit lines are rebuilt.
     */
    val liveDataChartLines = MediatorLiveData<List<LineDataRes>>()
    /**
     * Defaults for the initial week; loadData overwrites both at the start of every load.
     */
    val liveDataChartAxisMode = MutableLiveData(AxisMode.DAYS)
    val liveDataChartTimeSpan = MutableLiveData(WEEK)
    val liveDataChartLimitLines = MutableLiveData<List<LimitLineRes>>()

    /**
     * Last successfully loaded history; null until the first PriceHistoryPresent, and an error
     * result leaves the previous value in place.
     */
    private var priceHistory: PriceHistory? = null
    private var fuelType: FuelType = FuelType.ALL
    /**
     * Set only by onCreate; each load lambda reads it when the coroutine runs, so no time span can
     * be loaded before onCreate.
     */
    private lateinit var stationId: String

    fun onCreate(stationId: String): Int {
        this.stationId = stationId
        fuelType = preferencesRepository.getFuelType()

        // Show one week of history initially by default
        loadData(WEEK) { getPriceHistory(stationId, WEEK) }

        // Returns the selector position for the stored fuel type, the inverse of the mapping in
        // onFuelTypeSelected; for example, DIESEL gives 3, and ALL or any other type gives 0.
        return when (fuelType) {
            FuelType.PETROL_E5 -> 1
            FuelType.PETROL_E10 -> 2
            FuelType.DIESEL -> 3
            else -> 0
        }
    }

    /**
     * Positions 1 to 3 map to E5, E10 and diesel, and any other position maps to ALL; each choice
     * also sends its own tracking event.
     */
    fun onFuelTypeSelected(position: Int) {
        fuelType = when (position) {
            1 -> {
                trackEvent(Event.ACTION_PRICE_HISTORY_FUEL_TYPE_PETROL_E5)
                PETROL_E5
            }
            2 -> {
                trackEvent(Event.ACTION_PRICE_HISTORY_FUEL_TYPE_PETROL_E10)
                FuelType.PETROL_E10
            }
            3 -> {
                trackEvent(Event.ACTION_PRICE_HISTORY_FUEL_TYPE_DIESEL)
                DIESEL
            }
            else -> {
                trackEvent(Event.ACTION_PRICE_HISTORY_FUEL_TYPE_ALL)
                FuelType.ALL
            }
        }

        // If no history has arrived yet, only the new fuelType is kept, and it is applied when
        // loadData's result lands.
        priceHistory ?: return
        liveDataChartLines.value = createLineDataSet()
        liveDataChartLimitLines.value = createLimitLines()
    }

    /**
     * Positions 0 to 2 load 12 hours, one day and three days; any other position, such as 3, loads
     * a week.
     */
    fun onTimeSpanSelected(position: Int) {
        when (position) {
            0 -> {
                loadData(HOURS_12) { getPriceHistory(stationId, HOURS_12) }
                trackEvent(Event.ACTION_PRICE_HISTORY_TWELVE_HOURS)
            }
            1 -> {
                loadData(DAYS_1) { getPriceHistory(stationId, DAYS_1) }
                trackEvent(Event.ACTION_PRICE_HISTORY_ONE_DAY)
            }
            2 -> {
                loadData(DAYS_3) { getPriceHistory(stationId, DAYS_3) }
                trackEvent(Event.ACTION_PRICE_HISTORY_THREE_DAYS)
            }
            else -> {
                loadData(WEEK) { getPriceHistory(stationId, WEEK) }
                trackEvent(Event.ACTION_PRICE_HISTORY_SEVEN_DAYS)
            }
        }
    }

    fun onHistoryValueSelected() {
        vibrate()
    }

    /**
     * Span and axis mode change at once, before the fetch, so after an error they show the new
     * duration while the lines stay from the earlier load. If several loads overlap, the one that
     * finishes last sets the chart.
     */
    private fun loadData(duration: StationHistoryDuration, repoCall: suspend () -> PriceHistoryResults): Job {
        return viewModelScope.launch {
            liveDataChartTimeSpan.value = duration
            liveDataChartAxisMode.value = duration.getAxisMode()

            val results = repoCall()
            when (results) {
                is PriceHistoryPresent -> {
                    priceHistory = results.priceHistory
                    // Lines first: createLimitLines takes its min and max from
                    // liveDataChartLines.value, which this assignment sets straight away.
                    liveDataChartLines.value = createLineDataSet()
                    liveDataChartLimitLines.value = createLimitLines()
                }
                is PriceHistoryErrorOccurred -> { }
            }
        }
    }

    /**
     * Returns null when no chart lines exist, and an empty list when the lines hold no prices. For
     * prices 1.659, 1.719 and 1.689, it adds a minimum line from 1.659 labelled at the bottom
     * right and a maximum line from 1.719 labelled at the top right.
     */
    private fun createLimitLines(): LinkedList<LimitLineRes>? {
        val value = liveDataChartLines.value ?: return  null

        val limitLines = LinkedList<LimitLineRes>()

        val all = ArrayList<Price>()
        // Prices from all visible fuel types go into one list, so with ALL the minimum may come
        // from one fuel type and the maximum from another.
        value.forEach { all.addAll(it.data) }

        all.map { it.value }
                .minOrNull()
                ?.let { lowest ->
                    val string = StringRes(
                            R.string.price_history_detail_min_value,
                            FormattingUtils.formatPrice(lowest)
                    )
                    val limit = LimitLineRes(lowest.toTwoDigits(), string, LimitLine.LimitLabelPosition.RIGHT_BOTTOM)
                    limitLines.add(limit)
                }

        all.map { it.value }
                .maxOrNull()
                ?.let { highest ->
                    val string = StringRes(
                            R.string.price_history_detail_max_value,
                            FormattingUtils.formatPrice(highest)
                    )
                    val limit = LimitLineRes(highest.toTwoDigits(), string, LimitLine.LimitLabelPosition.RIGHT_TOP)
                    limitLines.add(limit)
                }

        return limitLines
    }

    private fun createLineDataSet(): List<LineDataRes> {
        val list = LinkedList<LineDataRes>()
        if (fuelType == FuelType.ALL || fuelType == PETROL_E5) {
            // The !! relies on the callers: onFuelTypeSelected returns early while priceHistory is
            // null, and loadData sets it just before calling. Lines are added in the order E5,
            // E10, diesel.
            list.add(priceHistory!!.e5.toLineDataSet(R.string.petrol_e5, R.color.light_blue_600))
        }
        if (fuelType == FuelType.ALL || fuelType == FuelType.PETROL_E10) {
            list.add(priceHistory!!.e10.toLineDataSet(R.string.petrol_e10, R.color.amber_800))
        }
        if (fuelType == FuelType.ALL || fuelType == DIESEL) {
            list.add(priceHistory!!.diesel.toLineDataSet(R.string.diesel, R.color.green_700))
        }
        return list
    }

}
