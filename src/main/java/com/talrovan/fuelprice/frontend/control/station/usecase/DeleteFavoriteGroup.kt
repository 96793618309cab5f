/*
 * Deletes a group after detaching every favorite in it, so those stations stay favorites but have
 * no group.
 */
package com.talrovan.fuelprice.frontend.control.station.usecase

import com.talrovan.fuelprice.backend.db.FavoriteDatabase
import com.talrovan.fuelprice.backend.db.FavoriteGroupDatabase
import com.talrovan.fuelprice.domain.objects.station.FavoriteGroup

class DeleteFavoriteGroup(
	private val favoriteDatabase: FavoriteDatabase,
	private val favoriteGroupDatabase: FavoriteGroupDatabase,
) {
	suspend operator fun invoke(groupToDelete: FavoriteGroup) {
		// Loads all favorites and filters them in memory by the group's uid.
		val gasStationsWithGroup = favoriteDatabase
			.selectAll()
			.filter{ it.groupUid == groupToDelete.uid }

		gasStationsWithGroup.forEach {
			favoriteDatabase.update(it.withGroupId(null))
		}

		// The group row is removed only after all its members have been cleared.
		favoriteGroupDatabase.delete(groupToDelete.uid)
	}
	
}
