/*
 * Maps drag gestures to Contract calls by view holder type, passing the adapter positions of the
 * dragged row and the row it is dropped on.
 */
package com.talrovan.fuelprice.frontend.ui.station.view.favorite

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.talrovan.fuelprice.frontend.ui.station.view.GasStationViewHolder

/**
 * Lets favourite stations and group headers (not the ungrouped entry) be dragged up and down; the
 * contract decides whether a move is allowed. Nothing can be swiped.
 */
class FavoriteItemTouchCallback(
    private val contract: Contract
) : ItemTouchHelper.Callback() {

    interface Contract {
        fun onGasStationMoved(fromPosition: Int, toPosition: Int): Boolean
        fun onGroupMoved(fromPosition: Int, toPosition: Int): Boolean
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Zero flags switch off dragging for the ungrouped header and any other row type.
        return if (viewHolder is GasStationViewHolder || (viewHolder is FavoriteGroupViewHolder && !viewHolder.isUngrouped())) {
            makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
        } else 0
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        val fromPosition = viewHolder.adapterPosition
        val toPosition = target.adapterPosition
        // The contract's answer is the result: only true tells ItemTouchHelper the rows were
        // moved.
        return when (viewHolder) {
            is GasStationViewHolder -> contract.onGasStationMoved(fromPosition, toPosition)
            is FavoriteGroupViewHolder -> contract.onGroupMoved(fromPosition, toPosition)
            else -> false
        }
    }

    /**
     * Left empty, since the swipe flags above are always zero.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {}
}
