package com.talrovan.fuelprice.station

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentContainerView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.material.slider.Slider
import com.talrovan.fuelprice.StandIns
import com.talrovan.fuelprice.domain.objects.map.GasStationMapMarker
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.search.view.NoSearchResultsMessageFragment
import com.talrovan.fuelprice.frontend.ui.search.view.SearchPlaceActivity
import com.talrovan.fuelprice.frontend.ui.search.view.SearchRouteActivity
import com.talrovan.fuelprice.frontend.ui.station.view.detail.GasStationDetailActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The station-search jobs of the stations tab, one test each. */
class StationSearchTest : StationScreens() {

    @Test
    fun stationsNearTheDeviceLocation() {
        StandIns.setDeviceLocation(KOELN_LAT, KOELN_LNG)
        val main = startMain()
        val search = main.openSearch()
        waitUntil { search.recyclerRows().isNotEmpty() }
        search.recyclerRows()[0].performClick() // "current location"
        // Without this step main never gets the picked entry and would keep waiting for rows.
        returnResult(main, search)
        waitUntil { main.rows().isNotEmpty() }

        assertEquals(string(R.string.current_location), main.searchTitle())
        val rows = main.rows()
        // the 7 stations within the 5 km radius, with their E5 price, open ones first, cheapest first
        assertEquals(listOf("1,799", "1,819", "1,819", "1,829", "1,859", "1,869", "1,889"), rows.map { it.price }.sorted())
        assertTrue(rows.all { it.km <= 5 })
        // The price key compares the displayed text, for example "1,799" before "1,819". That
        // matches numeric order only while every price has the same digit layout.
        assertEquals(rows.sortedWith(compareBy({ it.closed }, { it.price })), rows)

        // the device has moved to Leipzig: pulling the list down searches there
        StandIns.setDeviceLocation(51.3397, 12.3731)
        // The refresh makes the app read the device location again, so the rows switch from the
        // Köln stations to the Leipzig ones.
        main.pullToRefresh()
        waitUntil { main.rows().any { "Leipzig" in it.address } }
        assertTrue(main.rows().all { "Leipzig" in it.address })
    }

    @Test
    fun stationsNearASearchedPlace() {
        val main = startMain()
        var search = main.openSearch()
        search.type("nippes")
        // Typing starts an asynchronous search, and row 0 can still be an older entry. The test
        // waits until the first title is the expected match before tapping it.
        waitUntil { search.recyclerRows().firstOrNull()?.text(R.id.textViewTitle) == "50733 Köln-Nippes" }
        search.recyclerRows()[0].performClick()
        returnResult(main, search)
        waitUntil { main.rows().isNotEmpty() }

        assertEquals("50733 Köln-Nippes", main.searchTitle())
        assertEquals(7, main.rows().size) // within 5 km of Köln-Nippes
        assertTrue(main.rows().all { it.km <= 5 && "Köln" in it.address })

        // the next search offers the place again, below "current location"
        search = main.openSearch()
        // Row 0 is "current location", so the remembered place appears from row 1 on.
        waitUntil { search.recyclerRows().size > 1 }
        assertEquals("50733 Köln-Nippes", search.recyclerRows()[1].text(R.id.textViewTitle))
    }

    @Test
    fun stationsAlongARoute() {
        StandIns.setDeviceLocation(50.965, 6.953) // Köln-Nippes
        val main = startMain()
        val search = main.openSearch()
        search.findViewById<View>(R.id.toolbarSearchRoute).performClick()
        // The route screen is started by the place search, not by main, so its result must pass
        // through search later.
        val route = openedForResult<SearchRouteActivity>(search)
        // origin: the current location; destination: a place searched by name
        waitUntil { route.recyclerRows().isNotEmpty() }
        route.recyclerRows()[0].performClick()
        waitUntil { route.findViewById<TextView>(R.id.textViewOrigin).text == string(R.string.current_location) }
        route.findViewById<View>(R.id.textViewDestination).performClick()
        val destination = openedForResult<SearchPlaceActivity>(route)
        destination.type("sülz")
        waitUntil { destination.recyclerRows().firstOrNull()?.text(R.id.textViewTitle) == "50937 Köln-Sülz" }
        destination.recyclerRows()[0].performClick()
        // The picked destination goes back to the route screen, which can then search for a route.
        returnResult(route, destination)
        // the route found is offered; a tap on its map picks it and returns through the place search to the list
        waitUntil { route.findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(1) != null }
        val card = route.findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(1)!!.itemView
        // tapMap itself waits until the app has set its map click listener, so it can be called as
        // soon as the map is ready.
        card.findViewById<FragmentContainerView>(R.id.mapRoute).getFragment<SupportMapFragment>().getMapAsync { it.tapMap() }
        // The order matters: the route screen's result must reach search before search's own
        // result can reach main.
        returnResult(search, route)
        returnResult(main, search)
        waitUntil { main.rows().isNotEmpty() }

        // The title is built from the string resource with the origin and destination names filled
        // in.
        assertEquals(string(R.string.gas_station_list_to, string(R.string.current_location), "50937 Köln-Sülz"), main.searchTitle())
        // the stations near the route, cheapest first
        val rows = main.rows()
        assertTrue(rows.isNotEmpty() && rows.all { "Köln" in it.address })
        assertEquals(rows.sortedWith(compareBy({ it.closed }, { it.price })), rows)
    }

    @Test
    fun stationsOnTheMap() {
        StandIns.setDeviceLocation(KOELN_LAT, KOELN_LNG)
        val main = startMain()
        main.listView(R.id.toolbarSearchMapToggle).performClick()
        waitUntil { main.mapFragment()?.isVisible == true }
        val map = main.googleMap()
        // a marker for each station within 25 km of the device
        waitUntil { map.markers().size == 10 }
        val marker = map.markers().first()
        val station = (marker.tag as GasStationMapMarker).gasStation
        assertTrue(map.markers().all { (it.tag as GasStationMapMarker).gasStation.place == "Köln" })

        // tapping a marker opens the station's detail
        map.tap(marker)
        // This reads the intent the marker tap started, so no activity has to be built.
        val detail = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(GasStationDetailActivity::class.java.name, detail.component!!.className)
        assertEquals(station.id, detail.getStringExtra("stationId"))
    }

    @Test
    fun filterSheetChangesOrderRadiusAndFilters() {
        val main = startMainAfterPlaceSearch("Köln", KOELN_LAT, KOELN_LNG)
        assertEquals(7, main.rows().size)

        // by distance, within 3 km
        var sheet = main.openFilterSheet()
        sheet.findViewById<View>(R.id.radioButtonOrderDistance).performClick()
        // Setting the slider value directly stands in for dragging it; the radius takes effect
        // only after Done is pressed.
        sheet.findViewById<Slider>(R.id.sliderCurrentSearchRadius).value = 3f
        sheet.findViewById<View>(R.id.buttonFilterDone).performClick()
        // Shrinking the radius from 5 to 3 km leaves 2 of the 7 stations.
        waitUntil { main.rows().size == 2 }
        var rows = main.rows()
        assertTrue(rows.all { it.km <= 3 })
        // Ordering by distance still puts closed stations after open ones, the same as price
        // ordering.
        assertEquals(rows.sortedWith(compareBy({ it.closed }, { it.km })), rows)

        // a larger radius searches again; only stations open all day
        sheet = main.openFilterSheet()
        sheet.findViewById<Slider>(R.id.sliderCurrentSearchRadius).value = 10f
        // This click turns on the open-all-day filter; together with the 10 km radius it leads to
        // the five addresses expected below.
        sheet.findViewById<View>(R.id.textViewOpenedWholeDayOnly).performClick()
        sheet.findViewById<View>(R.id.buttonFilterDone).performClick()
        waitUntil { main.rows().size == 5 }
        rows = main.rows()
        assertEquals(listOf("Kanalstraße 175", "Mühlenweg 19", "Hauptstraße 138", "Ringstraße 142", "Landstraße 117").sorted(),
            rows.map { it.address.substringBefore(",") }.sorted())
        // sortedBy is stable, so this only holds if the list is already in distance order.
        assertEquals(rows.sortedBy { it.km }, rows)
    }

    @Test
    fun noStationsFoundOffersALargerRadius() {
        val main = startMainAfterPlaceSearch("Köln-Süd", 50.85, 6.95) // the nearest station is 5.0 km away
        // While no station is found, the list shows NoSearchResultsMessageFragment in place of
        // rows; its button offers the next radius.
        val button = main.list().childFragmentManager.fragments.filterIsInstance<NoSearchResultsMessageFragment>()
            .single { it.isVisible }.requireView().findViewById<TextView>(R.id.buttonIncreaseRadius)
        // The searched radius is the 5 km seen in the other tests here, and the button offers 10.
        assertEquals(string(R.string.gas_station_list_no_results_increase_radius, "10"), button.text)
        button.performClick()
        waitUntil { main.rows().size == 3 }
        assertTrue(main.rows().all { it.km <= 10 })
    }

    @Test
    fun rowActionsFavoriteIgnoreAndNavigate() {
        val main = startMainAfterPlaceSearch("Köln", KOELN_LAT, KOELN_LNG)
        // These Row snapshots are used only for their addresses and action buttons; their flags
        // never change afterwards.
        val first = main.rows()[0]
        val second = main.rows()[1]
        main.rowAction(first, R.id.menuItemToggleFavorite)
        waitUntil { main.rows().single { it.address == first.address }.favorite }
        main.rowAction(main.rows().single { it.address == second.address }, R.id.menuItemToggleIgnored)
        // An ignored station moves to the end of the list, so the test waits for that move before
        // checking the flag.
        waitUntil { main.rows().last().address == second.address }
        assertTrue(main.rows().last().ignored)
        assertTrue(main.shows(string(R.string.gas_station_list_station_now_ignored)))

        // both are stored: the app started anew shows them the same
        val again = startMainAfterPlaceSearch("Köln", KOELN_LAT, KOELN_LNG)
        assertTrue(again.rows().single { it.address == first.address }.favorite)
        assertTrue(again.rows().single { it.address == second.address }.ignored)

        // navigate hands the station's position to a maps app
        val row = again.rows()[0]
        again.rowAction(row, R.id.menuItemNavigate)
        val intent = shadowOf(again).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The title is escaped because it becomes part of the pattern and could contain regex
        // characters.
        assertTrue(intent.dataString!!, Regex("geo:0,0\\?q=50\\.\\d+,6\\.\\d+\\(${Regex.escape(row.title)}\\)").matches(intent.dataString!!))
    }
}
