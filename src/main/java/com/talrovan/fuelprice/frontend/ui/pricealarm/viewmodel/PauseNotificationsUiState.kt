/*
 * Holds the pause length chosen on the pause-notifications screen, four hours by default.
 */
package com.talrovan.fuelprice.frontend.ui.pricealarm.viewmodel

import com.talrovan.fuelprice.domain.objects.pricealarm.PauseDuration

data class PauseNotificationsUiState(
    val pauseDuration: PauseDuration = PauseDuration.FOUR_HOURS,
)
