/*
 * Hands out the three DAOs of one AppDatabase, each getter delegating to that database's own
 * accessor.
 */
package com.talrovan.fuelprice.backend.db

import com.talrovan.fuelprice.backend.db.persistence.daos.ConsumptionDao
import com.talrovan.fuelprice.backend.db.persistence.daos.FavoriteDao
import com.talrovan.fuelprice.backend.db.persistence.daos.PlaceHistoryDao
import com.talrovan.fuelprice.backend.db.persistence.databases.AppDatabase

/**
 * Holds no state besides the injected database, and each getter calls the database accessor again
 * on every call.
 */
class DatabaseService(private val database: AppDatabase) {
    fun getConsumptionDao(): ConsumptionDao = database.consumptionDao()
    fun getFavoriteDao(): FavoriteDao = database.favoriteDao()
    fun getPlaceHistoryDao(): PlaceHistoryDao = database.placeHistoryDao()
}
