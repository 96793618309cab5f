/*
 * Returns the device's last known position as a domain Location, or null when neither fine nor
 * coarse location permission is granted or the fused provider yields no position. The permission
 * check runs first, then the provider's task is polled every 100 ms until it completes, so invoke
 * must run inside a coroutine.
 */
package com.talrovan.fuelprice.frontend.control.location.usecase

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.talrovan.fuelprice.domain.objects.Location
import com.google.android.gms.location.FusedLocationProviderClient
import kotlinx.coroutines.delay

class GetLastKnownLocation(
    private val context: Context,
    private val locationClient: FusedLocationProviderClient) {

    @SuppressLint("MissingPermission")
    suspend operator fun invoke(): Location? {
        if (!areLocationPermissionsGranted()) {
            return null
        }

        val location = locationClient.lastLocation

        // The loop suspends with delay while the task is pending, so the calling thread is not
        // blocked.
        while (!location.isComplete) {
            delay(100)
        }

        // A failed task and a successful task with no last location both end in a null return.
        val result = if (location.isSuccessful) location.result else null
        if (result != null) {
            return Location(result.latitude, result.longitude)
        }

        return null
    }

    private fun areLocationPermissionsGranted(): Boolean {
        return ContextCompat.checkSelfPermission(
            context, Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(
            context, Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
    }
}
