/*
 * Lets the user pick a pause duration for price alarm notifications and then apply it. Duration
 * clicks only replace the duration in the state flow. onPauseClicked reads the current duration,
 * runs the pause use case in the view model scope and answers with one-shot events. Cancel just
 * sends the finish event.
 */
package com.talrovan.fuelprice.frontend.ui.pricealarm.viewmodel

import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.talrovan.fuelprice.domain.objects.livedata.SingleLiveEvent
import com.talrovan.fuelprice.domain.objects.pricealarm.PauseDuration
import com.talrovan.fuelprice.frontend.control.pricealarm.usecase.PausePriceAlarm

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class PausePriceAlarmNotificationsViewModel(

    private val pausePriceAlarm: PausePriceAlarm,
    private val notificationManagerCompat: NotificationManagerCompat

) : ViewModel() {

    private val _uiState: MutableStateFlow<PauseNotificationsUiState> =
        MutableStateFlow(PauseNotificationsUiState())
    val uiState: StateFlow<PauseNotificationsUiState> = _uiState.asStateFlow()

    val finishActivity = SingleLiveEvent()
    val pauseFailed = SingleLiveEvent()
    val successfullyPaused = SingleLiveEvent()


    /**
     * Removes the notification with this id from the system tray and leaves the state untouched.
     */
    fun cancelNotification(notificationId: Int) {
        notificationManagerCompat.cancel(notificationId)
    }

    fun onCancelClicked() {
        finishActivity.send()
    }

    fun onPauseDurationClicked(duration: PauseDuration) {
        _uiState.value = _uiState.value.copy(pauseDuration = duration)
    }

    /**
     * Uses whatever duration is in the state at click time. On success the screen gets the success
     * event before the finish event. On error it gets only pauseFailed and stays open.
     */
    fun onPauseClicked() {
        viewModelScope.launch {
            when (
                pausePriceAlarm.invoke(_uiState.value.pauseDuration)
            ) {
                is PausePriceAlarm.Succeeded -> {
                    successfullyPaused.send()
                    finishActivity.send()
                }

                is PausePriceAlarm.ErrorOccurred -> {
                    pauseFailed.send()
                }
            }
        }
    }

}
