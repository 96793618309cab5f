/*
 * Wraps one autocomplete row binding and copies a result's title and subtitle into its two text
 * views.
 */
package com.talrovan.fuelprice.frontend.ui.search.view

import androidx.recyclerview.widget.RecyclerView
import com.talrovan.fuelprice.domain.objects.place.AutocompleteResult
import com.talrovan.fuelprice.frontend.ui.databinding.ViewHolderAutocompleteResultBinding

class AutocompleteResultViewHolder(
    private val viewBinding: ViewHolderAutocompleteResultBinding
) : RecyclerView.ViewHolder(viewBinding.root) {
    /**
     * Both texts are set on every call, so a recycled row keeps nothing from its previous result.
     */
    fun bind(result: AutocompleteResult) {
        viewBinding.textViewTitle.text = result.title
        viewBinding.textViewAddress.text = result.subTitle
    }
}
