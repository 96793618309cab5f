/*
 * Creates a group that sorts above all existing ones and returns it with the uid assigned on
 * insert. A taken name gets a number added to it.
 */
package com.talrovan.fuelprice.frontend.control.station.usecase

import com.talrovan.fuelprice.backend.db.FavoriteGroupDatabase
import com.talrovan.fuelprice.backend.db.persistence.entities.FavoriteGroupEntity
import com.talrovan.fuelprice.domain.objects.station.FavoriteGroup

class CreateFavoriteGroup(
	private val favoriteGroupDatabase: FavoriteGroupDatabase
) {
	suspend operator fun invoke(title: String): FavoriteGroup {
		val groups = favoriteGroupDatabase.selectAll()
		
		// With no groups yet this falls back to 0, so the first group gets order -1.
		val lowestOrder = groups.minOfOrNull { it.order } ?: 0
		
		// Counts titles equal to the name, optionally followed by a space and digits. With "Work"
		// and "Work 2" stored, a new "Work" becomes "Work 3".
		val similarTitlesCount = groups.map { it.title }.count { it.matches(Regex("${Regex.escape(title)} {0,1}[0-9]*")) }
		
		val finalTitle = if(similarTitlesCount > 0) "$title ${similarTitlesCount + 1}" else title
		
		val newGroup = FavoriteGroupEntity.create().withTitle(finalTitle).withOrder(lowestOrder - 1)
		
		val newGroupUid = favoriteGroupDatabase.insert(newGroup)
		
		return newGroup.withUid(newGroupUid).toDomain()
	}
}
