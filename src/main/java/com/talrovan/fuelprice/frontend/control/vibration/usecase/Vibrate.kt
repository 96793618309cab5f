/*
 * Plays a short one-shot vibration, but only while the haptic feedback toggle in preferences is
 * active. On API 26 and later it uses a one-shot effect at the default amplitude, and below that
 * it falls back to the older call that takes only a duration.
 */
package com.talrovan.fuelprice.frontend.control.vibration.usecase

import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

import com.talrovan.fuelprice.domain.objects.preferences.Toggle
import com.talrovan.fuelprice.frontend.control.preferences.repository.PreferencesRepository

/**
 * Responsible for vibrating the device.
 */
class Vibrate(
    private val preferencesRepository: PreferencesRepository,
    private val vibrator: Vibrator
) {

    /**
     * Vibrate the device for [vibrationDurationInMs].
     *
     * @param vibrationDurationInMs the duration of the vibration
     */
    operator fun invoke(
        vibrationDurationInMs: Long = 50L
    ) {
        // The toggle is read on every call, so changing the preference affects the next vibration
        // without rebuilding this object.
        if (!preferencesRepository.isToggleActive(Toggle.ENABLE_HAPTIC_FEEDBACK)) return

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(
                VibrationEffect.createOneShot(
                    /* milliseconds = */
                    vibrationDurationInMs,
                    /* amplitude = */
                    VibrationEffect.DEFAULT_AMPLITUDE
                )
            )
        } else {
            // The suppression covers only the pre-O branch, where the deprecated duration-only
            // call is the one available.
            @Suppress("DEPRECATION")
            vibrator.vibrate(vibrationDurationInMs)
        }
    }
}
