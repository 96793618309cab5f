package com.talrovan.fuelprice.frontend.ui.internal.location

import android.annotation.SuppressLint
import android.app.Activity
import com.talrovan.fuelprice.domain.objects.Location
import com.google.android.gms.location.LocationServices

object RequestCurrentLocation {

    /**
     * Callers check the location permission first. Without a known location the callback is not
     * called.
     */
    @SuppressLint("MissingPermission")
    fun requestLocation(activity: Activity, onLocationLoaded: (Location) -> Unit) {
        LocationServices.getFusedLocationProviderClient(activity).lastLocation.addOnCompleteListener { task ->
            if (task.isSuccessful) {
                task.result?.let { onLocationLoaded(Location(it.latitude, it.longitude)) }
            }
        }
    }
}
