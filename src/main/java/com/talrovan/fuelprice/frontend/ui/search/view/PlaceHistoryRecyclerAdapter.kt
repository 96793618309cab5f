/*
 * Lists recent places below a fixed current-location row, with an optional footer after the last
 * entry. getItemViewType maps each position to one of three row kinds: position 0 is current
 * location, positions 1 to entities.size are history entries shifted by one, and the footer takes
 * entities.size + 1 when hasFooter holds. Taps go to the Callback, and removeEntry drops an entry
 * and notifies the RecyclerView, including when the footer disappears.
 */
package com.talrovan.fuelprice.frontend.ui.search.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talrovan.fuelprice.domain.objects.place.PlaceHistory
import com.talrovan.fuelprice.frontend.ui.databinding.ViewHolderHistoryFooterBinding
import com.talrovan.fuelprice.frontend.ui.databinding.ViewHolderHistoryResultBinding

class PlaceHistoryRecyclerAdapter(
    private var entities: List<PlaceHistory>,
    private val callback: Callback,
    private val allowDismissTip: Boolean = true,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        
        if (viewType == TYPE_FOOTER) {
            val binding = ViewHolderHistoryFooterBinding.inflate(inflater, parent, false)
            return PlaceHistoryFooterViewHolder(binding)
        }

        val binding = ViewHolderHistoryResultBinding.inflate(inflater, parent, false)

        return when (viewType) {
            TYPE_CURRENT_LOCATION -> PlaceHistoryCurrentLocationViewHolder(binding)
            else -> PlaceHistoryViewHolder(binding)
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        // Footer rows fail both checks, so they get no binding and no click handler.
        if (getItemViewType(position) == TYPE_CURRENT_LOCATION) {
            (viewHolder as PlaceHistoryCurrentLocationViewHolder).bind()
            viewHolder.itemView.setOnClickListener { callback.onCurrentLocationSelected() }

            return
        }

        if (getItemViewType(position) == TYPE_HISTORY) {
            // One is subtracted because position 0 is the current-location row; for example,
            // position 1 shows entities[0].
            val history = entities[position - 1]

            (viewHolder as PlaceHistoryViewHolder).bind(history)
            viewHolder.itemView.setOnClickListener { callback.onHistoryEntrySelected(history) }
        }
    }

    override fun getItemCount(): Int {
        return if (hasFooter()) {
            // Example: 3 entries with the footer give 5 rows: current location, three entries,
            // then the footer.
            entities.size + 2
        } else entities.size + 1
    }

    override fun getItemViewType(position: Int): Int {
        return when {
            position == 0 -> TYPE_CURRENT_LOCATION
            // With 2 entries the footer sits at position 3; with none, hasFooter is false and
            // there is no footer row.
            hasFooter() && position == entities.size + 1 -> TYPE_FOOTER
            else -> TYPE_HISTORY
        }
    }

    /**
     * Expects the adapter position of a history row, from 1 to entities.size.
     */
    fun removeEntry(position: Int) {
        val hadFooter = hasFooter()

        // toMutableList makes a copy, so the list passed to the constructor is never changed.
        entities = entities.toMutableList().apply {
            removeAt(position - 1)
        }
        notifyItemRemoved(position)

        // When the last entry is removed, the footer disappears as well. With 0 entries left, it
        // has shifted to position 1, which is entities.size + 1 after the removal.
        if (hadFooter && !hasFooter()) {
            notifyItemRemoved(entities.size + 1)
        }
    }

    /**
     * The footer needs both allowDismissTip and at least one entry; with allowDismissTip false it
     * is never shown.
     */
    private fun hasFooter(): Boolean = allowDismissTip && entities.isNotEmpty()

    interface Callback {
        fun onCurrentLocationSelected()
        fun onHistoryEntrySelected(historyEntry: PlaceHistory)
    }

    companion object {
        private const val TYPE_CURRENT_LOCATION = 0
        private const val TYPE_HISTORY = 1
        private const val TYPE_FOOTER = 2
    }
}
