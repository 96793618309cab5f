package com.talrovan.fuelprice.backend.db.persistence.entities

import androidx.room.Entity
import androidx.room.PrimaryKey
import org.joda.time.DateTime

/**
 * ConsumptionEntity holds the data about one fuel log (e.g. when you re-filled your car or truck).
 * It requires you to populate the @param liter and @param distance fields with the actual data.
 *
 * Note the usage of the [ConsumptionEntity.date] as primary key, as Room requires to have a field
 * for that with that annotation.
 *
 */
@Entity
class ConsumptionEntity {
    /**
     * Date in milliseconds is the key, so two logs with the same timestamp cannot both be stored.
     */
    @PrimaryKey
    var date: Long = 0

    var liter: Double = 0.0

    var distance: Double = 0.0

    /**
     * Still persisted; 0.0 here means "not set" and makes the mapper compute it from liter and
     * distance.
     */
    @Deprecated("Calculate at runtime instead using liter & distance")
    var calculatedConsumption: Double = 0.0

    var mileage: Double? = null

    var price: Double? = null

    var comment: String? = null

    companion object {
        /**
         * Leaves calculatedConsumption at 0.0 so it is derived at read time.
         */
        @JvmStatic
        fun create(date: DateTime, liter: Double, distance: Double,
                   mileage: Double?, price: Double?, comment: String?): ConsumptionEntity {
            val consumptionEntity = ConsumptionEntity()
            consumptionEntity.date = date.millis
            consumptionEntity.liter = liter
            consumptionEntity.distance = distance
            consumptionEntity.mileage = mileage
            consumptionEntity.price = price
            consumptionEntity.comment = comment
            return consumptionEntity
        }

        /**
         * Leaves liter and distance at 0.0; only the stored consumption carries the value, so
         * derivation from liter and distance is impossible for these rows.
         */
        @Deprecated("Use the other create method instead")
        @JvmStatic
        fun create(date: DateTime, calculatedConsumption: Double,
                   mileage: Double?, price: Double?, comment: String?): ConsumptionEntity {
            val consumptionEntity = ConsumptionEntity()
            consumptionEntity.date = date.millis
            consumptionEntity.calculatedConsumption = calculatedConsumption
            consumptionEntity.mileage = mileage
            consumptionEntity.price = price
            consumptionEntity.comment = comment
            return consumptionEntity
        }
    }
}
