/*
 * Forwards favorite-group reads and writes to its DAO without mapping or a dispatcher switch.
 * Groups are keyed by a Long uid, not a String as favorites are.
 */
package com.talrovan.fuelprice.backend.db

import com.talrovan.fuelprice.backend.db.persistence.daos.FavoriteGroupDao
import com.talrovan.fuelprice.backend.db.persistence.entities.FavoriteGroupEntity

class FavoriteGroupDatabase(databaseDaoProvider: DatabaseDaoProvider) {

    private val favoriteGroupDao: FavoriteGroupDao = databaseDaoProvider.getFavoriteGroupDao()

    suspend fun selectAll() = favoriteGroupDao.selectAll()
    suspend fun selectByUid(groupUid: Long) = favoriteGroupDao.selectByUid(groupUid)
    suspend fun insert(entity: FavoriteGroupEntity) = favoriteGroupDao.insert(entity)
    suspend fun update(entity: FavoriteGroupEntity) = favoriteGroupDao.update(entity)
    /**
     * Removes by uid alone, so callers need no loaded entity.
     */
    suspend fun delete(uid: Long) = favoriteGroupDao.delete(uid)

}
