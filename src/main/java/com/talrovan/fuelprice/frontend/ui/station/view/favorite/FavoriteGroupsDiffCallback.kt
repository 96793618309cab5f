/*
 * Compares two snapshots of a mixed list for DiffUtil: favorite groups are matched by uid, gas
 * stations by id, and EmptyGroup entries by type alone. Content comparison falls back to equals,
 * so which rows count as changed depends on how those types define equality.
 */
package com.talrovan.fuelprice.frontend.ui.station.view.favorite

import androidx.recyclerview.widget.DiffUtil

import com.talrovan.fuelprice.domain.objects.station.FavoriteGroup
import com.talrovan.fuelprice.domain.objects.station.GasStation

class FavoriteGroupsDiffCallback(
    private val oldList: List<Any>,
    private val newList: List<Any>
): DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]

        return when {
            oldItem is FavoriteGroup && newItem is FavoriteGroup -> {
                oldItem.uid == newItem.uid
            }
            oldItem is GasStation && newItem is GasStation -> {
                oldItem.id == newItem.id
            }
            // Any two EmptyGroup markers match whatever their fields hold; pairs of different
            // types fall to else and never match, so a group replaced by a station at the same
            // position is a removal plus an insertion.
            oldItem is GasStationRecyclerFavoritesAdapter.EmptyGroup && newItem is GasStationRecyclerFavoritesAdapter.EmptyGroup -> {
                true
            }
            else -> false
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        val oldItem = oldList[oldItemPosition]
        val newItem = newList[newItemPosition]

        return oldItem == newItem
    }
}
