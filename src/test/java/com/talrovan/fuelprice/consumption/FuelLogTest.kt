/*
 * Drives the fuel-log tab of MainActivity on top of the real consumption database. Most tests
 * insert fill-ups, open the tab, wait for the list adapter, and read the rows, chart header and
 * summary footer back as formatted text with comma decimals. The adapter holds a header at
 * position 0, one row per entry and a footer last, which is why row positions start at 1 and
 * counts add 2. A fill-up form the tab starts is built from the captured intent, and its result is
 * handed back to the tab by hand.
 */
package com.talrovan.fuelprice.consumption

import android.app.Activity
import android.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.LineChart
import com.talrovan.fuelprice.AppTest
import com.talrovan.fuelprice.backend.db.ConsumptionDatabase
import com.talrovan.fuelprice.domain.objects.consumption.Consumption
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.consumption.view.CalculateConsumptionActivity
import com.talrovan.fuelprice.frontend.ui.station.view.MainActivity
import kotlinx.coroutines.runBlocking
import org.joda.time.DateTime
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.mp.KoinPlatform
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import java.math.BigDecimal

/**
 * Fuel-log tab of MainActivity: list, chart and summary from the database; swipe delete + undo; delete all;
 * add and edit a fill-up in CalculateConsumptionActivity (started by the tab, its result handed back).
 */
@Config(qualifiers = "h2000dp") // tall enough that every row of the list is laid out
class FuelLogTest : AppTest() {
    /**
     * These getters go through Koin on each access, so they always reach the database of the
     * current test's app.
     */
    private val db get() = KoinPlatform.getKoin().get<ConsumptionDatabase>()
    private val stored get() = runBlocking { db.selectAll() }
    /**
     * Set by openFuelLog, which must run before anything reads list or row.
     */
    private lateinit var main: MainActivity
    private val list get() = main.findViewById<RecyclerView>(R.id.recyclerView)

    /**
     * Builds an entry dated monthsAgo months back, with consumption precomputed as liter × 100 /
     * km; for example, 48 l over 400 km gives 12.0.
     */
    private fun fill(monthsAgo: Int, liter: Double, km: Double, price: String? = null) =
        Consumption(DateTime.now().minusMonths(monthsAgo), liter, km, liter * 100 / km, price = price?.let(::BigDecimal))

    private fun openFuelLog(vararg entries: Consumption) {
        runBlocking { entries.forEach { db.insert(it) } }
        main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.navigationItemConsumption).performClick()
        // The nullable lookup covers the time before the tab's layout exists; + 2 counts the
        // header and the footer.
        waitUntil { main.findViewById<RecyclerView?>(R.id.recyclerView)?.adapter?.itemCount == entries.size + 2 }
    }

    /**
     * Positions are adapter positions, so 0 is the header; the !! fails if the row is not laid
     * out.
     */
    private fun row(position: Int) = list.findViewHolderForAdapterPosition(position)!!.itemView

    private fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /**
     * Skips the header and footer and returns each entry row's consumption text, top to bottom.
     */
    private fun rowConsumptions() = (1 until list.adapter!!.itemCount - 1).map { text(row(it), R.id.textViewConsumption) }

    private fun texts(v: View): List<String> = if (v is ViewGroup) (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else listOfNotNull((v as? TextView)?.text?.toString())

    @Test
    fun listNewestFirstWithChartPeriodsAndSummary() {
        // The entries are inserted out of date order (14, 1, 5 and 2 months ago), with
        // consumptions 12.0, 8.0, 10.0 and 6.0.
        openFuelLog(fill(14, 48.0, 400.0), fill(1, 40.0, 500.0, "60"), fill(5, 40.0, 400.0), fill(2, 30.0, 500.0, "40"))

        // Newest first: 1 month (8,0), 2 months (6,0), 5 months (10,0), 14 months (12,0).
        assertEquals(listOf("8,0 l/100 km", "6,0 l/100 km", "10,0 l/100 km", "12,0 l/100 km"), rowConsumptions())

        val header = row(0)
        val chart = header.findViewById<LineChart>(R.id.chart)
        fun shown() = chart.data.entryCount to chart.axisRight.limitLines.single().label
        // All four points are shown, and the average line is (8 + 6 + 10 + 12) / 4 = 9,0.
        assertEquals(4 to "Ø 9,0", shown())
        header.findViewById<View>(R.id.chipThreeMonths).performClick()
        // Three months keeps the 1- and 2-month entries: (8 + 6) / 2 = 7,0.
        assertEquals(2 to "Ø 7,0", shown())
        header.findViewById<View>(R.id.chipSixMonths).performClick()
        // Six months adds the 5-month entry: (8 + 6 + 10) / 3 = 8,0.
        assertEquals(3 to "Ø 8,0", shown())
        header.findViewById<View>(R.id.chipAll).performClick()
        // All brings back the 14-month entry and the 9,0 average.
        assertEquals(4 to "Ø 9,0", shown())

        // Position 5 is the footer: the header, four entries, then the footer.
        val footer = row(5)
        assertEquals("Average: 9,0 l/100 km", text(footer, R.id.textViewTotalLiterAverage))
        // 48 + 40 + 40 + 30 = 158 litres.
        assertEquals("Total: 158,0 l", text(footer, R.id.textViewTotalLiterSum))
        // Only two entries have a price: 60 + 40 = 100.
        assertEquals("Total: 100,00 €", text(footer, R.id.textViewTotalPriceSum))
        // 25,00 is the 100 total divided by all four entries, not by the two priced ones.
        assertEquals("Average: 25,00 €", text(footer, R.id.textViewTotalPriceAverage))
    }

    @Test
    fun swipeDeletesAndUndoRestores() {
        openFuelLog(fill(1, 40.0, 500.0), fill(2, 30.0, 500.0))
        // The swipe helper is attached to the RecyclerView as an item decoration; its callback is
        // read through reflection so a swipe can be triggered without touch events.
        val touchHelper = (0 until list.itemDecorationCount).map { list.getItemDecorationAt(it) }.filterIsInstance<ItemTouchHelper>().single()
        val callback = ItemTouchHelper::class.java.getDeclaredField("mCallback").apply { isAccessible = true }.get(touchHelper) as ItemTouchHelper.Callback

        // Swiping position 1, the newest entry (8,0), to the left deletes it.
        callback.onSwiped(list.findViewHolderForAdapterPosition(1)!!, ItemTouchHelper.LEFT)
        // Waits until both the list (header, one entry, footer) and the database have lost the
        // row.
        waitUntil { list.adapter!!.itemCount == 3 && stored.size == 1 }
        assertEquals(listOf("6,0 l/100 km"), rowConsumptions())

        // The undo action is the action view of the Material snackbar.
        val undo = main.findViewById<View>(com.google.android.material.R.id.snackbar_action)
        assertEquals("Undo", (undo as TextView).text.toString())
        undo.performClick()
        // Undo must put the entry back in the database and in the list, in its old position.
        waitUntil { list.adapter!!.itemCount == 4 && stored.size == 2 }
        assertEquals(listOf("8,0 l/100 km", "6,0 l/100 km"), rowConsumptions())
    }

    @Test
    fun deleteAllEmptiesTheLog() {
        openFuelLog(fill(1, 40.0, 500.0), fill(2, 30.0, 500.0))
        // Fires the delete-all item of the calculator layout's toolbar menu as a tap would; this
        // opens a confirmation dialog, and its positive button confirms.
        main.findViewById<View>(R.id.calculatorLayout).findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.navigationItemDeleteAll, 0)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        // The log counts as empty only when the database has no rows and the tab shows its
        // empty-state text.
        waitUntil { stored.isEmpty() && "No fill-ups yet. Tap + to add one." in texts(main.findViewById(R.id.fragmentFrameConsumption)) }
    }

    /**
     * setText triggers the form's reaction to input, which the tests read through errors, the
     * consumption text and the Save button.
     */
    private fun type(activity: Activity, id: Int, text: String) = activity.findViewById<EditText>(id).setText(text)

    /** Runs the fill-up form the tab started, [fillIn] types into it, Save; its result goes back to the tab. */
    private fun fillUpForm(fillIn: (Activity) -> Unit) {
        // The test waits until the tab has recorded a start-for-result request before taking it.
        waitUntil { shadowOf(main).peekNextStartedActivityForResult() != null }
        val request = shadowOf(main).nextStartedActivityForResult
        // Built with the request's intent, so an edit form receives what the tab passed in.
        val form = Robolectric.buildActivity(CalculateConsumptionActivity::class.java, request.intent).setup().get()
        fillIn(form)
        form.findViewById<View>(R.id.buttonSave).performClick()
        // Save finishes the form, possibly after background work, which is why the test waits for
        // it.
        waitUntil { form.isFinishing }
        // Delivers the form's result code and intent to the tab, which the tab then acts on.
        shadowOf(main).receiveResult(request.intent, shadowOf(form).resultCode, shadowOf(form).resultIntent)
    }

    @Test
    fun addFillUp() {
        openFuelLog(fill(1, 40.0, 500.0))
        // The floating action button opens an empty form.
        main.findViewById<View>(R.id.calculatorLayout).findViewById<View>(R.id.fab).performClick()
        fillUpForm {
            // Comma decimals are accepted: 45,5 l over 650 km gives 45.5 × 100 / 650 = 7.0 l/100
            // km.
            type(it, R.id.editTextLiter, "45,5")
            type(it, R.id.editTextDistance, "650")
            type(it, R.id.editTextPrice, "80")
            // The assertion below expects the spaces and line break in this comment to end up as
            // "Urlaub Süd".
            type(it, R.id.editTextComment, " Urlaub\n  Süd ")
            assertEquals("7,0 l/100 km", text(it.window.decorView, R.id.textViewConsumption))
        }
        waitUntil { list.adapter!!.itemCount == 4 }
        // The new entry is dated now, so it comes before the one from a month back.
        assertEquals(listOf("7,0 l/100 km", "8,0 l/100 km"), rowConsumptions())
        // maxBy on the date picks the new entry, because the other one is a month old.
        val added = stored.maxBy { it.date.millis }
        assertEquals(listOf(45.5, 650.0, 7.0), listOf(added.liter, added.distanceInKm, added.calculatedConsumption))
        // A price typed as 80 must be stored as 80.0; BigDecimal equality also compares scale.
        assertEquals(BigDecimal("80.0") to "Urlaub Süd", added.price to added.comment)
    }

    @Test
    fun editFillUp() {
        // 40 l over 1000 km gives 4.0 l/100 km; the mileage 11100 and price 60 fill optional
        // fields that the form shows.
        val entry = fill(1, 40.0, 1000.0, "60").copy(mileage = 11100.0)
        openFuelLog(entry)
        // Position 1 is the only entry row, and tapping it opens the form to edit that entry.
        row(1).performClick()
        fillUpForm {
            // the form shows what it can read back, without grouping
            assertEquals(listOf("40,0", "1000,0", "11100,0", "60,00"), listOf(R.id.editTextLiter, R.id.editTextDistance,
                R.id.editTextMileage, R.id.editTextPrice).map { id -> text(it.window.decorView, id) })
            // Only the litres change: 50 l over 1000 km gives 5.0.
            type(it, R.id.editTextLiter, "50")
        }
        waitUntil { rowConsumptions() == listOf("5,0 l/100 km") }
        // The stored entry keeps its date, distance, mileage and comment, takes the new litres and
        // consumption, and its price now has scale 1 (60.0).
        assertEquals(listOf(entry.copy(liter = 50.0, calculatedConsumption = 5.0, price = BigDecimal("60.0"))), stored)
    }

    @Test
    fun badInputShowsErrorsAndCannotBeSaved() {
        // Built on its own, without the tab, because this test only checks the form's validation
        // and never saves.
        val form = Robolectric.buildActivity(CalculateConsumptionActivity::class.java).setup().get()
        val save = form.findViewById<View>(R.id.buttonSave)
        fun error(id: Int) = form.findViewById<EditText>(id).error?.toString()

        // Zero litres is invalid even when the distance is valid.
        type(form, R.id.editTextLiter, "0")
        type(form, R.id.editTextDistance, "500")
        assertEquals("Invalid input", error(R.id.editTextLiter))
        assertFalse(save.isEnabled)

        type(form, R.id.editTextLiter, "40")
        type(form, R.id.editTextDistance, "0")
        // Correcting the litres clears their error, while the zero distance gets its own error.
        assertEquals(null to "Invalid input", error(R.id.editTextLiter) to error(R.id.editTextDistance))
        assertFalse(save.isEnabled)

        // a bad mileage blocks saving although the distance gives a consumption
        type(form, R.id.editTextDistance, "500")
        type(form, R.id.editTextMileage, "0")
        assertEquals("Invalid input", error(R.id.editTextMileage))
        // Worked number: the consumption still shows 40 × 100 / 500 = 8,0.
        assertEquals("8,0 l/100 km", form.findViewById<TextView>(R.id.textViewConsumption).text.toString())
        assertFalse(save.isEnabled)

        // so does a bad price, until it is corrected
        type(form, R.id.editTextMileage, "")
        // An empty mileage gives no error, so from here on only the price decides whether Save is
        // enabled.
        type(form, R.id.editTextPrice, "0")
        assertFalse(save.isEnabled)
        type(form, R.id.editTextPrice, "60")
        assertTrue(save.isEnabled)
        // Nothing reached the database, because the form was never saved.
        assertTrue(stored.isEmpty())
    }
}
