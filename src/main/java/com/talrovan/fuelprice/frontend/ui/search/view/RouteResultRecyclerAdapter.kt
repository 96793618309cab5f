/*
 * Supplies a route results list with a header at position 0 and, when a route is present, that
 * route at position 1. Tapping the route row, directly or through the controls that forward clicks
 * to it, reports the route to Callback.
 */
package com.talrovan.fuelprice.frontend.ui.search.view

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.talrovan.fuelprice.domain.objects.route.Route
import com.talrovan.fuelprice.frontend.ui.databinding.ViewHolderRouteHeaderBinding
import com.talrovan.fuelprice.frontend.ui.databinding.ViewHolderRouteResultBinding
import com.talrovan.fuelprice.frontend.ui.search.viewmodel.SearchRouteViewModel

class RouteResultRecyclerAdapter(
    private val route: Route?,
    private val viewModel: SearchRouteViewModel,
    private val callback: Callback
): RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_RESULT = 1
    }

    interface Callback {
        fun onRouteSelected(result: Route)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return if (viewType == VIEW_TYPE_HEADER) {
            RouteHeaderViewHolder(ViewHolderRouteHeaderBinding.inflate(inflater, parent, false))
        } else {
            RouteResultViewHolder(ViewHolderRouteResultBinding.inflate(inflater, parent, false))
        }
    }

    /**
     * Header rows need no binding. A result row exists only when route is non-null, because
     * getItemCount is then 2, so the !! holds there. The click listener is set again on each bind
     * because holders are reused for new positions.
     */
    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == VIEW_TYPE_RESULT) {
            (viewHolder as RouteResultViewHolder).bind(route!!, viewModel)

            viewHolder.itemView.setOnClickListener {
                callback.onRouteSelected(route)
            }
        }
    }

    /**
     * Example: a null route gives 1, the header alone.
     */
    override fun getItemCount(): Int =
        if (route != null) 2 else 1

    override fun getItemViewType(position: Int): Int {
        if (position == 0) {
            return VIEW_TYPE_HEADER
        }

        return VIEW_TYPE_RESULT
    }
}
