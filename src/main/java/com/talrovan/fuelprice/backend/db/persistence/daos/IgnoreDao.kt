/*
 * Room DAO for ignore entries, looked up by string uid and removable either by entity or by uid
 * alone.
 */
package com.talrovan.fuelprice.backend.db.persistence.daos

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.talrovan.fuelprice.backend.db.persistence.entities.IgnoreEntity

@Dao
interface IgnoreDao {
    @Query("SELECT * FROM ignoreentity WHERE uid LIKE :uid")
    suspend fun selectByUid(uid: String): IgnoreEntity?

    @Insert
    suspend fun insert(entry: IgnoreEntity)

    @Delete
    suspend fun delete(entity: IgnoreEntity)

    /**
     * This overload needs only the uid; when no row matches, nothing is deleted.
     */
    @Query("DELETE FROM ignoreEntity WHERE uid=:uid")
    suspend fun delete(uid: String)
}
