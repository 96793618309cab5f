/*
 * Launches SplashActivity with an intent action and follows the activity it starts, so each test
 * checks one route picked from the stored preferences: first run, no crash-report choice, what's
 * new, or a shortcut action. launch returns the intent that was started, and open asserts its
 * target class before building that activity, so a wrong route fails at once. Clicks idle the main
 * looper so that work posted by the click runs before the next assertion.
 */
package com.talrovan.fuelprice.startup

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.talrovan.fuelprice.AppTest
import com.talrovan.fuelprice.domain.objects.preferences.Toggle
import com.talrovan.fuelprice.domain.objects.station.FuelType
import com.talrovan.fuelprice.frontend.control.preferences.repository.PreferencesRepository
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.consumption.view.CalculateConsumptionActivity
import com.talrovan.fuelprice.frontend.ui.search.view.SearchPlaceActivity
import com.talrovan.fuelprice.frontend.ui.setup.view.SetupActivity
import com.talrovan.fuelprice.frontend.ui.setup.view.SetupGDPRActivity
import com.talrovan.fuelprice.frontend.ui.splash.view.SplashActivity
import com.talrovan.fuelprice.frontend.ui.station.view.MainActivity
import com.talrovan.fuelprice.frontend.ui.whatsnew.view.WhatsNewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.mp.KoinPlatform
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowLooper
import java.time.Duration

/** The launcher's routes (SplashActivity) and the screens they lead to. */
class StartupTest : AppTest() {

    /**
     * A getter, so the repository is looked up in the current Koin container on each use.
     */
    private val prefs get() = KoinPlatform.getKoin().get<PreferencesRepository>()

    /** Starts the launcher activity with [action]; returns the intent of the screen it opens. */
    private fun launch(action: String = Intent.ACTION_MAIN): Intent =
        shadowOf(Robolectric.buildActivity(SplashActivity::class.java, Intent(action)).setup().get()).nextStartedActivity

    private inline fun <reified A : Activity> open(intent: Intent): A {
        // Fails on a wrong target before anything is built.
        assertEquals(A::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(A::class.java, intent).setup().get()
    }

    private fun Activity.click(id: Int) {
        findViewById<View>(id).performClick()
        ShadowLooper.idleMainLooper()
    }

    @Test
    fun firstRunSetupSavesTheFuelTypeAndOpensMainForItsFirstRun() {
        // With fresh preferences, the launcher routes to SetupActivity.
        val setup = open<SetupActivity>(launch())
        setup.click(R.id.radioButtonFuelDiesel)
        setup.click(R.id.buttonSetupOk)
        // Lets a second of looper time pass, so delayed posts after OK also run before the checks.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(FuelType.DIESEL, prefs.getFuelType())
        assertFalse(prefs.isFirstRun())
        assertFalse("the first run skips what's new", prefs.isToggleActive(Toggle.ENABLE_WHATS_NEW_6_4_1))
        val mainIntent = shadowOf(setup).nextStartedActivity
        assertTrue(mainIntent.getBooleanExtra(MainActivity.EXTRA_FIRST_RUN, false))
        // Main is started with the very intent setup produced, first-run extra included.
        val main = open<MainActivity>(mainIntent)
        ShadowLooper.idleMainLooper()
        assertEquals("the first run asks for a place", SearchPlaceActivity::class.java.name,
            shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun laterStartWithoutCrashReportChoiceAsksStandaloneAndThenOpensMain() {
        // A later start with no crash-report choice stored routes to SetupGDPRActivity.
        prefs.setFirstRun(false)
        val gdpr = open<SetupGDPRActivity>(launch())
        gdpr.onBackPressedDispatcher.onBackPressed()
        assertFalse("no leaving without a choice", gdpr.isFinishing)
        // Skip stores a choice, off, and moves on to Main.
        gdpr.click(R.id.buttonSkip)
        assertTrue(prefs.isCrashlyticsPreferenceSet())
        assertFalse(prefs.isCrashlyticsEnabled())
        assertEquals(MainActivity::class.java.name, shadowOf(gdpr).nextStartedActivity.component!!.className)
        assertTrue(gdpr.isFinishing)
        // The next launch goes to what's new, because its toggle is still on and the choice is now
        // stored.
        assertEquals("the choice is not asked again", WhatsNewActivity::class.java.name, launch().component!!.className)
    }

    @Test
    fun closingTheCrashReportQuestionLeavesCrashReportingOff() {
        prefs.setFirstRun(false)
        val gdpr = open<SetupGDPRActivity>(launch())
        // The home (up) item counts as closing; it still stores the choice, as off.
        gdpr.onOptionsItemSelected(RoboMenuItem(android.R.id.home))
        assertTrue(prefs.isCrashlyticsPreferenceSet())
        assertFalse(prefs.isCrashlyticsEnabled())
    }

    @Test
    fun whatsNewIsShownWhileItsToggleIsOnAndNotAgainAfterNext() {
        prefs.setFirstRun(false)
        // Storing the choice directly keeps the launch away from the GDPR screen.
        prefs.setCrashlyticsEnabled(false)
        val whatsNew = open<WhatsNewActivity>(launch())
        whatsNew.click(R.id.buttonNext)
        assertEquals(MainActivity::class.java.name, shadowOf(whatsNew).nextStartedActivity.component!!.className)
        assertTrue(whatsNew.isFinishing)
        // After Next, a launch goes straight to Main.
        assertEquals(MainActivity::class.java.name, launch().component!!.className)
    }

    @Test
    fun shortcutActionIsForwardedToMainWhichOpensThatTab() {
        prefs.setFirstRun(false)
        prefs.setCrashlyticsEnabled(false)
        // With the what's-new toggle off as well, every launch goes straight to Main.
        prefs.setToggle(Toggle.ENABLE_WHATS_NEW_6_4_1, false)
        var main: MainActivity? = null
        for ((action, tab) in listOf(
            "com.talrovan.fuelprice.shortcut.CALCULATE_CONSUMPTION" to R.id.navigationItemConsumption,
            "com.talrovan.fuelprice.shortcut.FAVORITES" to R.id.navigationItemFavorites,
            "com.talrovan.fuelprice.shortcut.SEARCH_PLACE" to R.id.navigationItemGasStations,
        )) {
            // Each action builds a new Main; main keeps the last one for the check after the loop.
            main = open<MainActivity>(launch(action))
            ShadowLooper.idleMainLooper()
            // The action is the assertion message, so a failure names the shortcut.
            assertEquals(action, tab, main.findViewById<BottomNavigationView>(R.id.navigationView).selectedItemId)
            if (tab == R.id.navigationItemConsumption) {
                // the fill-up form opens once per shortcut start, not again on a later return to the tab
                assertEquals(CalculateConsumptionActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
                // Leaving the tab and coming back must start nothing.
                main.click(R.id.navigationItemFavorites)
                main.click(R.id.navigationItemConsumption)
                assertEquals(null, shadowOf(main).nextStartedActivity)
            }
        }
        // SEARCH_PLACE comes last in the list, so main is that start's activity, and it must have
        // opened the place search.
        assertEquals("search place opens the place search", SearchPlaceActivity::class.java.name,
            shadowOf(main!!).nextStartedActivity.component!!.className)
    }
}
