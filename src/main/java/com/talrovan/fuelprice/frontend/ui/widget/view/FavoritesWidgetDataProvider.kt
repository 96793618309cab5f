/*
 * Supplies the rows for the favorites widget's list from a list of string lists passed in at
 * construction. An inner list with two or more entries is a station row read by position: title,
 * address, price, price suffix, closed flag, opens-at and closes-at. Any shorter list shows its
 * first entry as a message row. getViewAt turns a position into RemoteViews, and the private
 * helpers each read one position and fill in a default when the list is too short.
 * onDataSetChanged is empty, so this factory reloads nothing on its own.
 */
package com.talrovan.fuelprice.frontend.ui.widget.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.view.View
import android.widget.RemoteViews
import android.widget.RemoteViewsService

import com.talrovan.fuelprice.frontend.ui.R

import java.util.ArrayList

/**
 * The data source of the App Widget collection.
 */
@SuppressLint("RemoteViewLayout")
class FavoritesWidgetDataProvider(
    private val context: Context,
    private val data: ArrayList<ArrayList<String>>
) :
    RemoteViewsService.RemoteViewsFactory {
    /**
     * onCreate only delegates to onDataSetChanged, which does nothing here.
     */
    override fun onCreate() {
        onDataSetChanged()
    }

    override fun onDataSetChanged() {}

    override fun onDestroy() {}

    override fun getCount(): Int {
        return data.size
    }

    override fun getViewAt(position: Int): RemoteViews {
        // Positions past the last index get the error layout instead of an index exception.
        if (position > data.size - 1) {
            return RemoteViews(
                context.packageName,
                R.layout.widget_favorites_list_entry_error
            )
        }

        val item = data[position]

        // For example, ["No favorites"] takes the message branch below.
        if (item.size > 1) {
            val remoteViews = RemoteViews(
                context.packageName,
                R.layout.widget_favorites_list_entry
            )

            val title = item[0]
            val address = item[1]
            // For example, ["Station A", "Main St 1", "1,79", "9"] gives price "1,79" and suffix
            // "9". The row is not closed, and both time views are hidden because the list has no
            // entries at positions 5 and 6.
            val price = getPriceOrPlaceholder(item)
            val priceSuffix = getPriceSuffixOrEmpty(item)
            // Only the suffix's visibility depends on a price being present. The price view itself
            // stays visible and shows the placeholder when there is no price.
            val priceVisibility = getPriceVisibility(item)
            val isClosed = isClosed(item)
            val opensAt = getOpensAtText(item)
            val closesAt = getClosesAtText(item)
            val hasPrice = hasPrice(item)

            remoteViews.setTextViewText(R.id.textViewTitle, title)
            remoteViews.setTextViewText(R.id.textViewAddress, address)

            remoteViews.setTextViewText(R.id.textViewPrice, price)
            // Price and suffix share one color, which is muted when the station is closed or has
            // no price.
            remoteViews.setTextColor(R.id.textViewPrice, getPriceColor(isClosed, hasPrice))
            remoteViews.setViewVisibility(R.id.textViewPrice, View.VISIBLE)

            remoteViews.setTextViewText(R.id.textViewPriceSuffix, priceSuffix)
            remoteViews.setTextColor(R.id.textViewPriceSuffix, getPriceColor(isClosed, hasPrice))
            remoteViews.setViewVisibility(R.id.textViewPriceSuffix, priceVisibility)

            remoteViews.setViewVisibility(R.id.textViewAddress, View.VISIBLE)
            if (isClosed) {
                remoteViews.setViewVisibility(R.id.textViewClosed, View.VISIBLE)
            } else {
                remoteViews.setViewVisibility(R.id.textViewClosed, View.GONE)
            }
            if (opensAt != null) {
                remoteViews.setTextViewText(R.id.textViewOpensAt, opensAt)
                remoteViews.setViewVisibility(R.id.textViewOpensAt, View.VISIBLE)
            } else {
                remoteViews.setViewVisibility(R.id.textViewOpensAt, View.GONE)
            }
            if (closesAt != null) {
                remoteViews.setTextViewText(R.id.textViewClosesAt, closesAt)
                remoteViews.setViewVisibility(R.id.textViewClosesAt, View.VISIBLE)
            } else {
                remoteViews.setViewVisibility(R.id.textViewClosesAt, View.GONE)
            }
            if (hasPrice) {
                remoteViews.setViewVisibility(R.id.textViewFuelTypeNotAvailable, View.GONE)
            } else {
                remoteViews.setViewVisibility(R.id.textViewFuelTypeNotAvailable, View.VISIBLE)
            }

            // An empty fill-in intent adds nothing, so a row tap makes the whole row clickable and
            // launches the collection's pending intent template unchanged.
            remoteViews.setOnClickFillInIntent(
                R.id.favoritesWidgetListItemRoot, Intent()
            )

            return remoteViews
        } else {
            // Show a message entry
            val message = item[0]

            val remoteViews = RemoteViews(
                context.packageName,
                R.layout.widget_favorites_list_entry_message
            )

            remoteViews.setTextViewText(R.id.textViewMessage, message)

            remoteViews.setOnClickFillInIntent(
                R.id.favoritesWidgetListItemRoot, Intent()
            )

            return remoteViews
        }
    }

    /**
     * Returning null lets the host use its default loading view.
     */
    override fun getLoadingView(): RemoteViews? {
        return null
    }

    override fun getViewTypeCount(): Int {
        return 2
    }

    /**
     * Ids are simply the positions.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun hasStableIds(): Boolean {
        return true
    }

    private fun getPriceOrPlaceholder(item: ArrayList<String>): String {
        return if (item.size > 2 && item[2] != null) {
            item[2]
        } else {
            "-,--"
        }
    }

    private fun hasPrice(item: ArrayList<String>): Boolean {
        return item.size > 2 && item[2] != null
    }

    private fun getPriceSuffixOrEmpty(item: ArrayList<String>): String {
        return if (item.size > 3 && item[3] != null) {
            item[3]
        } else {
            "0"
        }
    }

    private fun getPriceVisibility(item: ArrayList<String>): Int {
        return if (item.size > 2 && item[2] != null) {
            View.VISIBLE
        } else {
            View.INVISIBLE
        }
    }

    /**
     * Only the exact string "true" marks a station closed; any other value, such as "TRUE", counts
     * as open.
     */
    private fun isClosed(item: ArrayList<String>): Boolean {
        return if (item.size > 4 && item[4] != null) {
            item[4] == "true"
        } else {
            false
        }
    }

    /**
     * Any entry present at position 5 makes getViewAt show the opens-at view; only a list of five
     * or fewer entries hides it.
     */
    private fun getOpensAtText(item: ArrayList<String>): String? {
        return if (item.size > 5) {
            item[5]
        } else {
            null
        }
    }

    private fun getClosesAtText(item: ArrayList<String>): String? {
        return if (item.size > 6) {
            item[6]
        } else {
            null
        }
    }

    /**
     * Closed or priceless rows get the low-contrast grey for the current theme, and all other rows
     * get the high-contrast one. Dark mode swaps which end of the grey scale is used.
     */
    private fun getPriceColor(isClosed: Boolean, hasPrice: Boolean): Int {
        val isDarkMode = isDarkMode()
        return if (isClosed || !hasPrice) {
            if (isDarkMode) {
                context.getColor(R.color.gray_600)
            } else {
                context.getColor(R.color.gray_400)
            }
        } else {
            if (isDarkMode) {
                context.getColor(R.color.gray_100)
            } else {
                context.getColor(R.color.gray_950)
            }
        }
    }

    /**
     * Reads the context's current configuration on every call, so colors follow the night mode in
     * effect when each row is built.
     */
    private fun isDarkMode(): Boolean {
        val currentNightMode =
            context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK
        return currentNightMode == Configuration.UI_MODE_NIGHT_YES
    }
}
