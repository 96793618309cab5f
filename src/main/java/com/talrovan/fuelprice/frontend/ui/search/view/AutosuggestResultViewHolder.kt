/*
 * Holds one autosuggest row's binding and fills its title and address views. Both strings are
 * parsed as HTML, so any markup in a result shows as styled text rather than raw tags.
 */
package com.talrovan.fuelprice.frontend.ui.search.view

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.talrovan.fuelprice.domain.objects.place.AutosuggestResult
import com.talrovan.fuelprice.frontend.ui.databinding.ViewHolderAutosuggestResultBinding
import com.talrovan.fuelprice.frontend.ui.internal.utils.CompatibilityUtils

class AutosuggestResultViewHolder(
    private val viewBinding: ViewHolderAutosuggestResultBinding
): RecyclerView.ViewHolder(viewBinding.root) {

    fun bind(result: AutosuggestResult) {
        viewBinding.textViewTitle.text = CompatibilityUtils.fromHtml(result.title)
        viewBinding.textViewAddress.text = CompatibilityUtils.fromHtml(result.subTitle)
    }

    fun getItemView(): View {
        return itemView
    }

}
