/*
 * Hands out the DAOs of one AppDatabase so each wrapper class can take the one it needs. Every
 * getter asks the database again on each call, while the wrappers call their getter only once, in
 * their constructor, and keep the result.
 */
package com.talrovan.fuelprice.backend.db

import com.talrovan.fuelprice.backend.db.persistence.daos.ConsumptionDao
import com.talrovan.fuelprice.backend.db.persistence.daos.FavoriteDao
import com.talrovan.fuelprice.backend.db.persistence.daos.FavoriteGroupDao
import com.talrovan.fuelprice.backend.db.persistence.daos.IgnoreDao
import com.talrovan.fuelprice.backend.db.persistence.daos.PlaceHistoryDao
import com.talrovan.fuelprice.backend.db.persistence.databases.AppDatabase

class DatabaseDaoProvider(private val database: AppDatabase) {

    fun getConsumptionDao(): ConsumptionDao = database.consumptionDao()
    fun getFavoriteDao(): FavoriteDao = database.favoriteDao()
    fun getFavoriteGroupDao(): FavoriteGroupDao = database.favoriteGroupDao()
    fun getIgnoreDao(): IgnoreDao = database.ignoreDao()
    fun getPlaceHistoryDao(): PlaceHistoryDao = database.placeHistoryDao()

}
