/*
 * Prunes stored place history: it loads every entry, keeps those whose creationDate is at or
 * before the threshold (inclusive), and deletes them one by one. runBlocking holds the calling
 * thread until every delete has finished.
 */
package com.talrovan.fuelprice.frontend.control.services

import com.talrovan.fuelprice.backend.db.PlaceHistoryDatabase
import kotlinx.coroutines.runBlocking

class PlaceHistoryService(private val placeHistoryDatabase: PlaceHistoryDatabase) {
    /**
     * Removes all place history results older than [dateThreshold]
     */
    fun removeFromHistoryOlderThan(dateThreshold: Long) = runBlocking {
        placeHistoryDatabase.selectAll()
            .filter { placeHistory -> placeHistory.creationDate <= dateThreshold }
            .forEach { placeHistory -> placeHistoryDatabase.delete(placeHistory) }
    }
}
