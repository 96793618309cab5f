/*
 * Drives the price alarm settings screen: init loads the saved alarm once and stores it as
 * initialState, and later edits go through updateState, which recomputes saveEnabled from the
 * validation rules and a comparison against that snapshot. Saving first obtains a Firebase
 * messaging token, then passes settings, token and the edited station alarm to the save use case.
 * Success stores the enabled flag and finishes; failures return the screen to RESULT with a fresh
 * message mark. Going back raises a discard dialog when the state differs from the snapshot. The
 * string helpers turn the threshold text into a BigDecimal.
 */
package com.talrovan.fuelprice.frontend.ui.pricealarm.viewmodel

import java.math.BigDecimal
import android.annotation.SuppressLint
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.talrovan.fuelprice.domain.objects.livedata.SingleLiveEvent
import com.talrovan.fuelprice.domain.objects.pricealarm.AlarmSettings
import com.talrovan.fuelprice.domain.objects.pricealarm.StationPriceAlarmStation
import com.talrovan.fuelprice.domain.objects.station.FuelType
import com.talrovan.fuelprice.domain.objects.station.SearchResultOrder
import com.talrovan.fuelprice.frontend.control.preferences.repository.PreferencesRepository
import com.talrovan.fuelprice.frontend.control.pricealarm.usecase.AreNotificationsAllowedAndEnabled
import com.talrovan.fuelprice.frontend.control.pricealarm.usecase.GetPriceAlarm
import com.talrovan.fuelprice.frontend.control.pricealarm.usecase.SavePriceAlarm
import com.talrovan.fuelprice.frontend.control.station.usecase.SortGasStations
import com.talrovan.fuelprice.frontend.control.tracking.usecase.TrackException
import com.talrovan.fuelprice.frontend.ui.internal.viewmodel.ViewState
import com.google.firebase.Firebase
import com.google.firebase.installations.installations
import com.google.firebase.messaging.messaging
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import java.text.DecimalFormat
import kotlin.time.TimeSource

/**
 * Returns null for text that isValidBigDecimal rejects; otherwise "1,70" becomes 1.70 and then 1.7
 * after trailing zeros are stripped.
 */
internal fun String.toBigDecimal(): BigDecimal? = this.takeIf { it.isValidBigDecimal() }
    ?.replace(',', '.')
    ?.let { BigDecimal(it) }
    ?.stripTrailingZeros()

// Accepts ',' or '.' as decimal separator; maxDigits limits the digits before the separator.
internal fun String.isValidBigDecimal(maxDigits: Int = 2): Boolean {
    // Precision minus scale counts the integer digits after zeros are stripped: "12,50" gives 12.5
    // (3 − 1 = 2, accepted), "100" gives 1E+2 (1 − (−2) = 3, rejected), and "0.5" gives 0.
    // Unparseable text such as "abc" lands in the catch.
    return try {
        BigDecimal(this.replace(',', '.')).stripTrailingZeros().let {
            it.precision() - it.scale() <= maxDigits
        }
    } catch (e: NumberFormatException) {
        false
    }
}

class PriceAlarmSettingsViewModel(
    private val getPriceAlarm: GetPriceAlarm,
    private val savePriceAlarm: SavePriceAlarm,
    private val sortGasStations: SortGasStations,
    private val preferencesRepository: PreferencesRepository,
    private val areNotificationsAllowedAndEnabled: AreNotificationsAllowedAndEnabled,
    private val trackException: TrackException
) : ViewModel() {

    @SuppressLint("ConstantLocale")
    companion object {
        /**
         * Two fraction digits and no grouping, so 1.7 formats as "1.70". The decimal separator
         * follows the default locale when the companion is initialised, and isValidBigDecimal
         * accepts both ',' and '.', so the text reads back either way.
         */
        val DECIMAL_FORMAT = DecimalFormat("#,##").apply {
            maximumFractionDigits = 2
            minimumFractionDigits = 2
            isGroupingUsed = false
        }
    }

    /**
     * Snapshot taken once loading finishes; it is null until then, which makes updateState treat
     * every state as changed.
     */
    private var initialState: PriceAlarmSettingsUiState? = null

    private val _uiState =
        MutableStateFlow(PriceAlarmSettingsUiState(viewState = ViewState.LOADING))

    val uiState = _uiState.asStateFlow()

    val showDiscardDialog = SingleLiveEvent()
    val finishActivity = SingleLiveEvent()

    init {
        _uiState.value = PriceAlarmSettingsUiState(viewState = ViewState.LOADING)
        viewModelScope.launch {
            // The first state is built directly rather than through updateState, so saveEnabled
            // starts false after loading.
            when (val results = getPriceAlarm()) {
                is GetPriceAlarm.Succeeded -> {
                    val updatedStationAlarm = results.stationAlarm.copy(
                        stations = updateMainPriceAndSort(
                            results.stationAlarm.stations, results.stationAlarm.fuelType
                        )
                    )
                    _uiState.value = PriceAlarmSettingsUiState(
                        viewState = ViewState.RESULT,
                        notificationsEnabled = preferencesRepository.isPriceAlarmEnabled() && results.settings.enabled,
                        notificationsEnabledOnSystemLevel = areNotificationsAllowedAndEnabled(),
                        notificationsPausedUntil = results.settings.pausedUntil,
                        pushMode = results.settings.pushMode,
                        fuelType = results.stationAlarm.fuelType,
                        stationAlarm = updatedStationAlarm,
                        priceThresholdText = DECIMAL_FORMAT.format(results.stationAlarm.priceThreshold)
                            ?: ""
                    )
                }
                is GetPriceAlarm.ErrorOccurred -> _uiState.value =
                    PriceAlarmSettingsUiState(viewState = ViewState.MESSAGE)
            }
            // Also runs after an error, so the MESSAGE state becomes the snapshot.
            initialState = _uiState.value
        }
    }

    fun onRefreshNotificationPermission() {
        updateState(_uiState.value.copy(notificationsEnabledOnSystemLevel = areNotificationsAllowedAndEnabled()))
    }

    fun onRemovePausedNotifications() {
        updateState(_uiState.value.copy(notificationsPausedUntil = null))
    }

    fun onNavigateBack() {
        // Uses full data-class equality, unlike isSame, so any difference triggers the dialog,
        // including saveEnabled, the message marks or the system-level flag.
        if (_uiState.value != initialState) {
            showDiscardDialog.send()
        } else {
            finishActivity.send()
        }
    }

    fun onSave() {
        viewModelScope.launch {
            // LOADING also makes updateState switch saveEnabled off while the save runs.
            updateState(_uiState.value.copy(viewState = ViewState.LOADING))
            val token = try {
                getFirebaseToken()
            } catch (e: Exception) {
                // Reached only after getFirebaseToken has failed twice. The screen returns to
                // RESULT with a new mark, so the message shows again on each failure.
                trackException(PushTokenAcquisitionFailed(e))
                updateState(
                    _uiState.value.copy(
                        viewState = ViewState.RESULT,
                        showGetTokenFailed = TimeSource.Monotonic.markNow()
                    )
                )
                return@launch
            }
            val state = _uiState.value
            val alarmSettings = AlarmSettings(
                state.notificationsEnabled,
                state.pushMode,
                state.notificationsPausedUntil
            )
            // Assumes the alarm has loaded; a null stationAlarm throws here.
            val stationAlarm = state.stationAlarm!!
            val selectedFuelType = state.fuelType
            // Falls back to 1.7 when the text does not parse. For example, "1.234" is kept, but
            // "123" yields the fallback.
            val savedPriceThreshold =
                state.priceThresholdText.toBigDecimal() ?: BigDecimal.valueOf(1.7)

            when (val results = savePriceAlarm(
                alarmSettings,
                token,
                stationAlarm.copy(
                    fuelType = selectedFuelType,
                    priceThreshold = savedPriceThreshold
                )
            )) {
                is SavePriceAlarm.Succeeded -> {
                    // The enabled flag is stored locally only after the save succeeded, and init
                    // later combines it with the loaded settings.
                    preferencesRepository.setPriceAlarmEnabled(
                        state.notificationsEnabled)
                    finishActivity.send()
                }
                is SavePriceAlarm.ErrorOccurred -> updateState(
                    _uiState.value.copy(
                        viewState = ViewState.RESULT,
                        showSaveFailed = TimeSource.Monotonic.markNow()
                    )
                )
            }
        }
    }

    /**
     * Retries once: if the first token request throws, the Firebase installation is deleted and a
     * new token requested. A second exception propagates to onSave.
     */
    suspend fun getFirebaseToken(): String {
        return try {
            Firebase.messaging.token.await()
        } catch (e: Exception) {
            // If fetching the token fails, delete the Firebase installation and try again
            Firebase.installations.delete().await()
            Firebase.messaging.token.await()
        }
    }

    fun onNotificationsToggled(enabled: Boolean) {
        updateState(_uiState.value.copy(notificationsEnabled = enabled))
    }

    /**
     * Turns the toggle off and sets a new mark so the rejection message is shown.
     */
    fun onNotificationPermissionRejected() {
        updateState(
            _uiState.value.copy(
                notificationsEnabled = false,
                showPermissionRejected = TimeSource.Monotonic.markNow()
            )
        )
    }

    fun onFuelTypeSelected(fuelType: FuelType) {
        // Recomputes each station's main price for the new fuel type and re-sorts by it; requires
        // a loaded alarm.
        val updatedStationAlarm = _uiState.value.stationAlarm!!.copy(
            stations = updateMainPriceAndSort(
                _uiState.value.stationAlarm!!.stations, fuelType
            )
        )
        updateState(_uiState.value.copy(fuelType = fuelType, stationAlarm = updatedStationAlarm))
    }

    fun onPriceThresholdChanged(value: String) {
        updateState(_uiState.value.copy(priceThresholdText = value))
    }

    fun onStationCheckedChanged(station: StationPriceAlarmStation, checked: Boolean) {
        // Ignored before the alarm has loaded. Stations are matched by station id, so every entry
        // with that id changes.
        if (_uiState.value.stationAlarm == null) return

        val updatedStationAlarms = uiState.value.stationAlarm!!.stations.map {
            if (it.station.id == station.station.id) {
                it.copy(isChecked = checked)
            } else {
                it
            }
        }
        val updatedStationAlarm = _uiState.value.stationAlarm!!.copy(
            stations = updatedStationAlarms
        )
        updateState(_uiState.value.copy(stationAlarm = updatedStationAlarm))
    }

    private fun updateState(newState: PriceAlarmSettingsUiState) {
        // Before load, stateChanged is true but stationAlarmDataAvailable is false, so saving
        // stays disabled. After load, editing back to the snapshot values disables it again.
        val stateChanged = initialState == null || !newState.isSame(initialState!!)
        val stationAlarmDataAvailable =
            newState.viewState == ViewState.RESULT && newState.stationAlarm != null
        val isSaveEnabled =
            !newState.isPriceThresholdError() && !newState.isNoStationCheckedError() && stateChanged && stationAlarmDataAvailable
        _uiState.value = newState.copy(saveEnabled = isSaveEnabled)
    }

    private fun updateMainPriceAndSort(
        stations: List<StationPriceAlarmStation>, fuelType: FuelType
    ): List<StationPriceAlarmStation> {
        // Sets each station's mainPrice to its price for fuelType, so sorting by PRICE uses that
        // fuel.
        val gasStationsWithUpdatedPrice = stations.map { stationPriceAlarm ->
            stationPriceAlarm.station.copy(mainPrice = stationPriceAlarm.station.getPrice(fuelType))
        }
        val sortedGasStations = sortGasStations(gasStationsWithUpdatedPrice, SearchResultOrder.PRICE)
        // Sorting returns plain stations, so the checked flag is restored by looking up the same
        // id in the input list; an id missing there throws.
        return sortedGasStations.map { station ->
            val isChecked =
                stations.firstOrNull { it.station.id == station.id }!!.isChecked
            StationPriceAlarmStation(station, isChecked)
        }
    }
}
