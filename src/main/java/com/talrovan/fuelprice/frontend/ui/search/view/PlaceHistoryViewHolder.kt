/*
 * Shows one past search place in a list row: bind keeps the entry in historyEntry so code holding
 * the view holder can read it later, renders both text fields as HTML and sets the row icon.
 */
package com.talrovan.fuelprice.frontend.ui.search.view

import android.text.Html.FROM_HTML_MODE_LEGACY
import android.text.Html.fromHtml
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.talrovan.fuelprice.domain.objects.place.PlaceHistory
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.databinding.ViewHolderHistoryResultBinding
import unnamed.setVisible

class PlaceHistoryViewHolder(private val viewBinding: ViewHolderHistoryResultBinding): RecyclerView.ViewHolder(viewBinding.root) {

    /**
     * Set only by bind, so reading it before the first bind throws.
     */
    lateinit var historyEntry: PlaceHistory

    fun bind(historyEntry: PlaceHistory) {
        this.historyEntry = historyEntry

        viewBinding.textViewTitle.text = fromHtml(historyEntry.primaryText, FROM_HTML_MODE_LEGACY)

        // The address line's visibility follows whether secondaryText has non-blank content.
        viewBinding.textViewAddress.setVisible(!historyEntry.secondaryText.isNullOrBlank())
        viewBinding.textViewAddress.text = fromHtml(historyEntry.secondaryText, FROM_HTML_MODE_LEGACY)

        viewBinding.imageViewIcon.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.time_24))
    }
}
