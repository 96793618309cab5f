package com.talrovan.fuelprice.backend

import com.talrovan.fuelprice.AppTest
import com.talrovan.fuelprice.koin
import com.talrovan.fuelprice.StandIns
import com.talrovan.fuelprice.backend.here.autocomplete.HEREPlaceAutocompleteBackend
import com.talrovan.fuelprice.backend.here.route.HERERouteBackend
import com.talrovan.fuelprice.backend.talrovan.PriceAlarmBackend
import com.talrovan.fuelprice.backend.talrovan.SpritpreiseWebBackend
import com.talrovan.fuelprice.backend.tankerkoenig.history.PriceHistoryBackend
import com.talrovan.fuelprice.backend.tankerkoenig.station.GasStationBackend
import com.talrovan.fuelprice.domain.lib.exception.AdapterError
import com.talrovan.fuelprice.domain.lib.exception.AdapterException
import com.talrovan.fuelprice.domain.objects.Location
import com.talrovan.fuelprice.domain.objects.pricealarm.AlarmSettings
import com.talrovan.fuelprice.domain.objects.pricealarm.PushMode
import com.talrovan.fuelprice.domain.objects.station.FuelType
import java.math.BigDecimal
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.UUID
import org.joda.time.LocalTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Assert.fail
import org.junit.Before
import org.junit.Test

/** The app's backends as DatasourceModule builds them, against the stand-in server. */
class BackendsTest : AppTest() {

    @Before
    fun startServer() {
        // Reading the lazy property starts the server once and sets the backend URL property,
        // which must happen before any backend below sends a request.
        StandIns.server
    }

    @Test
    fun stationsNearAPointAreThoseWithinTheRadiusNearestFirst_unknownIdIsAnError() {
        val backend = koin<GasStationBackend>()
        // The 5 here is the radius that the next assertions compare each station's dist against.
        val stations = backend.getStationsNear(50.93, 6.95, 5, FuelType.PETROL_E5)

        // Köln has 7 stations within 5 km of this point (3 more within 7.5 km)
        assertEquals(7, stations.size)
        assertTrue(stations.all { it.dist <= 5.0 && it.place == "Köln" })
        // Comparing the sorted distances with the received ones proves the list comes nearest
        // first.
        assertEquals(stations.map { it.dist }.sorted(), stations.map { it.dist })
        // For every station, in order, mainPrice must be the price of the requested fuel, E5 here.
        assertEquals(stations.map { it.prices[FuelType.PETROL_E5] }, stations.map { it.mainPrice })

        try {
            // A random UUID matches no station, so the backend must throw an AdapterException
            // carrying STATION_NOT_FOUND; if it returns normally, fail() ends the test.
            backend.getStationDetails(listOf(UUID.randomUUID().toString()), FuelType.PETROL_E5)
            fail("unknown station found")
        } catch (e: AdapterException) {
            assertEquals(AdapterError.STATION_NOT_FOUND, e.error)
        }
    }

    @Test
    fun placeSearchLookupAndRouteGiveWaypoints() {
        val places = koin<HEREPlaceAutocompleteBackend>()
        // Each place is resolved in two steps: take the first autocomplete suggestion for the
        // query, then look up its location.
        val cologne = places.getResultLocation(places.getAutocompleteResults("Köln").first())
        val leipzig = places.getResultLocation(places.getAutocompleteResults("Leipzig").first())
        assertEquals(Location(51.3397, 12.3731), leipzig)

        // The !! fails the test at once if the backend returns no route.
        val route = koin<HERERouteBackend>().getRouteResult(cologne.latitude, cologne.longitude, leipzig.latitude, leipzig.longitude)!!

        assertTrue(route.waypoints.size > 2)
        // The route must start and end exactly at the looked-up places, and more than two
        // waypoints show that the path between them is filled in.
        assertEquals(cologne, route.waypoints.first().position)
        assertEquals(leipzig, route.waypoints.last().position)
        // distanceInM is in metres, so 300_000 means the route is longer than 300 km.
        assertTrue(route.summary.distanceInM > 300_000)
    }

    @Test
    fun priceHistoryAndHourlyAverageMapIntoDomainObjects() {
        // Rheintank Köln 0: e5 1.829, diesel 1.689; Nordoel Köln (ab10...) sells no diesel
        val history = koin<PriceHistoryBackend>().getPriceHistory("128b2f33-0c5c-4fd0-a6a3-a4506513270e")
        // last() is the newest entry, because the check below shows the history ascends by change
        // time; it must carry the current price.
        assertEquals(BigDecimal("1.829"), history.e5.last().value)
        assertEquals(BigDecimal("1.689"), history.diesel.last().value)
        assertEquals(history.e5.map { it.lastChangeTimeStamp }.sortedBy { it }, history.e5.map { it.lastChangeTimeStamp })
        // A station that sells no diesel gives an empty diesel history rather than an error.
        assertTrue(koin<PriceHistoryBackend>().getPriceHistory("ab1031d0-f646-41f4-8a09-7c976bf46c69").diesel.isEmpty())

        val average = koin<SpritpreiseWebBackend>().getHourlyPriceAverage("128b2f33-0c5c-4fd0-a6a3-a4506513270e")
        // The hourly average has exactly 24 keys, one per full hour from 00:00 to 23:00, in that
        // order.
        assertEquals((0..23).map { LocalTime(it, 0) }, average.hourlyAverage.keys.toList())
        assertTrue(average.hourlyAverage.values.all { it.e5 != null && it.diesel != null })
        assertTrue(average.timesWithCheapestPrice.isNotEmpty())
    }

    @Test
    fun priceAlarmSavedIsReadBack() {
        val backend = koin<PriceAlarmBackend>()
        // Random IDs keep this test apart from data that other tests leave on the shared server.
        val installation = UUID.randomUUID()
        val station = UUID.randomUUID()
        assertNull(backend.getSettings(installation)) // nothing stored yet

        // The push mode goes to the server as the string ALL_CHANGES and must come back as
        // PushMode.ALL_CHANGES.
        backend.saveSettings(installation, PriceAlarmBackend.AlarmSettingsRequest(true, "token", "DE", "ALL_CHANGES"))
        backend.saveStationAlarm(installation, PriceAlarmBackend.CreateStationAlarmRequest(FuelType.DIESEL, BigDecimal("1.65"), listOf(station)))

        // pausedUntil is null because no pause has been set yet.
        assertEquals(AlarmSettings(true, PushMode.ALL_CHANGES, null), backend.getSettings(installation))
        val alarm = backend.getStationAlarm(installation)!!
        assertEquals(FuelType.DIESEL, alarm.fuelType)
        // compareTo is used instead of equals, because BigDecimal equals also compares scale,
        // which would make 1.65 differ from 1.650.
        assertEquals(0, BigDecimal("1.65").compareTo(alarm.priceThreshold))
        assertEquals(listOf(station), alarm.stationIds)

        // The pause is sent as a duration string; the check below expects it to end about four
        // hours from now.
        backend.pauseNotificationsFor(installation, "4h")
        val pausedUntil = backend.getSettings(installation)!!.pausedUntil!!
        // pausedUntil is compared with the current Berlin wall-clock time, with an hour's margin
        // on either side of four hours.
        val berlin = LocalDateTime.now(ZoneId.of("Europe/Berlin"))
        assertTrue(pausedUntil.isAfter(berlin.plusHours(3)) && pausedUntil.isBefore(berlin.plusHours(5)))
    }
}
