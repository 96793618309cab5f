/*
 * Room DAO for favorite groups keyed by a numeric uid; insert returns the new row id, and delete
 * works from the uid alone rather than an entity.
 */
package com.talrovan.fuelprice.backend.db.persistence.daos

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.talrovan.fuelprice.backend.db.persistence.entities.FavoriteGroupEntity

@Dao
interface FavoriteGroupDao {
    @Query("SELECT * FROM favoriteGroupEntity")
    suspend fun selectAll(): List<FavoriteGroupEntity>

    @Query("SELECT * FROM favoriteGroupEntity WHERE uid LIKE :groupUid")
    suspend fun selectByUid(groupUid: Long): FavoriteGroupEntity?

    @Insert
    suspend fun insert(entity: FavoriteGroupEntity) : Long

    /**
     * Removing by uid means callers need not load the entity first; an unknown uid deletes
     * nothing.
     */
    @Query("DELETE FROM favoriteGroupEntity WHERE uid = :uid")
    suspend fun delete(uid: Long)

    @Update
    suspend fun update(entity: FavoriteGroupEntity)
}
