/*
 * Supplies the favorites widget's list rows. createIntent flattens FavoritesWidgetData into a
 * serializable list of string lists, and onGetViewFactory reads that list back from the same
 * intent extra to build a FavoritesWidgetDataProvider. Any failure on the way is reported through
 * TrackException, and an empty list is used instead, so the widget always gets a factory.
 */
package com.talrovan.fuelprice.frontend.ui.widget.view

import android.content.Context
import android.content.Intent
import android.widget.RemoteViewsService
import com.talrovan.fuelprice.domain.objects.station.FavoritesWidgetData
import com.talrovan.fuelprice.frontend.control.tracking.usecase.TrackException
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.internal.viewmodel.FormattingUtils.formatPrice
import com.talrovan.fuelprice.frontend.ui.internal.viewmodel.FormattingUtils.getThirdDigit
import org.koin.android.ext.android.inject

class FavoritesWidgetRemoteViewsService : RemoteViewsService() {

    override fun onGetViewFactory(intent: Intent): RemoteViewsFactory {
        try {
            return getData(intent)
                ?.let { FavoritesWidgetDataProvider(applicationContext, it) }
                ?: run {
                    // Recording whether the key exists at all lets the report tell a missing extra
                    // apart from one that is present but read back as null.
                    val hasWidgetData = intent.extras?.containsKey(EXTRA_DATA)
                    trackException(
                        IllegalStateException("Can't create RemoteViewsFactory without data! intent=$intent hasWidgetData=$hasWidgetData")
                    )
                    FavoritesWidgetDataProvider(applicationContext, dummyData)
                }
        } catch (e: Exception) {
            trackException(e)
        }
        // Reached only after an exception, such as a failed cast in getData; the factory then gets
        // the empty list.
        return FavoritesWidgetDataProvider(applicationContext, dummyData)
    }

    private val trackException: TrackException by inject()

    companion object {
        private const val EXTRA_DATA = "widgetData"

        fun createIntent(applicationContext: Context, data: FavoritesWidgetData): Intent {
            val intent = Intent(applicationContext, FavoritesWidgetRemoteViewsService::class.java)
            intent.putExtra(EXTRA_DATA, data.toArrayList(applicationContext))
            return intent
        }

        private fun getData(intent: Intent): ArrayList<ArrayList<String>>? =
            intent.extras?.getSerializable(EXTRA_DATA) as ArrayList<ArrayList<String>>?

        private val dummyData = ArrayList<ArrayList<String>>()

        private fun FavoritesWidgetData.toArrayList(applicationContext: Context) = arrayListOf<ArrayList<String?>>().apply {
            // Each station becomes one row of seven positional entries, in this order. The price
            // text and third digit are null when the price is null, and isClosed is stored as
            // "true" or "false".
            for (widget in stations) {
                add(
                    arrayListOf(
                        widget.title,
                        widget.address,
                        widget.price?.let { formatPrice(it) },
                        widget.price?.let { getThirdDigit(it) },
                        widget.isClosed.toString(),
                        widget.opensAtText,
                        widget.closesAtText
                    )
                )
            }
            // This optional trailing row has a single entry, the localized more-in-app text, so
            // rows are not all the same length.
            if (moreFavoritesInApp) add(arrayListOf(applicationContext.getString(R.string.widget_favorites_more_in_app)))
        }
    }
}
