/*
 * Holds composable lambdas for the price-alarm pause screen as fields of nested objects, each
 * created once when its object is first initialised and then reused on every access. The RowScope
 * lambdas fill button slots with localized text, the plain lambdas supply the top bar's back icon
 * and title, and the last two render PauseNotifications with a default state.
 */
package com.talrovan.fuelprice.frontend.ui.pricealarm

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.pricealarm.viewmodel.PauseNotificationsUiState

internal object ComposableSingletons {
  internal object PausePriceAlarmNotificationsActivityKt {
    // Content of the "pause" button
    internal val `lambda$-1642717843`: @Composable RowScope.() -> Unit =
      @Composable { Text(stringResource(R.string.price_alarm_notification_pause)) }

    // Content of the "cancel" button
    internal val `lambda$-377931270`: @Composable RowScope.() -> Unit =
      @Composable { Text(stringResource(R.string.cancel)) }

    // Navigation icon of the top bar
    internal val `lambda$2027122387`: @Composable () -> Unit =
      @Composable { Icon(Icons.AutoMirrored.Filled.ArrowBack, null) }

    // Title of the top bar
    internal val `lambda$-2074221005`: @Composable () -> Unit =
      @Composable {
        // Only the font size is taken from headlineSmall; the rest of that typography style is not
        // applied to the title.
        Text(
          stringResource(R.string.price_alarm_notification_pause_title),
          fontSize = MaterialTheme.typography.headlineSmall.fontSize,
        )
      }

    /**
     * Builds a fresh default PauseNotificationsUiState on each composition, so no state has to be
     * passed in from outside.
     */
    internal val `lambda$-1939348094`: @Composable () -> Unit =
      @Composable { PauseNotifications(PauseNotificationsUiState()) }

    /**
     * Same content as the field above, but held as a separate lambda instance.
     */
    internal val `lambda$-848557509`: @Composable () -> Unit =
      @Composable { PauseNotifications(PauseNotificationsUiState()) }
  }
}
