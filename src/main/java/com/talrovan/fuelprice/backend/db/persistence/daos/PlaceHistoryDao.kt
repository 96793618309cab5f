/*
 * Room DAO for place history rows; reads return them sorted by creationDate, and delete accepts
 * either one entity or a list.
 */
package com.talrovan.fuelprice.backend.db.persistence.daos

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.talrovan.fuelprice.backend.db.persistence.entities.PlaceHistoryEntity

@Dao
interface PlaceHistoryDao {
    @Query("SELECT * FROM placehistoryentity ORDER BY creationDate ASC")
    suspend fun selectAll(): List<PlaceHistoryEntity>

    @Insert
    suspend fun insert(entity: PlaceHistoryEntity)

    @Delete
    suspend fun delete(entity: PlaceHistoryEntity)

    /**
     * Deletes each listed entity by its primary key in a single call; an empty list deletes
     * nothing.
     */
    @Delete
    suspend fun delete(entities: List<PlaceHistoryEntity>)

    @Update
    suspend fun update(entity: PlaceHistoryEntity)

}
