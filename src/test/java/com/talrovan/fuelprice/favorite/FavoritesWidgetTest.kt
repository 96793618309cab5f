/*
 * Hosts FavoritesWidget in Robolectric's shadow AppWidgetManager, with the favourites and groups
 * each test creates and prices from StandIns.server. placeWidget binds id 7, stores its group and
 * sends the update broadcast. The header is read from the host's view, and the list rows from the
 * RemoteViewsFactory that FavoritesWidgetRemoteViewsService builds for the list's intent. Other
 * tests use WorkManager to follow the periodic and one-off update work, and drive the
 * configuration activity.
 */
package com.talrovan.fuelprice.favorite

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.ListView
import android.widget.RadioGroup
import android.widget.RemoteViewsAdapter
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.talrovan.fuelprice.AppTest
import com.talrovan.fuelprice.koin
import com.talrovan.fuelprice.StandIns
import com.talrovan.fuelprice.backend.db.FavoriteGroupDatabase
import com.talrovan.fuelprice.backend.db.persistence.entities.FavoriteGroupEntity
import com.talrovan.fuelprice.frontend.control.preferences.repository.PreferencesRepository
import com.talrovan.fuelprice.frontend.control.station.usecase.GetFavoriteGasStations
import com.talrovan.fuelprice.frontend.control.station.widget.UpdateFavoritesWidgetWork
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.widget.view.FavoritesWidget
import com.talrovan.fuelprice.frontend.ui.widget.view.FavoritesWidgetConfigurationActivity
import com.talrovan.fuelprice.frontend.ui.widget.view.FavoritesWidgetRemoteViewsService
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The favourites home-screen widget, hosted by Robolectric's AppWidgetManager. */
class FavoritesWidgetTest : AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * The shadow lets the test bind ids and read the RemoteViews the provider last set.
     */
    private val widgets get() = shadowOf(AppWidgetManager.getInstance(app))

    /** Places a widget as the host does: binds an id to FavoritesWidget, stores the group the
     *  configuration chose, and sends the provider APPWIDGET_UPDATE. */
    private fun placeWidget(group: Long): Int {
        // The broadcast names FavoritesWidget by class, so only that provider receives it.
        val id = bindWidget(group)
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setClass(app, FavoritesWidget::class.java)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
        return id
    }

    private fun bindWidget(group: Long): Int {
        // Every test uses the one id 7, so the binding and the group setting must both use it.
        widgets.bindAppWidgetId(7, ComponentName(app, FavoritesWidget::class.java))
        // Stored before any update, so the provider finds the group when it draws.
        koin<PreferencesRepository>().setWidgetFavoriteGroup(7, group)
        return 7
    }

    /**
     * Gives an empty list until the widget has a view, so waitUntil can poll.
     */
    private fun shown(id: Int) = widgets.getViewFor(id)?.let(::texts).orEmpty()

    /** The list rows, from the RemoteViewsFactory the service creates for the list's adapter intent. */
    private fun rows(id: Int): List<List<String>> {
        val list = widgets.getViewFor(id).findViewById<ListView>(R.id.listViewFavoritesWidget)
        // The host would hand this intent to the service, and the test does the same below.
        val intent = (list.adapter as RemoteViewsAdapter).remoteViewsServiceIntent
        val factory = Robolectric.setupService(FavoritesWidgetRemoteViewsService::class.java).onGetViewFactory(intent)
        // The host calls onCreate before count and getViewAt, so the test does too.
        factory.onCreate()
        // Each row is inflated into a FrameLayout parent so its texts can be read.
        return (0 until factory.count).map { texts(factory.getViewAt(it).apply(app, FrameLayout(app))) }
    }

    @Test
    fun widgetShowsTheConfiguredGroupsStationsWithPrices() {
        StandIns.server
        addFavorites(RHEINTANK, NORDOEL)
        val id = placeWidget(createGroup("Arbeit", NORDOEL))
        waitUntil { "Arbeit" in shown(id) }
        assertTrue("Super E5" in shown(id))
        // One row: the group holds only Nordoel, although Rheintank is a favourite too. The price
        // is shown as "1,86" with the suffix "9".
        assertEquals(listOf(listOf("Nordoel", "Ringstraße 142, Köln", "1,86", "9")), rows(id))
    }

    @Test
    fun aWidgetWhoseGroupIsGoneShowsAllFavouritesCheapestFirst() {
        StandIns.server
        addFavorites(NORDOEL, STERNTANK)
        // No group with this id was created, so the widget falls back to all favourites.
        val id = placeWidget(group = 4711)
        waitUntil { "All favourites" in shown(id) }
        // Sterntank comes first because it is cheaper, although it was added after Nordoel.
        assertEquals(listOf("Sterntank", "Nordoel"), rows(id).map { it.first() })
    }

    @Test
    fun loadingTheFavouritesInTheAppPushesTheirDataToTheWidget() {
        StandIns.server
        addFavorites(RHEINTANK, NORDOEL)
        // No update broadcast here, so only loading the favourites in the app can fill the widget.
        val id = bindWidget(createGroup("Arbeit", NORDOEL))
        runBlocking { koin<GetFavoriteGasStations>()() }
        waitUntil { "Arbeit" in shown(id) }
        assertEquals(listOf(listOf("Nordoel", "Ringstraße 142, Köln", "1,86", "9")), rows(id))
    }

    @Test
    fun enablingTheWidgetSchedulesThePeriodicUpdateAndDisablingCancelsIt() {
        val periodic = { WorkManager.getInstance(app).getWorkInfosForUniqueWork("UpdateFavoritesWidgetWork").get().map { it.state } }
        fun send(action: String) = app.sendBroadcast(Intent(action).setClass(app, FavoritesWidget::class.java))
        // Nothing is scheduled before the widget is enabled.
        assertEquals(emptyList<WorkInfo.State>(), periodic())
        send(AppWidgetManager.ACTION_APPWIDGET_ENABLED)
        waitUntil { periodic() == listOf(WorkInfo.State.ENQUEUED) }
        send(AppWidgetManager.ACTION_APPWIDGET_DISABLED)
        // The cancelled work stays listed with the state CANCELLED.
        waitUntil { periodic() == listOf(WorkInfo.State.CANCELLED) }
    }

    @Test
    fun refreshReloadsThroughTheOneOffWorker() {
        StandIns.server
        addFavorites(NORDOEL)
        val group = createGroup("Arbeit", NORDOEL)
        val id = placeWidget(group)
        waitUntil { "Arbeit" in shown(id) }
        // The group is renamed in the database only, so the widget keeps the old title until it
        // reloads.
        runBlocking { koin<FavoriteGroupDatabase>().update(FavoriteGroupEntity.create().withUid(group).withTitle("Urlaub").withOrder(-1)) }
        val oneOff = { WorkManager.getInstance(app).getWorkInfosByTag(UpdateFavoritesWidgetWork::class.java.name).get() }
        // The one-off work that already existed, so that only work started by the refresh is
        // checked.
        val earlier = oneOff().map { it.id }
        widgets.getViewFor(id).findViewById<View>(R.id.buttonRefresh).performClick()
        waitUntil { "Urlaub" in shown(id) }
        // Exactly one new one-off run, and it succeeded.
        assertEquals(listOf(WorkInfo.State.SUCCEEDED), oneOff().filter { it.id !in earlier }.map { it.state })
    }

    @Test
    fun configurationChoosesTheGroupAndReturnsTheWidgetId() {
        StandIns.server
        addFavorites(RHEINTANK, NORDOEL)
        val group = createGroup("Arbeit", NORDOEL)
        // Bound but not updated, as the host does before configuration.
        widgets.bindAppWidgetId(7, ComponentName(app, FavoritesWidget::class.java))
        val config = Robolectric.buildActivity(FavoritesWidgetConfigurationActivity::class.java,
            Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 7)).setup().get()
        val choices = config.findViewById<RadioGroup>(R.id.groups)
        waitUntil { choices.childCount == 3 }
        // Two favourites in all, Nordoel in Arbeit, and Rheintank left ungrouped.
        assertEquals(listOf("All favourites (2)", "Arbeit (1)", "Ungrouped (1)"), texts(choices))
        // "All favourites" is chosen until the user picks another group.
        assertEquals(choices.getChildAt(0).id, choices.checkedRadioButtonId)

        // The second choice is the Arbeit group.
        choices.getChildAt(1).performClick()
        config.findViewById<View>(R.id.buttonSave).performClick()
        assertTrue(config.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(config).resultCode)
        // The host needs RESULT_OK and the same widget id back to keep the widget.
        assertEquals(7, shadowOf(config).resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))
        assertEquals(group, koin<PreferencesRepository>().getWidgetFavoriteGroup(7))
        // Saving also draws the widget, with no separate update broadcast.
        waitUntil { "Arbeit" in shown(7) }
    }
}
