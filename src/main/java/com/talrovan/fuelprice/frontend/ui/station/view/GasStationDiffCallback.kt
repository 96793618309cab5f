/*
 * Tells DiffUtil how two gas station lists differ: a row's identity comes from the station id and
 * its content from equality.
 */
package com.talrovan.fuelprice.frontend.ui.station.view

import androidx.recyclerview.widget.DiffUtil

import com.talrovan.fuelprice.domain.objects.station.GasStation

class GasStationDiffCallback(
    private val oldList: List<GasStation>,
    private val newList: List<GasStation>
) : DiffUtil.Callback() {

    override fun getOldListSize(): Int = oldList.size

    override fun getNewListSize(): Int = newList.size

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]

        // A matching id marks the same row, so a station that moved or changed is updated in place
        // instead of being removed and inserted again.
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]

        // Uses GasStation's equals; when it returns false for a matching id, the row is rebound.
        return oldItem == newItem
    }
}
