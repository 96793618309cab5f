/*
 * Vibrates for the given duration, 50 ms by default. On API 26 and above it uses a one-shot
 * VibrationEffect at default amplitude; older versions use the deprecated duration overload.
 */
package com.talrovan.fuelprice.frontend.control.services

import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator

class VibrationService(private val vibrator: Vibrator) {

    fun vibrate(milliseconds: Long = 50L) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE))
        } else {
            @Suppress("DEPRECATION")
            vibrator.vibrate(milliseconds)
        }
    }
}
