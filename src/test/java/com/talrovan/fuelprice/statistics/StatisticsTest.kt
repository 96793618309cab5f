package com.talrovan.fuelprice.statistics

import android.content.Intent
import android.os.Vibrator
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import com.fasterxml.jackson.core.JsonParser
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper
import com.fasterxml.jackson.module.kotlin.readValue
import com.github.mikephil.charting.charts.BarChart
import com.github.mikephil.charting.charts.LineChart
import com.talrovan.fuelprice.AppTest
import com.talrovan.fuelprice.StandIns
import com.talrovan.fuelprice.domain.objects.station.FuelType
import com.talrovan.fuelprice.domain.objects.statistics.CurrentPriceStatistics
import com.talrovan.fuelprice.domain.objects.statistics.DatedPrice
import com.talrovan.fuelprice.domain.objects.statistics.DatedPriceHistory
import com.talrovan.fuelprice.domain.objects.statistics.PriceStatistic
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.station.view.MainActivity
import com.talrovan.fuelprice.frontend.ui.statistics.viewmodel.toInfoStringRes
import com.talrovan.fuelprice.tap
import org.joda.time.LocalDate
import org.joda.time.LocalDateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import standin.server.StandInData
import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode
import java.net.ServerSocket

/** Statistics tab of MainActivity, loaded from the stand-in server (default fuel: Super E5). */
class StatisticsTest : AppTest() {
    private lateinit var main: MainActivity

    private fun openStatistics() {
        StandIns.server
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.navigationItemStatistics).performClick()
    }

    private fun text(id: Int) = main.findViewById<TextView>(id).text.toString()
    /**
     * The !! fails if the chart has no data yet, so this is called only after a wait for that
     * data.
     */
    private fun history() = main.findViewById<LineChart>(R.id.chart_price_history).data!!
    /**
     * The exact value of the double is rounded half-up to three places, for example 1.8236 to
     * 1.824.
     */
    private fun price(v: Double) = BigDecimal(v).setScale(3, RoundingMode.HALF_UP)
    /**
     * Floors to two places and writes a decimal comma, so 1.824 and 1.829 both show as "1,82".
     */
    private fun shown(p: BigDecimal) = p.setScale(2, RoundingMode.FLOOR).toPlainString().replace('.', ',')

    @Test
    fun statisticsOfTheLast14DaysFromTheServerData() {
        openStatistics()
        waitUntil { main.findViewById<LineChart?>(R.id.chart_price_history)?.data != null }
        val stations = jacksonObjectMapper().enable(JsonParser.Feature.ALLOW_COMMENTS)
            .readValue<StandInData>(File("stubs/server/stations.json")).stations
        val e5 = stations.mapNotNull { it.e5 }
        val mean = price(e5.average())
        assertEquals(shown(mean), text(R.id.textViewPriceE5))
        // Character 4 onward of a price such as "1.824" is "4", the third decimal. This holds only
        // while the integer part has one digit.
        assertEquals(mean.toPlainString().substring(4), text(R.id.textViewPriceE5Suffix))
        assertEquals("Average of ${e5.size} stations", text(R.id.textViewPriceAverageText))

        // Without a chosen period the history covers 14 days, one entry per day.
        assertEquals(14, history().entryCount)

        val range = main.findViewById<BarChart>(R.id.chartPriceRange).data!!.getDataSetByIndex(0)
        // The range chart's first two bars hold the lowest and the highest E5 price.
        assertEquals(listOf(e5.min().toFloat(), e5.max().toFloat()), listOf(range.getEntryForIndex(0).y, range.getEntryForIndex(1).y))
        assertEquals("Super E5 prices differ by up to ${shown(price(e5.max() - e5.min()))} € today.", text(R.id.textViewPriceRangeText))

        // brands: mean difference of their prices to each fuel's average, dearest first
        val means = listOf(e5.average(), stations.mapNotNull { it.e10 }.average(), stations.mapNotNull { it.diesel }.average())
        // Each price of a station is reduced by its fuel's average, with index f matching the
        // order of means: E5, E10, diesel. The average is taken over all of a brand's prices. For
        // example, an E5 price of 1.85 against an E5 average of 1.80 adds 0.05.
        val brandMeans = stations.groupBy { it.brand }.mapValues { (_, list) ->
            price(list.flatMap { s -> listOf(s.e5, s.e10, s.diesel).mapIndexedNotNull { f, p -> p?.minus(means[f]) } }.average())
        }
        val brands = brandMeans.entries.sortedByDescending { it.value }.map { it.key }
        assertEquals(brands.size, main.findViewById<BarChart>(R.id.chartBrands).data!!.entryCount)
        // With the list dearest first, the last three are the cheapest; the destructuring fails if
        // there are fewer than three brands.
        val (a, b, c) = brands.takeLast(3)
        assertEquals("The cheapest brands are $a, $b and $c.", text(R.id.textViewBrandPriceDiffText))
        // a tap on the cheapest brand's bar (the last below the average) shows its name and difference
        // with a short vibration; once the vibration is switched off in Settings, a tap does not vibrate
        val vibrator = shadowOf(main.getSystemService(Vibrator::class.java))
        fun tapCheapestBrand() = main.findViewById<BarChart>(R.id.chartBrands)
            .run { tap(data!!.getDataSetByIndex(0).run { getEntryForIndex(entryCount - 1) }) }
        tapCheapestBrand()
        assertEquals(brands.last(), text(R.id.textViewBrandName))
        assertEquals(shown(brandMeans.getValue(brands.last())), text(R.id.textViewBrandPriceDifference))
        assertTrue(vibrator.isVibrating)
        main.findViewById<View>(R.id.navigationItemSettings).performClick()
        var vibration: SwitchPreference? = null
        waitUntil {
            // The settings screen is a child of a top-level fragment, so the children of every
            // fragment are searched until the preference is found.
            vibration = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
                .filterIsInstance<PreferenceFragmentCompat>().firstNotNullOfOrNull { it.findPreference("settingsVibration") }
            vibration != null
        }
        // The click switches vibration off; the earlier tap showed that it was on.
        vibration!!.performClick()
        main.findViewById<View>(R.id.navigationItemStatistics).performClick()
        // The test waits for the first vibration to end and for the chart to be reloaded.
        // Otherwise the check below could still see the old vibration or tap an empty chart.
        waitUntil { !vibrator.isVibrating && main.findViewById<BarChart?>(R.id.chartBrands)?.data != null }
        tapCheapestBrand()
        assertFalse(vibrator.isVibrating)

        // the regional map page from the app's assets, and the two links
        val url = shadowOf(main.findViewById<WebView>(R.id.webViewRegionalPriceDifferences)).lastLoadedUrl
        // Only the page prefix is checked; the maxHeight value depends on the layout.
        assertTrue(url, url.startsWith("file:///android_asset/post-code-map.html?maxHeight="))
        // a placeholder shape with the card's title, as no map data is named
        assertTrue(main.assets.open("post-code-map.html").reader().readText().contains("<div id=\"map\">Regional price differences</div>"))
        fun opened(button: Int): String {
            main.findViewById<View>(button).performClick()
            var started: Intent? = null
            // nextStartedActivity removes the intent it returns, so each button is checked against
            // its own intent.
            waitUntil { shadowOf(main).nextStartedActivity?.also { started = it } != null }
            return "${started!!.action} ${started!!.dataString}"
        }
        assertEquals("android.intent.action.VIEW https://spritpreise.jetzt", opened(R.id.buttonWebsite))
        assertEquals("android.intent.action.VIEW https://spritpreise.jetzt/tankstellengesetz-2026/", opened(R.id.buttonGasStationLaw2026))
    }

    @Test
    fun choosingAPeriodReloadsThePriceHistory() {
        openStatistics()
        waitUntil { main.findViewById<LineChart?>(R.id.chart_price_history)?.data != null }
        main.findViewById<View>(R.id.chip30Days).performClick()
        // The 30-day chip reloads the history with one entry per day, and the one-year chip with
        // 365 entries.
        waitUntil { history().entryCount == 30 }
        main.findViewById<View>(R.id.chip1Year).performClick()
        waitUntil { history().entryCount == 365 }
    }

    @Test
    fun historyTextGivesTheDifferenceToAWeekAgoWithoutSign() {
        // A single history entry one week old; its first price, 1.80, is the one compared with the
        // E5 value.
        val weekAgo = DatedPriceHistory(listOf(DatedPrice(LocalDate.now().minusWeeks(1), BigDecimal("1.80"), BigDecimal("1.70"), BigDecimal("1.60"))))
        fun text(e5: String) = PriceStatistic(BigDecimal(e5), 1).let { CurrentPriceStatistics(it, it, it, LocalDateTime.now()) }
            .let { weekAgo.toInfoStringRes(it, FuelType.PETROL_E5).resolve(RuntimeEnvironment.getApplication()) }
        // 1.78 against 1.80 gives 0.02 cheaper, and 1.83 gives 0.03 more expensive; the difference
        // is shown without a sign.
        assertEquals("0,02 € cheaper than a week ago", text("1.78"))
        assertEquals("0,03 € more expensive than a week ago", text("1.83"))
    }

    @Test
    fun aFailingServerShowsTheAppsMessage() {
        StandIns.server
        val url = System.getProperty("fuelprice.backend.url")
        // Port 0 picks a free port; the socket is closed at once, so nothing listens there.
        val closedPort = ServerSocket(0).use { it.localPort }
        System.setProperty("fuelprice.backend.url", "http://localhost:$closedPort")
        try {
            openStatistics()
            waitUntil { main.findViewById<TextView?>(R.id.messageBlockText)?.text?.toString() == "The statistics could not be loaded." }
        } finally {
            System.setProperty("fuelprice.backend.url", url)
        }
    }
}
