/*
 * Builds the content of each favorites home-screen widget. It reads the fuel type, the favorite
 * groups and the favorites, and fetches details for every favorite in a single backend call. Then,
 * for each widget id, it resolves the configured group, filters the shared details to that group
 * and turns them into sorted, capped rows. The result maps widget id to FavoritesWidgetData inside
 * WidgetFavoritesPresent. Any Exception is tracked and returned as WidgetFavoritesErrorOccurred
 * rather than propagated.
 */
package com.talrovan.fuelprice.frontend.control.station.usecase

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import com.talrovan.fuelprice.backend.db.FavoriteDatabase
import com.talrovan.fuelprice.backend.db.FavoriteGroupDatabase
import com.talrovan.fuelprice.backend.tankerkoenig.station.GasStationBackend
import com.talrovan.fuelprice.domain.lib.exception.AdapterException
import com.talrovan.fuelprice.domain.lib.exception.UnexpectedAdapterException
import com.talrovan.fuelprice.domain.objects.Event
import com.talrovan.fuelprice.domain.objects.station.BackendGasStation
import com.talrovan.fuelprice.domain.objects.station.FavoritesWidgetData
import com.talrovan.fuelprice.domain.objects.station.GasStationOnWidget
import com.talrovan.fuelprice.domain.objects.station.GasStationReopenInfo
import com.talrovan.fuelprice.frontend.control.R
import com.talrovan.fuelprice.frontend.control.preferences.repository.PreferencesRepository
import com.talrovan.fuelprice.frontend.control.station.FormattingUtils
import com.talrovan.fuelprice.frontend.control.station.GasStationOnWidgetNoPriceComparator
import com.talrovan.fuelprice.frontend.control.station.GasStationOnWidgetOpenComparator
import com.talrovan.fuelprice.frontend.control.station.GasStationOnWidgetPriceComparator
import com.talrovan.fuelprice.frontend.control.station.GasStationOnWidgetTitleComparator
import com.talrovan.fuelprice.frontend.control.station.WidgetFavoriteResults
import com.talrovan.fuelprice.frontend.control.station.WidgetFavoritesErrorOccurred
import com.talrovan.fuelprice.frontend.control.station.WidgetFavoritesPresent
import com.talrovan.fuelprice.frontend.control.tracking.usecase.TrackEvent
import com.talrovan.fuelprice.frontend.control.tracking.usecase.TrackException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat

/**
 * Use case whose dependencies are all passed in. It keeps no mutable state of its own, so each
 * invocation reads fresh database, preference and widget data.
 */
class GetFavoriteGasStationsForWidget(
    private val favoriteGroupDatabase: FavoriteGroupDatabase,
    private val favoriteDatabase: FavoriteDatabase,
    private val preferencesRepository: PreferencesRepository,
    private val gasStationBackend: GasStationBackend,
    private val trackEvent: TrackEvent,
    private val trackException: TrackException,
    private val applicationContext: Context,
    private val appWidgetManager: AppWidgetManager
) {
    /**
     * Uses the current time. The overload below takes an explicit instant, which fixes opening and
     * closing evaluation to that moment.
     */
    @Throws(AdapterException::class, UnexpectedAdapterException::class)
    suspend operator fun invoke(maxAmount: Int): WidgetFavoriteResults = invoke(maxAmount, DateTime.now())

    @Throws(AdapterException::class, UnexpectedAdapterException::class)
    suspend operator fun invoke(maxAmount: Int, now: DateTime): WidgetFavoriteResults = withContext(Dispatchers.IO) {
        try {
            val fuelType = preferencesRepository.getFuelType()
            val groups = favoriteGroupDatabase.selectAll()
            // Only entries whose isFavorite flag is set take part; the rest are dropped before any
            // request.
            val favorites = favoriteDatabase.selectAll().filter { it.isFavorite }
            // With no favorites, the backend is not called and every widget gets an empty station
            // list.
            val details = if (favorites.isNotEmpty()) {
                // Records one tracking event per favorite, although one request is sent. For
                // example, 4 favorites give 4 events.
                repeat(favorites.size) { trackEvent(Event.REQUEST_TANKERKOENIG_DETAILS) }
                gasStationBackend.getStationDetailsForWidget(favorites.map { it.uid }, fuelType)
            } else {
                listOf()
            }
            // With no placed widgets, the array is empty and the resulting map is empty too.
            val widgetIds = getAppWidgetIds()
            val widgetData = widgetIds.associateWith { widgetId ->
                // Long.MIN_VALUE selects all favorites, Long.MAX_VALUE the ungrouped ones
                var favoriteGroupId = preferencesRepository.getWidgetFavoriteGroup(widgetId)
                // A stored id that is neither sentinel nor an existing group's uid, such as a
                // group that no longer exists, falls back to showing all favorites.
                if (favoriteGroupId != PreferencesRepository.FAVORITE_GROUP_ALL &&
                    favoriteGroupId != PreferencesRepository.FAVORITE_GROUP_UNGROUPED &&
                    !groups.any { group -> group.uid == favoriteGroupId }
                ) {
                    favoriteGroupId = PreferencesRepository.FAVORITE_GROUP_ALL
                }
                val filteredDetails = when (favoriteGroupId) {
                    PreferencesRepository.FAVORITE_GROUP_ALL -> details
                    // A station counts as ungrouped when the group uid of its matching favorite
                    // equals no existing group's uid, including when no favorite matches its id.
                    PreferencesRepository.FAVORITE_GROUP_UNGROUPED -> details.filter { detail -> groups.none { group -> group.uid == favorites.firstOrNull { it.uid == detail.id }?.groupUid } }
                    else -> details.filter { detail -> favorites.firstOrNull { it.uid == detail.id }?.groupUid == favoriteGroupId }
                }
                val groupName = when (favoriteGroupId) {
                    PreferencesRepository.FAVORITE_GROUP_ALL -> applicationContext.getString(R.string.widget_favorites_all)
                    PreferencesRepository.FAVORITE_GROUP_UNGROUPED -> applicationContext.getString(R.string.widget_favorites_ungrouped)
                    else -> groups.firstOrNull { group -> group.uid == favoriteGroupId }?.title ?: ""
                }
                // moreFavoritesInApp uses the filtered count before capping. For example, 7
                // stations with maxAmount 5 show 5 rows and set the flag.
                FavoritesWidgetData(
                    groupName = groupName,
                    stations = filteredDetails.toStationsOnWidget(maxAmount, now),
                    fuelType = fuelType,
                    moreFavoritesInApp = filteredDetails.size > maxAmount
                )
            }
            return@withContext WidgetFavoritesPresent(widgetData)
        } catch (e: Exception) {
            // The exception is reported before being wrapped, so failures reach tracking even
            // though callers only see a result object.
            trackException(e)
            return@withContext WidgetFavoritesErrorOccurred(e)
        }
    }

    /**
     * Finds widgets by the provider's fully qualified class name given as a string, so a rename of
     * that class must be mirrored here.
     */
    private fun getAppWidgetIds(): IntArray {
        return appWidgetManager.getAppWidgetIds(
            ComponentName(applicationContext, "com.talrovan.fuelprice.frontend.ui.widget.view.FavoritesWidget")
        )
    }

    /**
     * The address falls back to a fixed string unless both place and street are present. The price
     * is null when mainPrice is absent.
     */
    private fun List<BackendGasStation>.toStationsOnWidget(maxAmount: Int, now: DateTime): List<GasStationOnWidget> {
        // Each sortedWith is a stable sort, so the last comparator is the main key and earlier
        // ones break ties. The order is no-price, then open state, then price, then title.
        // take(maxAmount) runs after sorting, so the top rows survive.
        return map { station ->
            GasStationOnWidget(
                station.id,
                station.title,
                if (station.place != null && station.street != null) FormattingUtils.formatAddress(station) else applicationContext.getString(R.string.widget_no_address),
                station.mainPrice?.value,
                station.isClosed,
                station.getReopenInfo(now)?.let { reopenInfo ->
                    val formatter = DateTimeFormat.forPattern("HH:mm")
                    // OpensAtDayAndTime shows a day name plus HH:mm, OpensAtTime shows only HH:mm,
                    // and Closed yields no reopen text.
                    when (reopenInfo) {
                        is GasStationReopenInfo.OpensAtDayAndTime -> applicationContext.getString(R.string.opens_at_day_and_time, reopenInfo.getLocalizedDayName(), formatter.print(reopenInfo.time))
                        is GasStationReopenInfo.OpensAtTime -> applicationContext.getString(R.string.opens_at_time, formatter.print(reopenInfo.time))
                        GasStationReopenInfo.Closed -> null
                    }
                },
                station.getCloseInfo(now)?.let { applicationContext.getString(R.string.closes_at, DateTimeFormat.forPattern("HH:mm").print(it.time)) }
            )
        }.sortedWith(GasStationOnWidgetTitleComparator)
            .sortedWith(GasStationOnWidgetPriceComparator)
            .sortedWith(GasStationOnWidgetOpenComparator)
            .sortedWith(GasStationOnWidgetNoPriceComparator)
            .take(maxAmount)
    }
}
