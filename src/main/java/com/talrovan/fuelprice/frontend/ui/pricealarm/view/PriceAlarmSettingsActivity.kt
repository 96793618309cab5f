/*
 * Shows the price alarm settings screen in Compose, drawing it from the state in
 * PriceAlarmSettingsViewModel and passing every user action back to that view model. The view
 * model controls when the screen leaves through two LiveData streams: one asks the user whether to
 * discard changes, the other closes the activity. Notification permission is checked again on
 * every resume. That way, a change made in the system settings screen opened from here shows up
 * when the user returns.
 */
package com.talrovan.fuelprice.frontend.ui.pricealarm.view

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalFocusManager
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.internal.compose.SpritpreiseTheme
import com.talrovan.fuelprice.frontend.ui.internal.compose.Gray950 as gray950
import com.talrovan.fuelprice.frontend.ui.internal.compose.White as white
import com.talrovan.fuelprice.frontend.ui.internal.view.BaseThemeActivity
import com.talrovan.fuelprice.frontend.ui.pricealarm.viewmodel.PriceAlarmSettingsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

class PriceAlarmSettingsActivity : BaseThemeActivity() {
  private val priceAlarmSettingsViewModel: PriceAlarmSettingsViewModel by viewModel()

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    // The status bar scrim follows themeViewModel: white in light theme, gray950 in dark theme.
    enableEdgeToEdge(
      statusBarStyle = SystemBarStyle.auto(
        lightScrim = white.toArgb(),
        darkScrim = gray950.toArgb()
      ) { themeViewModel.isDarkTheme() }
    )
    setContent {
      SpritpreiseTheme(themeViewModel) {
        // Each new uiState value recomposes the screen through collectAsState.
        val uiState by priceAlarmSettingsViewModel.uiState.collectAsState()
        val focusManager = LocalFocusManager.current

        // Each callback is wrapped in remember so the same lambda instance is kept across
        // recompositions.
        PriceAlarmSettings(
          state = uiState,
          onNavigateBack = remember(this@PriceAlarmSettingsActivity) { { priceAlarmSettingsViewModel.onNavigateBack() } },
          onSaveAlarm = remember(focusManager, this@PriceAlarmSettingsActivity) {
            {
              // Clearing focus first takes focus off any text field the user is editing before the
              // save runs.
              focusManager.clearFocus()
              priceAlarmSettingsViewModel.onSave()
            }
          },
          onNotifyPriceToggle = remember(priceAlarmSettingsViewModel) { priceAlarmSettingsViewModel::onNotificationsToggled },
          onRejectPermissionClick = remember(priceAlarmSettingsViewModel) { priceAlarmSettingsViewModel::onNotificationPermissionRejected },
          onVisitAppSettingsClick = remember(this@PriceAlarmSettingsActivity) {
            {
              // Opens this app's page in the system notification settings, where the user can
              // grant the permission they refused.
              val intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS).apply {
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                // for Android 5-7
                putExtra("app_package", packageName)
                putExtra("app_uid", applicationInfo.uid)

                // for Android 8 and above
                putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
              }

              // startActivity throws when no activity can handle the intent, and the catch stops
              // that from ending the screen.
              try {
                startActivity(intent)
              } catch (e: Exception) {
                // settings screen could not be opened; ignore
              }
            }
          },
          onRefreshPermission = remember(priceAlarmSettingsViewModel) { priceAlarmSettingsViewModel::onRefreshNotificationPermission },
          onRemovePausedNotifications = remember(priceAlarmSettingsViewModel) { priceAlarmSettingsViewModel::onRemovePausedNotifications },
          onFuelTypeSelect = remember(priceAlarmSettingsViewModel) { priceAlarmSettingsViewModel::onFuelTypeSelected },
          onPriceThresholdChange = remember(priceAlarmSettingsViewModel) { priceAlarmSettingsViewModel::onPriceThresholdChanged },
          onStationChecked = remember(priceAlarmSettingsViewModel) { priceAlarmSettingsViewModel::onStationCheckedChanged }
        )
      }
    }

    priceAlarmSettingsViewModel.showDiscardDialog.observe(this) {
      // The positive button closes the activity and drops unsaved changes, while the negative
      // button only dismisses the dialog.
      AlertDialog
        .Builder(this)
        .setTitle(R.string.price_alarm_settings_discard_title)
        .setMessage(R.string.price_alarm_settings_discard_message)
        .setPositiveButton(R.string.price_alarm_settings_discard_action) { _, _ -> finish() }
        .setNegativeButton(R.string.cancel) { _, _ -> }
        .create()
        .show()
    }

    priceAlarmSettingsViewModel.finishActivity.observe(this) {
      finish()
    }
  }

  override fun onResume() {
    super.onResume()

    // Runs on every resume, including the return from the settings screen opened above.
    priceAlarmSettingsViewModel.onRefreshNotificationPermission()
  }
}
