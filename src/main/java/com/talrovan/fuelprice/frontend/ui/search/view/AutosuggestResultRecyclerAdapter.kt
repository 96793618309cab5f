/*
 * Shows a list of autosuggest results in a RecyclerView, creating one view holder per inflated row
 * binding. A tap on a row is reported through Callback with that row's result.
 */
package com.talrovan.fuelprice.frontend.ui.search.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talrovan.fuelprice.domain.objects.place.AutosuggestResult
import com.talrovan.fuelprice.frontend.ui.databinding.ViewHolderAutosuggestResultBinding

class AutosuggestResultRecyclerAdapter(
    private val results: List<AutosuggestResult>,
    private val callback: Callback
): RecyclerView.Adapter<AutosuggestResultViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AutosuggestResultViewHolder {
        val binding = ViewHolderAutosuggestResultBinding.inflate(
            LayoutInflater.from(parent.context), parent, false)
        return AutosuggestResultViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: AutosuggestResultViewHolder, position: Int) {
        val result = results[position]
        viewHolder.bind(result)
        // The listener is set again on every bind. A recycled row therefore reports the result now
        // bound at its position, not the one it showed before.
        viewHolder.itemView.setOnClickListener { view ->
            callback.onAutosuggestResultSelected(result)
        }
    }

    override fun getItemCount(): Int = results.size

    interface Callback {
        fun onAutosuggestResultSelected(result: AutosuggestResult)
    }

}
