/*
 * Builds the favorite-group list shown to the user, with a count of active favorites per group.
 * Both tables are read on the IO dispatcher. Only favorites with isFavorite set are counted. An
 * "all" entry with the total and an "ungrouped" entry are added, and everything is sorted by
 * order.
 */
package com.talrovan.fuelprice.frontend.control.station.usecase

import com.talrovan.fuelprice.backend.db.FavoriteDatabase
import com.talrovan.fuelprice.backend.db.FavoriteGroupDatabase
import com.talrovan.fuelprice.domain.objects.station.FavoriteGroupInfo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GetFavoriteGroupInfos (
    private val favoriteGroupDatabase: FavoriteGroupDatabase,
    private val favoriteDatabase: FavoriteDatabase
) {

    suspend operator fun invoke() = withContext(Dispatchers.IO) {
        val groups = favoriteGroupDatabase.selectAll()
        val favorites = favoriteDatabase.selectAll()
        val activeFavorites = favorites.filter { it.isFavorite }
        // Ungrouped means the favorite's groupUid matches no stored group, so favorites whose
        // group was deleted also land here.
        val ungroupedFavorites = activeFavorites.filter { favorite ->
            groups.any { it.uid == favorite.groupUid }.not()
        }

        val groupEntries = groups.map { group ->
            val groupCount = activeFavorites.count { it.groupUid == group.uid }
            group.toInfo(groupCount)
        } + FavoriteGroupInfo.all(activeFavorites.size) + FavoriteGroupInfo.ungrouped(ungroupedFavorites.size)

        // Where the all and ungrouped entries appear depends only on their order values relative
        // to the stored groups.
        groupEntries.sortedBy { it.order }
    }


}
