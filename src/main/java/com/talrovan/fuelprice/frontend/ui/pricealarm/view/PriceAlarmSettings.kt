/*
 * Draws the price alarm settings in Compose purely from PriceAlarmSettingsUiState: viewState picks
 * a spinner, a fixed connection error or the form, and the form's parts follow
 * notificationsEnabled and the system notification flag. Nothing is kept here except the snackbar
 * host; each control reports its new value through a callback, and the screen changes only when
 * the caller passes a new state. Failure fields in the state become snackbars through
 * LaunchedEffect blocks keyed on them. StationAlarmList draws one check box per station below the
 * form.
 */
package com.talrovan.fuelprice.frontend.ui.pricealarm.view

import android.Manifest
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Done
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FilterChipDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.talrovan.fuelprice.domain.objects.pricealarm.StationPriceAlarmStation
import com.talrovan.fuelprice.domain.objects.station.FuelType
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.internal.compose.LcdFont
import com.talrovan.fuelprice.frontend.ui.internal.compose.Red700
import com.talrovan.fuelprice.frontend.ui.internal.compose.Red900
import com.talrovan.fuelprice.frontend.ui.internal.compose.White
import com.talrovan.fuelprice.frontend.ui.internal.viewmodel.FormattingUtils
import com.talrovan.fuelprice.frontend.ui.internal.viewmodel.ViewState
import com.talrovan.fuelprice.frontend.ui.pricealarm.viewmodel.PriceAlarmSettingsUiState

import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale

/**
 * The price alarm settings screen, drawn from the state only; every user action goes to a
 * callback.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PriceAlarmSettings(
    state: PriceAlarmSettingsUiState,
    onNavigateBack: () -> Unit,
    onSaveAlarm: () -> Unit,
    onNotifyPriceToggle: (Boolean) -> Unit,
    onRejectPermissionClick: () -> Unit,
    onVisitAppSettingsClick: () -> Unit,
    onRefreshPermission: () -> Unit,
    onRemovePausedNotifications: () -> Unit,
    onFuelTypeSelect: (FuelType) -> Unit,
    onPriceThresholdChange: (String) -> Unit,
    onStationChecked: (StationPriceAlarmStation, Boolean) -> Unit,
) {
    // remember keeps one SnackbarHostState across recompositions; a new one each time would drop
    // the snackbar on screen.
    val snackbarHostState = remember { SnackbarHostState() }
    // The context resolves strings inside the effect coroutines, where the composable
    // stringResource cannot be called.
    val context = LocalContext.current

    // Each failure carries the time it happened, so a new failure shows its message again.
    LaunchedEffect(state.showPermissionRejected) {
        // A null value means no failure, so the first composition and a cleared state show
        // nothing; a changed key cancels the snackbar still showing and starts the effect again.
        state.showPermissionRejected?.let {
            snackbarHostState.showSnackbar(context.getString(R.string.price_alarm_settings_permission_rejected))
        }
    }
    LaunchedEffect(state.showSaveFailed, state.showGetTokenFailed) {
        // Save and token failures share one message; the effect restarts when either key changes,
        // so a new failure of either kind shows it again.
        if (state.showSaveFailed != null || state.showGetTokenFailed != null) {
            snackbarHostState.showSnackbar(context.getString(R.string.price_alarm_settings_save_failed))
        }
    }

    // Turning the alarm on asks for the notification permission where the system requires it.
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) {
            // Granted: the permission state is refreshed first, then the alarm is switched on.
            onRefreshPermission()
            onNotifyPriceToggle(true)
        } else {
            // Denied: onNotifyPriceToggle is not called, so the switch keeps the value of the
            // state.
            onRejectPermissionClick()
        }
    }

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        snackbarHost = { SnackbarHost(snackbarHostState) },
        topBar = {
            TopAppBar(
                title = {
                    Text(
                        text = stringResource(R.string.price_alarm_settings_title),
                        fontSize = MaterialTheme.typography.headlineSmall.fontSize,
                    )
                },
                navigationIcon = {
                    IconButton(onClick = onNavigateBack) {
                        Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = stringResource(R.string.navigate_back))
                    }
                },
                actions = {
                    TextButton(onClick = onSaveAlarm, enabled = state.saveEnabled) {
                        // Locale.ROOT makes the upper-casing independent of the device language.
                        Text(stringResource(R.string.price_alarm_settings_save).uppercase(Locale.ROOT))
                    }
                },
            )
        },
    ) { innerPadding ->
        Box(modifier = Modifier.padding(innerPadding).fillMaxSize()) {
            // Only RESULT shows the form; MESSAGE shows a fixed connection error text and not a
            // message from the state.
            when (state.viewState) {
                ViewState.LOADING -> CircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
                ViewState.MESSAGE -> Text(
                    text = stringResource(R.string.error_connection_gas_stations),
                    modifier = Modifier.align(Alignment.Center).padding(20.dp),
                )
                // The form scrolls as a whole, station list included, since StationAlarmList uses
                // a plain Column.
                ViewState.RESULT -> Column(
                    modifier = Modifier
                        .verticalScroll(rememberScrollState())
                        .padding(horizontal = 20.dp, vertical = 10.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                ) {
                    // This warning shows whenever notifications are off at system level, whether
                    // the alarm switch is on or off.
                    if (!state.notificationsEnabledOnSystemLevel) {
                        Text(text = stringResource(R.string.price_alarm_settings_notifications_disabled_on_system_level), color = Red900)
                        Row(horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                            Button(
                                onClick = onVisitAppSettingsClick,
                                colors = ButtonDefaults.buttonColors(containerColor = Red900),
                            ) {
                                Text(
                                    text = stringResource(R.string.price_alarm_settings_notifications_disabled_on_system_level_fix).uppercase(Locale.ROOT),
                                    color = White,
                                )
                            }
                            // This button only calls onRefreshPermission; the warning goes away
                            // once a new state reports notificationsEnabledOnSystemLevel as true.
                            TextButton(onClick = onRefreshPermission) {
                                Text(
                                    text = stringResource(R.string.price_alarm_settings_notifications_disabled_on_system_level_check_again).uppercase(Locale.ROOT),
                                    color = Red900,
                                )
                            }
                        }
                    }

                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = stringResource(R.string.price_alarm_settings_enabled),
                            modifier = Modifier.weight(1f),
                        )
                        // The switch shows state.notificationsEnabled and never flips by itself.
                        // Switching on with API 33 or later while system notifications are off
                        // starts the permission request; every other change goes straight to
                        // onNotifyPriceToggle. For example, on API 32 with notifications off at
                        // system level, switching on calls onNotifyPriceToggle(true) directly and
                        // the warning above stays.
                        Switch(
                            checked = state.notificationsEnabled,
                            onCheckedChange = { enabled ->
                                if (enabled && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !state.notificationsEnabledOnSystemLevel) {
                                    permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                                } else {
                                    onNotifyPriceToggle(enabled)
                                }
                            },
                        )
                    }

                    // Turning the alarm off hides the pause notice, fuel chips, threshold and
                    // station list; this screen does not clear their values in the state.
                    if (state.notificationsEnabled) {
                        // The pause notice shows only when notificationsPausedUntil is set,
                        // formatted in the short localized date-time style of the default locale.
                        state.notificationsPausedUntil?.let { pausedUntil ->
                            Text(
                                text = stringResource(
                                    R.string.price_alarm_settings_paused_until,
                                    pausedUntil.format(DateTimeFormatter.ofLocalizedDateTime(FormatStyle.SHORT)),
                                )
                            )
                            TextButton(onClick = onRemovePausedNotifications) {
                                Text(
                                    text = stringResource(R.string.price_alarm_settings_paused_continue).uppercase(Locale.ROOT),
                                    color = Red700,
                                )
                            }
                        }

                        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            // Three chips in fixed order; if state.fuelType is none of these
                            // three, no chip is selected.
                            listOf(
                                FuelType.PETROL_E5 to R.string.petrol_e5,
                                FuelType.PETROL_E10 to R.string.petrol_e10,
                                FuelType.DIESEL to R.string.diesel,
                            ).forEach { (fuelType, label) ->
                                val selected = state.fuelType == fuelType
                                // Only the selected chip gets the check icon; leadingIcon is null
                                // for the others.
                                FilterChip(
                                    selected = selected,
                                    onClick = { onFuelTypeSelect(fuelType) },
                                    label = { Text(stringResource(label)) },
                                    leadingIcon = if (selected) {
                                        {
                                            Icon(
                                                imageVector = Icons.Filled.Done,
                                                contentDescription = null,
                                                modifier = Modifier.size(FilterChipDefaults.IconSize),
                                            )
                                        }
                                    } else null,
                                )
                            }
                        }

                        // The field shows the raw text the caller passes back; the decimal
                        // keyboard does not restrict what can be entered, so isPriceThresholdError
                        // decides whether the text is marked invalid.
                        OutlinedTextField(
                            value = state.priceThresholdText,
                            onValueChange = onPriceThresholdChange,
                            label = { Text(stringResource(R.string.price_alarm_settings_threshold)) },
                            suffix = { Text(text = "\u20ac", fontFamily = LcdFont, fontSize = 26.sp) },
                            textStyle = TextStyle(fontFamily = LcdFont, fontSize = 26.sp),
                            isError = state.isPriceThresholdError(),
                            singleLine = true,
                            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Decimal),
                            modifier = Modifier.fillMaxWidth(),
                        )

                        StationAlarmList(state, onStationChecked)
                    }
                }
            }
        }
    }
}

/**
 * The stations of the alarm with a check box each, cheapest first for the chosen fuel.
 */
@Composable
fun StationAlarmList(
    state: PriceAlarmSettingsUiState,
    onStationChecked: (StationPriceAlarmStation, Boolean) -> Unit,
) {
    // A plain Column without its own scrolling; it scrolls with the form it sits in.
    Column {
        // The error line sits above the list and depends only on isNoStationCheckedError, not on
        // how many stations there are.
        if (state.isNoStationCheckedError()) {
            Text(
                text = stringResource(R.string.price_alarm_settings_no_station_checked),
                color = MaterialTheme.colorScheme.error,
            )
        }
        // A null stationAlarm or station list draws no rows; rows appear in the order of the list.
        state.stationAlarm?.stations?.forEach { stationAlarm ->
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The box shows isChecked from the state; the callback gets the station entry and
                // the requested value.
                Checkbox(
                    checked = stationAlarm.isChecked,
                    onCheckedChange = { onStationChecked(stationAlarm, it) },
                )
                Text(
                    text = stationAlarm.station.title,
                    modifier = Modifier.weight(1f),
                )
                // The price is left out when the station has no main price, so such rows show only
                // the title.
                stationAlarm.station.mainPrice?.let { price ->
                    Text(text = FormattingUtils.formatPrice(price.value), fontFamily = LcdFont, fontSize = 20.sp)
                }
            }
        }
    }
}
