/*
 * Snapshot of the price alarm settings screen, plus the rules the view model uses to decide
 * whether saving is allowed. The TimeMark fields carry one-off messages, with a fresh mark each
 * time so repeats still differ.
 */
package com.talrovan.fuelprice.frontend.ui.pricealarm.viewmodel

import com.talrovan.fuelprice.domain.objects.pricealarm.PushMode
import com.talrovan.fuelprice.domain.objects.pricealarm.StationPriceAlarm
import com.talrovan.fuelprice.domain.objects.station.FuelType
import com.talrovan.fuelprice.frontend.ui.internal.viewmodel.ViewState

import java.time.LocalDateTime

import kotlin.time.TimeMark

data class PriceAlarmSettingsUiState(
    val viewState: ViewState,

    val notificationsEnabled: Boolean = false,
    val notificationsEnabledOnSystemLevel: Boolean = false,
    val fuelType: FuelType = FuelType.PETROL_E5,
    val priceThresholdText: String = "",
    val pushMode: PushMode = PushMode.PRICE_REDUCTION_ONLY,
    val stationAlarm: StationPriceAlarm? = null,
    val notificationsPausedUntil: LocalDateTime? = null,

    val showPermissionRejected: TimeMark? = null,
    val showSaveFailed: TimeMark? = null,
    val showGetTokenFailed: TimeMark? = null,

    val saveEnabled: Boolean = false,
) {
    /**
     * Compares only the fields the user can save, ignoring saveEnabled, the message marks and the
     * system-level flag. When notifications are off on both sides every other difference is
     * ignored, so editing a disabled alarm counts as unchanged.
     */
    fun isSame(other: PriceAlarmSettingsUiState): Boolean = when {

        !this.notificationsEnabled && !other.notificationsEnabled -> true

        this.notificationsEnabled != other.notificationsEnabled -> false

        this.viewState != other.viewState -> false

        this.fuelType != other.fuelType -> false

        this.pushMode != other.pushMode -> false

        this.notificationsPausedUntil != other.notificationsPausedUntil -> false

        this.priceThresholdText != other.priceThresholdText -> false

        this.stationAlarm != other.stationAlarm -> false

        else -> true

    }

    /**
     * An error only while notifications are on, e.g. blank text, "abc", or "123.4" with three
     * digits before the separator.
     */
    fun isPriceThresholdError(): Boolean = this.notificationsEnabled && 
        (this.priceThresholdText.isBlank() || !this.priceThresholdText.isValidBigDecimal())

    /**
     * With notifications on, a missing station alarm counts as having no checked station.
     */
    fun isNoStationCheckedError(): Boolean = if (this.notificationsEnabled) {
        this.stationAlarm?.stations?.none { it.isChecked } ?: true
    } else {
        false
    }

}
