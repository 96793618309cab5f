/*
 * Wraps the place-history DAO so callers deal only in PlaceHistory domain objects: each call moves
 * to the IO dispatcher, converts between entity and domain form, and forwards to the DAO.
 */
package com.talrovan.fuelprice.backend.db

import com.talrovan.fuelprice.backend.db.persistence.daos.PlaceHistoryDao
import com.talrovan.fuelprice.backend.db.persistence.entities.toEntity
import com.talrovan.fuelprice.domain.objects.place.PlaceHistory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PlaceHistoryDatabase (databaseDaoProvider: DatabaseDaoProvider) {
    private val placeHistoryDao: PlaceHistoryDao = databaseDaoProvider.getPlaceHistoryDao()

    /**
     * Entries come back oldest first, because the DAO query sorts by creationDate ascending, and
     * the map keeps that order.
     */
    suspend fun selectAll() = withContext(Dispatchers.IO) {
        placeHistoryDao.selectAll().map {
            it.toPlaceHistory()
        }
    }

    suspend fun insert(historyEntry: PlaceHistory) = withContext(Dispatchers.IO) {
        placeHistoryDao.insert(historyEntry.toEntity())
    }

    suspend fun delete(historyEntry: PlaceHistory) = withContext(Dispatchers.IO) {
        placeHistoryDao.delete(historyEntry.toEntity())
    }

    suspend fun update(historyEntry: PlaceHistory) = withContext(Dispatchers.IO) {
        placeHistoryDao.update(historyEntry.toEntity())
    }
}
