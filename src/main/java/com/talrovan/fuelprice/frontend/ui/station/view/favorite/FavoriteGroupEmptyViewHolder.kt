/*
 * Row holder for the empty state of the favorite groups list; it only wraps its binding's root
 * view.
 */
package com.talrovan.fuelprice.frontend.ui.station.view.favorite

import androidx.recyclerview.widget.RecyclerView
import com.talrovan.fuelprice.frontend.ui.databinding.ViewHolderFavoriteGroupEmptyBinding

class FavoriteGroupEmptyViewHolder(viewBinding: ViewHolderFavoriteGroupEmptyBinding) :
    RecyclerView.ViewHolder(viewBinding.root)
