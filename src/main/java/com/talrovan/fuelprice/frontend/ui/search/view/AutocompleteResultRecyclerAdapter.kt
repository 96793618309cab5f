/*
 * Shows a list of autocomplete results in a RecyclerView and reports a tapped row to a Callback.
 * onCreateViewHolder inflates a row binding without attaching it to the parent, and
 * onBindViewHolder fills the row through the view holder and sets its click handler.
 */
package com.talrovan.fuelprice.frontend.ui.search.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talrovan.fuelprice.domain.objects.place.AutocompleteResult
import com.talrovan.fuelprice.frontend.ui.databinding.ViewHolderAutocompleteResultBinding

/**
 * The results list is kept as given; this class offers no way to replace it.
 */
class AutocompleteResultRecyclerAdapter(
    private val results: List<AutocompleteResult>,
    private val callback: Callback
) : RecyclerView.Adapter<AutocompleteResultViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AutocompleteResultViewHolder {
        val binding = ViewHolderAutocompleteResultBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AutocompleteResultViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: AutocompleteResultViewHolder, position: Int) {
        val result = results[position]
        viewHolder.bind(result)
        // The listener is set again on every bind, so a recycled row always reports the result now
        // at its position, not the one it showed before.
        viewHolder.itemView.setOnClickListener { callback.onAutocompleteResultSelected(result) }
    }

    override fun getItemCount(): Int = results.size

    interface Callback {
        fun onAutocompleteResultSelected(result: AutocompleteResult)
    }
}
