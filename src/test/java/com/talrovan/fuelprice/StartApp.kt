package com.talrovan.fuelprice

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.internal.viewmodel.ViewState
import com.talrovan.fuelprice.frontend.ui.search.view.SearchPlaceActivity
import com.talrovan.fuelprice.frontend.ui.setup.view.SetupActivity
import com.talrovan.fuelprice.frontend.ui.setup.view.SetupGDPRActivity
import com.talrovan.fuelprice.frontend.ui.splash.view.SplashActivity
import com.talrovan.fuelprice.frontend.ui.station.view.MainActivity
import com.talrovan.fuelprice.frontend.ui.station.viewmodel.list.GasStationListViewModel
import org.junit.Test
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The start command (README): starts the app from its launcher as a user does and prints each screen.
 * Not part of the test run (excluded in pom.xml); run it with
 *   mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false -Dlocation=51.34,12.37 -Dfuel=Diesel
 * Input (system properties):
 *   location   device location "lat,lng" (default 50.93,6.95, Köln)
 *   fuel       fuel type picked on the first-run setup screen, by its label: "Super E5", "Super E10", "Diesel"
 *              (a part is enough, e.g. E10; default: none picked, the app's default stays)
 *   crashreports  answer on the data-protection screen: yes or no (default no)
 *   starts     how often the app is started from the launcher (default 1; the 2nd start asks for data protection)
 *   action     the launch intent's action (default android.intent.action.MAIN); the app's shortcuts use
 *              com.talrovan.fuelprice.shortcut.SEARCH_PLACE, ...CALCULATE_CONSUMPTION, ...FAVORITES
 */
class StartApp : AppTest() {

    /**
     * If the property is absent or blank, nothing is picked on the setup screen.
     */
    private val fuel = System.getProperty("fuel")?.trim()?.takeIf { it.isNotEmpty() }
    /**
     * Anything other than "yes", in any case, counts as no.
     */
    private val crashReports = System.getProperty("crashreports", "no").trim().lowercase() == "yes"

    @Test
    fun start() {
        val location = System.getProperty("location", "50.93,6.95")
        // The value must be "lat,lng". A missing part throws on destructuring, a third is ignored,
        // and a non-number throws NumberFormatException.
        val (lat, lng) = location.split(",").map { it.trim().toDouble() }
        // Touching the server sets the backend URL property before the app's first request.
        StandIns.server
        StandIns.setDeviceLocation(lat, lng)
        println("Device location: $lat, $lng")
        // Integer.getInteger returns the default 1 when the property is unset or not a number.
        repeat(Integer.getInteger("starts", 1)) {
            println("\n##### Start ${it + 1} from the launcher")
            val launch = Intent(System.getProperty("action", Intent.ACTION_MAIN))
            // All starts share this test's app state, so later starts can show other screens than
            // the first.
            visit(Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get())
        }
    }

    /** Shows [activity], acts on it as a user would, follows what it starts; returns when it is done. */
    private fun visit(activity: Activity) {
        // Posted work runs first, so the screen is printed in its loaded state.
        settle()
        // The station list loads in the background; printing before it leaves LOADING would show
        // no stations.
        if (activity is MainActivity) waitForStations(activity)
        printScreen(activity)
        act(activity)
        // An activity may start several others in turn. Each is visited depth-first until none is
        // left.
        while (true) {
            settle()
            val next = shadowOf(activity).nextStartedActivity ?: break
            println("-> ${activity.javaClass.simpleName} starts ${next.component!!.className.substringAfterLast('.')}")
            @Suppress("UNCHECKED_CAST")
            val child = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
            visit(child)
            // Only a finishing child with a result intent counts as a choice; one that just
            // finishes hands nothing back.
            if (child.isFinishing && shadowOf(child).resultIntent != null) {
                shadowOf(activity).receiveResult(next, shadowOf(child).resultCode, shadowOf(child).resultIntent)
                println("<- ${child.javaClass.simpleName} returns its choice to ${activity.javaClass.simpleName}")
                // A returned choice reloads the stations, so wait again before printing.
                if (activity is MainActivity) waitForStations(activity)
                printScreen(activity)
            }
        }
    }

    private fun act(activity: Activity) {
        when (activity) {
            is SetupActivity -> {
                // The fuel label is clicked before OK, so the pick is saved with it.
                fuel?.let { click(activity, it) }
                click(activity, activity.getString(R.string.ok))
            }
            is SetupGDPRActivity -> click(activity, activity.getString(
                if (crashReports) R.string.setup_gdpr_activate
                else R.string.setup_gdpr_skip))
            is SearchPlaceActivity -> click(activity, activity.getString(R.string.current_location))
        }
    }

    /** Clicks the shown view whose text contains [text] (exact text first), or its nearest clickable parent; then lets a second pass. */
    private fun click(activity: Activity, text: String) {
        layOut(activity)
        // Matching ignores case, and only shown TextViews count.
        val shown = { v: View, exact: Boolean -> v is TextView && v.isShown && v.text.toString().let { if (exact) it.equals(text, true) else it.contains(text, true) } }
        // The exact match is tried first, so a short label is not taken for a longer text that
        // contains it.
        var view: View? = find(activity.window.decorView) { shown(it, true) } ?: find(activity.window.decorView) { shown(it, false) }
            ?: error("No \"$text\" on ${activity.javaClass.simpleName}")
        println("* click \"${(view as TextView).text}\"")
        // Clicks are often handled by a parent, not by the text itself. If no ancestor is
        // clickable, view ends null and the !! below throws.
        while (view != null && !view.isClickable) view = view.parent as? View
        view!!.performClick()
        // Moves the clock on 1.1 s, so work delayed after the click runs before the next step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100))
    }

    private fun find(view: View, match: (View) -> Boolean): View? {
        if (match(view)) return view
        // The search is depth-first with children in order, and the first match wins.
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), match)?.let { return it }
        return null
    }

    private fun waitForStations(main: MainActivity) {
        val list = main.getViewModel<GasStationListViewModel>()
        // Any state other than LOADING ends the wait, including an error state.
        waitUntil { list.viewState.value != ViewState.LOADING }
    }

    private fun settle() = shadowOf(Looper.getMainLooper()).idle()

    /** Lays the window out tall enough that lists bind all their rows. */
    private fun layOut(activity: Activity) {
        val root = activity.window.decorView
        val width = activity.resources.displayMetrics.widthPixels
        // AT_MOST 20 000 px lets lists grow to hold every row instead of binding only the visible
        // ones.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(20_000, View.MeasureSpec.AT_MOST))
        root.layout(0, 0, width, root.measuredHeight)
    }

    private fun printScreen(activity: Activity) {
        // Splash screens are skipped; only what they start is printed.
        if (activity is SplashActivity) return
        layOut(activity)
        println("\n=== ${activity.javaClass.simpleName}")
        printTexts(activity.window.decorView)
    }

    /** One line a text; a list's rows one line each. */
    private fun printTexts(view: View) {
        // A hidden view hides its whole subtree.
        if (!view.isShown) return
        if (view is RecyclerView) {
            // Only the rows the RecyclerView has bound are its children; rows without text are
            // skipped.
            for (i in 0 until view.childCount) texts(view.getChildAt(i)).takeIf { it.isNotEmpty() }
                ?.let { println("  - ${it.joinToString(" | ")}") }
        } else if (view is ViewGroup) {
            for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
        } else {
            texts(view).forEach { println("  $it") }
        }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        // An empty field prints its hint in brackets; a null hint prints "[]".
        view is EditText -> listOf(if (view.text.isNullOrBlank()) "[${view.hint ?: ""}]" else "[${view.text}]")
        view is TextView -> listOfNotNull(view.text?.toString()?.trim()?.takeIf { it.isNotEmpty() })
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
