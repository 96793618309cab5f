package com.talrovan.fuelprice.frontend.ui.internal.location

import android.annotation.SuppressLint
import android.app.Activity
import com.talrovan.fuelprice.domain.objects.Location
import com.talrovan.fuelprice.frontend.ui.R
import com.google.android.gms.location.LocationServices
import com.google.android.material.snackbar.Snackbar

object RequestCurrentLocation {

    /**
     * Callers check the location permission first. Without a known location the callback is not
     * called; the app's message says that the location could not be found.
     */
    @SuppressLint("MissingPermission")
    fun requestLocation(activity: Activity, onLocationLoaded: (Location) -> Unit) {
        // lastLocation returns only a cached fix and requests no new one, so it can be null even
        // on success.
        LocationServices.getFusedLocationProviderClient(activity).lastLocation.addOnCompleteListener { task ->
            val location = if (task.isSuccessful) task.result else null
            if (location != null) {
                onLocationLoaded(Location(location.latitude, location.longitude))
            } else {
                // A failed task and a missing fix both end here, on the activity's content view.
                Snackbar.make(activity.findViewById(android.R.id.content), R.string.gas_station_list_location_fix_failed, Snackbar.LENGTH_SHORT).show()
            }
        }
    }
}
