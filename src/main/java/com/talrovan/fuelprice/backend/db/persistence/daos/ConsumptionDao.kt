/*
 * Room DAO for fuel consumption records, with methods to count rows, insert or delete single rows,
 * clear the whole table and read them back.
 */
package com.talrovan.fuelprice.backend.db.persistence.daos

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import com.talrovan.fuelprice.backend.db.persistence.entities.ConsumptionEntity

@Dao
interface ConsumptionDao {
    @Query("SELECT COUNT(*) FROM consumptionentity")
    suspend fun selectCount(): Int

    @Insert
    suspend fun insert(entity: ConsumptionEntity)

    @Delete
    suspend fun delete(entity: ConsumptionEntity)

    @Query("DELETE FROM consumptionentity")
    suspend fun deleteAll(): Unit

    @Query("SELECT * FROM consumptionentity")
    suspend fun selectAll(): List<ConsumptionEntity>

    /**
     * Among rows dated strictly after the given value, this returns the one with the highest
     * mileage, not the latest date, or null when no row qualifies.
     */
    @Query("SELECT * FROM consumptionentity WHERE date > :date ORDER BY mileage DESC LIMIT 1")
    suspend fun selectLatestWithMileageAfter(date: Long): ConsumptionEntity?

}
