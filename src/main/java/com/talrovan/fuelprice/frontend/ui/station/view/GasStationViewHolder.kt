/*
 * Renders one gas station row in a RecyclerView list: the price, split into main text and a
 * separate suffix, plus the title, favorite marker, optional distance, address, last price change
 * colored by direction, opening and closing info, and dimming for ignored, closed or unpriced
 * stations. The holder sets the LCD typeface once when it is built, then bind runs again for each
 * station a recycled row shows. For that reason bind resets visibility and alpha on every call
 * instead of relying on layout defaults. The action button opens a popup menu whose choices go to
 * the adapter's Callback with the bound station. When the drag handle is shown, that button is
 * hidden.
 */
package com.talrovan.fuelprice.frontend.ui.station.view

import android.content.Context
import android.view.View
import android.widget.PopupMenu
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.talrovan.fuelprice.domain.objects.station.GasStation
import com.talrovan.fuelprice.domain.objects.station.GasStationReopenInfo
import com.talrovan.fuelprice.frontend.control.station.TypefaceFactory
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.databinding.ViewHolderGasStationBinding
import com.talrovan.fuelprice.frontend.ui.internal.view.setText
import com.talrovan.fuelprice.frontend.ui.internal.viewmodel.FormattingUtils
import unnamed.setVisible
import java.math.BigDecimal

class GasStationViewHolder(
    private val viewBinding: ViewHolderGasStationBinding
) : RecyclerView.ViewHolder(viewBinding.root) {

    /**
     * Read from itemView on each access rather than stored, so it always matches the view the
     * holder wraps.
     */
    private val context: Context get() = itemView.context

    init {
        // Apply the LCD font to the price views
        viewBinding.textViewPrice.typeface = TypefaceFactory.getLCD(context)
        // Done in init rather than in bind because the typeface does not depend on the station, so
        // each holder pays for it once.
        viewBinding.textViewPriceSuffix.typeface = TypefaceFactory.getLCD(context)
        viewBinding.textViewPriceChange.typeface = TypefaceFactory.getLCD(context)
    }

    /**
     * Every bind overwrites the previous station's state. showDragHandle chooses between the drag
     * handle and the action menu button, and callback receives the menu selections.
     */
    fun bind(station: GasStation, showStationDistance: Boolean, showDragHandle: Boolean, callback: GasStationRecyclerAdapter.Callback) {
        val currentPrice = station.mainPrice

        // Price
        if (currentPrice != null) {
            // The value is spread over two views: formatPrice fills the main text and
            // getThirdDigit fills the trailing suffix.
            viewBinding.textViewPrice.text = FormattingUtils.formatPrice(currentPrice.value)
            viewBinding.textViewPriceSuffix.text = FormattingUtils.getThirdDigit(currentPrice.value)
            viewBinding.textViewPriceSuffix.visibility = View.VISIBLE
        } else {
            viewBinding.textViewPrice.setText(R.string.no_price)
            // INVISIBLE rather than GONE keeps the suffix's space in the layout while its stale
            // digit is hidden.
            viewBinding.textViewPriceSuffix.visibility = View.INVISIBLE
        }

        // Title
        viewBinding.textViewTitle.text = FormattingUtils.formatString(station.title)

        // Favorite
        if (station.favorite) {
            viewBinding.imageViewFavorite.visibility = View.VISIBLE
        } else {
            viewBinding.imageViewFavorite.visibility = View.GONE
        }

        // Distance
        viewBinding.textViewDistance.setVisible(showStationDistance)
        if (showStationDistance) {
            // Text is only refreshed when the view is visible, so a hidden distance view may still
            // hold an older station's value.
            viewBinding.textViewDistance.text = FormattingUtils.formatDistance(station.distanceInKm)
        }

        // Address
        viewBinding.textViewAddress.text = if (station.hasAddress()) {
            FormattingUtils.formatAddress(station)
        } else {
            context.getString(R.string.no_address)
        }

        // Price change
        val priceChange = currentPrice?.lastChange
        val priceChangeTimeStamp = currentPrice?.lastChangeTimeStamp
        // The change row needs both the change amount and its timestamp, and a closed station
        // never shows it.
        if (priceChange != null && priceChangeTimeStamp != null && !station.isClosed) {
            // BigDecimal comparison uses compareTo, so 0.00 counts as equal to zero and lands in
            // the green branch. Only a strictly positive change, such as 0.02, is shown in red.
            if (priceChange > BigDecimal.ZERO) {
                // Red (price increase)
                viewBinding.textViewPriceChange.visibility = View.VISIBLE
                viewBinding.textViewPriceChange.text = FormattingUtils.formatPriceChange(priceChange)
                viewBinding.textViewPriceChange.setTextColor(ContextCompat.getColor(context, R.color.red_700))
                viewBinding.textViewPriceChangeSuffix.visibility = View.VISIBLE
                viewBinding.textViewPriceChangeSuffix.setText(FormattingUtils.formatLastUpdateShort(priceChangeTimeStamp))
            } else {
                // Green (price decrease or no change)
                viewBinding.textViewPriceChange.visibility = View.VISIBLE
                viewBinding.textViewPriceChange.text = FormattingUtils.formatPriceChange(priceChange)
                viewBinding.textViewPriceChange.setTextColor(ContextCompat.getColor(context, R.color.green_800))
                viewBinding.textViewPriceChangeSuffix.visibility = View.VISIBLE
                viewBinding.textViewPriceChangeSuffix.setText(FormattingUtils.formatLastUpdateShort(priceChangeTimeStamp))
            }
        } else {
            viewBinding.textViewPriceChange.visibility = View.GONE
            viewBinding.textViewPriceChangeSuffix.visibility = View.GONE
        }

        // Additional info
        viewBinding.textViewClosed.setVisible(station.isClosed)
        val reopenInfo = station.getReopenInfo()
        val textOpensAt = when (reopenInfo) {
            is GasStationReopenInfo.OpensAtTime -> context.getString(R.string.opens_at_time, FormattingUtils.formatTime(reopenInfo.time))
            is GasStationReopenInfo.OpensAtDayAndTime -> context.getString(R.string.opens_at_day_and_time, reopenInfo.getLocalizedDayName(), FormattingUtils.formatTime(reopenInfo.time))
            is GasStationReopenInfo.Closed, null -> null
        }
        viewBinding.textViewOpensAt.text = textOpensAt
        viewBinding.textViewOpensAt.setVisible(textOpensAt != null)
        // The closes-at text is independent of the reopen info, so a row can show both opens-at
        // and closes-at lines.
        val closeInfo = station.getCloseInfo()
        viewBinding.textViewClosesAt.setVisible(closeInfo != null)
        if (closeInfo != null) {
            viewBinding.textViewClosesAt.text = context.getString(R.string.closes_at, FormattingUtils.formatTime(closeInfo.time))
        }
        // The "not available" label follows the same null main price that shows the no_price text
        // above.
        viewBinding.textViewFuelTypeNotAvailable.setVisible(currentPrice == null)
        viewBinding.textViewStationIgnored.setVisible(station.isIgnored)

        // Change the appearance depending on the station state
        if (station.isIgnored) {
            // An ignored station dims every listed view to 0.4. The textViewStationIgnored label
            // is not in this list, so its alpha is never changed here.
            viewBinding.textViewPrice.alpha = 0.4f
            viewBinding.textViewPriceSuffix.alpha = 0.4f
            viewBinding.textViewPriceChange.alpha = 0.4f
            viewBinding.textViewPriceChangeSuffix.alpha = 0.4f
            viewBinding.textViewTitle.alpha = 0.4f
            viewBinding.textViewAddress.alpha = 0.4f
            viewBinding.textViewDistance.alpha = 0.4f
            viewBinding.textViewClosed.alpha = 0.4f
            viewBinding.textViewOpensAt.alpha = 0.4f
            viewBinding.textViewClosesAt.alpha = 0.4f
            viewBinding.textViewFuelTypeNotAvailable.alpha = 0.4f
            viewBinding.imageViewFavorite.alpha = 0.4f
        } else {
            // Full alpha is restored first so that a holder reused from an ignored row does not
            // stay dimmed.
            viewBinding.textViewPrice.alpha = 1f
            viewBinding.textViewPriceSuffix.alpha = 1f
            viewBinding.textViewPriceChange.alpha = 1f
            viewBinding.textViewPriceChangeSuffix.alpha = 1f
            viewBinding.textViewTitle.alpha = 1f
            viewBinding.textViewAddress.alpha = 1f
            viewBinding.textViewDistance.alpha = 1f
            viewBinding.imageViewFavorite.alpha = 1f
            viewBinding.textViewClosed.alpha = 1f
            viewBinding.textViewOpensAt.alpha = 1f
            viewBinding.textViewClosesAt.alpha = 1f
            viewBinding.textViewFuelTypeNotAvailable.alpha = 1f
            // A closed or unpriced station dims only the price and its suffix; the other views are
            // reset to full alpha above, because a recycled holder keeps its old state.
            if (station.isClosed || currentPrice == null) {
                viewBinding.textViewPrice.alpha = 0.4f
                viewBinding.textViewPriceSuffix.alpha = 0.4f
            }
        }

        // Drag handle or list popup
        viewBinding.imageDragHandle.setVisible(showDragHandle)
        // The drag handle and the action button are mutually exclusive; exactly one of them is
        // visible.
        viewBinding.buttonActions.setVisible(!showDragHandle)
        // The listener is replaced on each bind and captures this call's station. A fresh
        // PopupMenu is built on every click, so the titles reflect the station's flags at bind
        // time.
        viewBinding.buttonActions.setOnClickListener {
            val menu = PopupMenu(context, viewBinding.buttonActions)
            menu.inflate(R.menu.gas_station_list_popup)
            val menuToggleFavorite = menu.menu.findItem(R.id.menuItemToggleFavorite)
            // The favorite toggle is hidden while the station is ignored, and the ignore toggle is
            // hidden while it is a favorite. From this menu, therefore, a station cannot be marked
            // both.
            menuToggleFavorite.isVisible = !station.isIgnored
            if (station.favorite) {
                menuToggleFavorite.setTitle(R.string.gas_station_list_remove_favorite)
            } else {
                menuToggleFavorite.setTitle(R.string.add_favorite)
            }
            val menuToggleIgnored = menu.menu.findItem(R.id.menuItemToggleIgnored)
            menuToggleIgnored.isVisible = !station.favorite
            if (station.isIgnored) {
                menuToggleIgnored.setTitle(R.string.gas_station_list_ignore_remove)
            } else {
                menuToggleIgnored.setTitle(R.string.gas_station_list_ignore_add)
            }
            menu.setOnMenuItemClickListener { menuItem ->
                when (menuItem.itemId) {
                    R.id.menuItemNavigate -> callback.onGasStationNavigationSelected(station)
                    R.id.menuItemToggleFavorite -> callback.onGasStationFavoriteToggleSelected(station)
                    R.id.menuItemToggleIgnored -> callback.onGasStationIgnoreToggleSelected(station)
                }
                // The listener returns true for every item, including ids not matched above, which
                // marks the click as handled.
                return@setOnMenuItemClickListener true
            }
            menu.show()
        }
    }
}
