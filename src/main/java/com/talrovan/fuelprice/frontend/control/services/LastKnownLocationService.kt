package com.talrovan.fuelprice.frontend.control.services

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

import com.talrovan.fuelprice.domain.objects.Location
import com.google.android.gms.location.FusedLocationProviderClient

import kotlinx.coroutines.delay

class LastKnownLocationService(private val context: Context,
                               private val locationClient: FusedLocationProviderClient) {

    /**
     * Tries to find the last known device's location
     * Returns null, if location permissions are missing or no location is available
     * Blocks until the location request has completed.
     */
    suspend fun getLastKnownLocation ():  Location? {
        // Either fine or coarse permission is enough; without one, the location client is never
        // queried.
        if (!areLocationPermissionsGranted()) {
            return null
        }

        val lastLocationTask = locationClient.lastLocation

        // Wait for the task to complete
        while (true) {
            // Poll every 100 ms until the task has completed, whether it succeeded or not.
            if (!lastLocationTask.isComplete) {
                delay(100L)
            } else {
                break
            }
        }

        if (lastLocationTask.isCanceled || !lastLocationTask.isSuccessful) {
            return null
        }

        // Reading the result is safe here because only a completed, successful task reaches this
        // point; the result itself may still be null.
        val result = lastLocationTask.result

        return if (result != null) {
            Location(result.latitude, result.longitude)
        } else {
            // A successful task with no cached fix yields null, the same as missing permissions.
            null
        }
    }

    private fun areLocationPermissionsGranted(): Boolean =
        (ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED)
}
