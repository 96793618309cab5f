/*
 * Drives the preference screens through their rows and dialogs as a user would, then checks the
 * stored preference, the framework state it sets, and the screens that read it. screen() builds
 * MainActivity on first use, switches to its settings tab and keeps it in main for later calls;
 * tap and choose find a row by key through the list adapter and click it. Statics that outlive a
 * test, the debug-menu flag and the default night mode, are reset after each one. The tall h2000dp
 * screen lets more rows be laid out at once, because the view holder of a row that is not laid out
 * is null.
 */
package com.talrovan.fuelprice.settings

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.talrovan.fuelprice.AppTest
import com.talrovan.fuelprice.StandIns
import com.talrovan.fuelprice.domain.objects.Theme
import com.talrovan.fuelprice.domain.objects.debug.DebugMenuVisibility
import com.talrovan.fuelprice.frontend.control.preferences.repository.PreferencesRepository
import com.talrovan.fuelprice.frontend.control.station.usecase.GetGasStations
import com.talrovan.fuelprice.frontend.control.theme.usecase.GetTheme
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.about.view.AboutActivity
import com.talrovan.fuelprice.frontend.ui.internal.debug.DebugActivity
import com.talrovan.fuelprice.frontend.ui.station.view.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.mp.KoinPlatform
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.math.BigDecimal

/**
 * Settings tab of MainActivity (with data protection), About (hidden debug menu) and the debug menu:
 * each change is saved, read back, and reaches the screens that use it.
 */
@Config(qualifiers = "h2000dp")
class SettingsTest : AppTest() {
    /**
     * A getter, so the repository is looked up in the current Koin container on each use.
     */
    private val prefs get() = KoinPlatform.getKoin().get<PreferencesRepository>()
    /**
     * Assigned by screen() the first time it is called without an activity; the back-press and
     * locale steps rely on it being that same activity.
     */
    private lateinit var main: ActivityController<MainActivity>

    @After
    fun resetStatics() {
        // Both are static and carry over between tests; without this reset a later test could
        // start with the debug entry visible or in dark mode.
        DebugMenuVisibility.isVisible = false
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_UNSPECIFIED)
    }

    /** The preference screen shown in [activity] (by default the settings tab of MainActivity). */
    private fun screen(activity: FragmentActivity? = null): PreferenceFragmentCompat {
        val host = activity ?: run {
            // MainActivity is built and the settings tab clicked only once per test; later calls
            // reuse it, so a sub-screen opened in an earlier step stays open.
            if (!::main.isInitialized) {
                main = Robolectric.buildActivity(MainActivity::class.java).setup()
                main.get().findViewById<View>(R.id.navigationItemSettings).performClick()
            }
            main.get()
        }
        // Walks the fragment tree depth-first, because a preference fragment may sit in another
        // fragment's child manager.
        fun all(fragments: List<Fragment>): List<Fragment> = fragments.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
        var found: PreferenceFragmentCompat? = null
        waitUntil {
            // Takes the last resumed preference fragment, so an opened sub-screen wins over the
            // settings tab; polling until its list has rows makes sure the rows tap looks up
            // exist.
            found = all(host.supportFragmentManager.fragments).filterIsInstance<PreferenceFragmentCompat>().lastOrNull { it.isResumed }
            (found?.listView?.childCount ?: 0) > 0
        }
        return found!!
    }

    /** Taps the row of preference [key]. */
    private fun tap(key: String, screen: PreferenceFragmentCompat = screen()) {
        // The adapter maps the key to a position; the row at that position must be laid out,
        // otherwise the !! below fails.
        val position = (screen.listView.adapter as PreferenceGroup.PreferencePositionCallback).getPreferenceAdapterPosition(key)
        screen.listView.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        waitUntil { true }
    }

    /** Taps list preference [key] and picks [entry] in its dialog. */
    private fun choose(key: String, entry: String) {
        // The index comes from the entry values and is then used as the dialog's list position, so
        // the dialog must list its rows in the same order as the values.
        val index = screen().findPreference<ListPreference>(key)!!.findIndexOfValue(entry)
        tap(key)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.listView.performItemClick(dialog.listView.getChildAt(index), index, index.toLong())
        // Waiting for the dialog to close makes sure the choice was applied before the caller
        // reads it back.
        waitUntil { !dialog.isShowing }
    }

    /**
     * Returns the stored value of the list preference, not its displayed summary.
     */
    private fun shown(key: String) = screen().findPreference<ListPreference>(key)!!.value

    /**
     * Collects the text of every TextView under v depth-first, hidden ones included, unlike the
     * helper in MainTabsTest, which skips views that are not shown.
     */
    private fun texts(v: View): List<String> = if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.text?.toString())

    @Test
    fun fuelTypeIsSavedAndUsedByTheStationSearch() {
        // Accessed only for the side effect of the getter; the value is discarded.
        StandIns.server
        choose("settingsFuelType", "Diesel")
        assertEquals("Diesel", shown("settingsFuelType"))
        // Rheintank Station Köln 0 (50.92407, 6.89842): diesel 1.689 (E5, the default, 1.829)
        val stations = runBlocking { KoinPlatform.getKoin().get<GetGasStations>()(50.92407, 6.89842, 1) }
        assertEquals(BigDecimal("1.689"), stations.single { it.id == "128b2f33-0c5c-4fd0-a6a3-a4506513270e" }.mainPrice!!.value)
    }

    @Test
    fun themeChangeSwitchesNightMode() {
        // Robolectric leaves earlier tests' activities undestroyed; their AppCompat delegates would take the change too.
        AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }
            .let { (it.get(null) as MutableCollection<*>).clear() }
        screen()
        // Opening the screen must leave the default at MODE_NIGHT_NO, so choosing Dark below is a
        // real change.
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
        choose("settingsAppearance", "Dark")
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        // The choice must also come back through GetTheme as Theme.DARK.
        assertEquals(Theme.DARK, KoinPlatform.getKoin().get<GetTheme>()())
    }

    /** Android applies the locales the app sets (AppCompatDelegate -> LocaleManager) as a new configuration; Robolectric does not, so this does it. */
    private fun applyAppLocales() {
        // Only the language of the first application locale is used; if no locale is set, [0] is
        // null and the !! throws.
        RuntimeEnvironment.setQualifiers("+" + AppCompatDelegate.getApplicationLocales()[0]!!.language)
        main.recreate()
    }

    @Test
    fun languageChangeSwitchesTheStrings() {
        choose("settingsLanguage", "German")
        applyAppLocales()
        assertEquals("Deutsch", shown("settingsLanguage"))
        // The title comes from resources, so a change to "Sprache" shows the recreated activity
        // picked up the new qualifier.
        assertEquals("Sprache", screen().findPreference<Preference>("settingsLanguage")!!.title)
        choose("settingsLanguage", "Englisch")
        applyAppLocales()
        assertEquals("English", shown("settingsLanguage"))
        assertEquals("Language", screen().findPreference<Preference>("settingsLanguage")!!.title)
    }

    @Test
    fun crashReportingSwitchIsSavedAndInitialisesTracking() {
        // Opens the data protection sub-screen; the next tap then finds that sub-screen, as the
        // last resumed preference fragment.
        tap("settingsDataProtection")
        tap("settingsCrashlytics")
        assertTrue(prefs.isCrashlyticsEnabled())
        // The switch must change the collection flag of FirebaseCrashlytics itself, not just the
        // stored preference.
        assertTrue(FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled())
        tap("settingsCrashlytics")
        assertFalse(prefs.isCrashlyticsEnabled())
        assertFalse(FirebaseCrashlytics.getInstance().isCrashlyticsCollectionEnabled())
        // system back closes the data protection screen first, then leaves the app
        main.get().onBackPressedDispatcher.onBackPressed()
        assertFalse(main.get().isFinishing)
        main.get().onBackPressedDispatcher.onBackPressed()
        assertTrue(main.get().isFinishing)
    }

    @Test
    fun aboutListsVersionAndLibrariesAndTappingTheVersionShowsTheDebugEntry() {
        // The debug entry exists on the settings screen from the start, but hidden.
        assertFalse(screen().findPreference<Preference>("settingsDebugMenu")!!.isVisible)
        val about = Robolectric.buildActivity(AboutActivity::class.java).setup().get()
        val list = about.findViewById<RecyclerView>(R.id.recyclerView)
        val version = list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.textViewAboutVersion)
        assertEquals("Version 6.5.14 (254)", version.text.toString())
        assertEquals(listOf("Android Jetpack (AndroidX)", "http://www.apache.org/licenses/LICENSE-2.0"),
            texts(list.findViewHolderForAdapterPosition(1)!!.itemView))
        // Seven taps on the version line are the number this test relies on to make the debug
        // entry visible.
        repeat(7) { version.performClick() }
        // The settings screen is checked only after MainActivity is paused and resumed, as happens
        // when the user comes back from About.
        main.pause().resume()
        assertTrue(screen().findPreference<Preference>("settingsDebugMenu")!!.isVisible)
        tap("settingsDebugMenu")
        // The debug entry must start DebugActivity from MainActivity.
        assertEquals(DebugActivity::class.java.name, shadowOf(main.get()).nextStartedActivity.component!!.className)
    }

    @Test
    fun debugMenuShowsAndClearsTheWidgetRefreshLog() {
        // A log line is stored first, so the dialog has known text to show.
        prefs.addWidgetRefreshLog("2025-06-12 08:05 widget updated")
        // Passing DebugActivity makes screen() search that activity's fragments instead of
        // MainActivity's.
        val debug = screen(Robolectric.buildActivity(DebugActivity::class.java).setup().get())
        tap("debugShowWidgetRefreshLog", debug)
        val log = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("2025-06-12 08:05 widget updated", log.findViewById<TextView>(android.R.id.message)!!.text.toString())
        log.dismiss()
        tap("debugClearWidgetRefreshLog", debug)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil { prefs.getWidgetRefreshLog().isEmpty() }
    }
}
