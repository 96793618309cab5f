/*
 * Moves a stored favorite into a group by loading its record by station id, setting the group uid
 * and saving it back.
 */
package com.talrovan.fuelprice.frontend.control.station.usecase

import com.talrovan.fuelprice.backend.db.FavoriteDatabase
import com.talrovan.fuelprice.domain.objects.station.FavoriteGroup
import com.talrovan.fuelprice.domain.objects.station.GasStation

class AssociateFavoriteToGroup(
	private val favoriteDatabase: FavoriteDatabase
) {
	suspend operator fun invoke(gasStation: GasStation, group: FavoriteGroup){
		// A station with no favorite record is skipped silently.
		val entityToUpdate = favoriteDatabase.selectByUid(gasStation.id) ?: return
		entityToUpdate.groupUid = group.uid
		favoriteDatabase.update(entityToUpdate)
	}
}
