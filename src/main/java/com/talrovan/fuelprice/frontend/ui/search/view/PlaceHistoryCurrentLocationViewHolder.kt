/*
 * Shows the fixed current-location row at the top of the place history list, reusing the history
 * row layout. bind sets a fixed title and icon and hides the address line. The show and hide
 * methods let the caller switch between the icon and a progress bar.
 */
package com.talrovan.fuelprice.frontend.ui.search.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.databinding.ViewHolderHistoryResultBinding

class PlaceHistoryCurrentLocationViewHolder(
    private val viewBinding: ViewHolderHistoryResultBinding
) : RecyclerView.ViewHolder(viewBinding.root) {
    fun bind() {
        viewBinding.textViewTitle.setText(R.string.current_location)
        // The row has no address, and the layout is shared with history rows, so the address line
        // must be hidden.
        viewBinding.textViewAddress.visibility = View.GONE
        viewBinding.imageViewIcon.setImageDrawable(itemView.context.getDrawable(R.drawable.location_24))
    }

    fun showLoadingView() {
        viewBinding.progressBar.visibility = View.VISIBLE
    }

    fun hideLoadingView() {
        viewBinding.progressBar.visibility = View.GONE
    }

    fun showImageView() {
        viewBinding.imageViewIcon.visibility = View.VISIBLE
    }

    fun hideImageView() {
        viewBinding.imageViewIcon.visibility = View.GONE
    }
}
