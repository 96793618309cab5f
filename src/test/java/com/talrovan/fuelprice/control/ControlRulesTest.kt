/*
 * Runs the control-layer use cases, resolved from the global Koin container, against fixed inputs
 * and checks their results. FilterAndSortGasStationList and GetFirstScreen are called again on the
 * same input after each PreferencesRepository change, so every assertion depends on the settings
 * written above it. GetFuelUpRecommendation is built with a clock the test moves forward.
 * CalculateConsumptionViewModel is driven the way its screen would drive it, starting from one
 * fill-up stored beforehand.
 */
package com.talrovan.fuelprice.control

import com.talrovan.fuelprice.AppTest
import com.talrovan.fuelprice.StandIns
import com.talrovan.fuelprice.backend.db.ConsumptionDatabase
import com.talrovan.fuelprice.domain.objects.SearchMode
import com.talrovan.fuelprice.domain.objects.consumption.Consumption
import com.talrovan.fuelprice.domain.objects.station.GasStation
import com.talrovan.fuelprice.domain.objects.station.GasStationList
import com.talrovan.fuelprice.domain.objects.station.Price
import com.talrovan.fuelprice.domain.objects.station.SearchResultOrder
import com.talrovan.fuelprice.domain.objects.time.Clock
import com.talrovan.fuelprice.frontend.control.preferences.repository.PreferencesRepository
import com.talrovan.fuelprice.frontend.control.startup.usecase.GetFirstScreen
import com.talrovan.fuelprice.frontend.control.startup.usecase.Main
import com.talrovan.fuelprice.frontend.control.startup.usecase.Setup
import com.talrovan.fuelprice.frontend.control.startup.usecase.SetupGDPR
import com.talrovan.fuelprice.frontend.control.startup.usecase.WhatsNew
import com.talrovan.fuelprice.frontend.control.station.usecase.FilterAndSortGasStationList
import com.talrovan.fuelprice.frontend.control.station.usecase.GetFuelUpRecommendation
import com.talrovan.fuelprice.frontend.control.station.usecase.GetHourlyPriceAverage
import com.talrovan.fuelprice.frontend.control.whatsnew.usecase.DisableWhatsNewScreen
import com.talrovan.fuelprice.frontend.control.whatsnew.usecase.ResetWhatsNewScreen
import com.talrovan.fuelprice.frontend.ui.consumption.viewmodel.CalculateConsumptionViewModel
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.joda.time.LocalTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.mp.KoinPlatform
import org.robolectric.RuntimeEnvironment
import java.math.BigDecimal

/** Rules the jobs rest on in the control layer: station list filter/sort, first screen, fuel-up recommendation, consumption. */
class ControlRulesTest : AppTest() {
    /**
     * A getter, so every use asks KoinPlatform for the container that is current at that moment
     * instead of holding one from construction.
     */
    private val koin get() = KoinPlatform.getKoin()
    /**
     * The settings written through this repository are what the use cases read, as the changing
     * assertions below show.
     */
    private val prefs get() = koin.get<PreferencesRepository>()

    /**
     * Each station is open, favourite, open all day, not ignored, and its price changed just now
     * unless told otherwise, so a test station differs only in the property it names. A null price
     * leaves mainPrice null, and BigDecimal keeps "1.69" exact.
     */
    private fun station(id: String, price: String?, km: Double, open: Boolean = true, ignored: Boolean = false,
                        favorite: Boolean = true, wholeDay: Boolean = true, changes: Int? = null,
                        changedAt: Long = System.currentTimeMillis()) =
        GasStation(id, "Station $id", distanceInKm = km, isOpen = open, wholeDay = wholeDay, isIgnored = ignored,
            favorite = favorite, mainPrice = price?.let { Price(BigDecimal(it)) }, prices = emptyMap(),
            priceChangesLast7Days = changes, latestPriceChangeTimeStamp = changedAt)

    /**
     * Wraps the stations in a GasStationList with the given mode, runs the use case and keeps only
     * the ids, so a test compares an order or a set of ids.
     */
    private fun FilterAndSortGasStationList.ids(stations: List<GasStation>, mode: SearchMode = SearchMode.CURRENT_LOCATION) =
        this(GasStationList(stations, mode)).stations.map { it.id }

    @Test
    fun stationsAreSortedByPreferredOrderWithOpenPricedAndNotIgnoredFirst() {
        val sort = koin.get<FilterAndSortGasStationList>()
        // By price: f (1.65), then g (1.69), then b and a, both at 1.70, are split by distance
        // (1.0 before 3.0 km). The "ignored" station is the cheapest and nearest, yet it comes
        // last.
        val stations = listOf(
            station("ignored", "1.50", 0.2, ignored = true), station("noPrice", null, 0.5),
            station("closed", "1.60", 4.0, open = false), station("a", "1.70", 3.0), station("g", "1.69", 3.0),
            station("b", "1.70", 1.0), station("f", "1.65", 2.0),
        )
        // default order: price, distance breaks ties; then closed, then no price, then ignored
        assertEquals(listOf("f", "g", "b", "a", "closed", "noPrice", "ignored"), sort.ids(stations))
        // By distance: b (1.0), f (2.0), then g and a, both at 3.0 km. g comes first because it is
        // cheaper, although a comes before it in the input. The closed, unpriced and ignored
        // stations keep their place at the end.
        prefs.setSearchResultOrder(SearchResultOrder.DISTANCE)
        assertEquals(listOf("b", "f", "g", "a", "closed", "noPrice", "ignored"), sort.ids(stations))
        // along a route the incoming order is kept
        assertEquals(stations.map { it.id }, sort.ids(stations, SearchMode.ROUTE))
    }

    @Test
    fun filtersFromPreferencesNarrowTheList() {
        val filter = koin.get<FilterAndSortGasStationList>()
        // Each station breaks one filter and no other. "closed" stays in the result through every
        // step up to the last one, so closed stations are sorted to the end rather than filtered
        // out.
        val stations = listOf(
            station("kept", "1.70", 1.0), station("far", "1.70", 7.0), station("notFavorite", "1.70", 1.1, favorite = false),
            station("notWholeDay", "1.70", 1.2, wholeDay = false), station("volatile", "1.70", 1.3, changes = 11),
            station("calm", "1.70", 1.4, changes = 10), station("stale", "1.70", 1.5, changedAt = System.currentTimeMillis() - 2 * 3600_000),
            station("closed", "1.70", 1.6, open = false),
        )
        // Compared as a set, because this test checks only which stations remain, not their order.
        fun remaining() = filter.ids(stations).toSet()
        val all = stations.map { it.id }.toSet()
        assertEquals(all - "far", remaining()) // default radius 5 km
        // Raising the radius to 10 km brings "far" (7 km) back.
        prefs.setCurrentSearchRadius(10)
        assertEquals(all, remaining())
        prefs.setSearchResultFavoritesOnly(true)
        assertEquals(all - "notFavorite", remaining())
        prefs.setSearchResultOpenedWholeDayOnly(true)
        assertEquals(all - "notFavorite" - "notWholeDay", remaining())
        // The limit includes its own value: "calm" with 10 changes stays and "volatile" with 11
        // goes. Stations with no change count (null) stay.
        prefs.setSearchResultMaxWeeklyPriceChanges(10)
        assertEquals(all - "notFavorite" - "notWholeDay" - "volatile", remaining())
        // Of the five left, "stale" (changed two hours ago) and "closed" both drop, so this filter
        // also takes out the closed station, even though its price changed just now.
        prefs.setSearchResultPriceRecentlyChangedOnly(true)
        assertEquals(setOf("kept", "far", "calm"), remaining())
    }

    @Test
    fun firstScreenFollowsSetupThenGdprThenWhatsNewThenMain() {
        // With preferences as the test starts, setup comes first.
        val firstScreen = koin.get<GetFirstScreen>()
        assertEquals(Setup, firstScreen())
        prefs.setFirstRun(false)
        // the first run turned the what's-new screen off
        assertEquals(SetupGDPR, firstScreen())
        koin.get<ResetWhatsNewScreen>()()
        // Resetting what's new does not get past the GDPR step while it is still pending.
        assertEquals(SetupGDPR, firstScreen())
        // Storing a crash-reporting choice is what moves the first screen past SetupGDPR here.
        prefs.setCrashlyticsEnabled(false)
        assertEquals(WhatsNew, firstScreen())
        koin.get<DisableWhatsNewScreen>()()
        // Once what's new is disabled, nothing is left before the main screen.
        assertEquals(Main, firstScreen())
    }

    @Test
    fun fuelUpIsRecommendedInsideTheCheapestTimesOfTheStation() = runBlocking {
        // Only evaluated; its value is unused, so it is there for whatever its initialisation sets
        // up before the price averages are requested.
        StandIns.server
        // The Clock below reads this captured variable on every call, so assigning it moves the
        // time for the next recommend call.
        var now = LocalTime.MIDNIGHT
        // Built by hand instead of from Koin so that the clock can be replaced.
        val recommend = GetFuelUpRecommendation(koin.get<GetHourlyPriceAverage>(), object : Clock() {
            override fun now() = now
        })
        val stationId = "128b2f33-0c5c-4fd0-a6a3-a4506513270e"
        // The call at midnight gives the day's spans. The !! fails the test if there is no
        // recommendation.
        val spans = recommend(stationId)!!.recommendations
        // A span that starts after hour 0, so that one minute before it is still the same day.
        val span = spans.first { it.start.hourOfDay > 0 }

        now = span.start.minusMinutes(1)
        recommend(stationId)!!.let {
            assertFalse(it.recommendedNow)
            assertEquals(span, it.nextRecommendation)
        }
        // Five minutes into the span it is recommended, and the end is still too far away for a
        // hurry-up time.
        now = span.start.plusMinutes(5)
        recommend(stationId)!!.let {
            assertTrue(it.recommendedNow)
            assertNull(it.recommendedNowHurryUpEndTime)
        }
        now = span.end.minusMinutes(5)
        // Five minutes before the end, the hurry-up time is the span's end.
        assertEquals(span.end, recommend(stationId)!!.recommendedNowHurryUpEndTime)
        // after the day's last span the next one is the first of the (next) day
        now = spans.last().end
        // At the exact end of the last span, that span counts as over, and the next one wraps to
        // the first span.
        assertEquals(spans.first(), recommend(stationId)!!.nextRecommendation)
    }

    @Test
    fun consumptionIsLitresPer100KmFromDistanceOrMileageSinceTheLastFillUp() {
        runBlocking {
            // A fill-up three days ago at mileage 12000, which becomes the reference for the
            // mileage typed in below.
            koin.get<ConsumptionDatabase>().insert(Consumption(DateTime.now().minusDays(3), 30.0, 400.0, 7.5, mileage = 12000.0))
        }
        val vm = koin.get<CalculateConsumptionViewModel>()
        // Turns the shown value into text using the application's resources.
        fun shown() = vm.calculatedConsumption.value?.resolve(RuntimeEnvironment.getApplication())
        // the reference mileage is the highest one stored after the fill-up's date
        vm.onDateSelected(DateTime.now().minusDays(5))
        vm.init(null)
        // The helper text appears once the stored mileage has been looked up, so typing must wait
        // for it.
        waitUntil { vm.mileageHelperText.value != null }

        // Zero litres is refused.
        vm.onLiterChanged("0")
        assertNotNull(vm.showLiterError.value)
        vm.onLiterChanged("40")
        vm.onMileageChanged("12000")
        assertNotNull(vm.showMileageError.value) // not past the last mileage
        // The button stays disabled while the mileage error stands.
        assertFalse(vm.buttonEnabled.value!!)
        vm.onMileageChanged("12500")
        assertTrue(vm.buttonEnabled.value!!)
        // 12500 − 12000 = 500 km, and 40 l / 500 km × 100 = 8.0, shown with a decimal comma.
        assertEquals("8,0 l/100 km", shown())
        // a distance typed in wins over the mileage
        vm.onDistanceChanged("400,0")
        // "400,0" is read with a decimal comma: 40 l / 400 km × 100 = 10.0.
        assertEquals("10,0 l/100 km", shown())
        vm.onSaveClicked()
        waitUntil { vm.closeActivity.value != null }
        // The saved entry keeps the typed mileage of 12500 even though the typed distance was used
        // for the calculation.
        assertEquals(listOf(400.0, 10.0, 12500.0), vm.closeActivity.value!!.run { listOf(distanceInKm, calculatedConsumption, mileage) })
    }
}
