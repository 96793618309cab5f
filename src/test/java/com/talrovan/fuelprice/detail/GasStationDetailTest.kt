/*
 * Opens GasStationDetailActivity under Robolectric for a station served by StandIns.server and
 * checks what it shows once the server data arrives. Each test opens the detail with open(), waits
 * on the E5 price text as a sign the data has loaded, then acts. Screens the detail starts are
 * captured with click() and built from that intent by hand. Complaint tests count
 * StandIns.server.complaints before acting, so only what the test itself sends is checked.
 */
package com.talrovan.fuelprice.detail

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.github.mikephil.charting.charts.LineChart
import com.talrovan.fuelprice.AppTest
import com.talrovan.fuelprice.StandIns
import com.talrovan.fuelprice.backend.db.FavoriteDatabase
import com.talrovan.fuelprice.domain.objects.station.GasStation
import com.talrovan.fuelprice.domain.objects.station.Price
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.complaint.view.ComplaintActivity
import com.talrovan.fuelprice.frontend.ui.station.view.detail.GasStationDetailActivity
import com.talrovan.fuelprice.frontend.ui.station.view.pricehistory.PriceHistoryDetailActivity
import com.talrovan.fuelprice.tap
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.mp.KoinPlatform
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.math.BigDecimal
import java.math.RoundingMode

/** Station detail (Kolibri Köln from stubs/server/stations.json) and the screens it opens. */
class GasStationDetailTest : AppTest() {
    private val id = "0cb1e29c-658c-4a14-95e6-0af593bd04cf"
    private val app get() = RuntimeEnvironment.getApplication()

    /** Opens the detail the way the list, map and favourites do, and waits for the station's prices. */
    private fun open(stationId: String = id): GasStationDetailActivity {
        // Touched before the activity starts, so that whatever its initialisation sets up is in
        // place before the detail's first request.
        StandIns.server
        val intent = Intent(app, GasStationDetailActivity::class.java)
        // Only the id, title, coordinates and an empty price map are passed. Address, prices and
        // hours must come from the server.
        GasStationDetailActivity.putArguments(intent, GasStation(id = stationId, title = "Kolibri Köln", lat = 50.94317, lng = 6.90894, prices = emptyMap()))
        // setup() takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(GasStationDetailActivity::class.java, intent).setup().get()
    }

    /**
     * Returns null while the view or its text is missing, so waitUntil can poll before the data is
     * shown.
     */
    private fun GasStationDetailActivity.text(id: Int) = findViewById<TextView>(id)?.text?.toString()

    /**
     * The charts in both frames use the same chart id, so the search is narrowed to one frame
     * first.
     */
    private fun GasStationDetailActivity.chart(frame: Int) = findViewById<View>(frame).findViewById<LineChart>(R.id.chart)

    private fun GasStationDetailActivity.click(id: Int): Intent {
        findViewById<View>(id).performClick()
        // The start may happen after the click returns, hence the wait. nextStartedActivity then
        // takes the intent off the queue, so the next click sees a fresh one.
        waitUntil { shadowOf(this).peekNextStartedActivity() != null }
        return shadowOf(this).nextStartedActivity
    }

    @Test
    fun showsTheStationsDetails() {
        val a = open()
        // Waits for both the price and the average chart, since either can be ready before the
        // other.
        waitUntil { a.text(R.id.textViewPricePetrolE5) == "1,79" && a.chart(R.id.fragmentFramePriceAverage).data != null }
        assertEquals("Kolibri Köln", a.findViewById<Toolbar>(R.id.toolbar).title)
        // The price 1.799 is shown split into "1,79" and a separate suffix "9".
        assertEquals("9", a.text(R.id.textViewPricePetrolE5Suffix))
        assertEquals("1,73", a.text(R.id.textViewPricePetrolE10))
        assertEquals("1,61", a.text(R.id.textViewPriceDiesel))
        assertEquals("Am Markt 57, 50147 Köln", a.text(R.id.textViewGasStationAddress))
        assertTrue(a.text(R.id.textViewHours)!!.contains("06:00 - 22:00"))
        assertTrue(a.text(R.id.textViewPriceChanges7Days)!!.contains("price changes"))
        // history of the chosen fuel (E5 by default) ends at today's price; the average has one value an hour
        val history = a.chart(R.id.fragmentFramePriceHistory).data.getDataSetByIndex(0)
        assertEquals(BigDecimal("1.799"), (history.getEntryForIndex(history.entryCount - 1).data as Price).value)
        // the 7-day history runs in time order from a week ago
        val stamps = (0 until history.entryCount).map { (history.getEntryForIndex(it).data as Price).lastChangeTimeStamp!! }
        assertEquals(stamps.sorted(), stamps)
        // 169 hours is seven days of 24 hours plus one hour of slack.
        assertTrue(stamps.first() >= System.currentTimeMillis() - 169 * 3600_000L)
        assertEquals(24, a.chart(R.id.fragmentFramePriceAverage).data.entryCount)
        // a tap on one hour's average shows that hour and its price
        val average = a.findViewById<View>(R.id.fragmentFramePriceAverage)
        // Taps the 15th hourly entry (index 14), which the card labels "at 14".
        val hour = a.chart(R.id.fragmentFramePriceAverage).run { data.getDataSetByIndex(0).getEntryForIndex(14).also { tap(it) } }
        assertEquals("at 14", average.findViewById<TextView>(R.id.textViewSelectedTime).text.toString())
        // The expected text is the entry's y cut, not rounded, to two places with a comma, e.g.
        // 1.7986 gives "1,79". The toString() keeps BigDecimal from expanding the float's binary
        // value.
        assertEquals(BigDecimal(hour.y.toString()).setScale(2, RoundingMode.DOWN).toPlainString().replace('.', ','),
            average.findViewById<TextView>(R.id.textViewSelectedPrice).text.toString())
        // Recommended spans are listed as whole hours in "start - end" form.
        assertTrue(a.text(R.id.textViewRecommendedTimes)!!.contains(":00 - "))
    }

    @Test
    fun favouriteButtonStoresTheStation() {
        val a = open()
        waitUntil { a.text(R.id.textViewPricePetrolE5) == "1,79" }
        a.findViewById<View>(R.id.buttonFavorite).performClick()
        val favorites = KoinPlatform.getKoin().get<FavoriteDatabase>()
        // Saving runs in the background, so the database is polled until the station is there.
        waitUntil { runBlocking { favorites.selectByUid(id) } != null }
    }

    @Test
    fun addressOpensNavigation() {
        val a = open()
        waitUntil { a.text(R.id.textViewPricePetrolE5) == "1,79" }
        val intent = a.click(R.id.textViewGasStationAddress)
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The geo URI puts 0,0 first, then the coordinates to six decimals, with the title
        // URL-encoded in brackets ("ö" as %C3%B6, the space as "+").
        assertEquals("geo:0,0?q=50.943170,6.908940(Kolibri+K%C3%B6ln)", intent.dataString)
    }

    @Test
    fun historyCardOpensThePriceHistoryDetail() {
        val a = open()
        waitUntil { a.text(R.id.textViewPricePetrolE5) == "1,79" }
        val intent = a.click(R.id.buttonPriceHistoryDetails)
        // Robolectric does not start the activity, so it is built from the captured intent.
        val detail = Robolectric.buildActivity(PriceHistoryDetailActivity::class.java, intent).setup().get()
        val chart = detail.findViewById<LineChart>(R.id.chart)
        waitUntil { chart.data != null }
        // the preferred fuel (E5) over a week, with its lowest and highest price marked
        assertEquals(1, chart.data.dataSetCount)
        assertEquals(app.getString(R.string.petrol_e5), chart.data.getDataSetByIndex(0).label)
        assertEquals(2, chart.axisLeft.limitLines.size)
    }

    /** Opens the complaint screen from the detail, picks [type] and sends [correction]. */
    private fun complain(type: Int, correction: String): ComplaintActivity {
        val a = open()
        waitUntil { a.text(R.id.textViewPricePetrolE5) == "1,79" }
        val c = Robolectric.buildActivity(ComplaintActivity::class.java, a.click(R.id.buttonComplain)).setup().get()
        // The spinner position is the complaint type. Position 3 is sent as wrongPriceE5, as the
        // next test shows.
        c.findViewById<Spinner>(R.id.spinnerComplaintType).setSelection(type)
        // Lets the selection listener run before the correction field is looked up.
        ShadowLooper.idleMainLooper()
        // Positions from 3 up take a number and lower ones take text.
        c.findViewById<EditText>(if (type >= 3) R.id.editTextCorrectionNumber else R.id.editTextCorrectionText).setText(correction)
        c.findViewById<View>(R.id.buttonSend).performClick()
        return c
    }

    @Test
    fun complaintIsSentToTheServer() {
        // The size before acting, so complaints from earlier tests do not count.
        val before = StandIns.server.complaints.size
        val c = complain(3, "1,759")
        waitUntil { c.isFinishing }
        // single() fails if the test sent no complaint or more than one.
        val sent = StandIns.server.complaints.drop(before).single()
        assertEquals(id, sent["id"])
        assertEquals("wrongPriceE5", sent["type"])
        // The correction reaches the server exactly as it was typed, comma included.
        assertEquals("1,759", sent["correction"])
        assertEquals(app.getString(R.string.complaint_placement_success), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun complaintWithBadCorrectionIsRefused() {
        val before = StandIns.server.complaints.size
        // A blank correction for position 0 is refused.
        val c = complain(0, " ")
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.complaint_placement_failure), ShadowToast.getTextOfLatestToast())
        assertFalse(c.isFinishing)
        assertTrue(c.findViewById<View>(R.id.buttonSend).isEnabled)
        // The screen stays open, the send button works again, and nothing reaches the server.
        assertEquals(before, StandIns.server.complaints.size)
    }

    @Test
    fun unknownStationShowsTheErrorMessage() {
        // An id the stub server has no station for.
        val a = open("00000000-0000-0000-0000-000000000000")
        waitUntil { a.text(R.id.messageBlockText) != null }
        assertEquals(app.getString(R.string.error_connection_gas_stations), a.text(R.id.messageBlockText))
    }
}
