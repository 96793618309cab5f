/*
 * Fills a list header row from a GasStationHeader, wiring the filter button to the adapter
 * callback and showing or hiding each part from the header's fields. Every view's visibility is
 * set in both directions on each bind, so a recycled holder keeps nothing from its previous
 * header.
 */
package com.talrovan.fuelprice.frontend.ui.station.view

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.talrovan.fuelprice.domain.objects.station.GasStationHeader
import com.talrovan.fuelprice.frontend.ui.internal.viewmodel.FormattingUtils
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.databinding.ViewHolderGasStationHeaderBinding

import unnamed.setVisible

class GasStationHeaderViewHolder(private val viewBinding: ViewHolderGasStationHeaderBinding) :
    RecyclerView.ViewHolder(viewBinding.root) {

    fun bind(callback: GasStationRecyclerAdapter.Callback, header: GasStationHeader) {
        viewBinding.buttonFilter.run {
            setVisible(header.showFilterButton)
            // A new listener replaces the old one on each bind, so clicks always reach the latest
            // callback.
            setOnClickListener { callback.onFilterButtonClicked() }
        }

        // The time is formatted into the results_load_time string only when it is present.
        header.dateResultsLoaded?.let { time ->
            viewBinding.textViewLoadTime.run {
                visibility = View.VISIBLE
                text = itemView.context.getString(
                    R.string.results_load_time,
                    FormattingUtils.formatTime(time)
                )
            }
        } ?: run {
            viewBinding.textViewLoadTime.visibility = View.GONE
        }

        header.amountOfActiveFilters.also {
            // A count of zero hides the badge, while 3 shows it with the text "3".
            if (it == 0) {
                viewBinding.textViewAmountOfActiveFilters.visibility = View.GONE
            } else {
                viewBinding.textViewAmountOfActiveFilters.run {
                    visibility = View.VISIBLE
                    text = it.toString()
                }
            }
        }

        if (header.showFilterWarning) {
            viewBinding.linearLayoutFilterWarning.visibility = View.VISIBLE
        } else {
            viewBinding.linearLayoutFilterWarning.visibility = View.GONE
        }
    }
}
