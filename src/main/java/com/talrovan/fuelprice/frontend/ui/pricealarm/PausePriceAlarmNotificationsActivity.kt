package com.talrovan.fuelprice.frontend.ui.pricealarm

import android.os.Bundle
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.SystemBarStyle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.graphics.toArgb
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.internal.compose.SpritpreiseTheme
import com.talrovan.fuelprice.frontend.ui.internal.compose.gray950
import com.talrovan.fuelprice.frontend.ui.internal.compose.white
import com.talrovan.fuelprice.frontend.ui.internal.viewmodel.ThemeViewModel
import com.talrovan.fuelprice.frontend.ui.pricealarm.viewmodel.PausePriceAlarmNotificationsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * This screen lets the user pause price alarm notifications, reporting success or failure with a
 * short toast.
 */
class PausePriceAlarmNotificationsActivity : ComponentActivity() {
    private val themeViewModel: ThemeViewModel by viewModel()
    private val viewModel: PausePriceAlarmNotificationsViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The scrims are swapped on purpose: a dark scrim on a light theme and a white one on a
        // dark theme, chosen by the lambda on themeViewModel.isDarkTheme.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.auto(
                lightScrim = gray950.toArgb(),
                darkScrim = white.toArgb(),
            ) { themeViewModel.isDarkTheme },
        )

        setContent {
            SpritpreiseTheme(themeViewModel) {
                val model by viewModel.uiState.collectAsState()
                PauseNotifications(
                    model = model,
                    onPauseDurationClicked = viewModel::onPauseDurationClicked,
                    onCancelClicked = viewModel::onCancelClicked,
                    onPauseClicked = viewModel::onPauseClicked,
                )
            }
        }

        // Remove the notification that caused the start of this activity
        val notificationId = intent.getIntExtra("notificationId", -1)
        // -1 is the fallback returned by getIntExtra when the extra is missing, so a real
        // notification must never use -1 as its id.
        if (notificationId != -1) {
            viewModel.cancelNotification(notificationId)
            // Integer.MIN_VALUE is cancelled together with the triggering id, but only when a
            // valid id arrived; opening the screen another way leaves all notifications in place.
            viewModel.cancelNotification(Integer.MIN_VALUE)
        }

        // These observers are tied to this activity's lifecycle, so toasts and finish() fire only
        // while it is active.
        viewModel.finishActivity.observe(this) {
            finish()
        }
        viewModel.successfullyPaused.observe(this) {
            Toast.makeText(
                this,
                R.string.price_alarm_notification_pause_succeeded,
                Toast.LENGTH_SHORT,
            ).show()
        }
        viewModel.pauseFailed.observe(this) {
            Toast.makeText(
                this,
                R.string.price_alarm_notification_pause_failed,
                Toast.LENGTH_SHORT,
            ).show()
        }
    }
}
