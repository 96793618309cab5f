/*
 * Reads, records and deletes fuel consumption entries in the consumption database. Each call runs
 * on the IO dispatcher, so callers suspend instead of blocking.
 */
package com.talrovan.fuelprice.frontend.control.repositories.consumption

import com.talrovan.fuelprice.backend.db.ConsumptionDatabase
import com.talrovan.fuelprice.domain.objects.Event
import com.talrovan.fuelprice.domain.objects.consumption.Consumption
import com.talrovan.fuelprice.frontend.control.services.TrackingService

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ConsumptionRepository(private val trackingService: TrackingService, private val consumptionDatabase: ConsumptionDatabase) {

    suspend fun getAll(): List<Consumption> {
        return withContext(Dispatchers.IO){
            consumptionDatabase.selectAll()
        }
    }

    suspend fun calculateConsumption(liter: Double, distanceInKm: Double): Consumption{
        return withContext(Dispatchers.IO){
            // The event is tracked before the entry is built and stored, so it is recorded even if
            // the insert throws.
            trackingService.trackEvent(Event.ACTION_CALCULATE_CONSUMPTION)
            // The current epoch time in milliseconds goes in first, and liters and kilometers are
            // passed through unchanged.
            val consumption = Consumption(System.currentTimeMillis(), liter, distanceInKm)
            consumptionDatabase.insert(consumption)
            // Returns the same instance that was just inserted.
            consumption
        }
    }

    suspend fun remove(consumption: Consumption) {
        withContext(Dispatchers.IO){
            consumptionDatabase.remove(consumption)
        }
    }
}
