/*
 * Shows a screen, opened from a price alarm notification, where the user picks how long to pause
 * price alarm notifications. The activity gets its view models through Koin and passes the view
 * model's state and handlers into the stateless PauseNotifications composable. Picking a duration,
 * pausing and cancelling all go back to the view model. The view model then answers through three
 * LiveData streams: one finishes the activity, and the other two show a success or failure toast.
 * On creation the activity also cancels the notification that opened it.
 */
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
import com.talrovan.fuelprice.frontend.ui.internal.compose.Gray950 as gray950
import com.talrovan.fuelprice.frontend.ui.internal.compose.White as white
import com.talrovan.fuelprice.frontend.ui.internal.viewmodel.ThemeViewModel
import com.talrovan.fuelprice.frontend.ui.pricealarm.viewmodel.PausePriceAlarmNotificationsViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.outlined.Info
import androidx.compose.material3.Button
import androidx.compose.material3.IconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.talrovan.fuelprice.domain.objects.pricealarm.PauseDuration
import com.talrovan.fuelprice.frontend.ui.internal.compose.Blue700 as blue700
import com.talrovan.fuelprice.frontend.ui.pricealarm.viewmodel.PauseNotificationsUiState

/**
 * Owns no UI state itself; the selected duration lives in the view model and reaches the screen
 * only through uiState.
 */
class PausePriceAlarmNotificationsActivity : ComponentActivity() {
    /**
     * Supplies the dark-theme flag both to the status bar scrim choice and to SpritpreiseTheme, so
     * the two stay in step.
     */
    private val themeViewModel: ThemeViewModel by viewModel()
    private val viewModel: PausePriceAlarmNotificationsViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // SystemBarStyle.auto normally detects dark mode from the system; the lambda replaces that
        // with the app's own theme setting, so darkScrim is used when isDarkTheme() is true and
        // lightScrim otherwise.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.auto(
                lightScrim = gray950.toArgb(),
                darkScrim = white.toArgb(),
            ) { themeViewModel.isDarkTheme() },
        )

        setContent {
            SpritpreiseTheme(themeViewModel) {
                // collectAsState turns the view model's state stream into Compose state, so each
                // new emission recomposes the screen with the new selection.
                val model by viewModel.uiState.collectAsState()
                PauseNotifications(
                    uiState = model,
                    onPauseDurationSelected = viewModel::onPauseDurationClicked,
                    onCancelClicked = viewModel::onCancelClicked,
                    onPauseClicked = viewModel::onPauseClicked,
                )
            }
        }

        // Remove the notification that caused the start of this activity
        val notificationId = intent.getIntExtra(PriceAlarmFirebaseMessagingService.EXTRA_NOTIFICATION_ID, -1)
        // -1 is the default when the extra is absent, so a launch without a notification id
        // cancels nothing; when an id is present, the id Integer.MIN_VALUE is cancelled as well.
        if (notificationId != -1) {
            viewModel.cancelNotification(notificationId)
            viewModel.cancelNotification(Integer.MIN_VALUE)
        }

        // These observers are tied to the activity lifecycle and ignore the emitted value; each
        // emission triggers the action once, so finishing and toasts are decided entirely by the
        // view model.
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

/**
 * Stateless: the selected row comes only from uiState, so tapping an option changes nothing
 * visible until the view model emits a state with the new pauseDuration. The no-op default
 * callbacks let the previews call this with only a state.
 */
@Composable
fun PauseNotifications(
    uiState: PauseNotificationsUiState,
    onPauseClicked: () -> Unit = {},
    onPauseDurationSelected: (PauseDuration) -> Unit = {},
    onCancelClicked: () -> Unit = {},
) {
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            PauseNotificationsTopBar(onNavigateBack = onCancelClicked)
        },
    ) { innerPadding ->
        Column(modifier = Modifier.padding(innerPadding)) {
            Text(
                text = stringResource(id = R.string.price_alarm_notification_pause_description),
                modifier = Modifier.padding(horizontal = 20.dp),
            )

            // selectableGroup marks the four rows as one single-choice group for accessibility
            // services.
            Column(
                modifier = Modifier
                    .selectableGroup()
                    .padding(vertical = 25.dp)
            ) {
                // Each row is selected by comparing against one enum value; with pauseDuration
                // ONE_DAY, only the second row shows as checked.
                RadioButton(
                    text = R.string.price_alarm_notification_pause_4h,
                    selected = uiState.pauseDuration == PauseDuration.FOUR_HOURS,
                ) {
                    onPauseDurationSelected(PauseDuration.FOUR_HOURS)
                }

                RadioButton(
                    text = R.string.price_alarm_notification_pause_1d,
                    selected = uiState.pauseDuration == PauseDuration.ONE_DAY,
                ) {
                    onPauseDurationSelected(PauseDuration.ONE_DAY)
                }

                RadioButton(
                    text = R.string.price_alarm_notification_pause_7d,
                    selected = uiState.pauseDuration == PauseDuration.SEVEN_DAYS,
                ) {
                    onPauseDurationSelected(PauseDuration.SEVEN_DAYS)
                }

                RadioButton(
                    text = R.string.price_alarm_notification_pause_indefinitely,
                    selected = uiState.pauseDuration == PauseDuration.INDEFINITELY,
                ) {
                    onPauseDurationSelected(PauseDuration.INDEFINITELY)
                }
            }

            Row(
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 10.dp),
                horizontalArrangement = Arrangement.spacedBy(10.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The null description leaves the icon out of accessibility, since the text beside
                // it carries the meaning.
                Icon(
                    imageVector = Icons.Outlined.Info,
                    contentDescription = null,
                    tint = blue700,
                )

                // The 0.8 alpha dims this note against the main description above.
                Text(
                    text = stringResource(id = R.string.price_alarm_notification_pause_description_2),
                    modifier = Modifier.alpha(0.8f)
                )
            }

            Column(
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 20.dp)
            ) {
                // Only sends the click; the chosen duration is already held by the view model from
                // the earlier selection callback.
                Button(
                    onClick = onPauseClicked,
                    modifier = Modifier
                        .padding(top = 5.dp)
                        .fillMaxWidth(),
                ) {
                    Text(text = stringResource(id = R.string.price_alarm_notification_pause_button))
                }

                // Shares onCancelClicked with the top bar's back arrow, so both ways out behave
                // the same.
                TextButton(
                    onClick = onCancelClicked,
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    // Uses the platform's own cancel string rather than an app resource.
                    Text(text = stringResource(id = android.R.string.cancel))
                }
            }
        }
    }
}

/**
 * The opt-in is needed because TopAppBar is marked experimental in Material3.
 */
@OptIn(androidx.compose.material3.ExperimentalMaterial3Api::class)
@Composable
fun PauseNotificationsTopBar(
    onNavigateBack: () -> Unit = {},
) {
    TopAppBar(
        title = {
            Text(
                text = stringResource(R.string.price_alarm_notification_pause_mute),
            )
        },
        navigationIcon = {
            IconButton(
                onClick = onNavigateBack,
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = stringResource(id = R.string.navigate_back),
                )
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = MaterialTheme.colorScheme.background,
            navigationIconContentColor = MaterialTheme.colorScheme.onSurface,
            titleContentColor = MaterialTheme.colorScheme.onSurface,
            actionIconContentColor = MaterialTheme.colorScheme.onSurfaceVariant
        )
    )
}

/**
 * Shares its name with the Material3 RadioButton, so the inner button must be fully qualified. The
 * whole row is the click target. The 20/10 dp padding is applied after selectable, so it lies
 * inside the touch area, while the outer 2 dp padding lies outside it.
 */
@Composable
fun RadioButton(@StringRes text: Int, selected: Boolean, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(vertical = 2.dp)
            .selectable(
                selected = selected,
                role = Role.RadioButton,
                onClick = onClick
            )
            .padding(horizontal = 20.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A null onClick keeps the inner button from handling touches itself, so a tap anywhere in
        // the row goes to the row's single selectable handler.
        androidx.compose.material3.RadioButton(selected = selected, onClick = null)
        Text(
            text = stringResource(id = text),
            modifier = Modifier
                .padding(start = 16.dp),
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

@Composable
@Preview
fun PauseNotificationsPreview() {
    // Calls the theme without a ThemeViewModel, so previews do not depend on injected view models.
    SpritpreiseTheme {
        PauseNotifications(uiState = PauseNotificationsUiState())
    }
}

@Composable
@Preview
fun PauseNotificationsPreview_dark() {
    // Forces dark mode so the dark colour scheme can be checked next to the default preview.
    SpritpreiseTheme(isDarkTheme = true) {
        PauseNotifications(uiState = PauseNotificationsUiState())
    }
}
