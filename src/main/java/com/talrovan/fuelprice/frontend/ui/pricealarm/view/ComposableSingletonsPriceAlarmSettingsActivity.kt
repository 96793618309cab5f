/*
 * Holds prebuilt composable lambdas as fields of one object, so each is created once and reused
 * wherever the settings screen code refers to it. Several hand PriceAlarmSettings or
 * StationAlarmList a PriceAlarmSettingsUiState built by hand, covering loading, message and result
 * states with the alarm, sound, snooze and notification flags set in different combinations. The
 * rest are small pieces such as uppercase button labels, icons, a title and a row of LCD-font
 * text.
 */
package com.talrovan.fuelprice.frontend.ui.pricealarm.view

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Done
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.talrovan.fuelprice.domain.objects.station.FuelType
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.internal.compose.red700
import com.talrovan.fuelprice.frontend.ui.internal.compose.red900
import com.talrovan.fuelprice.frontend.ui.internal.compose.white
import com.talrovan.fuelprice.frontend.ui.internal.compose.lcdFont
import com.talrovan.fuelprice.frontend.ui.internal.viewmodel.ViewState
import com.talrovan.fuelprice.frontend.ui.pricealarm.viewmodel.PriceAlarmSettingsUiState

import java.time.LocalDateTime
import java.util.Locale

// Shared composable content of the price alarm settings screen and its previews.
object ComposableSingletonsPriceAlarmSettingsActivityKt {
    /**
     * Result state with both the price alarm and the lower-price notification turned off. It
     * builds exactly the same state as lambda$-1954329277.
     */
    internal val `lambda$-1641825368`: @Composable () -> Unit = {
        PriceAlarmSettings(
            PriceAlarmSettingsUiState(
                ViewState.RESULT,
                userHasActivatedPriceAlarm = false,
                stationAlarmToShow = createStationAlarm(),
                userHasActivatedLowerPriceNotification = false,
            ),
        )
    }

    /**
     * The RowScope receiver means this can only be invoked inside a row-shaped slot, such as a
     * Material3 Button's content. uppercase(Locale.ROOT) keeps the capitals the same whatever the
     * device language is.
     */
    internal val `lambda$-1662590711`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.price_alarm_settings_notifications_disabled_on_system_level_check_again)
                .uppercase(Locale.ROOT),
            color = red900,
        )
    }

    internal val `lambda$-663622458`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.price_alarm_settings_notifications_disabled_on_system_level_fix)
                .uppercase(Locale.ROOT),
            color = white,
        )
    }

    /**
     * The snooze time is read from the clock each time this body runs, so it always lies four
     * hours after the moment of composition rather than at a fixed time.
     */
    internal val `lambda$-1758756759`: @Composable () -> Unit = {
        PriceAlarmSettings(
            PriceAlarmSettingsUiState(
                ViewState.RESULT,
                userHasActivatedPriceAlarm = true,
                userHasActivatedAlarmSound = false,
                onAlarmSnoozedTo = LocalDateTime.now().plusHours(4),
                stationAlarmToShow = createStationAlarm(),
                userHasActivatedLowerPriceNotification = true,
            ),
        )
    }

    internal val `lambda$-1954329277`: @Composable () -> Unit = {
        PriceAlarmSettings(
            PriceAlarmSettingsUiState(
                ViewState.RESULT,
                userHasActivatedPriceAlarm = false,
                stationAlarmToShow = createStationAlarm(),
                userHasActivatedLowerPriceNotification = false,
            ),
        )
    }

    /**
     * fuelTypes is emptied through copy, so the screen gets a station alarm that lists no fuel
     * types. The lower-price notification flag keeps its constructor default here.
     */
    internal val `lambda$-2095110527`: @Composable () -> Unit = {
        PriceAlarmSettings(
            PriceAlarmSettingsUiState(
                ViewState.RESULT,
                userHasActivatedPriceAlarm = true,
                userHasActivatedAlarmSound = true,
                stationAlarmToShow = createStationAlarm().copy(
                    fuelTypes = emptyList(),
                ),
            ),
        )
    }

    /**
     * Renders only StationAlarmList instead of the whole screen, fed a result state built from the
     * same createStationAlarm() data.
     */
    internal val `lambda$-1991337543`: @Composable () -> Unit = {
        StationAlarmList(
            PriceAlarmSettingsUiState(
                ViewState.RESULT,
                userHasActivatedPriceAlarm = true,
                stationAlarmToShow = createStationAlarm(),
            ),
        )
    }

    /**
     * Sized with FilterChipDefaults.IconSize so it matches a filter chip's standard icon. The
     * description is a fixed string, not a string resource.
     */
    internal val `lambda$-2102810477`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Done,
            contentDescription = "Done icon",
            modifier = Modifier.size(FilterChipDefaults.IconSize),
        )
    }

    /**
     * A null description leaves the arrow out for accessibility services. The AutoMirrored variant
     * flips it in right-to-left layouts.
     */
    internal val `lambda$-415707674`: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = null,
        )
    }

    /**
     * Both texts use the LCD font with 4 dp between them, and the second is drawn 10 sp larger
     * than the first (26 against 16).
     */
    internal val `lambda$-501730101`: @Composable () -> Unit = {
        Row(horizontalArrangement = Arrangement.spacedBy(4.dp)) {
            Text(
                text = "9",
                fontSize = 16.sp,
                fontFamily = lcdFont,
            )
            Text(
                text = "\u20ac",
                fontSize = 26.sp,
                fontFamily = lcdFont,
            )
        }
    }

    /**
     * This is the fullest state: E10 fuel, a lower bound passed as the raw text "1,71" rather than
     * a number, and a snooze 26 hours ahead. Because 26 exceeds 24, that snooze always falls on a
     * later calendar day; for example, 10:00 becomes 12:00 the next day.
     */
    internal val `lambda$-569550558`: @Composable () -> Unit = {
        PriceAlarmSettings(
            PriceAlarmSettingsUiState(
                ViewState.RESULT,
                userHasActivatedPriceAlarm = true,
                userHasActivatedAlarmSound = false,
                fuelType = FuelType.PETROL_E10,
                userProvidedLowerPriceBound = "1,71",
                onAlarmSnoozedTo = LocalDateTime.now().plusHours(26),
                stationAlarmToShow = createStationAlarm(),
                userHasActivatedLowerPriceNotification = true,
            ),
        )
    }

    /**
     * Only the ViewState is given, so every other field of the UI state keeps its constructor
     * default.
     */
    internal val `lambda$1393712742`: @Composable () -> Unit = {
        PriceAlarmSettings(
            PriceAlarmSettingsUiState(ViewState.LOADING),
        )
    }

    internal val `lambda$239778097`: @Composable () -> Unit = {
        PriceAlarmSettings(
            PriceAlarmSettingsUiState(ViewState.MESSAGE),
        )
    }

    /**
     * The font size comes from the theme's headlineSmall style, so the title follows any
     * typography change in MaterialTheme.
     */
    internal val `lambda$1782016646`: @Composable () -> Unit = {
        Text(
            text = stringResource(R.string.price_alarm_settings_title),
            fontSize = MaterialTheme.typography.headlineSmall.fontSize,
        )
    }

    /**
     * Same RowScope-slot pattern as the other labels, with no color set, so it uses the slot's
     * default content color.
     */
    internal val `lambda$807018872`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.price_alarm_settings_save)
                .uppercase(Locale.ROOT),
        )
    }

    /**
     * Colored red700, unlike the red900 used for the system-level notification label.
     */
    internal val `lambda$922195474`: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(R.string.price_alarm_settings_paused_continue)
                .uppercase(Locale.ROOT),
            color = red700,
        )
    }
}
