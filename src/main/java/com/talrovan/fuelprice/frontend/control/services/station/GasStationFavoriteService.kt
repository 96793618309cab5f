/*
 * Reads and writes favorite markers for gas stations through the database's favorite DAO, keyed by
 * station uid. A station counts as a favorite only when a row exists and its flag is set. Toggling
 * deletes an existing row or inserts one flagged true, and updateFlags returns copies of the
 * stations carrying the current flag.
 */
package com.talrovan.fuelprice.frontend.control.services.station

import com.talrovan.fuelprice.backend.db.DatabaseService
import com.talrovan.fuelprice.backend.db.persistence.entities.FavoriteEntity
import com.talrovan.fuelprice.domain.objects.station.GasStation

class GasStationFavoriteService(private val databaseService: DatabaseService) {

    fun isFavorite(uid: String): Boolean = databaseService.getFavoriteDao().findByUid(uid)?.isFavorite ?: false

    fun getAllFavorites(): List<String> {
        return databaseService.getFavoriteDao().all.filter(FavoriteEntity::isFavorite).map { favoriteEntity -> favoriteEntity.uid }
    }

    fun addFavorites(vararg entries: FavoriteEntity) {
        databaseService.getFavoriteDao().addFavorites(*entries)
    }

    fun toggleFavorite(id: String) {
        databaseService.getFavoriteDao().run {
            // An existing row is removed whatever its flag, so a row stored with favorite false is
            // also deleted rather than set to true.
            findByUid(id)?.let {
                remove(it)
            } ?: run {
                FavoriteEntity().withUid(id).withFavorite(true).let {
                    addFavorites(it)
                }
            }
        }
    }

    fun updateFlags(stations: List<GasStation>): List<GasStation> = stations.map { station -> station.copy(favorite = isFavorite(station.id)) }

}
