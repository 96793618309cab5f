/*
 * Serializable refuelling record with date, litres, distance and stored consumption, plus optional
 * mileage, price and comment.
 */
package com.talrovan.fuelprice.domain.objects.consumption

import java.io.Serializable
import java.math.BigDecimal

import org.joda.time.DateTime

data class Consumption(
		val date: DateTime,
		val liter: Double,
		val distanceInKm: Double,
		val calculatedConsumption: Double,
		val mileage: Double? = null,
		val price: BigDecimal? = null,
		val comment: String? = null
) : Serializable {
	fun getCalculatedConsumption(max: Double): Double {
		// Caps the result at max, so 12.5 with max 10.0 yields 10.0.
		return if (calculatedConsumption <= max) {
			calculatedConsumption
		} else {
			max
		}
	}
}
