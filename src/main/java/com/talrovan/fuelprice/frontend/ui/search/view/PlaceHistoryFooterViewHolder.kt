/*
 * Holds the history list's footer row, which binds no data, so the binding is not kept.
 */
package com.talrovan.fuelprice.frontend.ui.search.view

import androidx.recyclerview.widget.RecyclerView
import com.talrovan.fuelprice.frontend.ui.databinding.ViewHolderHistoryFooterBinding

class PlaceHistoryFooterViewHolder(
    viewBinding: ViewHolderHistoryFooterBinding
) : RecyclerView.ViewHolder(viewBinding.root)
