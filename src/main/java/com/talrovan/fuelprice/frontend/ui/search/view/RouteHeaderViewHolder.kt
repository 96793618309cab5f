/*
 * Header row of the route results list; its text is fixed, so it is filled once at construction
 * and the adapter never binds it.
 */
package com.talrovan.fuelprice.frontend.ui.search.view

import androidx.recyclerview.widget.RecyclerView
import com.talrovan.fuelprice.frontend.ui.R
import com.talrovan.fuelprice.frontend.ui.databinding.ViewHolderRouteHeaderBinding

class RouteHeaderViewHolder(
    viewBinding: ViewHolderRouteHeaderBinding
): RecyclerView.ViewHolder(viewBinding.root) {

    init {
        val distanceLimit = itemView.context.getString(R.string.search_route_distance_limit, 200L)
        viewBinding.textViewRouteDistanceLimit.text = distanceLimit
    }
}
