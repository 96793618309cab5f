package com.talrovan.fuelprice.favorite

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.talrovan.fuelprice.AppTest
import com.talrovan.fuelprice.koin
import com.talrovan.fuelprice.StandIns
import com.talrovan.fuelprice.backend.db.FavoriteDatabase
import com.talrovan.fuelprice.backend.db.FavoriteGroupDatabase
import com.talrovan.fuelprice.frontend.control.station.usecase.CreateFavoriteGroup
import com.talrovan.fuelprice.frontend.control.station.usecase.ToggleGasStationFavorite
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.station.view.MainActivity
import com.talrovan.fuelprice.frontend.ui.station.view.favorite.FavoriteGroupEditBottomSheet
import com.talrovan.fuelprice.frontend.ui.station.view.favorite.FavoriteItemTouchCallback
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import standin.server.StandInServer

/** Favourites tab of MainActivity (opened by the favourites shortcut): live prices, groups, edit mode. */
@Config(qualifiers = "h2000dp")
class FavoritesTest : AppTest() {
    /**
     * Assigned only by openFavorites, so list, row and click fail until a test has called it.
     */
    private lateinit var main: MainActivity
    /**
     * A getter that looks the view up again on each read; before the layout has it, the result can
     * be null, hence the list?.childCount checks.
     */
    private val list get() = main.findViewById<RecyclerView>(R.id.recyclerView)
    /**
     * Blocks on a fresh database read at every access, so assertions see the stored state rather
     * than a snapshot.
     */
    private val groups get() = runBlocking { koin<FavoriteGroupDatabase>().selectAll() }

    private fun openFavorites() {
        // The value is discarded; StandIns.server is read before the activity is built.
        StandIns.server
        main = Robolectric.buildActivity(MainActivity::class.java, Intent(SHORTCUT_FAVORITES)).setup().get()
    }

    /** First text of each shown row (group title or station name). */
    private fun rowTitles() = (0 until list.childCount).mapNotNull { texts(list.getChildAt(it)).firstOrNull() }

    /**
     * Searches only the attached child views and throws NoSuchElementException if no row's first
     * text matches.
     */
    private fun row(title: String) = (0 until list.childCount).map { list.getChildAt(it) }.first { texts(it).firstOrNull() == title }

    private fun click(id: Int) = main.findViewById<View>(id).performClick()

    @Test
    fun favouritesShowWithLivePricesGrouped() {
        addFavorites(RHEINTANK, NORDOEL)
        createGroup("Arbeit", NORDOEL)
        openFavorites()
        // Four rows: the Arbeit header, Nordoel, the Ungrouped header and Rheintank; groups come
        // before the ungrouped section.
        waitUntil { list?.childCount == 4 }
        assertEquals(listOf("Arbeit", "Nordoel", "Ungrouped", "Rheintank"), rowTitles())
        // The e5 prices 1.869 and 1.829 from the station constants must appear as exactly "1,86"
        // and "1,82".
        assertTrue("1,86" in texts(row("Nordoel")) && "1,82" in texts(row("Rheintank")))
        assertTrue("Super E5" in texts(main.findViewById(R.id.linearLayoutResultInfos)))
    }

    @Test
    fun noFavouritesShowTheEmptyMessage() {
        openFavorites()
        waitUntil { "You have no favourites yet." in texts(main.findViewById(R.id.fragmentFrameFavorites)) }
    }

    @Test
    fun favouritesThatCannotBeLoadedShowTheConnectionError() {
        addFavorites(RHEINTANK)
        val up = StandIns.server.url
        System.setProperty("fuelprice.backend.url", StandInServer.start().also { it.stop() }.url)
        try {
            openFavorites()
            waitUntil { "The stations could not be loaded. Please check your connection." in texts(main.findViewById(R.id.fragmentFrameFavorites)) }
        } finally {
            System.setProperty("fuelprice.backend.url", up)
        }
    }

    /**
     * Walks child fragment managers recursively, so a sheet shown from inside another fragment is
     * still found.
     */
    private fun fragments(fm: FragmentManager): List<Fragment> = fm.fragments.flatMap { listOf(it) + fragments(it.childFragmentManager) }

    /** Taps the group's edit button; returns the view of the FavoriteGroupEditBottomSheet it opens. */
    private fun editSheetOf(title: String): View {
        row(title).findViewById<View>(R.id.buttonEdit).performClick()
        var sheet: View? = null
        waitUntil {
            // Only a resumed sheet counts, so a sheet that is still closing after an earlier save
            // is not returned.
            sheet = fragments(main.supportFragmentManager).filterIsInstance<FavoriteGroupEditBottomSheet>().firstOrNull { it.isResumed }?.view
            sheet != null
        }
        return sheet!!
    }

    @Test
    fun groupIsCreatedRenamedAndDeleted() {
        addFavorites(RHEINTANK, NORDOEL)
        createGroup("Arbeit", NORDOEL)
        openFavorites()
        waitUntil { list?.childCount == 4 }
        // Edit mode has to be on before the add-group item is clicked.
        click(R.id.navigationItemEdit)
        click(R.id.navigationItemAddGroup)
        waitUntil { "New group" in rowTitles() }
        assertEquals(setOf("New group", "Arbeit"), groups.map { it.title }.toSet())

        editSheetOf("New group").run {
            findViewById<TextView>(R.id.editTextTitle).text = "Urlaub"
            findViewById<View>(R.id.buttonSave).performClick()
        }
        waitUntil { "Urlaub" in rowTitles() }
        // another group's sheet saved unedited keeps that group's title
        editSheetOf("Arbeit").findViewById<View>(R.id.buttonSave).performClick()
        // Waits for the sheet to close so that the save has been handled before the database is
        // read.
        waitUntil { fragments(main.supportFragmentManager).none { it is FavoriteGroupEditBottomSheet } }
        assertEquals(setOf("Urlaub", "Arbeit"), groups.map { it.title }.toSet())

        editSheetOf("Arbeit").findViewById<View>(R.id.buttonDelete).performClick()
        waitUntil { "Arbeit" !in rowTitles() }
        assertEquals(listOf("Urlaub"), groups.map { it.title })
        // the deleted group's favourite stays a favourite, now ungrouped
        assertEquals(listOf("Urlaub", "Ungrouped", "Rheintank", "Nordoel"), rowTitles().filter { it != EMPTY_GROUP })
        assertEquals(null, runBlocking { koin<FavoriteDatabase>().selectByUid(NORDOEL)!!.groupUid })
    }

    @Test
    fun favouriteIsMovedToAnotherGroupAndGroupsAreReordered() {
        addFavorites(RHEINTANK, NORDOEL)
        createGroup("C")
        createGroup("B")
        val a = createGroup("A", NORDOEL)
        openFavorites()
        // Groups are created as C, B, A and shown as A, B, C, which gives eight rows: A, Nordoel,
        // B, a placeholder, C, a placeholder, Ungrouped and Rheintank.
        waitUntil { list?.childCount == 8 }
        click(R.id.navigationItemEdit)
        waitUntil { rowTitles().size == 8 }
        // Edit mode attaches exactly one decoration, the ItemTouchHelper.
        assertTrue(list.itemDecorationCount == 1 && list.getItemDecorationAt(0) is ItemTouchHelper)
        // the drags FavoriteItemTouchCallback reports as the ItemTouchHelper attached in edit mode does
        val drag = FavoriteItemTouchCallback(list.adapter as FavoriteItemTouchCallback.Contract)
        fun holder(title: String) = list.getChildViewHolder(row(title))
        // "Ungrouped" cannot be dragged; moves inside a group and drops of a group on it are refused
        assertEquals(0, drag.getMovementFlags(list, holder("Ungrouped")))
        // Dropping Nordoel on the header of its own group A counts as a move inside the group.
        assertFalse(drag.onMove(list, holder("Nordoel"), holder("A")))
        assertFalse(drag.onMove(list, holder("C"), holder("Ungrouped")))

        // Dropping Rheintank on Nordoel moves it into Nordoel's group, whose uid is a.
        assertTrue(drag.onMove(list, holder("Rheintank"), holder("Nordoel")))
        waitUntil { runBlocking { koin<FavoriteDatabase>().selectByUid(RHEINTANK)!!.groupUid } == a }
        waitUntil { rowTitles().filter { it != EMPTY_GROUP } == listOf("A", "Rheintank", "Nordoel", "B", "C", "Ungrouped") }

        // a dragged group takes its rows along at once: up past B with its empty-group message, down past C with its stations
        fun rowTypes() = (0 until list.adapter!!.itemCount).map(list.adapter!!::getItemViewType)
        val types = rowTypes()
        assertTrue(drag.onMove(list, holder("C"), holder("B")))
        // B and C each have a header and a placeholder, so swapping them leaves the view-type
        // sequence unchanged. This holds only because the whole group moved in the same call.
        assertEquals(types, rowTypes())
        waitUntil { groups.sortedBy { it.order }.map { it.title } == listOf("A", "C", "B") }
        waitUntil { rowTitles().filter { it != EMPTY_GROUP } == listOf("A", "Rheintank", "Nordoel", "C", "B", "Ungrouped") }

        assertTrue(drag.onMove(list, holder("A"), holder("C")))
        // Straight after the drag, Rheintank still sits directly below the A header.
        assertEquals(holder("A").bindingAdapterPosition + 1, holder("Rheintank").bindingAdapterPosition)
        waitUntil { groups.sortedBy { it.order }.map { it.title } == listOf("C", "A", "B") }
    }
}

const val RHEINTANK = "128b2f33-0c5c-4fd0-a6a3-a4506513270e" // e5 1.829, open all day
const val NORDOEL = "1738f7d9-3d9c-4724-91e2-0b8f6b0d549b"   // e5 1.869, open all day
const val STERNTANK = "d0eda82f-8f6d-4558-8ef8-aa3892276658" // e5 1.819, open all day
/**
 * Text of the placeholder row that an empty group shows.
 */
const val EMPTY_GROUP = "Drag stations here"
const val SHORTCUT_FAVORITES = "com.talrovan.fuelprice.shortcut.FAVORITES"

fun addFavorites(vararg ids: String) = runBlocking { ids.forEach { koin<ToggleGasStationFavorite>()(it) } }

/** Creates a group through the app's use case and puts the given favourites into it; returns its uid. */
fun createGroup(title: String, vararg ids: String): Long = runBlocking {
    val uid = koin<CreateFavoriteGroup>()(title).uid
    val db = koin<FavoriteDatabase>()
    // The !! throws unless the id is already a favourite, so addFavorites has to run first.
    ids.forEach { db.update(db.selectByUid(it)!!.withGroupId(uid)) }
    uid
}

/** The texts of the visible TextViews under view, in layout order. */
fun texts(view: View): List<String> = when {
    // A view that is GONE or INVISIBLE contributes nothing, and neither do its children.
    view.visibility != View.VISIBLE -> emptyList()
    // Buttons are TextViews, so their labels are included too.
    view is TextView -> listOf(view.text.toString())
    view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
    else -> emptyList()
}
