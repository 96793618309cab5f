package com.talrovan.fuelprice.station

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import com.talrovan.fuelprice.StandIns
import com.talrovan.fuelprice.domain.objects.SearchMode
import com.talrovan.fuelprice.frontend.control.preferences.repository.PreferencesRepository
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.search.view.SearchRouteActivity
import com.talrovan.fuelprice.frontend.ui.station.view.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.mp.KoinPlatform
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** What the station search shows when it cannot search: no search yet, no permission, no location, no server, no match. */
class StationSearchErrorTest : StationScreens() {

    @Test
    fun stationListMessages() {
        // nothing searched yet
        assertEquals(string(R.string.gas_station_list_no_search), startMain().messageTextWhenShown())

        // the stations server cannot be reached
        whileServerDown {
            // The server is down while MainActivity repeats the stored place search, so that
            // search fails to connect.
            assertEquals(string(R.string.error_connection_gas_stations),
                startMainAfterPlaceSearch("Köln", KOELN_LAT, KOELN_LNG).messageTextWhenShown())
        }

        // the last search was at the current location: location permission refused
        KoinPlatform.getKoin().get<PreferencesRepository>().setLastSearchMode(SearchMode.CURRENT_LOCATION)
        // In current location mode, MainActivity asks for the location permission on start.
        var main = startMain()
        main.denyPermissions()
        // A refused permission leaves the list as if nothing had been searched.
        assertEquals(string(R.string.gas_station_list_no_search), main.messageTextWhenShown())

        // permission given, but the device knows no location
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION)
        // A new MainActivity, which searches at once with the permission granted.
        main = startMain()
        waitUntil { main.shows(string(R.string.gas_station_list_location_fix_failed)) }
    }

    @Test
    fun placeSearchMessages() {
        val search = startMain().openSearch()
        // A query that is expected to match no place at all.
        search.type("xyzzy")
        waitUntil { search.message() != null }
        assertEquals(string(R.string.search_place_no_results), search.message())

        // a blank query searches nothing and offers the history again
        search.type(" ")
        // Row 0 of the offered history is always "current location".
        waitUntil { search.message() == null && search.recyclerRows().isNotEmpty() }
        assertEquals(string(R.string.current_location), search.recyclerRows()[0].text(R.id.textViewTitle))

        whileServerDown {
            // The message is awaited inside the block, because the search has to fail while the
            // server is down.
            search.type("köln")
            waitUntil { search.message() != null }
        }
        assertEquals(string(R.string.search_place_connection_failed), search.message())

        // "current location" without the location permission
        search.type("")
        waitUntil { search.message() == null && search.recyclerRows().isNotEmpty() }
        // Taps "current location", which asks for the location permission.
        search.recyclerRows()[0].performClick()
        search.denyPermissions()
        waitUntil { search.shows(string(R.string.gas_station_list_location_fix_failed)) }
    }

    @Test
    fun routeAndMapMessages() {
        StandIns.setDeviceLocation(KOELN_LAT, KOELN_LNG)
        val route = Robolectric.buildActivity(SearchRouteActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), SearchRouteActivity::class.java)).setup().get()
        waitUntil { route.recyclerRows().isNotEmpty() }
        whileServerDown {
            // Both taps hit row 0, "current location", so origin and destination are the same
            // place.
            route.recyclerRows()[0].performClick() // origin: current location
            route.recyclerRows()[0].performClick() // destination: current location
            waitUntil { route.message() != null }
        }
        // With the server down and both ends equal, the expected outcome is "no results" rather
        // than a connection error.
        assertEquals(string(R.string.search_route_no_results), route.message())

        // the map: the stations server cannot be reached
        val main = startMain()
        whileServerDown {
            main.listView(R.id.toolbarSearchMapToggle).performClick()
            waitUntil { main.shows(string(R.string.error_connection_gas_stations)) }
        }
        // the map's "my location" without the location permission
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        main.mapFragment()!!.requireView().findViewById<View>(R.id.buttonCurrentLocation).performClick()
        main.denyPermissions()
        waitUntil { main.shows(string(R.string.gas_station_list_location_fix_failed)) }
    }

    private fun MainActivity.messageTextWhenShown(): String? {
        waitUntil { messageText() != null }
        // Read again after the wait, because waitUntil returns nothing.
        return messageText()
    }

    /** Answers the app's location permission request with "deny". */
    private fun Activity.denyPermissions() {
        // Waits for the request, because the app may ask only after work it has posted.
        waitUntil { shadowOf(this).lastRequestedPermission != null }
        val request = shadowOf(this).lastRequestedPermission
        // Answers with the app's own request code and one DENIED per permission asked. For
        // example, two permissions give [DENIED, DENIED].
        onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
    }
}
