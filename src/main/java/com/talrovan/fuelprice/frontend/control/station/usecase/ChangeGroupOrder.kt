/*
 * Reorders favorite groups after a drag and returns the new list. The moved group is put back next
 * to its new neighbor, and each real group gets its list index as its order. Those groups are then
 * saved. With neither neighbor given, the input list comes back unchanged and nothing is written.
 */
package com.talrovan.fuelprice.frontend.control.station.usecase

import com.talrovan.fuelprice.backend.db.FavoriteGroupDatabase
import com.talrovan.fuelprice.backend.db.persistence.entities.FavoriteGroupEntity
import com.talrovan.fuelprice.domain.objects.station.FavoriteGroup

class ChangeGroupOrder(
	private val favoriteGroupDatabase: FavoriteGroupDatabase
) {
	suspend operator fun invoke(group: FavoriteGroup, groupAbove: FavoriteGroup?, groupBelow: FavoriteGroup?, allGroups: List<FavoriteGroup>): List<FavoriteGroup> {
		
		val result = if(groupAbove != null || groupBelow != null){
			
			// Indices are taken before the removal below; the group is put right after groupAbove
			// in the list without it, whichever way it was dragged.
			val aboveIndex = groupAbove?.let { allGroups.indexOf(it) }
			val belowIndex = groupBelow?.let { allGroups.indexOf(it) }

			val newList = allGroups.toMutableList()
			newList.remove(group)
			
			if (aboveIndex != null){
				newList.add(newList.indexOf(groupAbove) + 1, group)
			} else if (belowIndex != null) {
				// This uses the index from before the removal. Moving C to the top of [A, B, C]
				// gives belowIndex 0, so the -1 is clamped to 0.
				val newIndex = (belowIndex - 1).coerceIn(0, Int.MAX_VALUE)
				newList.add(newIndex, group)
			}

			newList.mapIndexed { index, favoriteGroup ->
				if (!favoriteGroup.isUngrouped) favoriteGroup.copy(order = index)
				else favoriteGroup
			} 
			
		} else {
			return allGroups
		}
		
		// Ungrouped entries keep their order and are never written to the database.
		val groupedGroups = result.filter { !it.isUngrouped }
		groupedGroups.forEach {
			favoriteGroupDatabase.update(it.toEntity())
		}
		
		return result
	}
	
	private fun FavoriteGroup.toEntity(): FavoriteGroupEntity = FavoriteGroupEntity.create().withUid(uid).withTitle(title).withOrder(order)
}
