/*
 * Forwards ignore-list lookups and changes to the ignore DAO, keyed by a String uid, with no
 * mapping or dispatcher switch.
 */
package com.talrovan.fuelprice.backend.db

import com.talrovan.fuelprice.backend.db.persistence.daos.IgnoreDao
import com.talrovan.fuelprice.backend.db.persistence.entities.IgnoreEntity

class IgnoreDatabase(databaseDaoProvider: DatabaseDaoProvider) {

    private val ignoreDao: IgnoreDao = databaseDaoProvider.getIgnoreDao()

    suspend fun selectByUid(uid: String) = ignoreDao.selectByUid(uid)
    suspend fun insert(entity: IgnoreEntity) = ignoreDao.insert(entity)
    suspend fun delete(entity: IgnoreEntity) = ignoreDao.delete(entity)
    /**
     * This overload removes by uid, for callers that do not hold the entity.
     */
    suspend fun delete(uid: String) = ignoreDao.delete(uid)

}
