/*
 * Flips a station's favorite state by treating a stored row as meaning favorite: an existing row
 * is deleted, otherwise a new row marked favorite is inserted under that id.
 */
package com.talrovan.fuelprice.frontend.control.station.usecase

import com.talrovan.fuelprice.backend.db.FavoriteDatabase
import com.talrovan.fuelprice.backend.db.persistence.entities.FavoriteEntity

class ToggleGasStationFavorite(private val favoriteDatabase: FavoriteDatabase) {

    suspend operator fun invoke(id: String) {
        val entity = favoriteDatabase.selectByUid(id)
        if (entity != null) {
            favoriteDatabase.delete(entity)
        } else {
            val newEntity = FavoriteEntity()
                .withUid(id)
                .withFavorite(isFavorite = true)
            favoriteDatabase.insert(newEntity)
        }
    }
}
