/*
 * Room DAO for favorite entries, which are read in full or one at a time by string uid, and can be
 * inserted, deleted and updated.
 */
package com.talrovan.fuelprice.backend.db.persistence.daos

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.talrovan.fuelprice.backend.db.persistence.entities.FavoriteEntity

@Dao
interface FavoriteDao {
    @Query("SELECT * FROM favoriteentity")
    suspend fun selectAll(): List<FavoriteEntity>

    /**
     * LIKE compares ASCII letters without regard to case, and any % or _ in the uid acts as a
     * wildcard; the result is null when no row matches.
     */
    @Query("SELECT * FROM favoriteentity WHERE uid LIKE :uid")
    suspend fun selectByUid(uid: String): FavoriteEntity?

    @Insert
    suspend fun insert(entity: FavoriteEntity)

    @Delete
    suspend fun delete(entity: FavoriteEntity)

    @Update
    suspend fun update(entity: FavoriteEntity)
}
