/*
 * Gives coroutine callers access to stored consumption records. Each method moves onto
 * Dispatchers.IO and calls the consumption DAO, which is fetched once at construction. It converts
 * between Consumption domain objects and entities with toEntity and toConsumption.
 */
package com.talrovan.fuelprice.backend.db

import com.talrovan.fuelprice.backend.db.persistence.daos.ConsumptionDao
import com.talrovan.fuelprice.backend.db.persistence.entities.toConsumption
import com.talrovan.fuelprice.backend.db.persistence.entities.toEntity
import com.talrovan.fuelprice.domain.objects.consumption.Consumption
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.joda.time.DateTime

class ConsumptionDatabase(databaseDaoProvider: DatabaseDaoProvider) {

    private val consumptionDao: ConsumptionDao = databaseDaoProvider.getConsumptionDao()

    /**
     * The Joda DateTime is passed as epoch milliseconds. The safe call yields null when the DAO
     * returns no row, rather than mapping it.
     */
    suspend fun selectLatestWithMileageAfter(date: DateTime) = withContext(Dispatchers.IO) {
        consumptionDao.selectLatestWithMileageAfter(date.millis)?.toConsumption()
    }

    suspend fun selectAll(): List<Consumption> = withContext(Dispatchers.IO) {
        // Maps every entity, so an empty table gives an empty list.
        consumptionDao.selectAll().map { entity -> entity.toConsumption() }
    }

    suspend fun insert(consumption: Consumption) = withContext(Dispatchers.IO) {
        consumptionDao.insert(consumption.toEntity())
    }

    suspend fun count(): Int = withContext(Dispatchers.IO) {
        consumptionDao.selectCount()
    }

    suspend fun delete(consumption: Consumption) = withContext(Dispatchers.IO) {
        consumptionDao.delete(consumption.toEntity())
    }

    suspend fun deleteAll() = withContext(Dispatchers.IO) {
        consumptionDao.deleteAll()
    }

}
