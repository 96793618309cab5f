/*
 * Reports whether a station uid is stored as a favorite; a uid with no row counts as not a
 * favorite.
 */
package com.talrovan.fuelprice.frontend.control.station.usecase

import com.talrovan.fuelprice.backend.db.FavoriteDatabase

class IsGasStationAFavorite(
	private val favoriteDatabase: FavoriteDatabase
) {

	suspend operator fun invoke(uid: String): Boolean {
		return favoriteDatabase.selectByUid(uid)?.isFavorite == true
	}
}
