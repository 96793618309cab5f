/*
 * Passes favorite operations straight to the favorite DAO, keyed by a String uid and working on
 * FavoriteEntity rows directly. Unlike the consumption wrapper, it neither maps to domain objects
 * nor switches dispatcher itself.
 */
package com.talrovan.fuelprice.backend.db

import com.talrovan.fuelprice.backend.db.persistence.daos.FavoriteDao
import com.talrovan.fuelprice.backend.db.persistence.entities.FavoriteEntity

class FavoriteDatabase(databaseDaoProvider: DatabaseDaoProvider) {

    private val favoriteDao: FavoriteDao = databaseDaoProvider.getFavoriteDao()

    suspend fun selectByUid(uid: String) = favoriteDao.selectByUid(uid)
    suspend fun selectAll() = favoriteDao.selectAll()
    suspend fun insert(entity: FavoriteEntity) = favoriteDao.insert(entity)
    suspend fun update(entity: FavoriteEntity) = favoriteDao.update(entity)
    suspend fun delete(entity: FavoriteEntity) = favoriteDao.delete(entity)

}
