/*
 * Starts MainActivity as a returning user who searches around the device, waits until a known
 * nearby station is listed, then opens the other four tabs in turn and waits for each to show a
 * text it is known for. Every check reads the visible text of the whole window through texts, so
 * none depends on view ids inside a tab.
 */
package com.talrovan.fuelprice.startup

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.talrovan.fuelprice.AppTest
import com.talrovan.fuelprice.StandIns
import com.talrovan.fuelprice.domain.objects.SearchMode
import com.talrovan.fuelprice.frontend.control.preferences.repository.PreferencesRepository
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.station.view.MainActivity
import org.junit.Assert.assertFalse
import org.junit.Test
import org.koin.mp.KoinPlatform
import org.robolectric.Robolectric

class MainTabsTest : AppTest() {

    /**
     * Only views that are shown count, so text in hidden tabs or collapsed views cannot match.
     */
    private fun texts(v: View): List<String> = when {
        !v.isShown -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun eachOfTheFiveTabsShowsItsContentAndTheStationsAroundTheDevice() {
        val prefs = KoinPlatform.getKoin().get<PreferencesRepository>()
        // Turning off the first run and fixing the search mode leads the launch straight to the
        // station list around the device.
        prefs.setFirstRun(false)
        prefs.setLastSearchMode(SearchMode.CURRENT_LOCATION)
        StandIns.server
        // The stations expected below are near this device location.
        StandIns.setDeviceLocation(51.34, 12.37)
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent(Intent.ACTION_MAIN)).setup().get()
        val screen = { texts(main.window.decorView) }
        // Nordoel Leipzig, Gartenweg 120: Super E5 1.819, open all day, so first or second at any hour
        waitUntil { screen().windowed(4).any { it[0] == "Nordoel" && it[1] == "Gartenweg 120, Leipzig" && "1,81" in it } }
        // No Köln station may be listed, so the list must be for the device location and not for
        // some other place.
        assertFalse(screen().any { it.endsWith("Köln") })
        for ((tab, content) in listOf(
            R.id.navigationItemFavorites to Regex.escape(main.getString(R.string.gas_station_list_no_favorites)),
            R.id.navigationItemConsumption to Regex.escape(main.getString(R.string.consumption_no_results)),
            R.id.navigationItemStatistics to main.getString(R.string.statistics_price_average_text, "[1-9][0-9]*"),
            R.id.navigationItemSettings to Regex.escape(main.getString(R.string.settings_fuel_type_title)),
        )) {
            main.findViewById<View>(tab).performClick()
            // Regex.matches requires the whole text to match, not just part of it.
            waitUntil { screen().any { Regex(content).matches(it) } }
        }
    }
}
