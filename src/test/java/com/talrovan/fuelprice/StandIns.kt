package com.talrovan.fuelprice

import android.Manifest
import android.content.Context
import android.location.Location
import android.location.LocationManager
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.StandInServer

/** What the tests set around the app: its remote APIs (the stand-in server) and the device's location. */
object StandIns {
    /** Started once for all tests; the app's HttpService sends every request to it. */
    val server: StandInServer by lazy {
        // The property is set here, so tests touch StandIns.server before using a backend, to have
        // the URL in place.
        StandInServer.start().also { System.setProperty("fuelprice.backend.url", it.url) }
    }

    /** Grants the location permission and makes (lat, lng) the device's last known location. */
    fun setDeviceLocation(lat: Double, lng: Double) {
        val app = RuntimeEnvironment.getApplication()
        // Both grants are given before the location is simulated, so the app's permission checks
        // pass.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val manager = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(manager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = lat
            longitude = lng
            time = System.currentTimeMillis()
        })
    }
}
