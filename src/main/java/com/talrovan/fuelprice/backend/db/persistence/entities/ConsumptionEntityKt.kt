/*
 * Converts between Consumption domain objects and ConsumptionEntity rows in both directions.
 */
@file:JvmName("ConsumptionEntityKt")

package com.talrovan.fuelprice.backend.db.persistence.entities

import com.talrovan.fuelprice.domain.objects.consumption.Consumption
import org.joda.time.DateTime

/**
 * A liter value of 0.0 selects the deprecated factory, which stores only calculatedConsumption;
 * otherwise liter and distance are stored and calculatedConsumption stays 0.0.
 */
fun Consumption.toEntity(): ConsumptionEntity {
    return if (this.liter == 0.0)
        ConsumptionEntity.create(date, calculatedConsumption, mileage, price?.toDouble(), comment)
    else ConsumptionEntity.create(date, liter, distanceInKm,
        mileage, price?.toDouble(), comment)
}

fun ConsumptionEntity.toConsumption(): Consumption {
    // A stored 0.0 means the value is derived: 45 liters over 600 km gives 7.5; a distance of 0
    // yields Infinity or NaN.
    val calculatedConsumption = if (this.calculatedConsumption == 0.0)
        this.liter * 100 / this.distance
    else this.calculatedConsumption
    return Consumption(
        DateTime(this.date),
        this.liter,
        this.distance,
        calculatedConsumption,
        this.mileage,
        this.price?.toBigDecimal(),
        this.comment
    )
}
