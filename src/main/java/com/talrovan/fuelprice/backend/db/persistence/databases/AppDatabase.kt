/*
 * Declares the Room database that holds the consumption, favorite group, favorite, place history
 * and ignore tables at schema version 4. Each table gets one abstract DAO accessor, and Room
 * generates the implementations.
 */
package com.talrovan.fuelprice.backend.db.persistence.databases

import androidx.room.Database
import androidx.room.RoomDatabase
import com.talrovan.fuelprice.backend.db.persistence.daos.ConsumptionDao
import com.talrovan.fuelprice.backend.db.persistence.daos.FavoriteDao
import com.talrovan.fuelprice.backend.db.persistence.daos.FavoriteGroupDao
import com.talrovan.fuelprice.backend.db.persistence.daos.IgnoreDao
import com.talrovan.fuelprice.backend.db.persistence.daos.PlaceHistoryDao
import com.talrovan.fuelprice.backend.db.persistence.entities.ConsumptionEntity
import com.talrovan.fuelprice.backend.db.persistence.entities.FavoriteEntity
import com.talrovan.fuelprice.backend.db.persistence.entities.FavoriteGroupEntity
import com.talrovan.fuelprice.backend.db.persistence.entities.IgnoreEntity
import com.talrovan.fuelprice.backend.db.persistence.entities.PlaceHistoryEntity

/**
 * The shown migrations take a store from version 1 up to version 4, so a change to these entities
 * needs a higher version and a matching Migration.
 */
@Database(entities = [ConsumptionEntity::class, FavoriteGroupEntity::class, FavoriteEntity::class,
    PlaceHistoryEntity::class, IgnoreEntity::class], version = 4)
abstract class AppDatabase : RoomDatabase() {
    abstract fun consumptionDao(): ConsumptionDao
    abstract fun favoriteDao(): FavoriteDao
    abstract fun favoriteGroupDao(): FavoriteGroupDao
    abstract fun placeHistoryDao(): PlaceHistoryDao
    abstract fun ignoreDao(): IgnoreDao

    companion object {
        /**
         * The database name, kept here as a shared constant.
         */
        const val DB_NAME = "gasPrices"
    }
}
