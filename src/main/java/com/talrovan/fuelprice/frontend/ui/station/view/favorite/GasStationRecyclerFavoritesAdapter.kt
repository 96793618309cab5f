/*
 * Shows favorite gas stations in a RecyclerView by flattening the groups into one list of group
 * headers, station rows and placeholders for empty groups, and picks each row's view type and view
 * holder from the item's runtime class. Headers and placeholders appear only when there is more
 * than one group; with one group or none, the list holds only stations. updateFavorites rebuilds
 * that list and diffs it against the current one, while the drag handlers reorder it in place with
 * swaps, notify the RecyclerView and report the result through Callback. The edit and drag-handle
 * flags are read at bind time, so their setters rebind every row.
 */
package com.talrovan.fuelprice.frontend.ui.station.view.favorite

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.talrovan.fuelprice.domain.objects.station.FavoriteGroup
import com.talrovan.fuelprice.domain.objects.station.GasStation
import com.talrovan.fuelprice.frontend.ui.databinding.ViewHolderFavoriteGroupBinding
import com.talrovan.fuelprice.frontend.ui.databinding.ViewHolderFavoriteGroupEmptyBinding
import com.talrovan.fuelprice.frontend.ui.databinding.ViewHolderGasStationBinding
import com.talrovan.fuelprice.frontend.ui.station.view.GasStationRecyclerAdapter
import com.talrovan.fuelprice.frontend.ui.station.view.GasStationViewHolder
import java.util.Collections
import unnamed.setVisible

class GasStationRecyclerFavoritesAdapter(
    favorites: List<FavoriteGroup>,
    private val callback: Callback,
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), FavoriteItemTouchCallback.Contract {

    /**
     * Adds group events to the plain station callback; onGroupMoved receives the moved group's new
     * neighbours, and either one is null when the group ends up first or last.
     */
    interface Callback : GasStationRecyclerAdapter.Callback {
        fun onGroupEditClicked(group: FavoriteGroup)
        fun onGasStationMovedToGroup(
            oldGroup: FavoriteGroup,
            newGroup: FavoriteGroup,
            gasStation: GasStation
        )

        fun onGroupMoved(
            group: FavoriteGroup,
            groupAbove: FavoriteGroup?,
            groupBelow: FavoriteGroup?
        )
    }

    // placeholder item shown below the header of a group that has no stations
    class EmptyGroup

    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder; any item that
     * is neither a group nor a station gets TYPE_EMPTY_GROUP_MESSAGE.
     */
    companion object {
        private const val TYPE_HEADER = 0
        private const val TYPE_STATION = 1
        private const val TYPE_EMPTY_GROUP_MESSAGE = 2
    }

    /**
     * Flat list of FavoriteGroup, GasStation and EmptyGroup items in display order; its indices
     * are the adapter positions, and the drag handlers change it in place with Collections.swap.
     */
    private var internalRepresentation: List<Any>
    private var groupEditEnabled = false
    private var showDragHandles = false

    init {
        // Stable ids come from getItemId, which hashes each item; EmptyGroup does not override
        // hashCode, so every placeholder instance gets its own identity hash.
        setHasStableIds(true)
        internalRepresentation = convertToInternalRepresentation(favorites)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_HEADER -> {
                FavoriteGroupViewHolder(ViewHolderFavoriteGroupBinding.inflate(inflater, parent, false))
            }
            TYPE_STATION -> {
                GasStationViewHolder(
                    ViewHolderGasStationBinding.inflate(inflater, parent, false)
                )
            }
            else -> {
                FavoriteGroupEmptyViewHolder(
                    ViewHolderFavoriteGroupEmptyBinding.inflate(
                        inflater,
                        parent,
                        false
                    )
                )
            }
        }
    }

    override fun onBindViewHolder(genericViewHolder: RecyclerView.ViewHolder, position: Int) {
        when (genericViewHolder) {
            is FavoriteGroupViewHolder -> {
                val group = internalRepresentation[position] as FavoriteGroup
                genericViewHolder.bind(group, groupEditEnabled, callback)
                // A header is hidden when its group has no stations, unless group editing is on,
                // so empty groups show up only while editing.
                setViewHolderVisible(
                    genericViewHolder,
                    visible = group.stations.isNotEmpty() || groupEditEnabled
                )
            }
            is GasStationViewHolder -> {
                val station = internalRepresentation[position] as GasStation
                genericViewHolder.bind(station, showStationDistance = false, showDragHandles, callback)
                // The listener is set again on each bind so it captures the station now at this
                // position, not the one a recycled holder showed before.
                genericViewHolder.itemView.setOnClickListener {
                    callback.onGasStationSelected(station)
                }
            }
            is FavoriteGroupEmptyViewHolder -> {
                // The message below an empty group's header is shown only in edit mode, which
                // matches the header's own visibility rule above.
                setViewHolderVisible(genericViewHolder, visible = groupEditEnabled)
            }
        }
    }

    override fun getItemCount(): Int = internalRepresentation.size

    override fun getItemViewType(position: Int): Int {
        // Dispatches on the item's runtime class; EmptyGroup placeholders fall to the else branch.
        return when (internalRepresentation[position]) {
            is FavoriteGroup -> {
                TYPE_HEADER
            }
            is GasStation -> {
                TYPE_STATION
            }
            else -> {
                TYPE_EMPTY_GROUP_MESSAGE
            }
        }
    }

    override fun getItemId(position: Int): Long {
        return internalRepresentation[position].hashCode().toLong()
    }

    /**
     * For group A holding s1 and s2 plus an empty group B, the result is [A, s1, s2, B,
     * EmptyGroup]; a single group A gives just [s1, s2], and an empty input gives an empty list.
     */
    private fun convertToInternalRepresentation(favorites: List<FavoriteGroup>): List<Any> {

        return if (favorites.size > 1) { // if there are groups, we need to separate them with headers

            val groupsAndGasStations = mutableListOf<Any>()
            for (group in favorites) {
                groupsAndGasStations.add(group)
                if (group.stations.isNotEmpty()) {
                    groupsAndGasStations.addAll(group.stations)
                } else {
                    groupsAndGasStations.add(EmptyGroup()) //placeholder for the empty group message
                }
            }
            groupsAndGasStations

        } else { // with at most one group, no headers are needed

            favorites.flatMap { it.stations }
        }
    }

    fun updateFavorites(newFavorites: List<FavoriteGroup>) {

        val convertedData = convertToInternalRepresentation(newFavorites)

        // Compares the current flattened list with the new one, so only rows that changed are
        // animated instead of the whole list refreshing.
        val diffResult =
            DiffUtil.calculateDiff(
                FavoriteGroupsDiffCallback(
                    internalRepresentation,
                    convertedData
                )
            )
        diffResult.dispatchUpdatesTo(this)
        internalRepresentation = convertedData
    }

    /**
     * Accepts a drag only when both positions lie under group headers and resolve to different
     * groups. Example: in [A, s1, s2, B, s3], moving 4 to 2 swaps 4 with 3 and then 3 with 2,
     * which gives [A, s1, s3, s2, B] and reports s3 as moved from B to A.
     */
    override fun onGasStationMoved(fromPosition: Int, toPosition: Int): Boolean {
        val draggedGasStation = internalRepresentation[fromPosition] as GasStation
        // The group is null only when no header lies at or above the position, which is the
        // headerless layout used for one group or none.
        val fromGroup = getGroupOf(fromPosition)
        // The target group is the nearest header at or above toPosition, so dropping onto a header
        // counts as a drop into that header's group.
        val toGroup = getGroupOf(toPosition)

        if (fromGroup != null && toGroup != null && fromGroup != toGroup) {
            // case: station is moved into another group

            // shift the item step by step to the target position
            if (fromPosition < toPosition) {
                for (swapIndex in fromPosition until toPosition) {
                    Collections.swap(internalRepresentation, swapIndex, swapIndex + 1)
                }
            } else {
                for (swapIndex in fromPosition downTo toPosition + 1) {
                    Collections.swap(internalRepresentation, swapIndex, swapIndex - 1)
                }
            }
            notifyItemMoved(fromPosition, toPosition)

            callback.onGasStationMovedToGroup(fromGroup, toGroup, draggedGasStation)

            return true
        } else {
            // case: moves within the same group or without groups are rejected
            return false
        }
    }

    /**
     * Only a real group header that is not the ungrouped one can be a drop target; a refused move
     * returns false and leaves the list untouched.
     */
    override fun onGroupMoved(fromPosition: Int, toPosition: Int): Boolean {
        val movedGroup = internalRepresentation[fromPosition] as FavoriteGroup
        val target = internalRepresentation[toPosition]

        val moveAllowed = target is FavoriteGroup && !target.isUngrouped
        return if (!moveAllowed) {
            false
        } else {

            // A group moves with its rows (stations or empty-group message): the rows from the end
            // of the upper group to the end of the lower one are shifted step by step in front of
            // the upper position.
            val shiftStart = if (fromPosition < toPosition) getGroupEnd(fromPosition) else fromPosition
            val shiftTarget = minOf(fromPosition, toPosition)
            // Example: in [G1, a, b, G2, c, G3], moving 0 to 3 gives shiftStart 3, shiftTarget 0
            // and a group end of 5, so two passes move G2 to 0 and c to 1, giving [G2, c, G1, a,
            // b, G3]; moving 3 to 0 runs the same two passes from shiftStart 3.
            for (offset in 0 until getGroupEnd(maxOf(fromPosition, toPosition)) - shiftStart) {
                for (swapIndex in shiftStart + offset downTo shiftTarget + offset + 1) {
                    Collections.swap(internalRepresentation, swapIndex, swapIndex - 1)
                }
                // Each pass moves exactly one row, so one notifyItemMoved per pass keeps the
                // RecyclerView's positions in step with the list.
                notifyItemMoved(shiftStart + offset, shiftTarget + offset)
            }

            // The neighbours are looked up after the shift, so they describe the group's new place.
            // Either neighbour is null at the top or bottom.
            val newPosition = internalRepresentation.indexOf(movedGroup)
            callback.onGroupMoved(
                movedGroup,
                getGroupAbove(newPosition),
                getGroupBelow(newPosition)
            )

            true
        }
    }

    private fun getGroupOf(gasStationPosition: Int): FavoriteGroup? {
        // returns the nearest group header at or above the position,
        // or null if the list has no group headers
        for (i in gasStationPosition downTo 0) {
            val group = internalRepresentation[i]
            if (group is FavoriteGroup) {
                return group
            }
        }
        return null
    }

    private fun getGroupAbove(groupPosition: Int): FavoriteGroup? {
        // returns the group above the given position
        for (i in groupPosition - 1 downTo 0) {
            val group = internalRepresentation[i]
            if (group is FavoriteGroup) {
                return group
            }
        }
        return null
    }

    private fun getGroupBelow(groupPosition: Int): FavoriteGroup? {
        // returns the group below the given position
        for (i in groupPosition + 1 until internalRepresentation.size) {
            val group = internalRepresentation[i]
            if (group is FavoriteGroup) {
                return group
            }
        }
        return null
    }

    private fun getGroupEnd(groupPosition: Int): Int {
        // returns the position after the last row of the group at the given position
        for (i in groupPosition + 1 until internalRepresentation.size) {
            if (internalRepresentation[i] is FavoriteGroup) {
                return i
            }
        }
        return internalRepresentation.size
    }


    /**
     * Hidden rows also get 0 by 0 layout params so they take no space in the list; visible rows
     * get full-width, wrap-content params back, because a recycled holder may still carry the
     * collapsed ones.
     */
    private fun setViewHolderVisible(viewHolder: RecyclerView.ViewHolder, visible: Boolean) {
        viewHolder.itemView.setVisible(visible)
        if (visible) {
            viewHolder.itemView.layoutParams =
                RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
                )
        } else {
            viewHolder.itemView.layoutParams =
                RecyclerView.LayoutParams(0, 0)
        }
    }

    /**
     * Rebinds every row because onBindViewHolder computes the visibility of headers and
     * placeholders from this flag and passes it to each header holder.
     */
    fun setGroupEditEnabled(enabled: Boolean) {
        if (internalRepresentation.isEmpty()) {
            return
        }
        groupEditEnabled = enabled
        notifyItemRangeChanged(0, itemCount)
    }

    /**
     * The flag is passed to each station holder at bind time, so every row is rebound after it
     * changes.
     */
    fun setShowDragHandles(show: Boolean) {
        if (internalRepresentation.isEmpty()) {
            return
        }
        showDragHandles = show
        notifyItemRangeChanged(0, itemCount)
    }
}
