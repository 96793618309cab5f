package com.talrovan.fuelprice.station

import android.app.Activity
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.activity.ComponentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.Marker
import com.talrovan.fuelprice.AppTest
import com.talrovan.fuelprice.StandIns
import com.talrovan.fuelprice.domain.objects.SearchMode
import com.talrovan.fuelprice.frontend.control.preferences.repository.PreferencesRepository
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.internal.view.MessageFragment
import com.talrovan.fuelprice.frontend.ui.search.view.NoSearchResultsMessageFragment
import com.talrovan.fuelprice.frontend.ui.search.view.SearchPlaceActivity
import com.talrovan.fuelprice.frontend.ui.station.view.FilterBottomSheetFragment
import com.talrovan.fuelprice.frontend.ui.station.view.GasStationListFragment
import com.talrovan.fuelprice.frontend.ui.station.view.GasStationMapFragment
import com.talrovan.fuelprice.frontend.ui.station.view.GasStationRecyclerListFragment
import com.talrovan.fuelprice.frontend.ui.station.view.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Before
import org.koin.mp.KoinPlatform
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowPopupMenu
import standin.server.StandInServer

/** The stations tab of MainActivity and the search screens, driven as a user does; helpers for the station tests. */
abstract class StationScreens : AppTest() {

    /** One row of the station list as the list shows it. */
    class Row(val view: View) {
        private fun text(id: Int) = view.findViewById<TextView>(id).text.toString()
        private fun shown(id: Int) = view.findViewById<View>(id).visibility == View.VISIBLE
        val title get() = text(R.id.textViewTitle)
        val address get() = text(R.id.textViewAddress)
        /**
         * Joins the price and its suffix. For example, "1,81" and "9" give "1,819".
         */
        val price get() = text(R.id.textViewPrice) + text(R.id.textViewPriceSuffix)
        /**
         * Reads for example "2,4 km" as 2.4. Text in any other shape throws NumberFormatException.
         */
        val km get() = text(R.id.textViewDistance).removeSuffix(" km").replace(',', '.').toDouble()
        val closed get() = shown(R.id.textViewClosed)
        val ignored get() = shown(R.id.textViewStationIgnored)
        val favorite get() = shown(R.id.imageViewFavorite)
        /**
         * Used in assertion messages to show which row failed.
         */
        override fun toString() = "$title $address $price closed=$closed"
    }

    @Before
    fun pointAppAtStandInServer() {
        // Evaluated before every test of each subclass.
        StandIns.server
    }

    /**
     * Started without an intent, so the screen follows the stored search mode.
     */
    fun startMain(): MainActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** MainActivity started again after an earlier search near (lat, lng), which the app repeats. */
    fun startMainAfterPlaceSearch(name: String, lat: Double, lng: Double): MainActivity {
        KoinPlatform.getKoin().get<PreferencesRepository>().apply {
            setLastSearchMode(SearchMode.PLACE)
            setLastSearchQuery(name)
            setLastSearchLat(lat)
            setLastSearchLng(lng)
        }
        // Waits for either rows or a message, so a search that finds nothing, or that fails, also
        // returns.
        return startMain().also { main -> waitUntil { main.rows().isNotEmpty() || main.messageShown() } }
    }

    /**
     * single() throws unless exactly one list fragment exists.
     */
    fun MainActivity.list() = supportFragmentManager.fragments.filterIsInstance<GasStationListFragment>().single()

    fun MainActivity.listView(id: Int): View = list().requireView().findViewById(id)

    /**
     * Null while no recycler fragment is visible; rows() is then empty.
     */
    fun MainActivity.recyclerFragment() = list().childFragmentManager.fragments
        .filterIsInstance<GasStationRecyclerListFragment>().firstOrNull { it.isVisible }

    /** The station rows of the list (not the ad row, which stays while the stand-in's ad has not failed yet). */
    fun MainActivity.rows(): List<Row> = recyclerFragment()?.view?.findViewById<RecyclerView>(R.id.recyclerView)?.allRows()
        ?.filter { it.findViewById<View>(R.id.textViewTitle) != null }?.map { Row(it) } ?: emptyList()

    fun MainActivity.searchTitle() = (listView(R.id.toolbarSearchPlace) as TextView).text.toString()

    /** The message the list shows in place of stations, if any. */
    fun MainActivity.messageShown() = list().childFragmentManager.fragments
        .any { it.isVisible && (it is MessageFragment || it is NoSearchResultsMessageFragment) }

    /**
     * The text of the first visible child fragment that has a message block. It is null while
     * there is none.
     */
    fun MainActivity.messageText(): String? = list().childFragmentManager.fragments.filter { it.isVisible }
        .firstNotNullOfOrNull { it.view?.findViewById<TextView>(R.id.messageBlockText)?.text?.toString() }

    /** Taps the search field of the list; the place search opens. */
    fun MainActivity.openSearch(): SearchPlaceActivity {
        listView(R.id.toolbarSearchPlace).performClick()
        return openedForResult(this)
    }

    /** The activity [from] started for a result, created from the started intent. */
    inline fun <reified A : Activity> openedForResult(from: Activity): A {
        // Peeks without taking the request, so returnResult can still take it with
        // nextStartedActivityForResult.
        waitUntil { shadowOf(from).peekNextStartedActivityForResult() != null }
        val started = shadowOf(from).peekNextStartedActivityForResult().intent
        assertEquals(A::class.java.name, started.component!!.className)
        return Robolectric.buildActivity(A::class.java, started).setup().get()
    }

    /**
     * Hands the result [from] finished with back to [to], which started it, through [to]'s
     * ActivityResultRegistry (Robolectric keeps one request code per started class, so nested
     * screens of the same class would mix up their codes in receiveResult).
     */
    fun returnResult(to: ComponentActivity, from: Activity) {
        // Waits until [from] has finished, so its result code and data are final.
        waitUntil { from.isFinishing }
        // Takes the oldest pending request of [to]. Its component must be the class of [from], or
        // the request belongs to another screen.
        val request = shadowOf(to).nextStartedActivityForResult
        assertEquals(from.componentName, request.intent.component)
        // Goes through the registry directly, using the request code that [to] registered.
        to.activityResultRegistry.dispatchResult(request.requestCode, shadowOf(from).resultCode, shadowOf(from).resultIntent)
    }

    fun Activity.type(query: String) = findViewById<EditText>(R.id.toolbarSearch).setText(query)

    fun Activity.recyclerRows(): List<View> = findViewById<RecyclerView>(R.id.recyclerView).allRows()

    fun Activity.message(): String? = findViewById<View>(R.id.messageBlock).takeIf { it.visibility == View.VISIBLE }
        ?.let { findViewById<TextView>(R.id.messageBlockText).text.toString() }

    fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    fun string(id: Int, vararg args: Any): String = RuntimeEnvironment.getApplication().getString(id, *args)

    /** Every row of the recycler, made and bound by its adapter (not only those on screen). */
    fun RecyclerView.allRows(): List<View> {
        // With no adapter set there are no rows.
        val adapter = adapter ?: return emptyList()
        // Makes and binds a new holder for each adapter position, whether or not the recycler has
        // laid it out. A Row therefore holds the state as of this call, and rows are fetched again
        // after each change.
        return (0 until adapter.itemCount).map { position ->
            adapter.createViewHolder(this, adapter.getItemViewType(position)).also { adapter.bindViewHolder(it, position) }.itemView
        }
    }

    /** Pulls the station list down with the finger, as for a refresh. */
    fun MainActivity.pullToRefresh() {
        // The events below form one drag, down the middle of the layout, from near its top to its
        // bottom.
        val layout = recyclerFragment()!!.requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
        val x = layout.width / 2f
        val t = SystemClock.uptimeMillis()
        // Every event shares the down time t, so the layout sees one gesture. For example, a
        // height of 400 gives one down event, 20 moves at y 20 through 400, and one up event.
        fun touch(action: Int, y: Float) = layout.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), action, x, y, 0))
        touch(MotionEvent.ACTION_DOWN, 10f)
        for (y in 20..layout.height step 20) touch(MotionEvent.ACTION_MOVE, y.toFloat())
        touch(MotionEvent.ACTION_UP, layout.height.toFloat())
        // Robolectric draws no frames: the spinner's animation is ended as the next drawn frame would end it
        val spinner = (0 until layout.childCount).map { layout.getChildAt(it) }.single { it.animation != null }
        // onAnimationEnd is protected on View, so it is called through reflection.
        View::class.java.getDeclaredMethod("onAnimationEnd").apply { isAccessible = true }.invoke(spinner)
    }

    /** Opens the filter sheet from the list's header. */
    fun MainActivity.openFilterSheet(): View {
        listView(R.id.button_filter).performClick()
        lateinit var sheet: View
        // Skips a sheet that is being removed, for example one closed by an earlier Done, and
        // waits for the newly opened one.
        waitUntil {
            recyclerFragment()!!.childFragmentManager.fragments.filterIsInstance<FilterBottomSheetFragment>()
                .firstOrNull { it.view != null && !it.isRemoving }?.also { sheet = it.requireView() } != null
        }
        return sheet
    }

    /** Picks [item] in the popup menu of the list's [row]. */
    fun MainActivity.rowAction(row: Row, item: Int) {
        row.view.findViewById<View>(R.id.buttonActions).performClick()
        // The latest popup menu is the one the click just above opened.
        ShadowPopupMenu.getLatestPopupMenu().menu.performIdentifierAction(item, 0)
        ShadowLooper.idleMainLooper()
    }

    /** Whether a shown view of the activity has this text (e.g. a snackbar). */
    fun Activity.shows(text: String): Boolean {
        // isShown needs the view and all its ancestors to be visible. A hidden snackbar or message
        // therefore does not count.
        fun find(v: View): Boolean = v.isShown && (v is TextView && v.text.toString() == text ||
            v is ViewGroup && (0 until v.childCount).any { find(v.getChildAt(it)) })
        return find(window.decorView)
    }

    fun MainActivity.mapFragment() = supportFragmentManager.fragments.filterIsInstance<GasStationMapFragment>().singleOrNull()

    fun MainActivity.googleMap(): GoogleMap {
        var map: GoogleMap? = null
        // The inner map fragment is added later than the map tab, so it is awaited first.
        waitUntil { mapFragment()!!.childFragmentManager.findFragmentById(R.id.map) != null }
        (mapFragment()!!.childFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).getMapAsync { map = it }
        // Relies on getMapAsync calling back before it returns. map!! throws otherwise.
        return map!!
    }

    /** The markers the map holds (the stand-in map keeps what the app adds). */
    @Suppress("UNCHECKED_CAST")
    fun GoogleMap.markers() = GoogleMap::class.java.getDeclaredField("markers").apply { isAccessible = true }.get(this) as List<Marker>

    /** Taps [marker] as a user does: the map calls the app's marker click listener. */
    fun GoogleMap.tap(marker: Marker) {
        // Unlike tapMap, this does not wait for the listener. A tap before the app has set its
        // listener fails on the cast.
        val listener = GoogleMap::class.java.getDeclaredField("markerClickListener").apply { isAccessible = true }.get(this)
        (listener as GoogleMap.OnMarkerClickListener).onMarkerClick(marker)
        ShadowLooper.idleMainLooper()
    }

    /** Taps the map itself once the app has set up [this] map: the map calls the app's map click listener. */
    fun GoogleMap.tapMap() {
        val listener = GoogleMap::class.java.getDeclaredField("mapClickListener").apply { isAccessible = true }
        waitUntil { listener.get(this) != null }
        (listener.get(this) as GoogleMap.OnMapClickListener).onMapClick(cameraPosition.target)
        ShadowLooper.idleMainLooper()
    }

    /** Runs [block] while the app's remote APIs cannot be reached (a stand-in server that has stopped). */
    fun <T> whileServerDown(block: () -> T): T {
        val up = System.getProperty("fuelprice.backend.url")
        // A server started and stopped at once leaves a URL that refuses connections.
        System.setProperty("fuelprice.backend.url", StandInServer.start().also { it.stop() }.url)
        try {
            return block()
        } finally {
            // Restored in finally, so a failing block does not leave later steps without a server.
            System.setProperty("fuelprice.backend.url", up)
        }
    }

    companion object {
        /**
         * Köln coordinates, used both as a searched place and as the device location.
         */
        const val KOELN_LAT = 50.9375
        const val KOELN_LNG = 6.9603
    }
}
